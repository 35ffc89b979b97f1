/*
 * Shows a row of day labels with one highlighted at selectedIndex. setDays replaces the list and
 * resets the highlight to the first day, while setSelectedIndex moves the highlight; both rebind
 * every cell. A tap only reports its position to the OnDaySelectedListener, so the highlight moves
 * only if the listener then calls setSelectedIndex.
 */
package com.milavia.valvilix.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.DaysBean;

import java.util.ArrayList;
import java.util.List;

public class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.ViewHolder> {
    public List<DaysBean> days;
    public int selectedIndex = 0;

    public final Context context;
    public OnDaySelectedListener listener;

    public DaysAdapter(Context context) {
        this.context = context;
        this.days = new ArrayList<>();
    }

    public interface OnDaySelectedListener {
        void onDaySelected(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_days_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DaysBean daysBean = days.get(position);
        holder.bind(daysBean, position);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setDays(List<DaysBean> days) {
        this.days = days;
        // Reset because the old index may be out of range in the new list or may point at a
        // different day.
        this.selectedIndex = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // setDays(null) is allowed and shows no cells.
        if (days == null) return 0;
        return days.size();
    }

    public void setListener(OnDaySelectedListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_time);

            itemView.setOnClickListener(this::onItemClick);
        }

        public void bind(DaysBean daysBean, int position) {
            dateText.setText(daysBean.getDateI18Info());
            // The selected day gets white text on the selected-background drawable. Other days get
            // sportColor text and no background (resource 0), which also clears styling carried
            // over by recycled views.
            dateText.setTextColor(position == selectedIndex ?
                    context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.sportColor));
            dateText.setBackgroundResource(position == selectedIndex ? R.drawable.shape_days_selected_bg : 0);
        }

        private void onItemClick(View view) {
            // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder's
            // position is unknown after a data change, and that value is passed on unchanged.
            if (listener != null)
                listener.onDaySelected(getBindingAdapterPosition());
        }
    }
}
