/*
 * Lists open bet orders in two layouts. An order with betType 1 shows its first sub order inline,
 * and any other order inflates one child view per sub order. Whether a row is expanded is stored
 * in each OrderData's open flag. A tap flips that flag and notifies with the "isOpen" payload, so
 * the partial bind only changes the child area and the arrow and keeps the rest of the row. Two
 * helpers turn status codes and odds type numbers into string resources.
 */
package com.milavia.valvilix.games.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.OrderData;
import com.milavia.valvilix.beans.SubOrderList;

import app.core.base.utils.DataFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class OpenBetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<OrderData> orders;

    public OpenBetsAdapter(Context context) {
        this.context = context;
        orders = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object, which may be null, and rebinds all rows.
     */
    public void setOrders(List<OrderData> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        OrderData orderData = orders.get(position);
        // betType 1 gives view type 0 (ViewHolderOne), and any other value gives 1
        // (ViewHolderTwo). For example, betType 3 gives 1.
        return orderData.getBetType() == 1 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderData orderData = orders.get(position);
        // The view type is worked out again from the same order, so the cast matches the holder
        // that onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
            viewHolderOne.bind(orderData);
        } else {
            ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
            viewHolderTwo.bind(orderData);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_open_bets_one, parent, false);
            return new ViewHolderOne(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_open_bets_two, parent, false);
            return new ViewHolderTwo(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // Any non-empty payload takes this path, which only updates the expanded state.
        OrderData orderData = orders.get(position);
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
            viewHolderOne.updateExpand(orderData);
        } else {
            ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
            viewHolderTwo.updateExpand(orderData);
        }
    }

    public class ViewHolderOne extends RecyclerView.ViewHolder {
        private final TextView tournamentView;
        private final TextView homeNameView;
        private final TextView awayNameView;
        private final TextView liveView;
        private final TextView sportView;
        private final TextView marketView;
        private final TextView outcomeView;
        private final TextView oddsView;
        private final TextView winMoneyView;
        private final TextView betNumView;
        private final TextView oddTypeView;
        private final TextView betTimeView;
        private final TextView betStatusView;
        private final LinearLayout openButton;
        private final LinearLayout childLayout;
        private final ImageView arrowIcon;

        public ViewHolderOne(@NonNull View itemView) {
            super(itemView);

            tournamentView = itemView.findViewById(R.id.tv_tournament_name);
            homeNameView = itemView.findViewById(R.id.tv_home_name);
            awayNameView = itemView.findViewById(R.id.tv_away_name);
            liveView = itemView.findViewById(R.id.tv_live);
            sportView = itemView.findViewById(R.id.tv_sport_name);
            marketView = itemView.findViewById(R.id.tv_market_name);
            outcomeView = itemView.findViewById(R.id.tv_out_come_name);
            oddsView = itemView.findViewById(R.id.tv_odds);
            winMoneyView = itemView.findViewById(R.id.tv_win_money);
            betNumView = itemView.findViewById(R.id.tv_bet_num);
            oddTypeView = itemView.findViewById(R.id.tv_odd_type);
            betTimeView = itemView.findViewById(R.id.tv_bet_time);
            betStatusView = itemView.findViewById(R.id.tv_bet_status);
            openButton = itemView.findViewById(R.id.btn_open);
            childLayout = itemView.findViewById(R.id.ll_child);
            arrowIcon = itemView.findViewById(R.id.iv_up_down);
        }

        /**
         * The flag lives on the data object, so it survives recycling. The "isOpen" payload sends
         * the update to updateExpand instead of a full bind.
         */
        private void toggleOpen(OrderData orderData, View view) {
            orderData.setOpen(!orderData.isOpen());
            notifyItemChanged(getBindingAdapterPosition(), "isOpen");
        }

        public void bind(OrderData orderData) {
            // These fields are set only when there is at least one sub order; otherwise this call
            // leaves them unchanged.
            if (orderData.getSubOrderList() != null && orderData.getSubOrderList().size() > 0) {
                // Only the first sub order is shown in this layout.
                SubOrderList subOrderList = orderData.getSubOrderList().get(0);
                tournamentView.setText(subOrderList.getTournamentName());
                homeNameView.setText(subOrderList.getHomeTeamName());
                awayNameView.setText(subOrderList.getAwayTeamName());
                liveView.setVisibility(subOrderList.isIsLive() ? View.VISIBLE : View.GONE);
                marketView.setText(subOrderList.getMarketName());
                outcomeView.setText(subOrderList.getOutcomeName());
                oddsView.setText(DataFormatUtil.formatNumber(subOrderList.getOdds()));
                // The odds type label comes from that first sub order, not from the order.
                oddTypeView.setText(getOddsTypeText(subOrderList.getOddsType()));
            }
            sportView.setText(orderData.getSportCategoryName());
            winMoneyView.setText(DataFormatUtil.formatNumber(orderData.getEstimatedRebateAmount()));
            betNumView.setText(orderData.getOrderNo());
            betTimeView.setText(DataFormatUtil.formatDateTime(orderData.getBetTime()));

            // The expanded state is taken from the data, so a recycled row shows the state of the
            // order it is now bound to.
            childLayout.setVisibility(orderData.isOpen() ? View.VISIBLE : View.GONE);
            arrowIcon.setImageResource(orderData.isOpen() ? R.mipmap.ic_sport_up : R.mipmap.ic_sport_down);
            betStatusView.setText(getStatusText(orderData.getStatus()));

            // The listener is set again on each bind so that it captures the order now shown in
            // this row.
            openButton.setOnClickListener(view -> toggleOpen(orderData, view));
        }

        /**
         * Applies the same visibility and arrow rules as bind, without resetting any text.
         */
        public void updateExpand(OrderData orderData) {
            childLayout.setVisibility(orderData.isOpen() ? View.VISIBLE : View.GONE);
            arrowIcon.setImageResource(orderData.isOpen() ? R.mipmap.ic_sport_up : R.mipmap.ic_sport_down);
        }
    }

    public class ViewHolderTwo extends RecyclerView.ViewHolder {
        private final LinearLayout orderListLayout;
        private final TextView minBetView;
        private final TextView winMoneyView;
        private final TextView betNumView;
        private final TextView oddTypeView;
        private final TextView betTimeView;
        private final TextView betStatusView;
        private final LinearLayout openButton;
        private final LinearLayout childLayout;
        private final ImageView arrowIcon;

        public ViewHolderTwo(@NonNull View itemView) {
            super(itemView);

            orderListLayout = itemView.findViewById(R.id.ll_oder_list);
            minBetView = itemView.findViewById(R.id.tv_min_bet);
            winMoneyView = itemView.findViewById(R.id.tv_win_money);
            betNumView = itemView.findViewById(R.id.tv_bet_num);
            oddTypeView = itemView.findViewById(R.id.tv_odd_type);
            betTimeView = itemView.findViewById(R.id.tv_bet_time);
            betStatusView = itemView.findViewById(R.id.tv_bet_status);
            openButton = itemView.findViewById(R.id.btn_open);
            childLayout = itemView.findViewById(R.id.ll_child);
            arrowIcon = itemView.findViewById(R.id.iv_up_down);
        }

        /**
         * Works the same way as in ViewHolderOne: it flips the order's flag and sends the "isOpen"
         * payload for this row.
         */
        private void toggleOpen(OrderData orderData, View view) {
            orderData.setOpen(!orderData.isOpen());
            notifyItemChanged(getBindingAdapterPosition(), "isOpen");
        }

        @SuppressLint("SetTextI18n")
        public void bind(OrderData orderData) {
            // A recycled row still holds the child views of its previous order, so they are
            // removed before new ones are added.
            orderListLayout.removeAllViews();
            // Odds type of the last sub order, 2 when there is none
            int oddsType = 2;
            // One child view is added per sub order, in list order, and each child shows the
            // order's sport name.
            for (int i = 0; i < orderData.getSubOrderList().size(); i++) {
                // The layout is inflated against orderListLayout with attach set to false, so it
                // gets that parent's layout params but is added only by addView.
                View view = LayoutInflater.from(context).inflate(R.layout.view_open_bets_two, orderListLayout, false);
                TextView tournamentView = view.findViewById(R.id.tv_tournament_name);
                TextView homeNameView = view.findViewById(R.id.tv_home_name);
                TextView awayNameView = view.findViewById(R.id.tv_away_name);
                TextView liveView = view.findViewById(R.id.tv_live);
                TextView sportView = view.findViewById(R.id.tv_sport_name);
                TextView marketView = view.findViewById(R.id.tv_market_name);
                TextView outcomeView = view.findViewById(R.id.tv_out_come_name);
                TextView oddsView = view.findViewById(R.id.tv_odds);
                SubOrderList subOrderList = orderData.getSubOrderList().get(i);
                tournamentView.setText(subOrderList.getTournamentName());
                homeNameView.setText(subOrderList.getHomeTeamName());
                awayNameView.setText(subOrderList.getAwayTeamName());
                liveView.setVisibility(subOrderList.isIsLive() ? View.VISIBLE : View.GONE);
                marketView.setText(subOrderList.getMarketName());
                outcomeView.setText(subOrderList.getOutcomeName());
                oddsView.setText(DataFormatUtil.formatNumber(subOrderList.getOdds()));
                sportView.setText(orderData.getSportCategoryName());
                oddsType = subOrderList.getOddsType();

                orderListLayout.addView(view);
            }

            // The bet type number is placed in front of a string resource. For example, betType 3
            // gives "3" followed by that resource text.
            minBetView.setText(orderData.getBetType() + context.getResources().getString(R.string.s_in_1_s));
            winMoneyView.setText(DataFormatUtil.formatNumber(orderData.getEstimatedRebateAmount()));
            betNumView.setText(orderData.getOrderNo());
            betTimeView.setText(DataFormatUtil.formatDateTime(orderData.getBetTime()));
            // With no sub orders the value stays 2, which falls to the default case and shows the
            // HK odds label.
            oddTypeView.setText(getOddsTypeText(oddsType));

            childLayout.setVisibility(orderData.isOpen() ? View.VISIBLE : View.GONE);
            arrowIcon.setImageResource(orderData.isOpen() ? R.mipmap.ic_sport_up : R.mipmap.ic_sport_down);
            betStatusView.setText(getStatusText(orderData.getStatus()));

            openButton.setOnClickListener(view -> toggleOpen(orderData, view));
        }

        public void updateExpand(OrderData orderData) {
            childLayout.setVisibility(orderData.isOpen() ? View.VISIBLE : View.GONE);
            arrowIcon.setImageResource(orderData.isOpen() ? R.mipmap.ic_sport_up : R.mipmap.ic_sport_down);
        }
    }

    /**
     * Maps status codes "1" to "5" and "11" to "15" to string resources, and any other code to an
     * empty string. status must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private String getStatusText(String status) {
        switch (status) {
            case "1":
                return context.getResources().getString(R.string.to_be_confirmed_s);
            case "2":
                return context.getResources().getString(R.string.affirmance_s);
            case "3":
                return context.getResources().getString(R.string.unsettlement);
            case "4":
                return context.getResources().getString(R.string.bet_cancellation_s);
            case "5":
                return context.getResources().getString(R.string.betting_failure_s);
            case "11":
                return context.getResources().getString(R.string.win);
            case "12":
                return context.getResources().getString(R.string.lose);
            case "13":
                return context.getResources().getString(R.string.half_win_s);
            case "14":
                return context.getResources().getString(R.string.half_lose_s);
            case "15":
                return context.getResources().getString(R.string.bet_draw_s);
            default:
                return "";
        }
    }

    /**
     * Codes 1, 3 and 4 have their own labels, and every other value, 2 included, falls back to the
     * HK odds label.
     */
    private String getOddsTypeText(int oddsType) {
        switch (oddsType) {
            case 1:
                return context.getResources().getString(R.string.euro_odds_s);
            case 3:
                return context.getResources().getString(R.string.malay_odds_s);
            case 4:
                return context.getResources().getString(R.string.indo_odds);
            default:
                return context.getResources().getString(R.string.hk_odds_s);
        }
    }
}
