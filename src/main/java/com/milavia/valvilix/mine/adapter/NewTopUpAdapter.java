/*
 * Shows a row of selectable type labels from MenuItem data and highlights one of them. There is no
 * constructor, so context, inflater and items must be assigned to the public fields before the
 * RecyclerView asks for views. A tap stores the new index, reports it to the optional listener and
 * rebinds all rows.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;

import app.model.menu.MenuItem;

import java.util.List;

public class NewTopUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public Context context;
    public LayoutInflater inflater;
    public List<MenuItem> items;
    /**
     * Defaults to 0, so the first label is highlighted until the user taps another one.
     */
    public int selectedIndex;
    public OnTypeSelectedListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuItem rechargeType = this.items.get(position);

        TypeViewHolder typeHolder = (TypeViewHolder)holder;
        typeHolder.label.setText(rechargeType.getLabel());
        // Text color and background follow the same test, so only the label whose position equals
        // selectedIndex gets the gradient style and all the others get the plain style.
        typeHolder.label.setTextColor(ContextCompat.getColor(this.context, this.selectedIndex == position ? R.color.base_fff : R.color.base_666666));
        typeHolder.label.setBackground(ContextCompat.getDrawable(this.context, this.selectedIndex == position ? R.drawable.shape_gradient_bg_radius5 : R.drawable.shape_bg_write_radius_5));

        typeHolder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the new index before notifyDataSetChanged rebinds every
                // row. That rebind is what removes the highlight from the label that was selected
                // before.
                NewTopUpAdapter.this.selectedIndex = position;
                if (listener != null)
                    listener.onTypeSelected(NewTopUpAdapter.this.selectedIndex);
                notifyDataSetChanged();//通知更新UI
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_top_up_bank_type, parent, false);
        return new TypeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder{

        public TextView label;

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.item_top_up_recharge_type_tv);
        }
    }

    public interface OnTypeSelectedListener{
        void onTypeSelected(int position);
    }

}
