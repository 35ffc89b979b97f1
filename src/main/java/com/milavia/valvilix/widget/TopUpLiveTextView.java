/*
 * Shows one top-up option inflated from view_topup_live. An integer amount string becomes a title
 * with ten times the amount plus a currency name, and a price line. setSelect recolours both
 * lines.
 */
package com.milavia.valvilix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc6.live.R;

public class TopUpLiveTextView extends FrameLayout {

    public TextView title;
    public TextView money;

    public TopUpLiveTextView(Context context) {
        this(context, null);
    }

    public TopUpLiveTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TopUpLiveTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Index 0 of the CustomTextView attributes supplies an initial amount, which is applied
        // only when present.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView, defStyleAttr, 0);
        String text = a.getString(0);
        LayoutInflater mInflater = LayoutInflater.from(context);

        View view = mInflater.inflate(R.layout.view_topup_live, this);
        title = (TextView) findViewById(R.id.tv_content);
        money = (TextView) findViewById(R.id.tv_money);
        if (text != null) {
            setText(text);
        }

        ImageView iv = (ImageView) view.findViewById(R.id.ivLogo);

        a.recycle();

    }


    /**
     * When selected, both lines use main_gradient_start; otherwise the title is black and the
     * price is tv_gray_black.
     */
    public void setSelect(boolean isSelect) {
        super.setSelected(isSelect);
        if (isSelect) {
            title.setTextColor(getContext().getResources().getColor(R.color.main_gradient_start));
            money.setTextColor(getContext().getResources().getColor(R.color.main_gradient_start));
        } else {
            title.setTextColor(getContext().getResources().getColor(R.color.black));
            money.setTextColor(getContext().getResources().getColor(R.color.tv_gray_black));
        }
    }


    /**
     * The text must parse as an integer, or Integer.valueOf throws NumberFormatException, and this
     * includes the XML attribute. Example: "6" gives the title "60" followed by live_money_name
     * and the price "￥6.00".
     */
    public void setText(String text) {
        int mount = Integer.valueOf(text) * 10;
        title.setText(mount + getContext().getString(R.string.live_money_name));
        money.setText("￥" + text + ".00");
    }
}
