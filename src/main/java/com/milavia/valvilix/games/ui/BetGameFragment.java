/*
 * Bottom dialog that lists the games from BetDataInfo in a 4-column grid, shows the stored
 * balance, and offers recharge and balance-refresh buttons. onCreateView inflates the layout and
 * runs initViews, which wires the game adapter and the outside-tap close, then initClickListeners
 * creates the refresh spin. Picking a game dismisses the dialog and forwards the bean to the
 * BetGameClickListener, which also hears every dismissal. A refresh click spins the icon and hands
 * this fragment to WalletRequests.collectAllBalances as its collection callback. onCollectionClick
 * then calls requestBalance, which posts to the balance endpoint and stops the spin on success or
 * error.
 */
package com.milavia.valvilix.games.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.games.adapter.BetGameAdapter;
import com.milavia.valvilix.games.bean.BetDataInfo;
import com.milavia.valvilix.games.bean.GamesBean;
import com.milavia.valvilix.mine.adapter.MineRecyclerAdapter;

import app.game.common.ApiConfig;
import app.game.common.IntentLauncher;
import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.game.common.WalletRequests;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BetGameFragment extends DialogFragment implements View.OnClickListener, MineRecyclerAdapter.OnCollectionClickListener {

    /**
     * Set in onCreateView from getContext and used for the adapter, the layout manager and the
     * prefs reads.
     */
    public Context context;
    public View rootView;

    public TextView rechargeView;

    public TextView balanceView;

    public ImageView refreshView;
    /**
     * Created once in initClickListeners as one full turn in 1000 ms. Started on a refresh click
     * and cancelled when the balance request ends.
     */
    public ObjectAnimator refreshAnimator;

    /**
     * May be null; every call through it is guarded.
     */
    public BetGameClickListener listener;

    public static BetGameFragment newInstance() {
        Bundle bundle = new Bundle();
        BetGameFragment fragment = new BetGameFragment();
        // setStyle has to come before the dialog is created, so it is applied right after
        // construction.
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Bottom);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onGameSelected(GamesBean bean) {
        // Dismissing also leads to onDismiss, so the listener hears onDismissed as well as the
        // chosen game.
        dismiss();
        if (listener != null) listener.onGameSelected(bean);
    }

    private void onContainerClick(View v) {
        // Taps on the container view close the dialog.
        dismiss();
    }

    @Override
    public void onCollectionClick() {
        // Reached through the collection callback after a refresh click; the balance request that
        // follows also re-enables the refresh button.
        requestBalance();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Switching on view ids is why NonConstantResourceId is suppressed, since R ids are not
        // final constants in library modules.
        switch (view.getId()) {
            case R.id.tv_recharge:{
                dismiss();
                IntentLauncher.startRecharge(getActivity());
                break;
            }
            case R.id.img_refresh:{
                //点击刷新按钮 余额刷新
                refreshAnimator.start();
                // Stays disabled until requestBalance's success or error callback enables it
                // again, so repeated taps do not start overlapping refreshes.
                refreshView.setEnabled(false);
                WalletRequests.collectAllBalances(context, null, this);
                break;
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, because the dialog attaches the view itself.
        rootView = inflater.inflate(R.layout.fgm_bet_game_container, container, false);
        context = getContext();
        // context must be set before initViews, which uses it for the adapter and the prefs.
        initViews();
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwards each dismissal to the listener, whether it comes from a game pick, an outside
        // tap or recharge.
        if (listener != null) listener.onDismissed();
    }

    public void setBetGameClickListener(BetGameClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            Field mDismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, false); //修改其中的dismiss和shown标记
            Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this, true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts webId and userId as JSON to /api/live/getBalance; if building the body fails, it shows
     * a parameter-error toast and sends nothing.
     */
    public final void requestBalance() {
        JSONObject object = new JSONObject();
        try {
            object.put("webId", ApiConfig.WEB_ID);
            object.put("userId", PrefsStore.getUserId(getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(getContext(), getString(R.string.tv_params_error));
            return;
        }
        JsonRequestBuilder request = ApiClient.getInstance().postLanguageRequest(ApiConfig.BASE_URL, "/api/live/getBalance");
        request.setJsonBody(object.toString());
        request.execute(new ResponseCallback<ResponseBody>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ResponseBody data) {
                // Re-enables the button and stops the spin before parsing, so a malformed response
                // still ends the refresh.
                refreshView.setEnabled(true);
                refreshAnimator.cancel();
                try {
                    String str = data.string();
                    JSONObject raw = new JSONObject(str);
                    // A missing ErrorCode reads as -1, so only an explicit 0 updates the display
                    // and prefs; other codes change nothing.
                    int ErrorCode = raw.optInt("ErrorCode", -1);
                    if (ErrorCode == 0) {
                        JSONObject d = raw.getJSONObject("data");
                        // The dialog shows huaBalance, and both values are saved. For example,
                        // {"balance":12.5,"huaBalance":300} displays "300" and stores 12.5 and
                        // 300; a missing huaBalance reads as 0.
                        long hb = d.optLong("huaBalance");
                        balanceView.setText(hb + "");
                        PrefsStore.setBalance(getContext(), d.optDouble("balance"));
                        PrefsStore.setHuaBalance(getContext(), d.optLong("huaBalance"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                refreshView.setEnabled(true);
                refreshAnimator.cancel();
            }
        });
    }

    public final void initClickListeners() {
        // The animator is created only on the first call and targets refreshView, so the views
        // must already be looked up when this runs.
        if (refreshAnimator == null) {
            refreshAnimator = ObjectAnimator.ofFloat(refreshView, "rotation", 0f, 360f);
            refreshAnimator.setDuration(1000);
        }
        rechargeView.setOnClickListener(this);
        refreshView.setOnClickListener(this);
    }

    public final void initViews() {
        rechargeView = rootView.findViewById(R.id.tv_recharge);
        balanceView = rootView.findViewById(R.id.tv_balance);
        refreshView = rootView.findViewById(R.id.img_refresh);
        RecyclerView recyclerView = rootView.findViewById(R.id.fgm_bet_game_rv);
        // Reads the game list from the singleton once, when the view is created.
        List<GamesBean> games = BetDataInfo.getInstance().getGameList();
        BetGameAdapter adapter = new BetGameAdapter(context, games);
        adapter.setOnBetGameClickListener(this::onGameSelected);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        // Shows the cached huaBalance until a refresh succeeds.
        balanceView.setText(String.valueOf(PrefsStore.getHuaBalance(context)));
        rootView.findViewById(R.id.fgm_bet_game_container).setOnClickListener(this::onContainerClick);
        // Runs last because it needs rechargeView and refreshView, which are found above.
        initClickListeners();
    }


    /**
     * Callbacks to the host: the chosen game, and each dismissal of the dialog.
     */
    public interface BetGameClickListener {
        void onGameSelected(GamesBean bean);

        void onDismissed();
    }
}
