/*
 * Shows one of four areas of a FanTanBean as a grid of toggleable FanTan items through
 * BetMarkSixAdapter and reports each toggle's bet type to the shared BetDataInfo singleton.
 * newInstance stores the position and bean in the arguments. bindRootView clears the selected flag
 * in the first four areas, then picks the area and column count by position. onFSCItemClick flips
 * the clicked item in markSixList and gives the list back to the adapter.
 */
package com.milavia.valvilix.games.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.games.adapter.BetMarkSixAdapter;
import com.milavia.valvilix.games.bean.BetDataInfo;
import com.milavia.valvilix.games.bean.FanTan;
import com.milavia.valvilix.games.bean.FanTanBean;

import app.game.ui.listener.OnFSCItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BetMarkSixFragment extends BaseFragment<NoViewModel> implements OnFSCItemClickListener {

    public BetMarkSixAdapter adapter;
    /**
     * Points at the area list the bean returns for the current position; toggles change its items
     * in place.
     */
    public List<FanTan> markSixList;



    public static BetMarkSixFragment newInstance(int position, FanTanBean value) {
        Bundle bundle = new Bundle();
        BetMarkSixFragment fragment = new BetMarkSixFragment();
        // The position goes in as a boxed Integer under BetTypeFragment.TAG and is read back with
        // getInt.
        bundle.putSerializable(BetTypeFragment.TAG, position);
        bundle.putSerializable("fanTan", value);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFSCItemClick(View clickView, int position, int pos) {
        // Out-of-range indexes are dropped, and while the list is null or empty every click is
        // dropped.
        if (markSixList == null || markSixList.size() <= pos || pos < 0) return;
        // Toggles, so a second click on the same item deselects it.
        markSixList.get(pos).setSelected(!markSixList.get(pos).isSelected());
        adapter.setItems(markSixList);
        // Reports the position as text with the clicked item's bet type, whether the click
        // selected or deselected it.
        BetDataInfo.getInstance().setTypeThreeValue(String.valueOf(position), markSixList.get(pos).getBetType());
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
        // Starts empty, so a position outside 0 to 3 leaves no adapter and clicks stop at the
        // range check.
        markSixList = new ArrayList<>();
        RecyclerView recyclerView = root.findViewById(R.id.fgm_bet_recycler_view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            int position = bundle.getInt(BetTypeFragment.TAG);
            FanTanBean value = (FanTanBean) bundle.getSerializable("fanTan");
            // Only the first four areas are cleared, matching the four positions this fragment can
            // show.
            resetSelection(value);
            // Columns grow from 4 to 6 for positions 0 to 2 and drop to 3 for position 3. Each
            // case builds a fresh adapter that receives the position.
            switch (position) {
                case 0: {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                    adapter = new BetMarkSixAdapter(context, position);
                    adapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(adapter);
                    markSixList = value.getOneArea();
                    adapter.setItems(markSixList);
                    break;
                }
                case 1: {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                    adapter = new BetMarkSixAdapter(context, position);
                    adapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(adapter);
                    markSixList = value.getTwoArea();
                    adapter.setItems(markSixList);
                    break;
                }
                case 2: {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 6));
                    adapter = new BetMarkSixAdapter(context, position);
                    adapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(adapter);
                    markSixList = value.getThreeArea();
                    adapter.setItems(markSixList);
                    break;
                }
                case 3: {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                    adapter = new BetMarkSixAdapter(context, position);
                    adapter.setOnFSCItemClickListener(this);
                    recyclerView.setAdapter(adapter);
                    markSixList = value.getFourArea();
                    adapter.setItems(markSixList);
                    break;
                }
            }
        }
    }

    /**
     * Clears the selected flag in oneArea to fourArea and returns the same bean; fiveArea and
     * sixArea are not touched.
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
        return value;
    }
}
