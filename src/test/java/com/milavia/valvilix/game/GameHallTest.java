package com.milavia.valvilix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.AppRunner;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.WebViewActivity;
import com.milavia.valvilix.beans.GameHallBean;
import com.milavia.valvilix.utils.ConstantsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.home.banner.BannerClickListener;
import app.home.entry.BannerItem;
import app.ui.dialog.CustomDialog;
import backend.BackendServer;

/** The games tab's carousel, and the slot game hall from the start: a home banner opens it on a platform; tabs, the platform popup, a favourite, a game. */
@RunWith(RobolectricTestRunner.class)
public class GameHallTest {

    private static List<String> names(GameHallActivity hall) {
        List<String> out = new ArrayList<>();
        for (GameHallBean g : hall.filteredList) out.add(g.getName());
        return out;
    }

    @Test
    public void hallFiltersFavouritesAndStartsAGame() {
        AppRunner.freshProcess();
        AppRunner runner = new AppRunner();
        Activity main = runner.toMain("10001", "123456");
        BannerItem banner = new BannerItem();
        banner.setActionType(8);
        banner.setHyperlink("pg#slot");
        new BannerClickListener(main).OnBannerClick(banner, 0);
        GameHallActivity hall = (GameHallActivity) runner.settle(3000);
        // seed: PG has Lucky 7 (bonus pool, most popular) and Gold Rush
        assertEquals("PG E", hall.allPlatformView.getText().toString());
        assertEquals(List.of("Lucky 7", "Gold Rush"), names(hall));
        hall.bonusPoolView.performClick();
        assertEquals(List.of("Lucky 7"), names(hall));
        hall.allView.performClick();

        // the platform popup: MG
        hall.allPlatformView.performClick();
        ListView platforms = shadowOf(runner.app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        int mg = hall.plateNames.indexOf("MG E");
        platforms.performItemClick(platforms.getChildAt(mg), mg, mg);
        assertEquals(2, hall.filteredList.size());
        assertTrue(names(hall).containsAll(List.of("Jungle", "Pharaoh")));
        assertEquals(String.format(hall.getString(R.string.game_count), 2), hall.gameCountView.getText().toString());

        // favourite the first, then the favourites tab lists it
        RecyclerView grid = hall.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        GameHallBean first = hall.filteredList.get(0);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lv_like).performClick();
        runner.settle(1000);
        assertTrue(BackendServer.get().state().byName("10001").favourites.contains(String.valueOf(first.getId())));
        hall.collectionView.performClick();
        assertEquals(List.of(first.getName()), names(hall));

        // start it: confirm, then its page opens
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        CustomDialog.instance.okButton.performClick();
        Activity web = runner.settle(3000);
        assertEquals(WebViewActivity.class, web.getClass());
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/page/game/" + first.getReal() + "?plate=" + first.getTypeStr()));
    }

    private static String next(AppRunner runner) {
        Intent intent = shadowOf(runner.app()).getNextStartedActivity();
        return intent.getComponent() == null ? intent.getAction() + " " + intent.getDataString()
                : intent.getComponent().getShortClassName() + " " + intent.getStringExtra("url");
    }

    /** The games tab's carousel routes a tap by the item's action type: film tab, pages, settings, recharge, browser. */
    @Test
    public void gamesTabBannersRouteByType() {
        AppRunner.freshProcess();
        AppRunner runner = new AppRunner();
        MainActivity main = (MainActivity) runner.toMain("10001", "123456");
        main.findViewById(R.id.act_main_tl_game).performClick();
        runner.settle(3000);
        GameTwoFragment games = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameTwoFragment) games = (GameTwoFragment) f;
        }
        String[][] routes = {
                {"7", "activity", "com.milavia.valvilix.WebViewActivity " + ConstantsUtil.baseUrl + "tau/activity/"},
                {"2", "http://x.example/b", "com.milavia.valvilix.WebViewActivity http://x.example/b"},
                {"3", "", "com.milavia.valvilix.mine.activity.MineSetActivity null"},
                {"4", "", "com.milavia.valvilix.mine.activity.TopUpActivity null"},
                {"5", "http://x.example/a", "android.intent.action.VIEW http://x.example/a"},
        };
        for (String[] route : routes) {
            BannerItem item = new BannerItem();
            item.setActionType(Integer.parseInt(route[0]));
            item.setHyperlink(route[1]);
            games.handleBannerClick(item);
            assertEquals("type " + route[0], route[2], next(runner));
        }
        BannerItem movie = new BannerItem();
        movie.setActionType(7);
        movie.setHyperlink("movie");
        games.handleBannerClick(movie);
        runner.settle(1000);
        assertTrue(main.filmFragment.isVisible());
        assertTrue(games.isHidden());
    }
}
