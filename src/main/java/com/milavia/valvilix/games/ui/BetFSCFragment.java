/*
 * Shows one bet area of an FSCBean as a grid of toggleable items and records each toggle in the
 * shared BetDataInfo singleton. newInstance packs the position, room id and bean into the argument
 * bundle. bindRootView reads them back and chooses an adapter, a column count and an area by room
 * id and position. It then converts that area's key/value maps into FSCSelect items held in
 * selectList. Adapters call back onFSCItemClick, which flips one item, hands the list to the
 * adapter picked by room id and position, and passes the item's key to BetDataInfo. Only room ids
 * "130000", "130001" and "140000" get an adapter.
 */
package com.milavia.valvilix.games.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.games.adapter.BetFSCValueOneAdapter;
import com.milavia.valvilix.games.adapter.BetFSCValueTwoAdapter;
import com.milavia.valvilix.games.adapter.BetSDOneAdapter;
import com.milavia.valvilix.games.adapter.BetSDTwoAdapter;
import com.milavia.valvilix.games.adapter.BetYFKSOneAdapter;
import com.milavia.valvilix.games.bean.BetDataInfo;
import com.milavia.valvilix.games.bean.FSCBean;
import com.milavia.valvilix.games.bean.FSCSelect;

import app.game.ui.listener.OnFSCItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BetFSCFragment extends BaseFragment<NoViewModel> implements OnFSCItemClickListener {

    /**
     * Each bindRootView call builds at most one adapter, so for a given fragment only the field
     * matching its room id and position is non-null.
     */
    public BetFSCValueOneAdapter oneAreaAdapter;

    public BetFSCValueTwoAdapter twoAreaAdapter;

    public BetYFKSOneAdapter yfksOneAdapter;

    public BetSDOneAdapter sdOneAdapter;

    public BetSDTwoAdapter sdTwoAdapter;

    /**
     * Holds the items behind the current grid; bindRootView replaces it with the converted area,
     * and onFSCItemClick changes its entries in place.
     */
    public List<FSCSelect> selectList;

    /**
     * Read from the arguments in bindRootView; onFSCItemClick compares it with the room ids, so it
     * relies on bindRootView having run with arguments.
     */
    public String roomId;

    public static BetFSCFragment newInstance(int position, String roomId, FSCBean value) {
        Bundle bundle = new Bundle();
        BetFSCFragment fragment = new BetFSCFragment();
        // The position is stored as a boxed Integer under BetTypeFragment.TAG and read back with
        // getInt in bindRootView.
        bundle.putSerializable(BetTypeFragment.TAG, position);
        bundle.putString("roomId", roomId);
        bundle.putSerializable("fscBean", value);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFSCItemClick(View clickView, int position, int pos) {
        // Drops indexes outside the list, so clicks that arrive while the list is still null or
        // empty do nothing.
        if (selectList == null || selectList.size() <= pos || pos < 0) return;
        // Toggles rather than sets, so a second click on the same item deselects it again.
        selectList.get(pos).setSelected(!selectList.get(pos).isSelected());
        // Room "130000": position 1 refreshes the one-area adapter and every other position the
        // two-area adapter, each receiving the same list object that was just changed.
        if (roomId.equals("130000")) {
            if (position == 1) {
                oneAreaAdapter.setSelects(selectList);
            } else {
                twoAreaAdapter.setSelects(selectList);
            }
        }
        // Room "130001": position 1 goes to the one-area adapter and 2 to the two-area adapter;
        // any other position, such as 0, goes to the YFKS adapter, which bindRootView builds for
        // position 0.
        if (roomId.equals("130001")) {
            if (position == 1) {
                oneAreaAdapter.setSelects(selectList);
            } else if (position == 2) {
                twoAreaAdapter.setSelects(selectList);
            } else {
                yfksOneAdapter.setItems(selectList);
            }
        }
        // Room "140000": position 3 refreshes sdTwoAdapter, any other position sdOneAdapter.
        if (roomId.equals("140000")) {
            if (position == 3) {
                sdTwoAdapter.setItems(selectList);
            } else {
                sdOneAdapter.setItems(selectList);
            }
        }
        // Runs for every in-range click whatever the room and reports the clicked key under the
        // position as text. For example, position 2 and key "x" give ("2", "x"); whether the item
        // is now selected is not passed.
        BetDataInfo.getInstance().setTypeThreeValue(String.valueOf(position), selectList.get(pos).getKey());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_bet_fsc_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void bindRootView(Object obj, View root) {
        // Starts as an empty list, so if no branch below matches, the grid has no adapter and
        // clicks are dropped by the range check.
        this.selectList = new ArrayList<>();
        RecyclerView recyclerView = root.findViewById(R.id.fgm_bet_recycler_view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            int position = bundle.getInt(BetTypeFragment.TAG);
            FSCBean value = (FSCBean) bundle.getSerializable("fscBean");
            roomId = bundle.getString("roomId");
            // The room id picks the layout family and the position picks which bean area fills the
            // grid and how many columns it gets. For example, room "130000" at position 2 shows
            // threeArea in 5 columns.
            if (roomId.equals("130000")) {
                if (position == 0) {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                    oneAreaAdapter = new BetFSCValueOneAdapter(context, roomId);
                    oneAreaAdapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(oneAreaAdapter);
                    // The converted list is kept in selectList and the same object is handed to
                    // the adapter, so later toggles in onFSCItemClick change what the adapter
                    // holds.
                    selectList = convertToSelects(value.getOneArea());
                    oneAreaAdapter.setSelects(selectList);
                } else if (position == 1) {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                    // The two-area adapter also receives the position, so one adapter class serves
                    // positions 1 and 2, with 3 and 5 columns.
                    twoAreaAdapter = new BetFSCValueTwoAdapter(context, roomId, position);
                    twoAreaAdapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(twoAreaAdapter);
                    selectList = convertToSelects(value.getTwoArea());
                    twoAreaAdapter.setSelects(selectList);
                } else if (position == 2) {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                    twoAreaAdapter = new BetFSCValueTwoAdapter(context, roomId, position);
                    twoAreaAdapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(twoAreaAdapter);
                    selectList = convertToSelects(value.getThreeArea());
                    twoAreaAdapter.setSelects(selectList);
                }
            } else if (roomId.equals("130001")) {
                // In this room position 0 shows threeArea through the YFKS adapter, while
                // positions 1 and 2 reuse the one-area and two-area adapters.
                if (position == 0) {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                    yfksOneAdapter = new BetYFKSOneAdapter(context);
                    yfksOneAdapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(yfksOneAdapter);
                    selectList = convertToSelects(value.getThreeArea());
                    yfksOneAdapter.setItems(selectList);
                } else if (position == 1) {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                    oneAreaAdapter = new BetFSCValueOneAdapter(context, roomId);
                    oneAreaAdapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(oneAreaAdapter);
                    selectList = convertToSelects(value.getOneArea());
                    oneAreaAdapter.setSelects(selectList);
                } else if (position == 2) {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                    twoAreaAdapter = new BetFSCValueTwoAdapter(context, roomId, position);
                    twoAreaAdapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(twoAreaAdapter);
                    selectList = convertToSelects(value.getTwoArea());
                    twoAreaAdapter.setSelects(selectList);
                }
            } else if (roomId.equals("140000")) {
                // Positions 0 and 1 share an adapter class and differ only in the converted area:
                // oneArea for 0, twoArea for 1.
                if (position == 0 || position == 1) {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    sdOneAdapter = new BetSDOneAdapter(context, position);
                    sdOneAdapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(sdOneAdapter);
                    List<Map<String, String>> maps = position == 0 ? value.getOneArea() : value.getTwoArea();
                    selectList = convertToSelects(maps);
                    sdOneAdapter.setItems(selectList);
                } else if (position == 2) {
                    // Position 2 builds sdTwoAdapter from threeArea, also in 2 columns.
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    sdTwoAdapter = new BetSDTwoAdapter(context);
                    sdTwoAdapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(sdTwoAdapter);
                    selectList = convertToSelects(value.getThreeArea());
                    sdTwoAdapter.setItems(selectList);
                }
            }
        }
    }

    // Flattens every map entry into an unselected item
    public final List<FSCSelect> convertToSelects(List<Map<String, String>> datas) {
        // Produces one item per entry, in list order and then in each map's own key order. For
        // example, maps {a=1, b=2} and {c=3} give three items. An empty list gives an empty
        // result, and a null list throws NullPointerException in the for-each.
        List<FSCSelect> selects = new ArrayList<>();
        for (Map<String, String> data : datas) {
            for (String key : data.keySet()) {
                String value = data.get(key);
                FSCSelect select = new FSCSelect();
                // Items are new objects that start unselected, so each rebuild of the grid from
                // the bean starts with nothing chosen.
                select.setSelected(false);
                select.setKey(key);
                select.setValue(value);
                selects.add(select);
            }
        }
        return selects;
    }
}
