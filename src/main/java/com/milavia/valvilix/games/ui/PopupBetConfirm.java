/*
 * A bottom dialog that summarizes a pending bet: it shows the period, a game name looked up
 * through GameLabels, and the chips in a list, then reports confirmation to a caller. The data
 * travels in the arguments bundle, which newInstance or setBetData fills and initViews reads back
 * when the view is built. Confirm calls the listener with (true, 1) and closes the dialog; cancel
 * and taps on the outer container only close it.
 */
package com.milavia.valvilix.games.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.games.adapter.PopupBetConfirmAdapter;
import com.milavia.valvilix.games.bean.Chips;

import app.core.base.callback.ResultCallback;
import app.game.common.GameLabels;

import java.util.ArrayList;
import java.util.List;

public class PopupBetConfirm extends DialogFragment {


    public TextView periodTitleView, gameNameView;
    /**
     * Optional; when it is null, confirm just closes the dialog.
     */
    public ResultCallback<Integer> confirmListener;
    public Context context;

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (confirmListener != null) {
            // The result is always true with the value 1, whatever chips are shown.
            confirmListener.onResult(true, 1);
        }
        dismiss();
    }

    private void onContainerClick(View view) {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_bet_confirm, container);
        // context is set before initViews, which passes it to GameLabels.
        context = getContext();

        initViews(view);

        return view;
    }

    public static PopupBetConfirm newInstance(List<Chips> chips, String gameType, String period, String gameId) {

        PopupBetConfirm fragment = new PopupBetConfirm();
        Bundle args = new Bundle();

        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Bottom);

        // The cast requires callers to pass an ArrayList; any other List type throws
        // ClassCastException.
        args.putParcelableArrayList("chipsList", (ArrayList<Chips>) chips);
        args.putString("gameType", gameType);
        // The period is stored under the "gameId" key and the game id under "roomId"; initViews
        // reads them back with the same pairing.
        args.putString("gameId", period);
        args.putString("roomId", gameId);

        fragment.setArguments(args);

        return fragment;
    }

    public void initViews(View view) {
        periodTitleView = view.findViewById(R.id.tv_period_title);
        gameNameView = view.findViewById(R.id.tv_game_name);
        TextView cancelButton = view.findViewById(R.id.tv_cancel);
        TextView confirmButton = view.findViewById(R.id.tv_confirm);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);

        // Without arguments the titles stay unset and the list gets no adapter, but the buttons
        // are still wired.
        if (getArguments() != null) {
            ArrayList<Chips> chips = getArguments().getParcelableArrayList("chipsList");
            String gameType = getArguments().getString("gameType");
            String period = getArguments().getString("gameId");
            String gameId = getArguments().getString("roomId");

            // The game id is the key into the map of lottery names that GameLabels builds.
            String gameName = GameLabels.getLotteryNames(context).get(gameId);
            periodTitleView.setText(period);
            gameNameView.setText(gameName);

            recyclerView.setAdapter(new PopupBetConfirmAdapter(getContext(), chips, gameType, gameId));
        }


        cancelButton.setOnClickListener(v -> {
            onCancelClick(v);
        });


        confirmButton.setOnClickListener(v -> {
            onConfirmClick(v);
        });

        // Tapping outside the content closes the popup
        view.findViewById(R.id.popup_bet_confirm_container)
                .setOnClickListener(v -> {
                    onContainerClick(v);
                });

    }

    /**
     * This rebuilds the same bundle as newInstance; it only takes effect if called before the view
     * is created, because initViews reads the arguments once.
     */
    public void setBetData(List<Chips> chips, String gameType, String period, String gameId) {
        Bundle args = new Bundle();

        args.putParcelableArrayList("chipsList", (ArrayList<Chips>) chips);
        args.putString("gameType", gameType);
        args.putString("gameId", period);
        args.putString("roomId", gameId);

        setArguments(args);
    }

    public void setConfirmListener(ResultCallback<Integer> confirmListener) {
        this.confirmListener = confirmListener;
    }


}
