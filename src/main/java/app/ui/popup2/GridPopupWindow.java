/*
 * Shows a list of strings in a three-column grid inside a full-width PopupWindow that dims the
 * activity. The constructor builds the view and highlights default_index. It also sets the window
 * alpha to 0.8 at that point, before any show call. A tap on an item reports its position through
 * the callback and dismisses the popup. Dismissing sets the alpha back to 1 and puts the
 * down-triangle icon on the given tab text.
 */
package app.ui.popup2;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.widget.popupWindow.PopupGridAdapter;

import app.core.base.callback.ResultCallback;

import java.util.List;

public class GridPopupWindow<T> extends PopupWindow {
    public RecyclerView recyclerView;
    public Activity activity;
    public PopupGridAdapter adapter;

    /**
     * data gives the item labels. default_index is highlighted at the start. tabTextView gets its
     * right drawable reset on dismiss. statusBack receives (true, position) when an item is
     * picked.
     */
    public GridPopupWindow(Activity ctx, List<String> data, TextView tabTextView, int default_index, ResultCallback<Integer> statusBack) {
        super(ctx);
        this.activity = ctx;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_recycler, null);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        GridLayoutManager layoutmanager = new GridLayoutManager(ctx, 3);
        recyclerView.setLayoutManager(layoutmanager);
        adapter = new PopupGridAdapter(activity, data);
        adapter.setSelectedIndex(default_index);
        recyclerView.setAdapter(adapter);

        setContentView(contentView);// 设置View
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置宽高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置宽高
        // The window dims as soon as the object is constructed, even if the popup is never shown.
        // Only dismissing sets the alpha back to 1.
        setWindowAlpha(0.8f);
        // Being focusable and touchable outside means a tap outside the popup dismisses it, which
        // runs the dismiss listener below.
        setFocusable(true);
        setOutsideTouchable(true);// 设置点击外部
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_bg_write_radius_5));

        adapter.setOnItemChildClickListener(new BaseRecycleAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecycleAdapter adapter, View view, int position) {
                // position is an index into data. The popup is always dismissed after the
                // callback.
                statusBack.onResult(true, position);
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dismiss path is the only place the full window alpha is set back.
                setBackgroundAlpha(GridPopupWindow.this, 1f);
                Drawable rightDrawable = activity.getResources().getDrawable(R.mipmap.triangle_down);
                tabTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);

            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void setBackgroundAlpha(GridPopupWindow popupWindow, float alpha) {
        popupWindow.setWindowAlpha(alpha);
    }

    // 设置屏幕透明度
    public final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }


}
