/*
 * Shows one area of a FanTanBean as a grid of toggleable FanTan items and reports each toggle's
 * bet type to the shared BetDataInfo singleton. newInstance stores the position and bean in the
 * arguments. bindRootView clears the selected flag in all six areas, then picks the area and
 * column count by position and hands that area's list to a single BetFanTanAdapter. onFSCItemClick
 * flips the clicked item in that list and gives the list back to the adapter.
 */
package com.milavia.valvilix.games.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.games.adapter.BetFanTanAdapter;
import com.milavia.valvilix.games.bean.BetDataInfo;
import com.milavia.valvilix.games.bean.FanTan;
import com.milavia.valvilix.games.bean.FanTanBean;

import app.game.ui.listener.OnFSCItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BetFanTanFragment extends BaseFragment<NoViewModel> implements OnFSCItemClickListener {

    public BetFanTanAdapter adapter;
    /**
     * Set to the list the bean's area getter returns for the current position; toggles change
     * those FanTan objects in place.
     */
    public List<FanTan> fanTanList;


    /**
     * @param position pos
     * @param fanTan   fanTan bean
     * @return Fragment
     */
    public static BetFanTanFragment newInstance(int position, FanTanBean fanTan) {
        Bundle bundle = new Bundle();
        BetFanTanFragment fragment = new BetFanTanFragment();
        // The position goes in as a boxed Integer under BetTypeFragment.TAG and is read back with
        // getInt.
        bundle.putSerializable(BetTypeFragment.TAG, position);
        bundle.putSerializable("fanTan", fanTan);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFSCItemClick(View clickView, int position, int pos) {
        // Out-of-range indexes are dropped, and while the list is null or empty every click is
        // dropped.
        if (fanTanList == null || fanTanList.size() <= pos || pos < 0) return;
        // Toggles, so clicking the same item twice leaves it unselected.
        fanTanList.get(pos).setSelected(!fanTanList.get(pos).isSelected());
        adapter.setItems(fanTanList);
        // Reports the position as text together with the clicked item's bet type, whether the
        // click selected or deselected it.
        BetDataInfo.getInstance().setTypeThreeValue(String.valueOf(position), fanTanList.get(pos).getBetType());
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
        // Starts empty, so if no branch matches the position, clicks stop at the range check
        // instead of reaching a null adapter.
        fanTanList = new ArrayList<>();
        RecyclerView recyclerView = root.findViewById(R.id.fgm_bet_recycler_view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            int position = bundle.getInt(BetTypeFragment.TAG);
            FanTanBean fanTanBean = (FanTanBean) bundle.getSerializable("fanTan");
            // Clears flags in every area, not only the one shown, so items that kept earlier
            // selections in the bean start blank.
            resetSelection(fanTanBean);
            // Positions 0 and 4 share a 4-column grid with oneArea or fiveArea, and 1 and 3
            // likewise with twoArea or fourArea. Position 5 uses 2 columns with sixArea and 2 uses
            // 3 columns with threeArea; other positions leave the grid without an adapter.
            if (position == 0 || position == 4) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                adapter = new BetFanTanAdapter(context, position);
                adapter.setOnFSCItemClickListener(this);
                recyclerView.setAdapter(adapter);
                fanTanList = position == 0 ? fanTanBean.getOneArea() : fanTanBean.getFiveArea();
                adapter.setItems(fanTanList);
            } else if (position == 1 || position == 3) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                adapter = new BetFanTanAdapter(context, position);
                adapter.setOnFSCItemClickListener(this);
                recyclerView.setAdapter(adapter);
                fanTanList = position == 1 ? fanTanBean.getTwoArea() : fanTanBean.getFourArea();
                adapter.setItems(fanTanList);
            } else if (position == 5) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                adapter = new BetFanTanAdapter(context, position);
                adapter.setOnFSCItemClickListener(this);
                recyclerView.setAdapter(adapter);
                fanTanList = fanTanBean.getSixArea();
                adapter.setItems(fanTanList);
            } else if (position == 2) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                adapter = new BetFanTanAdapter(context, position);
                adapter.setOnFSCItemClickListener(this);
                recyclerView.setAdapter(adapter);
                fanTanList = fanTanBean.getThreeArea();
                adapter.setItems(fanTanList);
            }
        }
    }

    /**
     * Walks all six areas, clears each item's selected flag, and returns the same bean; a null
     * area list throws NullPointerException in its loop.
     */
    public final FanTanBean resetSelection(FanTanBean value) {
        for (FanTan fanTan : value.getOneArea()) {
            fanTan.setSelected(false);
        }
        for (FanTan fanTan : value.getTwoArea()) {
            fanTan.setSelected(false);
        }
        for (FanTan fanTan : value.getThreeArea()) {
            fanTan.setSelected(false);
        }
        for (FanTan fanTan : value.getFourArea()) {
            fanTan.setSelected(false);
        }
        for (FanTan fanTan : value.getFiveArea()) {
            fanTan.setSelected(false);
        }
        for (FanTan fanTan : value.getSixArea()) {
            fanTan.setSelected(false);
        }
        return value;
    }
}
