/*
 * Generic RecyclerView adapter that wraps a data list with two optional LinearLayout containers
 * for extra views. The container filled by addFooterView takes adapter position 0, and the one
 * filled by addHeaderView takes the last position, so data row i sits at adapter position i plus
 * getFooterCount. getItemViewType maps each row's layout id to a generated view type and records
 * the reverse lookup, which onCreateViewHolder then uses to inflate. Subclasses supply only
 * getItemLayoutId and bindItem, and bindItem always receives the data index rather than the
 * adapter position.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewHolder> {

    /**
     * 给header和footer提供布局父容器
     */
    public LinearLayout footerLayout;
    /**
     * Both containers stay null until their first add. While one is null, its count is 0 and no
     * row is reserved for it.
     */
    public LinearLayout headerLayout;
    public List<T> data;
    public Context context;
    public LayoutInflater layoutInflater;

    /**
     * Hold the first container created, so a later add that finds the container field null reuses
     * it, together with its existing child views, instead of building a new one.
     */
    public LinearLayout footerLayoutCache = null;
    public LinearLayout headerLayoutCache = null;


    /**
     * Two-way mapping between inflated layout ids and the view types generated for them.
     * getItemViewType fills it lazily and onCreateViewHolder reads it.
     */
    public Map<Integer, Integer> layoutByViewType;
    public Map<Integer, Integer> viewTypeByLayout;


    /**
     * Incremented before each use, so the first layout gets view type 264 and later ones 265, 266
     * and so on, all apart from the container types 16 and 17.
     */
    public int nextViewType = 263;

    // 标识类型
    private static final int FOOTER_VIEW = 0x00000010;
    private static final int HEADER_VIEW = 0x00000011;

    public BaseRecycleAdapter(Context ctx, List<T> datas) {
        // A null list becomes an empty one. Otherwise the caller's list object is kept, so the
        // caller's later changes appear after a notify call.
        data = datas == null ? new ArrayList<T>() : datas;
        layoutByViewType = new HashMap<>();
        viewTypeByLayout = new HashMap<>();
        this.context = ctx;
        layoutInflater = LayoutInflater.from(ctx);
    }


    /**
     * 设置header
     */
    public void addHeaderView(View header) {
        addHeaderView(header, -1);
    }

    /**
     * 设置header
     */
    public void addHeaderView(View header, int index) {
        if (headerLayout == null) {
            if (headerLayoutCache == null) {
                headerLayout = new LinearLayout(header.getContext());
                headerLayout.setOrientation(LinearLayout.VERTICAL);
                headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                headerLayoutCache = headerLayout;
            } else {
                headerLayout = headerLayoutCache;
            }
        }
        // Any index at or beyond the current child count becomes -1, which LinearLayout treats as
        // append. For example, with 1 child, index 0 inserts in front and index 5 appends.
        index = index >= headerLayout.getChildCount() ? -1 : index;
        headerLayout.addView(header, index);
        // A full refresh is needed because creating the container adds a row and can shift
        // positions.
        this.notifyDataSetChanged();
    }

    /**
     * 设置footer
     */
    public void addFooterView(View footer) {
        addFooterView(footer, -1);
    }

    /**
     * 设置footer
     */
    public void addFooterView(View footer, int index) {
        if (footerLayout == null) {
            if (footerLayoutCache == null) {
                footerLayout = new LinearLayout(footer.getContext());
                footerLayout.setOrientation(LinearLayout.VERTICAL);
                footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                footerLayoutCache = footerLayout;
            } else {
                footerLayout = footerLayoutCache;
            }
        }
        // Same index clamping as addHeaderView. Creating this container shifts every data row down
        // by one.
        index = index >= footerLayout.getChildCount() ? -1 : index;
        footerLayout.addView(footer, index);
        this.notifyDataSetChanged();
    }


    // 获取数据
    public T getItem(int position) {
        return data.get(position);
    }


    @Override
    public int getItemCount() {
        // Example: 10 data items with only the trailing container gives 11 rows, and position 10
        // is that container.
        return data.size() + getFooterCount() + getHeaderCount();
    }

    public List<T> getData() {
        return data;
    }


    @Override
    public int getItemViewType(int position) {

        // The checks run in this order so the leading container claims position 0, and any
        // position past the data belongs to the trailing container.
        if (position < getFooterCount()) {
            return FOOTER_VIEW;
        } else if (position >= getFooterCount() + data.size()) {
            return HEADER_VIEW;
        }
        int localPosition = position - getFooterCount();
        // The first argument passed is the data index, not a view type, so subclasses can choose a
        // layout per row.
        int layoutId = getItemLayoutId(localPosition, data.get(localPosition));
        // Registers a layout the first time it appears and reuses its type after that, so one
        // layout id always maps to one view type.
        if (!viewTypeByLayout.containsKey(layoutId)) {
            nextViewType++;
            viewTypeByLayout.put(layoutId, nextViewType);
            layoutByViewType.put(viewTypeByLayout.get(layoutId), layoutId);
        }
        return viewTypeByLayout.get(layoutId);
    }

    // 判断是否有头部
    public int getHeaderCount() {
        return headerLayout == null ? 0 : 1;
    }

    // 判断是否有脚布局
    public int getFooterCount() {
        return footerLayout == null ? 0 : 1;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseRecycleViewHolder holder, int position) {
        // Container rows are skipped because their child views are managed directly, not through
        // bindItem.
        int viewType = getItemViewType(position);
        if (viewType != FOOTER_VIEW && viewType != HEADER_VIEW) {
            bindItem(holder, getItem(position - getFooterCount()), position - getFooterCount());
        }
    }


    @NonNull
    @Override
    public BaseRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        BaseRecycleViewHolder viewHolder;
        switch (viewType) {
            case FOOTER_VIEW:
                // Both container holders wrap the single LinearLayout instance held by the adapter
                // instead of inflating a new view.
                viewHolder = new BaseRecycleViewHolder(footerLayout, context);
                break;
            case HEADER_VIEW:
                viewHolder = new BaseRecycleViewHolder(headerLayout, context);
                break;
            default:
                // Works only for view types produced by getItemViewType. An unknown type has no
                // entry here and fails when the null layout id is unboxed.
                viewHolder = new BaseRecycleViewHolder(layoutInflater.inflate(layoutByViewType.get(viewType), parent, false), context);
                final BaseRecycleViewHolder clickedHolder = viewHolder;
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // Passes the raw layout position, which includes the leading
                            // container's offset when one exists, unlike ChildClickDispatcher.
                            onItemClickListener.onItemClick(v, clickedHolder.getLayoutPosition());
                        }
                    }
                });

                break;
        }

        return viewHolder;
    }

    public abstract int getItemLayoutId(int viewType, T obj);

    public abstract void bindItem(BaseRecycleViewHolder holder, T obj, int position);

    public OnItemClickListener onItemClickListener;

    public OnItemChildClickListener onItemChildClickListener;

    public interface OnItemClickListener {
        /**
         * RecyclerView Item点击事件
         *
         * @param view     点击的View
         * @param position 具体位置
         */
        void onItemClick(View view, int position);
    }

    public interface OnItemChildClickListener {
        /**
         * RecyclerView Item 中的子View点击事件
         *
         * @param adapter  RecyclerView的adapter
         * @param view     点击的View
         * @param position 具体位置
         */
        void onItemChildClick(BaseRecycleAdapter adapter, View view, int position);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }


    /**
     * Click handler for child views inside a row. Its viewHolder field must be set before a click
     * arrives, and it reports the data index by subtracting the leading container's offset.
     */
    public class ChildClickDispatcher implements View.OnClickListener {

        public RecyclerView.ViewHolder viewHolder;

        @Override
        public void onClick(View v) {
            if (onItemChildClickListener != null) {
                onItemChildClickListener.onItemChildClick(BaseRecycleAdapter.this, v, viewHolder.getLayoutPosition() - getFooterCount());
            }
        }
    }
}
