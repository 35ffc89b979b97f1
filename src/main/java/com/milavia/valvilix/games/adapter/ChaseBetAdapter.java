/*
 * Displays each string of the public rows list as a bare TextView in a RecyclerView:
 * onCreateViewHolder makes one TextView per holder, onBindViewHolder puts the string at the
 * holder's position into it, and getItemCount reports the list size. Callers change rows directly,
 * and the adapter sends no change notices of its own, so whoever edits the list must notify the
 * adapter.
 */
package com.milavia.valvilix.games.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the chase-bet list, one line of text each. Nothing in the app fills it yet.
 */
public class ChaseBetAdapter extends RecyclerView.Adapter<ChaseBetAdapter.ViewHolder> {
    public final Context context;
    public final List<String> rows = new ArrayList<>();

    public ChaseBetAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(rows.get(position));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The same view as itemView, kept under its own type so binding needs no cast or lookup.
         */
        public final TextView textView;

        public ViewHolder(@NonNull TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
