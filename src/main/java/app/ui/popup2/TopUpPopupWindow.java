/*
 * Builds a deposit form for one payment business inside a PopupHelper. The form has a title and
 * logo, a status badge, limit text, a four-column grid of quick amounts and an amount field. The
 * constructor runs initViews() to create the views and then bindData() to fill them. bindData()
 * and update() can later rebind a different business. Tapping a quick amount selects it and copies
 * it into the field. Submitting checks the text against the business's minimum and maximum before
 * passing it and the business id to the submit listener. show() dims the activity to 0.5, and
 * dismissing sets it back to 1.
 */
package app.ui.popup2;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.baselibrary.widgets.RoundTextView;
import com.milavia.valvilix.beans.PayBusinesses;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.popupWindow.PopupTopUpAdapter;

import ui.popup.InputPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopUpPopupWindow {

    public Activity activity;
    public RecyclerView recyclerView;
    public PopupHelper popup;
    public EditText moneyInput;
    public TextView titleView;
    public TextView tip_topupView;
    public RoundTextView titleTipView;
    public Button submitButton;
    public ImageView payLogo;
    public PopupTopUpAdapter adapter;
    public List<String> quickAmounts;
    /**
     * -1 means no quick amount is selected. Every read checks that the index is within
     * quickAmounts before using it.
     */
    public int selectedIndex = -1;
    public InputPopup.SubmitListener submitListener;
    /**
     * Read when submitting for the limits and id, so it must not be null by then.
     */
    public PayBusinesses business;


    /**
     * 初始化弹窗
     */
    public TopUpPopupWindow(Activity activity, int icon, String title, PayBusinesses business) {
        // The fields are set first because initViews() needs activity. The views must exist before
        // bindData() writes to them.
        this.activity = activity;
        this.business = business;
        initViews();
        bindData(icon, title, business);
    }


    /**
     * Checks in order: empty, not parseable as a double, below getMinMoney(), above getMaxMoney().
     * With limits of 100 and 5000, "50" gives the minimum error and "6000" the maximum error. Each
     * failure shows an error on the field, takes focus and stops.
     */
    private void onSubmitClick(View v) {
        if (TextUtils.isEmpty(moneyInput.getText().toString().trim())) {
            moneyInput.setError(activity.getString(R.string.input_amount_hint));
            moneyInput.requestFocus();
            return;
        } else if (!isNumber(moneyInput.getText().toString().trim())) {
            moneyInput.setError(activity.getString(R.string.input_amount_hint));
            moneyInput.requestFocus();
            return;
        } else if (Double.parseDouble(moneyInput.getText().toString().trim()) < business.getMinMoney()) {
            moneyInput.setError(activity.getString(R.string.min_amount_hint));
            moneyInput.requestFocus();
            return;
        } else if (Double.parseDouble(moneyInput.getText().toString().trim()) > business.getMaxMoney()) {
            moneyInput.setError(activity.getString(R.string.max_amount_hint));
            moneyInput.requestFocus();
            return;
        }
        if (null != submitListener) {
            // The listener receives the trimmed text, not the parsed number. The popup is not
            // dismissed here.
            submitListener.onSubmit(moneyInput.getText().toString().trim(), business.getId());
        }
    }

    /**
     * Any text Double.parseDouble accepts counts as a number.
     */
    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Wired to the cancel icon in initViews(), where popup is already set.
     */
    private void onCancelClick(View v) {
        popup.dismiss();
    }

    /**
     * Does nothing if popup was never created.
     */
    public void dismiss() {
        if (null != popup) {
            popup.dismiss();
        }
    }

    /**
     * icon is a key into payChannelIconMap. A null business keeps the previous quick amounts, badge and
     * limit text.
     */
    public final void bindData(int icon, String title, PayBusinesses business) {
        // payChannelIconMap.get returns a boxed value, so an icon key missing from the map unboxes
        // null and throws when passed to setImageResource.
        titleView.setText(title);
        payLogo.setImageResource(ConstantsUtil.payChannelIconMap.get(icon));
        if (business != null) {
            setStatusStyle(business.getPayStatus());
            setLimitText(business);
            // The list is cleared and refilled in place rather than replaced, keeping the same
            // instance that initViews() handed to the adapter.
            quickAmounts.clear();
            if (null != business.getQuickAmounts()) {
                // For example, "100#200#500" gives ["100", "200", "500"]. An empty string gives
                // one empty entry, and a null value leaves the list empty.
                quickAmounts.addAll(Arrays.asList(business.getQuickAmounts().split("#")));
            }
        }
        // The current selection is carried over to the new list. If selectedIndex is 2 but only
        // two amounts remain, the field is cleared instead.
        adapter.setSelectedIndex(selectedIndex);
        if (selectedIndex >= 0 && selectedIndex < quickAmounts.size())
            moneyInput.setText(quickAmounts.get(selectedIndex));
        else
            moneyInput.setText("");
        adapter.notifyDataSetChanged();
    }

    /**
     * Must run before bindData(). It creates the popup, looks up the views, sets up the
     * quick-amount grid and wires the cancel button, the input watcher, submit, dismiss and item
     * clicks.
     */
    public final void initViews() {

        View contentView = View.inflate(activity, R.layout.popup_topup, null);
        popup = new PopupHelper(contentView);

        payLogo = contentView.findViewById(R.id.iv_pay_logo);
        titleView = contentView.findViewById(R.id.tv_title);
        tip_topupView = contentView.findViewById(R.id.tv_topup_tip);
        titleTipView = contentView.findViewById(R.id.tv_title_tip);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        moneyInput = contentView.findViewById(R.id.et_input_money);
        submitButton = contentView.findViewById(R.id.bt_submit);
        // If initViews() runs again, the existing list is kept instead of being replaced.
        if (quickAmounts == null) quickAmounts = new ArrayList<>();
        GridLayoutManager layoutmanager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(layoutmanager);
        adapter = new PopupTopUpAdapter(activity, quickAmounts);
        recyclerView.setAdapter(adapter);

        contentView.findViewById(R.id.iv_cancle).setOnClickListener(view -> onCancelClick(view));
        //输入框
        setupInputWatcher();
        submitButton.setOnClickListener(view -> onSubmitClick(view));

        popup.setOnDismissListener(new PopupHelper.DismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied by show().
                popup.setBackgroundAlpha(activity, 1f);
            }
        });

        adapter.setOnItemChildClickListener(new BaseRecycleAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecycleAdapter adapter, View view, int position) {
                // Redraws the previously selected cell so it loses its highlight. It then stores
                // and highlights the new position and copies that amount into the field, which
                // also triggers the input watcher's button styling.
                if (selectedIndex >= 0 && selectedIndex < quickAmounts.size())
                    getAdapter(TopUpPopupWindow.this).notifyItemChanged(selectedIndex);    //还原选中项（包括金额）
                selectedIndex = position;
                getAdapter(TopUpPopupWindow.this).setSelectedIndex(selectedIndex);
                getAdapter(TopUpPopupWindow.this).notifyItemChanged(selectedIndex);
                getMoneyInput(TopUpPopupWindow.this).setText((CharSequence) getQuickAmounts(TopUpPopupWindow.this).get(selectedIndex));
            }
        });
    }

    public void setOnSubmitListener(InputPopup.SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Codes 0 to 4 each show the badge with their own text and colors, and any other code hides
     * it.
     */
    public final void setStatusStyle(int status) {
        switch (status) {
            case 1:
                titleTipView.setVisibility(View.VISIBLE);
                titleTipView.setText(R.string.tv_stable);
                titleTipView.setTextColor(Color.parseColor("#ffffff"));
                titleTipView.setBackgroungColor(Color.parseColor("#61cd3d"));
                break;
            case 2:
                titleTipView.setVisibility(View.VISIBLE);
                titleTipView.setText(R.string.tv_big_recharge);
                titleTipView.setTextColor(Color.parseColor("#000000"));
                titleTipView.setBackgroungColor(Color.parseColor("#f5d76d"));
                break;
            case 3:
                titleTipView.setVisibility(View.VISIBLE);
                titleTipView.setText(activity.getString(R.string.hot));
                titleTipView.setTextColor(Color.parseColor("#ffffff"));
                titleTipView.setBackgroungColor(Color.parseColor("#de4c41"));
                break;
            case 4:
                titleTipView.setVisibility(View.VISIBLE);
                titleTipView.setText(R.string.tv_small_recharge);
                titleTipView.setTextColor(Color.parseColor("#ffffff"));
                titleTipView.setBackgroungColor(Color.parseColor("#5ccbcf"));
                break;
            case 0:
                titleTipView.setVisibility(View.VISIBLE);
                titleTipView.setText(R.string.tv_recommend);
                titleTipView.setTextColor(Color.parseColor("#ffffff"));
                titleTipView.setBackgroungColor(Color.parseColor("#E7564F"));
                break;
            default:
                titleTipView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only changes the submit button's look. Empty text gives the gray style and anything else
     * gives the red style. Validation still happens on submit.
     */
    public final void setupInputWatcher() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    getSubmitButton(TopUpPopupWindow.this).setBackgroundResource(R.drawable.selector_btn_bottom);
                    getSubmitButton(TopUpPopupWindow.this).setTextColor(getActivity(TopUpPopupWindow.this).getResources().getColor(R.color.tv_gray_black));
                } else {
                    getSubmitButton(TopUpPopupWindow.this).setBackgroundResource(R.drawable.shape_radius_5_red);
                    getSubmitButton(TopUpPopupWindow.this).setTextColor(getActivity(TopUpPopupWindow.this).getResources().getColor(R.color.white));
                }
            }
        };
        moneyInput.addTextChangedListener(watcher);
    }

    /**
     * These static accessors give the anonymous listeners above access to this instance's fields.
     */
    public static Activity getActivity(TopUpPopupWindow topUpWindow) {
        return topUpWindow.activity;
    }

    public static PopupHelper getPopup(TopUpPopupWindow topUpWindow) {
        return topUpWindow.popup;
    }

    public static PopupTopUpAdapter getAdapter(TopUpPopupWindow topUpWindow) {
        return topUpWindow.adapter;
    }

    public static EditText getMoneyInput(TopUpPopupWindow topUpWindow) {
        return topUpWindow.moneyInput;
    }

    /**
     * Writes the index without updating the adapter or the field, and returns the value it wrote.
     */
    public static int setSelectedIndex(TopUpPopupWindow topUpWindow, int index) {
        topUpWindow.selectedIndex = index;
        return index;
    }

    public static int getSelectedIndex(TopUpPopupWindow topUpWindow) {
        return topUpWindow.selectedIndex;
    }

    public static Button getSubmitButton(TopUpPopupWindow topUpWindow) {
        return topUpWindow.submitButton;
    }

    public static List getQuickAmounts(TopUpPopupWindow topUpWindow) {
        return topUpWindow.quickAmounts;
    }

    /**
     * With isKeepBtnStyle true, selectedIndex is kept, so bindData() fills the field with the
     * amount at the same position in the new business's list, or clears it if that position no
     * longer exists. With false, the selection and the field are cleared.
     */
    public void update(int icon, String title, PayBusinesses business, boolean isKeepBtnStyle) {
        this.business = business;
        if (!isKeepBtnStyle) {
            selectedIndex = -1;
        }
        bindData(icon, title, business);
    }

    /*
     * 更新单次存款限额
     */
    public final void setLimitText(PayBusinesses businesse) {
        // The text is built as HTML and rendered with Html.fromHtml. For limits of 100 and 5000,
        // it shows the single-limit label, then 100 and 5000 in small red text separated by " — ",
        // then the currency string.
        if (tip_topupView != null) {
            String temp = activity.getString(R.string.tv_single_limit) + "<font color='#FF0000'><small>"
                    + businesse.getMinMoney()
                    + "</small></font>" + " — " + "<font color='#FF0000'><small>"
                    + businesse.getMaxMoney()
                    + "</small></font>"
                    + activity.getString(R.string.yuan);
            tip_topupView.setText(Html.fromHtml(temp));
        }
    }

    /**
     * Dims the activity after showing. The dismiss listener set up in initViews() brings the alpha
     * back to 1.
     */
    public void show(View parent) {
        popup.show(parent);
        popup.setBackgroundAlpha(activity, 0.5f);
    }
}
