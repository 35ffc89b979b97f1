/*
 * Shows a bottom-sheet bet slip: the chosen sports selections, their combined odds, the balance
 * and a stake field, and submits the bet. initViews reads the slips, menu id and balance from the
 * arguments bundle, which newInstance or setBetInfo fill. It multiplies the slips' odds into a
 * total and installs a watcher that turns each stake edit into betAmount and a potential win based
 * on roundedOdds. Deleting a slip, clearing the slip and refreshing the balance all go through the
 * host's BetListener. validateAndSubmit gates submitBet, which posts the selections as JSON to
 * h5/mobileSubmit and passes the resulting balance and response back through the listener.
 */
package com.milavia.valvilix.games.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.baselibrary.widgets.MaxHeightRecyclerView;
import com.milavia.valvilix.beans.BetSelections;
import com.milavia.valvilix.beans.ResBetSport;
import com.milavia.valvilix.beans.Selections;
import com.milavia.valvilix.beans.SlipSport;
import com.milavia.valvilix.games.adapter.SlipSportAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.core.base.callback.ResultCallback;
import app.core.base.utils.DataFormatUtil;
import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class BetSportFragment extends DialogFragment implements View.OnClickListener, SlipSportAdapter.OnSlipDeleteListener {

    public SlipSportAdapter adapter;
    public TextView winMoneyView;
    public TextView betMoneyView;
    public EditText moneyInput;
    public TextView balanceView;
    public TextView betMixView;
    public TextView totalOddsView;
    public TextView parPayPromptView;
    public LinearLayout parPayOddLayout;
    /**
     * Whole-number stake parsed from moneyInput; 0 while the field is empty, and reset on dismiss.
     */
    public int betAmount;
    /**
     * Starts from the arguments, is reduced locally after an accepted bet, and is replaced by a
     * successful fetchBalance result.
     */
    public double balance;
    /** The slips' combined odds rounded to two decimals; the stake watcher reads it. */
    public double roundedOdds;
    /**
     * "PARLAY" turns on the combined "N in 1" view and the three-slip minimum; any other value
     * skips both.
     */
    public String menuId;
    /**
     * Replaced by the argument list in initViews; onSlipDelete removes from it and then notifies
     * the adapter that was given it.
     */
    public List<SlipSport> slipList;
    public BetListener listener;

    public ImageView   refreshBalanceButton;
    /**
     * Rotation started by refreshBalance, ended by onBalanceResult, and cancelled and set to null
     * on dismiss.
     */
    public ValueAnimator refreshAnimator;

    public static BetSportFragment newInstance(List<SlipSport> list, String menuId, double balance) {
        Bundle args = new Bundle();
        BetSportFragment fragment = new BetSportFragment();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Bottom);
        // The cast requires an ArrayList; any other List implementation throws ClassCastException
        // here.
        args.putParcelableArrayList("slipSportList", (ArrayList<? extends Parcelable>) list);
        args.putString("menuId", menuId);
        args.putDouble("balance", balance);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bet_sport_layout, container, false);
        initViews(view);
        return view;
    }

    @SuppressLint("SetTextI18n")
    public final void initViews(View view) {
        slipList = new ArrayList<>();
        winMoneyView = (TextView) view.findViewById(R.id.tv_win_money);
        betMoneyView = (TextView) view.findViewById(R.id.tv_bet_money);
        RecyclerView recyclerView = (MaxHeightRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SlipSportAdapter(true);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        moneyInput = (EditText) view.findViewById(R.id.edit_money);

        LinearLayout inNumView = (LinearLayout) view.findViewById(R.id.ll_in_num_view);
        betMixView = (TextView) view.findViewById(R.id.tv_bet_mix);
        totalOddsView = (TextView) view.findViewById(R.id.tv_total_odds);
        balanceView = (TextView) view.findViewById(R.id.tv_balance);
        parPayOddLayout = (LinearLayout) view.findViewById(R.id.ll_par_pay_odd);
        parPayPromptView = (TextView) view.findViewById(R.id.tv_par_pay_prompt);
        view.findViewById(R.id.btn_close_view).setOnClickListener(this);
        view.findViewById(R.id.btn_iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_total_delete).setOnClickListener(this);
        view.findViewById(R.id.btn_betting).setOnClickListener(this);
        refreshBalanceButton = (ImageView) view.findViewById(R.id.btn_refresh_balance);
        refreshBalanceButton.setOnClickListener(this);
        // Turns the refresh icon through a full circle every 1500 ms and repeats until it is ended
        // or cancelled.
        refreshAnimator = ObjectAnimator.ofFloat(refreshBalanceButton, "rotation", 0f, 360f);
        refreshAnimator.setInterpolator(new LinearOutSlowInInterpolator());
        refreshAnimator.setDuration(1500);
        refreshAnimator.setRepeatCount(ValueAnimator.INFINITE);

        Bundle bundle = getArguments();
        if (bundle != null) {
            slipList = bundle.getParcelableArrayList("slipSportList");
            menuId = bundle.getString("menuId");
            balance = bundle.getDouble("balance", 0);
            balanceView.setText(DataFormatUtil.format(balance));

            if (menuId.equals("PARLAY")) {
                inNumView.setVisibility(View.VISIBLE);
                // The slip count is prefixed to the resource text, so three slips show "3"
                // followed by s_in_1_s.
                betMixView.setText(slipList.size() + getResources().getString(R.string.s_in_1_s));
            } else {
                inNumView.setVisibility(View.GONE);
            }
            // Product of all slip odds; for example 1.5 × 2.0 × 1.2 gives 3.6, and an empty list
            // leaves it at 1.
            double totalOdds = 1;
            for (int i = 0; i < slipList.size(); i++) {
                totalOdds *= slipList.get(i).getOdds();
            }
            totalOddsView.setText(DataFormatUtil.format(totalOdds));
            adapter.setSports(slipList);
            // Rounded here and again when onSlipDelete changes a parlay's slips.
            roundedOdds = DataFormatUtil.round(totalOdds);
            moneyInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the field sets the stake back to 0.
                    if (TextUtils.isEmpty(s)) {
                        betAmount = 0;
                        return;
                    }
                    betAmount = Integer.parseInt(s.toString());
                    // Typing 0 clears the field; that setText calls this watcher again with empty
                    // text, which just keeps betAmount at 0.
                    if (betAmount == 0) {
                        moneyInput.setText("");
                        winMoneyView.setText("0.00");
                        betMoneyView.setText("0");
                    } else if (roundedOdds <= 1) {
                        winMoneyView.setText(DataFormatUtil.format(betAmount * roundedOdds));
                        betMoneyView.setText(String.valueOf(betAmount));
                    } else {
                        // above 1 the shown win leaves out the stake
                        winMoneyView.setText(DataFormatUtil.format(betAmount * roundedOdds - betAmount));
                        betMoneyView.setText(String.valueOf(betAmount));
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSlipDelete(int pos) {
        // pos comes from the adapter row that was tapped; this guard only covers an already empty
        // list.
        if (slipList.size() == 0) return;
        SlipSport sportsSlip = slipList.get(pos);
        if (listener != null) {
            // The slip's two stored positions are passed as activityPos and childPos before it is
            // removed, so they are still readable.
            listener.onSlipRemoved(sportsSlip.getPositionOne(), sportsSlip.getPositionTwo());
        }
        slipList.remove(pos);
        adapter.notifyDataSetChanged();
        // Only parlays recompute the totals; for other menus the shown odds and win stay as they
        // were.
        if (menuId.equals("PARLAY")) {
            // a parlay needs at least three selections
            if (slipList.size() < 3) {
                // Below three slips the count and odds are hidden, a prompt is shown, and the
                // shown win is zeroed.
                betMixView.setVisibility(View.GONE);
                parPayOddLayout.setVisibility(View.GONE);
                parPayPromptView.setVisibility(View.VISIBLE);
                winMoneyView.setText("0.00");
            } else {
                betMixView.setVisibility(View.VISIBLE);
                parPayOddLayout.setVisibility(View.VISIBLE);
                parPayPromptView.setVisibility(View.GONE);
                betMixView.setText(slipList.size() + getResources().getString(R.string.s_in_1_s));
                double totalOdds = 1;

                for (int i = 0; i < slipList.size(); i++) {
                    totalOdds *= slipList.get(i).getOdds();
                }
                totalOddsView.setText(DataFormatUtil.format(totalOdds));
                roundedOdds = DataFormatUtil.round(totalOdds);
                // Same win rule as the stake watcher, applied to the current betAmount, except
                // that the unrounded product is compared with 1.
                if (totalOdds <= 1) {
                    winMoneyView.setText(DataFormatUtil.format(betAmount * DataFormatUtil.round(totalOdds)));
                } else {
                    winMoneyView.setText(DataFormatUtil.format(betAmount * DataFormatUtil.round(totalOdds) - betAmount));
                }
            }
        }
    }

    /**
     * Replaces the arguments; initViews reads them only once, so the call shapes the view only if
     * made before onCreateView.
     */
    public void setBetInfo(List<SlipSport> list, String menuId, double balance) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("slipSportList", (ArrayList<? extends Parcelable>) list);
        bundle.putString("menuId", menuId);
        bundle.putDouble("balance", balance);
        setArguments(bundle);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close_view:
            case R.id.btn_iv_close:

                // Both close controls only dismiss; tv_total_delete also tells the listener to
                // clear every selection first.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_total_delete:
                if (listener != null) {
                    listener.onBetCleared();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.btn_betting:
                validateAndSubmit();
                break;
            case R.id.btn_refresh_balance:
                refreshBalance();
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Dismissal puts the stake and its two displays back to empty and zero, and stops and
        // releases the refresh animator.
        super.onDismiss(dialog);
        if (moneyInput != null) {
            moneyInput.setText("");
        }
        if (winMoneyView != null) {
            winMoneyView.setText("0.00");
        }
        if (betMoneyView != null) {
            betMoneyView.setText("0");
        }
        betAmount = 0;

        if (refreshAnimator != null) {
            refreshAnimator.cancel();
            refreshAnimator = null;
        }
    }

    public void setListener(BetListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks: slip removal, bet result with the updated balance, clearing every slip, and
     * fetching a fresh balance.
     */
    public interface BetListener {
        void onSlipRemoved(int activityPos, int childPos);

        void onBetSuccess(double balance, BetSelections betSelections);

        void onBetCleared();

        /**
         * The callback receives a success flag and the balance, and onBalanceResult handles them.
         */
        void fetchBalance(ResultCallback<Double> callback);
    }

    public final void submitBet() {
        ResBetSport betSport = new ResBetSport();
        // The stake is sent as a string, and the bet type is the number of slips.
        betSport.setAcceptBetterOdds(true);
        betSport.setBetAmount(String.valueOf(betAmount));
        betSport.setBetType(slipList.size());
        betSport.setBrowserFingerprintId(PrefsStore.getDeviceId(getContext()));
        betSport.setBetId(System.currentTimeMillis() + PrefsStore.getUserId(getContext()));
        List<Selections> selections = new ArrayList<>();
        for (SlipSport slipSport : slipList) {
            Selections selection = new Selections();
            selection.setIsLive(slipSport.isLive());
            //赔率
            selection.setOdds(slipSport.getOdds());
            // Each selection carries the slip's live flag, odds, odds type, outcome id and sport
            // category id.
            selection.setOddsType(slipSport.getOddsType());
            selection.setOutcomeId(slipSport.getOutcomeId());
            selection.setSportCategoryId(slipSport.getSportCategoryId());
            selections.add(selection);
        }
        betSport.setSelections(selections);
        String body = new Gson().toJson(betSport);
        JsonRequestBuilder builder = ApiClient.getInstance().postLanguageRequest(ConstantsUtil.sportsUrl,"h5/mobileSubmit");
        builder.setJsonBody(body);
        builder.addCommonHeaders(getContext());
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    String data = response.string();
                    Type bet = new TypeToken<BaseRes<BetSelections>>() {
                    }.getType();
                    BaseRes<BetSelections> betRecord = new Gson().fromJson(data, bet);
                    // Outer code 0 means the request was accepted; only an inner code of 200
                    // deducts the stake locally. The listener gets the balance and the response
                    // whatever the inner code is.
                    if (betRecord.getCode() == 0) {
                        BetSelections betInfo = betRecord.getData();
                        if (betInfo.getCode() == 200) {
                            balance = balance - betAmount;
                        }
                        if (listener != null) {
                            listener.onBetSuccess(balance, betInfo);
                        }
                    } else {
                        // Any other outer code shows the server's message as a toast, and the
                        // listener is not called.
                        ToastUtil.show(betRecord.getMessage());
                    }

                } catch (Exception e) {
                    // Parse failures are only printed: no toast is shown and the listener is not
                    // called.
                    String msg = "matchList--->" + e.getMessage();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // getString needs an attached fragment, so the toast is skipped once the dialog is
                // gone.
                if (BetSportFragment.this.isAdded()) {
                    ToastUtil.show(BetSportFragment.this.getString(R.string.toast_request_error));
                }
                String msg = "matchList--->" + e.getMessage();
            }
        });
    }

    public final void refreshBalance() {
        // The button stays disabled until onBalanceResult, so a second fetch cannot start while
        // one is running.
        refreshBalanceButton.setEnabled(false);
        refreshAnimator.start();
        if (listener != null) {
            listener.fetchBalance((success, result) -> {
                onBalanceResult(success, result);
            });
        }
    }

    /**
     * Both outcomes end the animation and re-enable the button; on failure the old balance stays.
     * On success the value is shown with String.valueOf rather than DataFormatUtil, so 12.5
     * appears as "12.5".
     */
    private void onBalanceResult(boolean success, Double balance) {
        if (success) {
            if (refreshAnimator != null) {
                refreshAnimator.end();
            }
            this.balance = balance;
            balanceView.setText(String.valueOf(this.balance));
            refreshBalanceButton.setEnabled(true);
        } else {

            if (refreshAnimator != null) {
                refreshAnimator.end();
            }
            refreshBalanceButton.setEnabled(true);
        }
    }

    /**
     * The checks run in order (no slips, a parlay under three, a zero stake, a stake under 10, a
     * stake above the balance), and the first that fails shows its toast and stops. A stake of 5
     * with a balance of 100 stops at the minimum check.
     */
    public final void validateAndSubmit() {
        if (slipList.size() == 0) {
            ToastUtil.show(getString(R.string.please_select_the_bet_s));
            return;
        }
        if (menuId.equals("PARLAY")) {
            if (slipList.size() < 3) {
                ToastUtil.show(getString(R.string.please_select_three_bet_note_s));
                return;
            }
        }

        if (betAmount == 0) {
            ToastUtil.show(getString(R.string.input_money_hint));
            return;
        }
        if (betAmount < 10) {
            ToastUtil.show(getString(R.string.money_below_limit_reminder_s));
            return;
        }
        if (betAmount > balance) {
            ToastUtil.show(getString(R.string.tv_balance_finish));
            return;
        }
        submitBet();
    }
}
