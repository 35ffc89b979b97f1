/*
 * Shows the value grid for one bet key and writes each tapped value to BetDataInfo under that key.
 * BetTypeFragment creates one instance per pager page, and newInstance packs the key, game type,
 * bet type and value list into the arguments. bindRootView must bind valueRecycler before
 * initViews builds the grid from those arguments.
 */
package com.milavia.valvilix.games.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.games.adapter.BetValueAdapter;
import com.milavia.valvilix.games.bean.BetDataInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BetValueFragment extends BaseFragment<NoViewModel> {

    public static String TAG = "BetValueFragment";

    public RecyclerView valueRecycler;
    public List<Map<String,String>> values = new ArrayList<>();
    public BetValueAdapter valueAdapter;
    public String gameType;
    public String key;
    public int betType;

    public static BetValueFragment newInstance(int position, String gameType,
                         List<Map<String,String>> data, String key, int betType){
        BetValueFragment fragment = new BetValueFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG, position);
        bundle.putString("gameType", gameType);
        // The cast needs a Serializable runtime list, such as an ArrayList, or it throws
        // ClassCastException.
        bundle.putSerializable("data", (Serializable) data);
        bundle.putString("key",key);
        bundle.putInt("betType",betType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_bet_value_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if(getArguments() != null){
            int position = (int) getArguments().getSerializable(TAG);
            gameType = getArguments().getString("gameType");
            key = getArguments().getString("key");
            betType = getArguments().getInt("betType");
            List<Map<String,String>> data = (List<Map<String, String>>) getArguments().getSerializable("data");
            // values is cleared before refilling so a repeat initViews call does not duplicate the
            // cells; missing data leaves the grid empty.
            values.clear();
            if(data != null){
                values.addAll(data);
            }
        }
        valueAdapter = new BetValueAdapter(getContext(), values, gameType);
        // The column count is the number of values capped at 5, as in BetTypeFragment.
        GridLayoutManager manager = new GridLayoutManager(getContext(), Math.min(values.size(), 5));
        valueRecycler.setLayoutManager(manager);
        valueRecycler.setAdapter(valueAdapter);
        valueAdapter.setOnBetValueClickListener((position,value) -> {
            onValueClick(position, value);
        });

    }

    @Override
    public void bindRootView(Object data, View rootView) {
        valueRecycler = rootView.findViewById(R.id.fgm_bet_value_rv);
    }

    /**
     * betType chooses the BetDataInfo slot: 1 the two-type slot, 2 the three-type slot, 3 the
     * four-type slot; any other value is ignored.
     */
    private void onValueClick(int position, String value){
        switch (betType){
            case 1:
                BetDataInfo.getInstance().setTypeTwoValue(key, value);
                break;
            case 2:
                BetDataInfo.getInstance().setTypeThreeValue(key, value);
                break;
            case 3:
                BetDataInfo.getInstance().setTypeFour63Value(key, value);
                break;
        }
    }
}
