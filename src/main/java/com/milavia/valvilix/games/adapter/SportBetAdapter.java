/*
 * Lists SportBean groups, each row showing a header and a nested ItemSportAdapter list of the
 * group's matches that appears while the bean is open. Taps go through toggleExpand: an open row
 * closes in place via an "isOpenCheck" payload, while opening is left to the OnSportBetListener,
 * either to show data already loaded or to load children, with a spinner shown until its callback
 * arrives. Payload binds update only the header or the child list, without rebuilding the row.
 * setFilter and setOnBetItemClickListener must come before rows are bound or created, because bind
 * reads betType and each holder copies the odds callback when it is built.
 */
package com.milavia.valvilix.games.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.baselibrary.widgets.NoScrollRecyclerView;
import com.milavia.valvilix.beans.SportBean;

import app.bet.callback.OddsCallback;

import app.core.base.callback.ResultCallback;

import java.util.List;

public class SportBetAdapter extends RecyclerView.Adapter<SportBetAdapter.ViewHolder> {
    public final FragmentManager fragmentManager;
    public final Context context;
    public List<SportBean> beans;
    /**
     * Copied into each child adapter when its holder is built, so a later call does not reach
     * holders that already exist.
     */
    public OddsCallback betItemClickListener;
    /**
     * Incremented for every holder created, so child adapters receive 1, 2, 3 and so on; nothing
     * resets it.
     */
    public int sequence = 1;
    public String sportType;
    /**
     * Compared with "PARLAY" in every bind, so it must be non-null before the first row is bound.
     */
    public String betType;
    public SportBetAdapter.OnSportBetListener listener;

    public SportBetAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(beans.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind. Otherwise only the first payload is read, and a value
        // matching neither case changes nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            SportBean data = beans.get(position);
            switch (String.valueOf(payloads.get(0))) {
                case "isOpenCheck":
                    holder.updateExpanded(data);
                    break;
                case "reset":
                    // Passes "reset" on to the child adapter, using this row's position as the
                    // child index.
                    holder.resetChild(position);
                    break;
            }
        }
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bet_sport, parent, false);
        return new ViewHolder(itemView);
    }

    public void setFilter(String type, String betType) {
        this.sportType = type;
        this.betType = betType;
    }

    public void setSportBeans(List<SportBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setListener(OnSportBetListener listener) {
        this.listener = listener;
    }

    public void setOnBetItemClickListener(OddsCallback listener) {
        this.betItemClickListener = listener;
    }

    public interface OnSportBetListener {
        void onLoadChildren(SportBean bean, int position, ResultCallback<Integer> listener);

        void onShowDetails(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView childSize;
        public final ImageView expandIcon;
        public final LinearLayout expandButton;
        public final TextView minBet;
        public final ProgressBar loading;

        public final ItemSportAdapter childAdapter;
        public final NoScrollRecyclerView childRecycler;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            childSize = itemView.findViewById(R.id.tv_child_size);
            expandIcon = itemView.findViewById(R.id.ic_expanded);
            expandButton = itemView.findViewById(R.id.btn_expanded);
            minBet = itemView.findViewById(R.id.tv_min_bet);
            loading = itemView.findViewById(R.id.pb_loading);

            childRecycler = itemView.findViewById(R.id.item_recycler_view);
            // Each row's nested list gets its own layout manager and child adapter.
            childRecycler.setLayoutManager(new LinearLayoutManager(context));
            childAdapter = new ItemSportAdapter(context, fragmentManager, sequence++);
            childAdapter.setOnBetItemClickListener(betItemClickListener);
            childRecycler.setAdapter(childAdapter);
            // A private pool per row keeps at most 10 recycled child views of view type 0.
            RecyclerView.RecycledViewPool viewPoll = new RecyclerView.RecycledViewPool();
            viewPoll.setMaxRecycledViews(0, 10);
            childRecycler.setRecycledViewPool(viewPoll);
        }

        /**
         * Runs on success and on failure alike, restoring the button and arrow and hiding the
         * spinner. It does not open the row itself; the row opens only when the caller sets the
         * bean open and notifies a change.
         */
        private void onLoadComplete(boolean success, Integer data) {
            expandButton.setEnabled(true);
            expandIcon.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
        }

        private void onExpandClick(SportBean data, int position, View view) {
            toggleExpand(data, position);
        }

        public final void toggleExpand(SportBean data, int position) {
            // Closing only clears the flag and sends the payload, so updateExpanded hides the
            // child list without rebinding it.
            if (data.isOpenCheck()) {
                data.setOpenCheck(false);
                notifyItemChanged(position, "isOpenCheck");
            } else if (data.getMatchMobileResult().getData() != null && data.getMatchMobileResult().getData().size() > 0) {
                if (listener != null) {
                    listener.onShowDetails(position);
                }
            } else {
                if (listener != null) {
                    // Disabling the button stops a second load from starting while the spinner is
                    // shown; without a listener no load starts and nothing changes.
                    expandButton.setEnabled(false);
                    expandIcon.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                    listener.onLoadChildren(data, position, this::onLoadComplete);
                }
            }
        }

        public void resetChild(int position) {
            // Forwards the "reset" payload to the child adapter at this row's position.
            childAdapter.notifyItemChanged(position, "reset");
        }

        @SuppressLint("SetTextI18n")
        public void bind(SportBean obj, int position) {
            title.setText(obj.getName());
            childSize.setText(String.valueOf(obj.getTotal()));
            minBet.setText(obj.getMinBetMix() + context.getString(R.string.s_in_1_s));
            // The min-bet line shows only when betType is "PARLAY".
            minBet.setVisibility(betType.equals("PARLAY") ? View.VISIBLE : View.GONE);
            if (obj.isOpenCheck()) {
                childRecycler.setVisibility(View.VISIBLE);
                expandIcon.setImageResource(R.mipmap.ic_sport_up);
                // The child list receives its data, filter and row position only while open;
                // closed rows keep whatever child data they held before.
                childAdapter.updateData(obj.getMatchMobileResult().getData(), sportType, betType, position);
            } else {
                childRecycler.setVisibility(View.GONE);
                expandIcon.setImageResource(R.mipmap.ic_sport_down);
            }
            // The lambda captures obj and position at bind time, and each rebind replaces it with
            // the current values.
            expandButton.setOnClickListener(v -> onExpandClick(obj, position, v));
        }

        /**
         * Used by the "isOpenCheck" payload path; it changes only visibility and the arrow, not
         * the child data.
         */
        public void updateExpanded(SportBean data) {
            if (data.isOpenCheck()) {
                childRecycler.setVisibility(View.VISIBLE);
                expandIcon.setImageResource(R.mipmap.ic_sport_up);
            } else {
                childRecycler.setVisibility(View.GONE);
                expandIcon.setImageResource(R.mipmap.ic_sport_down);
            }
        }
    }
}
