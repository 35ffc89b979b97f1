/*
 * List adapter over a public list of counters, where both the item count and each row's view type
 * are read from that list. The list must be assigned before the adapter is attached, because the
 * count reads it directly without a null check.
 */
package com.milavia.valvilix.dialogs.conversion;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Counter;

import java.util.List;

public class QuotaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Counter> items;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's view type is that counter's count value.
        return items.get(position).getCount();
    }

    public class TopData extends RecyclerView.ViewHolder {

        protected TopData() {
            super(null);
        }
    }
}
