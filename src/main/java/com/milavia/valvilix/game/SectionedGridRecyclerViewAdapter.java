/*
 * Wraps another RecyclerView adapter and inserts titled header rows at the positions stored in
 * sections. Every call works in positions of the combined list and converts them to the wrapped
 * adapter's positions with getWrappedPosition. Header rows use view type 0, and the wrapped
 * adapter's types are shifted up by 1 so the two never collide.
 */
package com.milavia.valvilix.game;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SectionedGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;


        public SectionViewHolder(View view,int mTextResourceId) {
            super(view);
            textView = view.findViewById(mTextResourceId);
        }
    }

    public static class SectionItem {
        public int position;
        public CharSequence title;
    }

    public Context context;
    public boolean sectionsEnabled;
    public SparseArray<SectionItem> sections;
    public RecyclerView.Adapter  wrappedAdapter ;
    public int headerLayoutId;
    public int headerTextId;

    public boolean isSectionPosition(int position) {
        return sections.get(position) != null;
    }

    /**
     * Subtracts the number of headers at or before the position. Example: with headers at 0 and 4,
     * position 5 gives 5 - 2 = 3 and position 2 gives 1. The loop stops at the first header past
     * the position, so SparseArray's ascending key order has to match each header's stored
     * position.
     */
    public int getWrappedPosition(int position) {
        if (isSectionPosition(position)) {
            return -1;
        }

        int sectionsBeforePosition = 0;
        for (int index = 0; index < sections.size(); index++) {
            if (sections.valueAt(index).position <= position) {
                sectionsBeforePosition--;
            } else {
                break;
            }
        }

        return position + sectionsBeforePosition;
    }

    public int getItemCount() {
        // With sections disabled the list is empty; otherwise the headers are added to the wrapped
        // adapter's count.
        return sectionsEnabled ? wrappedAdapter.getItemCount() + sections.size() : 0;
    }

    public long getItemId(int position) {
        if (isSectionPosition(position)) {
            // Header ids count down from Integer.MAX_VALUE by section index: the first header gets
            // 2147483647 and the second 2147483646.
            return Integer.MAX_VALUE - sections.indexOfKey(position);
        } else {
            return wrappedAdapter.getItemId(getWrappedPosition(position));
        }
    }

    public int getItemViewType(int position) {
        if (isSectionPosition(position)) {
            return 0;
        } else {
            return wrappedAdapter.getItemViewType(getWrappedPosition(position)) + 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionPosition(position)) {
            ((SectionViewHolder) holder).textView.setText(sections.get(position).title);
        } else {
            wrappedAdapter.onBindViewHolder(holder, getWrappedPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context)
                    .inflate(headerLayoutId, parent, false);
            return new SectionViewHolder(view, headerTextId);
        } else {
            // Undoes the +1 from getItemViewType before asking the wrapped adapter for a holder.
            return wrappedAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }
}
