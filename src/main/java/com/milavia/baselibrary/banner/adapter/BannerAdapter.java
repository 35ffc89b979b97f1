package com.milavia.baselibrary.banner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.baselibrary.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the banner's pages from a list of items: a subclass creates a page holder and fills it
 * with one item. A tap on a page goes to the banner's {@link OnBannerListener} with that page's
 * item and position.
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mDatas = new ArrayList<>();
    private OnBannerListener<T> mOnBannerListener;

    public BannerAdapter(List<T> datas) {
        if (datas != null) {
            mDatas = datas;
        }
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    /** position is the item's index in the list, size the number of items. */
    public abstract void onBindView(VH holder, T data, int position, int size);

    public void setOnBannerListener(OnBannerListener<T> listener) {
        mOnBannerListener = listener;
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        T data = mDatas.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (mOnBannerListener != null) {
                mOnBannerListener.OnBannerClick(data, position);
            }
        });
        onBindView(holder, data, position, mDatas.size());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
