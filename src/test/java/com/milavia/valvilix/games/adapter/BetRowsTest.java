/*
 * Builds the bet panel's two row adapters on a bare Robolectric activity, binds a single row and
 * reads its text back. confirmTitle feeds PopupBetConfirmAdapter one Chips with bet type, chips
 * type and a stake of 10, then returns the bound title. historySum parses one RecordsBean from
 * JSON into HistoryRecordAdapter and returns the sum row's text, or null when that row is not
 * visible. The tests compare both against expected strings by game type and room id.
 */
package com.milavia.valvilix.games.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dc6.live.R;
import com.google.gson.Gson;
import com.milavia.valvilix.games.bean.Chips;
import com.milavia.valvilix.games.bean.RecordsBean;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Rows of the bet panel's dialogs: the confirm rows' titles and the draw history's sums, by game type. */
@RunWith(RobolectricTestRunner.class)
public class BetRowsTest {

    /**
     * The activity supplies the context for the adapters and the string resources for the expected
     * texts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private String confirmTitle(String gameType, String room, int betType, int chipsType) {
        Chips chips = new Chips();
        chips.setBetType(betType);
        chips.setChipsType(chipsType);
        chips.setBetPoint("10");
        PopupBetConfirmAdapter adapter = new PopupBetConfirmAdapter(activity, Collections.singletonList(chips), gameType, room);
        // Using getItemViewType(0) makes the holder's layout the one onBindViewHolder expects for
        // that row.
        BaseRecycleViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The sum row of one history record: its text, or null when the row is hidden. */
    private String historySum(String gameType, String room, String result, String winList) {
        HistoryRecordAdapter adapter = new HistoryRecordAdapter(activity, gameType, room);
        adapter.setRecords(Collections.singletonList(new Gson().fromJson(
                "{\"gamePeriod\":\"7\",\"result\":\"" + result + "\",\"winList\":" + new Gson().toJson(winList) + "}", RecordsBean.class)));
        // The cast assumes each game type tested here binds into ViewHolderOther; any other holder
        // type throws ClassCastException.
        HistoryRecordAdapter.ViewHolderOther holder = (HistoryRecordAdapter.ViewHolderOther)
                adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder.llHistorySum.getVisibility() == View.VISIBLE ? holder.tvSum.getText().toString() : null;
    }

    @Test
    public void confirmRowsNameTheBetByGameType() {
        // Game 61 with bet type 5 reads as the tv_he text alone, with no bracketed value.
        assertEquals(activity.getString(R.string.tv_he), confirmTitle("61", "70103", 5, 0));
        // Game 1062 puts the choice in 【】 brackets: chips type 11 under bet type 0 shows as big,
        // while under bet type 10 the raw 15 appears.
        assertEquals(activity.getString(R.string.champion) + "【" + activity.getString(R.string.tv_big) + "】",
                confirmTitle("1062", "123456", 0, 11));
        assertEquals(activity.getString(R.string.champion_runner_up) + "【15】", confirmTitle("1062", "123456", 10, 15));
        // Games 1064 and 1067 join bet name and choice with "|"; for 1064, bet type 2 with chips
        // type 15 reads fish-crab.
        assertEquals(activity.getString(R.string.double_dice_s) + "|" + activity.getString(R.string.fish_s) + "-"
                + activity.getString(R.string.crab), confirmTitle("1064", "130000", 2, 15));
        assertEquals(activity.getString(R.string.special_code_s) + "|33", confirmTitle("1067", "160000", 2, 33));
    }

    @Test
    public void historySumsByGameType() {
        // 5+2+5+8+0 = 20, the sum of all five numbers.
        assertEquals("20", historySum("1063", "123459", "[5,2,5,8,0]", "{\"winTypeList\":[]}"));
        // 4+5 = 9, the first two places; bet type 10's winNumList also begins with 9.
        assertEquals("9", historySum("1062", "123456", "[4,5,1,2,3,6,7,8,9,10]",
                "{\"winTypeList\":[{\"betType\":10,\"winNumList\":[9,21,22]}]}"));
        // With seven numbers the expected 18 is the last of them; with only [9] the row still
        // shows, reading 0.
        assertEquals("18", historySum("1067", "160000", "[9,2,20,40,13,28,18]", "{\"winTypeList\":[]}"));
        assertEquals("0", historySum("1067", "160000", "[9]", "{\"winTypeList\":[]}"));
        // The same draw [1,4,1] hides the sum row in room 130000 but shows 1+4+1 = 6 in room
        // 130001.
        assertEquals(null, historySum("1064", "130000", "[1,4,1]", "{\"winTypeList\":[]}"));
        assertEquals("6", historySum("1064", "130001", "[1,4,1]", "{\"winTypeList\":[]}"));
    }
}
