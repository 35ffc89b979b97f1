/*
 * Shows a bundled GameBean's game configs in a four-column grid and forwards taps on them to an
 * outside listener. newInstance stores the bean in the fragment arguments. bindRootView creates
 * the adapter over the shared configs list, and initViews then copies the bean's configs into that
 * same list and refreshes the adapter. Taps reach onItemClick through the adapter and are passed
 * on to the listener registered with setOnGameJumpClickListener.
 */
package com.milavia.valvilix.live.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.GameBean;
import com.milavia.valvilix.beans.MobileUniversalGameConfigs;

import java.util.ArrayList;
import java.util.List;

public class GameLabListFragment extends BaseFragment<NoViewModel> implements GameLabListAdapter.OnGameItemClickListener {
    public RecyclerView recyclerView;
    /**
     * The list object handed to the adapter in bindRootView, so initViews fills it in place rather
     * than replacing it.
     */
    public List<MobileUniversalGameConfigs> configs = new ArrayList<>();
    public GameLabListAdapter adapter;
    public OnGameJumpClickListener jumpListener;

    /**
     * Stores the position and the bean under "position" and "bean". initViews reads only "bean".
     */
    public static GameLabListFragment newInstance(int position, GameBean data) {
        GameLabListFragment fragment = new GameLabListFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelable("bean", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(MobileUniversalGameConfigs data, int position) {
        // Taps are dropped when no jump listener is set or the item has no data.
        if (jumpListener != null && data != null) {
            jumpListener.onGameJump(data);
        }
    }

    public interface OnGameJumpClickListener {
        void onGameJump(MobileUniversalGameConfigs data);
    }

    /**
     * Expects bindRootView to have created the adapter first. Missing arguments, a missing bean,
     * or an empty or null config list return early and leave the grid empty.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        if (getArguments() == null) {
            return;
        }
        GameBean bean = getArguments().getParcelable("bean");
        if (bean == null) {
            return;
        }
        List<MobileUniversalGameConfigs> gameDataList = bean.getMobileUniversalGameConfigs();
        if (gameDataList == null || gameDataList.size() < 1) {
            return;
        }
        configs.clear();
        configs.addAll(gameDataList);
        adapter.notifyDataSetChanged();
    }

    public void setOnGameJumpClickListener(OnGameJumpClickListener listener) {
        this.jumpListener = listener;
    }

    @Override
    public void bindRootView(@Nullable Object viewModel, @NonNull View rootView) {
        recyclerView = rootView.findViewById(R.id.fgm_game_lab_rv);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GameLabListAdapter(configs, getContext());
        adapter.setOnGameItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_game_lab_list_layout;
    }
}
