/*
 * Lays a status view (empty, error or loading) over one content child and records which one is
 * shown as a status code. Each show method sets the code, makes the layout visible and calls
 * showView, which swaps the overlay for a view that is inflated once per layout id and then reused
 * from viewCache. The content child is resolved in onFinishInflate, and the layout ids come from
 * XML attributes read in the constructor.
 */
package com.milavia.valvilix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc6.live.R;

public class StatusControlLayout extends FrameLayout {
    public static final LinearLayout.LayoutParams MATCH_PARENT_PARAMS = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public View currentView;
    public OnClickListener retryListener;
    public LayoutInflater inflater;
    /**
     * Codes set below are 0 empty, 1 error, 2 loading and 4 hidden; 5 remains until one of those
     * methods runs.
     */
    public int status = 5;

    /** 可缓存的视图 */
    public SparseArray<View> viewCache = new SparseArray();

    public View contentView;
    public int contentId;
    public int emptyLayoutId;
    public int errorLayoutId;
    public int loadingLayoutId;

    public TextView messageView;

    /**
     * Inflates without a parent, so the layout's own root params are dropped. Later calls for the
     * same id return the same instance, with any text or listener already set on it.
     */
    public View getView(int resId) {
        View view = viewCache.get(resId);
        if (view == null) {
            view = inflater.inflate(resId, null);
            viewCache.put(resId, view);
        }

        return view;
    }

    /**
     * Overlays are removed only once one has been shown; contentView stays attached, but the whole
     * layout becomes GONE.
     */
    public void hide() {
        status = 4;
        setVisibility(GONE);
        if (currentView != null) {
            for (int index = 0; index < getChildCount(); index++) {
                if (!getChildAt(index).equals(contentView)) {
                    removeView(getChildAt(index));
                }
            }
        }
    }

    public void showEmpty() {
        status = 0;
        setVisibility(VISIBLE);
        showView(emptyLayoutId);
    }

    public void showError() {
        status = 1;
        setVisibility(VISIBLE);
        showView(errorLayoutId);
    }

    public void showLoading() {
        status = 2;
        setVisibility(VISIBLE);
        showView(loadingLayoutId);
    }

    public void showView(int resId) {
        currentView = getView(resId);
        if (currentView == null) {
            return;
        }

        for (int index = 0; index < getChildCount(); index++) {
            if (!getChildAt(index).equals(contentView)) {
                removeView(getChildAt(index));
            }
        }

        // messageView follows the newest overlay and is null when that overlay has no tv_content,
        // which makes setText a no-op.
        messageView = (TextView) currentView.findViewById(R.id.tv_content);
        // The loading view has no retry action
        if (currentView != null && retryListener != null && resId != loadingLayoutId) {
            View retryView = currentView.findViewById(R.id.retry_view);
            if (retryView != null) {
                retryView.setOnClickListener(retryListener);
            }
        }

        addView(currentView, MATCH_PARENT_PARAMS);
    }

    public int getCurrentStatus() {
        return status;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // A contentId of -1, the default when the attribute is absent, means the first inflated
        // child is the content.
        if (contentId == -1 && getChildCount() > 0) {
            contentView = getChildAt(0);
        } else if (contentId != -1) {
            contentView = findViewById(contentId);
        }
    }

    public StatusControlLayout(Context context) {
        this(context, null);
    }

    public StatusControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatusControlLayout);
        // Attribute indices 0 to 3 give the content id and the empty, error and loading layouts;
        // each layout falls back to a built-in one.
        contentId = typedArray.getResourceId(0, -1);
        emptyLayoutId = typedArray.getResourceId(1, R.layout.control_layout_empty_view);
        errorLayoutId = typedArray.getResourceId(2, R.layout.control_layout_error_view);
        loadingLayoutId = typedArray.getResourceId(3, R.layout.control_layout_loading_view);
        int noNetVorkLayoutId = typedArray.getResourceId(4, R.layout.control_layout_no_network_view);

        inflater = LayoutInflater.from(context);
        typedArray.recycle();
    }

    public void setOnRetryListener(OnClickListener listener) {
        this.retryListener = listener;
    }

    /**
     * Changes only the overlay shown last, and does nothing before any show call.
     */
    public void setText(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}
