/*
 * Lays out children left to right and wraps to a new line when the next child plus its horizontal
 * margins would pass the available width. onMeasure measures every child and sums the line heights
 * to size itself, except in dimensions given as EXACTLY. onLayout repeats the same line split
 * using the measured sizes, records the lines in lineViews and lineHeights, then places each child
 * at a running left offset and line top. Children must carry MarginLayoutParams, since both passes
 * cast to that type.
 */
package com.milavia.valvilix.film;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class LabelFlowLayout extends ViewGroup {

    /**
     * Lines of children and their heights are index-matched and rebuilt on every onLayout pass.
     * Each height is the tallest child in that line plus its vertical margins.
     */
    public List<List<View>> lineViews = new ArrayList<>();
    public List<Integer> lineHeights = new ArrayList<>();

    public LabelFlowLayout(Context context) {
        this(context, null);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives XML-inflated children MarginLayoutParams, which the casts in both passes require.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        lineViews.clear();
        lineHeights.clear();

        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        // This local list shadows the field; the field is reached through this.lineViews.
        List<View> lineViews = new ArrayList<>();
        int childCount = getChildCount();

        for (int i=0; i<childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Wrap when the child no longer fits. For example, with width 300 and children of 120,
            // 120 and 100 including margins, the third gives 340 > 300 and starts line two. If the
            // very first child is wider than the layout, an empty line of height 0 is recorded
            // before it.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
                lineHeights.add(lineHeight);
                this.lineViews.add(lineViews);

                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<>();
            }

            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }

        // The last line never reaches the wrap branch, so it is flushed here. With no children
        // this records one empty line.
        lineHeights.add(lineHeight);
        this.lineViews.add(lineViews);

        int curL = 0;
        int curT = 0;

        int lineNum = this.lineViews.size();
        for (int i=0; i<lineNum; i++) {
            List<View> currentLine = this.lineViews.get(i);
            int currentLineHeight = lineHeights.get(i);

            curL = 0;
            for (int j=0; j<currentLine.size(); j++) {
                View child = currentLine.get(j);

                // Gone children get no position and do not move the left offset.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int freeLeft = curL + lp.leftMargin;
                int freeTop = curT + lp.topMargin;
                int freeRight = freeLeft + child.getMeasuredWidth();
                int freeBottom = freeTop + child.getMeasuredHeight();

                child.layout(freeLeft, freeTop, freeRight, freeBottom);

                curL += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }

            curT += currentLineHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int childCount = getChildCount();
        // With no children the loop below does not run, so the size set by super is kept.
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        for (int i=0; i<childCount; i++) {

            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Same wrap rule as onLayout, so both passes split lines the same way. The width
            // becomes the widest finished line and the height the sum of the line heights.
            if (lineWidth + childWidth > sizeWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;

                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // The final line is counted only here, because no later child triggers the wrap
            // branch.
            if (i == childCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }

            // Called once per child, each call overwriting the previous one, so only the call
            // after the final line is counted holds. EXACTLY keeps the parent's size; other modes
            // use the measured content.
            setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
                    modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
        }
    }

}
