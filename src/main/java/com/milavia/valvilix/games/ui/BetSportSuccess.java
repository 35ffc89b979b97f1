/*
 * Shows the outcome of a submitted sports bet in a bottom-sheet dialog: the slips, the stake, the
 * estimated return and the order number. A green success banner appears when the response code is
 * 200; otherwise a failure banner shows the server's message. bindData reads the response and the
 * slips from the arguments, which newInstance or setBetInfo fill, while the view is being created.
 * Every dismissal, however it is triggered, notifies the DismissListener.
 */
package com.milavia.valvilix.games.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.BetSelections;
import com.milavia.valvilix.beans.SlipSport;
import com.milavia.valvilix.games.adapter.SlipSportAdapter;

import java.util.ArrayList;
import java.util.List;

public class BetSportSuccess extends DialogFragment {


    public SlipSportAdapter adapter;
    public TextView winMoneyView;
    public TextView betMoneyView;
    public TextView successTextView;
    public TextView betNumView;
    public ImageView successIcon;
    public LinearLayout successLayout;
    public Context context;
    /**
     * Called from onDismiss, so it fires for both close buttons and any other dismissal.
     */
    public DismissListener  listener;

    public static BetSportSuccess newInstance(BetSelections selections, List<SlipSport> list) {
        Bundle args = new Bundle();
        BetSportSuccess fragment = new BetSportSuccess();
        fragment.setStyle(STYLE_NORMAL, R.style.Dialog_Bottom);
        // The response goes in as a Serializable and the slips as a Parcelable list, under the
        // keys that bindData reads.
        args.putSerializable("betSelections", selections);
        args.putParcelableArrayList("slipSportList", (ArrayList<? extends Parcelable>) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bet_sport_success_layout, container, false);
        initViews(view);
        return view;
    }

    public final void initViews(View view) {
        context = getContext();
        view.findViewById(R.id.btn_close_view).setOnClickListener(this::onCloseClick);
        view.findViewById(R.id.iv_btn_close).setOnClickListener(this::onIconCloseClick);
        betMoneyView = (TextView) view.findViewById(R.id.tv_bet_money);
        winMoneyView = (TextView) view.findViewById(R.id.tv_win_money);
        betNumView = (TextView) view.findViewById(R.id.tv_bet_num);
        successTextView = (TextView) view.findViewById(R.id.tv_success);
        successIcon = (ImageView) view.findViewById(R.id.iv_success);
        successLayout = (LinearLayout) view.findViewById(R.id.ll_success);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Built with false, unlike the slip dialog's true, and given no delete listener.
        adapter = new SlipSportAdapter(false);
        recyclerView.setAdapter(adapter);
        bindData();
    }

    public final void bindData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When arguments exist, the response is read without a null check before its fields
            // are shown.
            BetSelections selections = (BetSelections) bundle.getSerializable("betSelections");
            ArrayList<SlipSport> slipSports = bundle.getParcelableArrayList("slipSportList");
            adapter.setSports(slipSports);
            betMoneyView.setText(String.valueOf(selections.getBetAmount()));
            // Both amounts are shown with String.valueOf, without DataFormatUtil formatting.
            winMoneyView.setText(String.valueOf(selections.getEstimatedRebateAmount()));
            betNumView.setText(selections.getOrderNo());

            // 200 is the same inner code BetSportFragment uses to deduct the stake; anything else
            // shows the failure colour, icon and the server's message.
            if (selections.getCode() == 200) {
                successLayout.setBackgroundColor(context.getResources().getColor(R.color.greenSuccess));
                successIcon.setImageResource(R.mipmap.ic_success);
                successTextView.setText(context.getResources().getString(R.string.bet_sport_success_s));
            } else {
                successLayout.setBackgroundColor(context.getResources().getColor(R.color.statusColor));
                successIcon.setImageResource(R.mipmap.cancel_white);
                successTextView.setText(selections.getMessage());
            }
        }
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onIconCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Replaces the arguments; bindData runs only from initViews, so this takes effect only before
     * the view is created.
     */
    public void setBetInfo(BetSelections selections, List<SlipSport> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("betSelections", selections);
        bundle.putParcelableArrayList("slipSportList", (ArrayList<? extends Parcelable>) list);
        setArguments(bundle);
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener runs after the base dismissal has finished.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public interface DismissListener {
        void onDismissed();
    }
}
