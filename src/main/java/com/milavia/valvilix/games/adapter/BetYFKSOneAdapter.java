/*
 * Shows a list of FSCSelect options, each as a cell with a label and an odds value, highlighted
 * when the option reports itself selected. setItems swaps in a new list and rebinds every cell.
 * onBindViewHolder hands each option to its ViewHolder, which styles it and forwards taps on the
 * cell's layout to the registered OnFSCItemClickListener. The adapter never changes an option's
 * selection itself, so a highlight moves only when the caller updates the options and rebinds.
 */
package com.milavia.valvilix.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.games.bean.FSCSelect;

import app.game.common.GameLabels;
import app.game.ui.listener.OnFSCItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BetYFKSOneAdapter extends RecyclerView.Adapter<BetYFKSOneAdapter.ViewHolder> {

    /**
     * Replaced wholesale by setItems and may become null, which getItemCount treats as an empty
     * list.
     */
    public List<FSCSelect> items;
    public final Context context;
    public OnFSCItemClickListener listener;

    public BetYFKSOneAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_yfks_one, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FSCSelect poker = items.get(position);
        holder.bind(poker);
    }

    /**
     * The list is stored as given rather than copied, so later edits to it appear only after
     * another notify call.
     */
    public void setItems(List<FSCSelect> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    public void setOnFSCItemClickListener(OnFSCItemClickListener listener){
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout selectedLayout;
        public TextView valueText;
        public TextView oddText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedLayout = itemView.findViewById(R.id.rl_selected);
            valueText = itemView.findViewById(R.id.tv_value);
            oddText = itemView.findViewById(R.id.tv_odd);

            selectedLayout.setOnClickListener(this::onItemClick);
        }

        public void bind(FSCSelect selectedBean) {
            // The label is looked up by the option's key in the map GameLabels returns for this
            // context, while the odds text comes straight from getValue.
            valueText.setText((CharSequence) GameLabels.getLabelsByCode(context).get(selectedBean.getKey()));
            oddText.setText(selectedBean.getValue());

            if (selectedBean.isSelected()) {
                selectedLayout.setBackgroundResource(R.drawable.shape_or_square_5);
                valueText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                selectedLayout.setBackgroundResource(R.drawable.shape_white_radius_5);
                valueText.setTextColor(context.getResources().getColor(R.color.base_333333));
            }
        }

        /**
         * Does nothing until a listener is set; the position is read at tap time rather than bind
         * time, so it reflects the cell's current place in the adapter.
         */
        private void onItemClick(View view) {
            if (listener != null)
                listener.onFSCItemClick(view, 4, getBindingAdapterPosition());
        }
    }
}
