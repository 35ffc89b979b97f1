/*
 * A RecyclerView holder that looks up each child view by id once and keeps it in a cache, so
 * repeated binds skip findViewById. It also offers setters for text, visibility and images. Images
 * load through Glide with the context given at construction. It also ties a child-click dispatcher
 * to the row that owns it.
 */
package com.milavia.valvilix.viewHolder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;

/**
 * A list row holder that finds its child views by id once and caches them.
 */
public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache keyed by view id. An id missing from the layout stores null, so it is looked up again
     * on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;

    public BaseRecycleViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type only fails with a
     * ClassCastException where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View findView(int viewId) {
        return getView(viewId);
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public View getItemView() {
        return itemView;
    }

    public void setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
    }

    public void setImageUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        // Glide is bound to the holder's context, so the request follows that context's lifecycle.
        // Reusing the ImageView for another url replaces the earlier request.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads an image; the url is also kept as the view's tag under tagKey (an id resource).
     */
    public void loadImage(int viewId, int tagKey, String url) {
        ImageView imageView = getView(viewId);
        // setTag with a key needs an id resource; any other int makes the platform throw.
        imageView.setTag(tagKey, url);
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * A child-click dispatcher gets this holder, so it can report the row's position.
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        // Each call stores this holder in the dispatcher, so one dispatcher instance shared across
        // rows keeps only the last holder bound.
        if (listener instanceof BaseRecycleAdapter.ChildClickDispatcher) {
            ((BaseRecycleAdapter.ChildClickDispatcher) listener).viewHolder = this;
        }
        getView(viewId).setOnClickListener(listener);
    }
}
