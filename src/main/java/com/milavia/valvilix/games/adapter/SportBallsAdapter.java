/*
 * Shows sport types as a tappable list in which one index is marked selected by a background, an
 * indicator view and a different icon. The selected index is one field shared by all holders, so
 * setSelected and setTypes redraw every row. A tap only reports the position to the listener; the
 * highlight moves only when the caller then calls setSelected.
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
import com.milavia.valvilix.beans.BallsBean;

import app.game.common.PlayerTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SportBallsAdapter extends RecyclerView.Adapter<SportBallsAdapter.ViewHolder> {
    /**
     * Row index of the highlighted type. setTypes resets it to 0, and it is not range-checked, so
     * an index with no row highlights nothing.
     */
    public int selected;
    public final Context context;
    public List<BallsBean> types;

    public SportBallsAdapter(Context context) {
        this.context = context;
        types = new ArrayList<>();
    }

    public void setTypes(List<BallsBean> types) {
        this.types = types;
        // A new list always starts with its first row selected.
        selected = 0;
        notifyDataSetChanged();
    }

    public void setSelected(int index) {
        this.selected = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(types.get(position), position);
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_type, parent, false);
        return new ViewHolder(itemView);
    }

    public void setListener(OnSportTypeClickListener listener) {
        this.listener = listener;
    }

    public OnSportTypeClickListener listener;

    public interface OnSportTypeClickListener {
        void onSportTypeClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextView name;
        public ImageView icon;
        public View selectedIndicator;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_view);
            name = itemView.findViewById(R.id.tv_type_name);
            icon = itemView.findViewById(R.id.iv_type_img);
            selectedIndicator = itemView.findViewById(R.id.view_selected);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            if (listener != null) {
                listener.onSportTypeClick(getBindingAdapterPosition());
            }
        }

        @SuppressLint("SetTextI18n")
        public void bind(BallsBean b, int position) {
            // A resource id of 0 clears the background of unselected rows.
            layout.setBackgroundResource(selected == position ? R.drawable.shape_item_type_sport_selected_bg : 0);
            // Shows the name with the total in brackets, for example "Football(12)".
            name.setText(b.getName() + "(" + b.getTotal() + ")");
            // For example id 3 builds "ic_ball_s_3" when selected and "ic_ball_3" otherwise, and
            // PlayerTimeUtils.getResourceId resolves that name.
            String imgName = (selected == position ? "ic_ball_s_" : "ic_ball_") + b.getId();
            icon.setImageResource(PlayerTimeUtils.getResourceId(context, imgName));
            // INVISIBLE rather than GONE keeps the indicator's space, so the row layout stays the
            // same when the selection moves.
            selectedIndicator.setVisibility(selected == position ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
