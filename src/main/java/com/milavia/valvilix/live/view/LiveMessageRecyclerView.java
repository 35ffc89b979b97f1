/*
 * A RecyclerView that fades only its top edge, can cap its height from a layout attribute, and
 * stops its parent from intercepting touches during a gesture. The constructors that take
 * attributes read the cap. The one-argument constructor only sets up fading, leaving mMaxHeight at
 * 0 and the height uncapped. dispatchTouchEvent adjusts the parent's interception before passing
 * each event on.
 */
package com.milavia.valvilix.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;

public class LiveMessageRecyclerView extends RecyclerView {

    public LiveMessageRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public LiveMessageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        initialize(context, attrs);
    }

    public LiveMessageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initialize(context, attrs);
    }

    private void init(){
        // The length is in pixels; together with the zero bottom strength, only the top edge shows
        // a fade.
        this.setVerticalFadingEdgeEnabled(true);
        this.setFadingEdgeLength(100);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.MaxHeightRecyclerView);
        // Reads index 0 of the styleable, falling back to the current mMaxHeight, which is still 0
        // here. match_parent or wrap_content come back as negative values, which the check in
        // onMeasure treats as no cap.
        mMaxHeight = arr.getLayoutDimension(
                0, mMaxHeight);
        arr.recycle();
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        // Zero strength suppresses the bottom fade regardless of scroll position.
        return 0;
    }

    private int mMaxHeight;
    private float mLastY = 0;
    private boolean isTopToBottom = false;
    private boolean isBottomToTop = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // Set on down and again on each move, so a scrolling parent cannot take the
                // gesture while the list is being touched.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // Interception stays blocked only if the finger lifts at exactly the Y where it
                // went down; any vertical travel hands interception back to the parent.
                getParent().requestDisallowInterceptTouchEvent(mLastY == ev.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(mLastY == ev.getY());
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int newHeightSpec = heightSpec;
        if (mMaxHeight > 0) {
            // AT_MOST lets the list be shorter than the cap but never taller, whatever the parent
            // offered. With a cap of 600, 400 px of content gives 400 and 900 px gives 600.
            newHeightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight,
                    MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, newHeightSpec);
    }

    private int lastVisibleItemPosition;
    private int firstVisibleItemPosition;

}
