/*
 * Shows the games of one GameBean, passed in as the "gamebean" argument, in a grid whose column
 * count follows the bean's layout style. Tapping a game asks a logged-out user to log in, and asks
 * a logged-in user to confirm before the game opens in a web view. The login prompt dialog is
 * built once in initViews and reset before each showing.
 */
package com.milavia.valvilix.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.GameBean;
import com.milavia.valvilix.beans.MobileUniversalGameConfigs;
import com.milavia.valvilix.game.adapter.RightMenuAdapter;
import com.milavia.valvilix.login.LoginAndRegisterActivity;
import com.milavia.valvilix.widget.LoadMoreRecyclerView;

import app.ui.dialog.CustomDialog;
import app.game.common.IntentLauncher;
import app.ui.alert.AlertDialogBuilder;

public class RightMenuFragment extends BaseFragment<NoViewModel> implements RightMenuAdapter.OnItemClickListener {

    public LoadMoreRecyclerView recyclerView;
    public RightMenuAdapter adapter;
    public FragmentActivity activity2;
    public GameBean gameBean;
    public AlertDialogBuilder tipDialog;
    /**
     * Column count: 3 for layout style 1, 2 for style 2, and 1 for any other style.
     */
    public int spanCount = 1;

    public CustomDialog confirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.view_recycler;
    }

    @Override
    public void bindRootView(Object rootView, View view) {
        initRecycler(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for building the login prompt and starting the login screen; the cast throws if the
        // host is not a FragmentActivity.
        activity2 = (FragmentActivity) context;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // logged in reminder dialog
        AlertDialogBuilder loginTipDialog = new AlertDialogBuilder(activity2);
        //noinspection ConstantConditions
        loginTipDialog.build();
        tipDialog = loginTipDialog;
    }

    /**
     * 初始化列表
     */
    public final void initRecycler(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        // Get the data
        if (getArguments() != null && getArguments().getParcelable("gamebean") != null) {
            gameBean = getArguments().getParcelable("gamebean");
        }
        // gameBean has to be set by this point from the "gamebean" argument, because its layout
        // style is read directly.
        if (gameBean.getLayoutStyle() == 1) {
            spanCount = 3;
        } else if (gameBean.getLayoutStyle() == 2) {
            spanCount = 2;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        // In the two-column style the first item spans both columns and the rest take one each.
        // Example: 5 items lay out as one full row, then two rows of 2.
        if (spanCount == 2) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? spanCount : 1;
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);

        setupAdapter();
    }

    /**
     * Set the list data display type
     */
    public final void setupAdapter() {
        // The adapter gets the same config list that onItemClick indexes, so tap positions map
        // straight onto gameBean's configs.
        adapter = new RightMenuAdapter<>(getContext(), gameBean.getLayoutStyle(), gameBean.getMobileUniversalGameConfigs());
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (!MyApplication.getLoggedIn()) {
            showLoginTip();
            return;
        }
        // The config is captured now and launched only later, from the dialog callback.
        MobileUniversalGameConfigs gameConfigs = gameBean.getMobileUniversalGameConfigs().get(position);
        confirmDialog = CustomDialog.getInstance(getContext());
        confirmDialog.showMessage(getString(R.string.join_game_tip), (confirm, extra) -> onJoinConfirmed(gameConfigs, confirm, extra));
        confirmDialog.show();
    }

    private void onJoinConfirmed(MobileUniversalGameConfigs gameConfigs, boolean confirm, Integer extra) {
        // The game launches only when the dialog reports confirm with extra equal to 1; any other
        // result does nothing here.
        if (confirm && ((int) extra == 1)) {
            launchGame(gameConfigs);
        }
    }

    public final void launchGame(MobileUniversalGameConfigs gameConfigs) {
        startActivity(IntentLauncher.createWebViewIntent(context, gameConfigs.getGameLogin(), gameConfigs.getName(), false, true, false));
    }

    /**
     * 显示请登录或注册的提示
     */
    public final void showLoginTip() {
        // reset clears what an earlier showing set, before the message and both buttons are set
        // again.
        tipDialog.reset();
        tipDialog.setMessage(getString(R.string.login_then_game));
        tipDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity2, LoginAndRegisterActivity.class);
                startActivity(intent);
            }
        });
        tipDialog.setNegativeButton(getString(R.string.cancel), R.color.base_333333, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }
}
