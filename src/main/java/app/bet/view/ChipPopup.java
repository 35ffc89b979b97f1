/*
 * Bottom popup for choosing a chip amount: a 4-column grid of ChipBean items updates
 * selectedAmount on each click, and the confirm button passes that amount to the OnConfirmListener
 * and then dismisses. The first bean starts selected, and show() places the popup at the
 * bottom-start of the parent with a bottom animation.
 */
package app.bet.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.games.adapter.ChipAdapter;
import com.milavia.valvilix.games.bean.ChipBean;

import java.util.List;

public class ChipPopup extends PopupWindow {

    public Activity activity;
    public RecyclerView chipList;
    public ChipAdapter chipAdapter;

    public TextView confirmButton;

    /**
     * Receives the amount as the String the chip item carries, not a parsed number.
     */
    public interface OnConfirmListener {
        void onChipConfirmed(String amount);
    }

    public OnConfirmListener confirmListener;



    public ChipPopup(Activity activity, List<ChipBean> beans){

        this.activity = activity;

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_bet_chip_pop, null);

        chipList = view.findViewById(R.id.bet_chip_pop_rv);
        confirmButton = view.findViewById(R.id.pop_bet_chip_tv_confirm);

        // Field initializers run before this body, so selectedAmount is "5" at this point and is
        // replaced only when the list has an item; a null or empty list keeps "5".
        if (beans != null && beans.size() > 0) {
            selectedAmount = beans.get(0).getAmount();
            beans.get(0).setSelected(true);
        }

        chipAdapter = new ChipAdapter(beans, activity);
        // The adapter reports index and amount, but only the amount is kept.
        chipAdapter.setOnChipClickListener((index, amount) -> onChipSelected(index, amount));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        chipList.setAdapter(chipAdapter);
        chipList.setLayoutManager(gridLayoutManager);

        setContentView(view);
        bindConfirmClick();

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Alpha 1 leaves the activity window fully opaque behind this popup.
        setWindowAlpha(1f);

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.transparent)));
    }

    public String selectedAmount="5";
    /**
     * With no listener set, confirm only closes the popup.
     */
    private void onConfirmClick(View view) {
        if (confirmListener!=null){
            confirmListener.onChipConfirmed(selectedAmount);
        }
        dismiss();
    }

    private void onChipSelected(int index, String amount) {
        selectedAmount=amount;
    }

    public final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public final void bindConfirmClick() {
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
    }

    public void setConfirmListener(OnConfirmListener l) {
        this.confirmListener = l;
    }

    public void show(View parent) {
        // The animation style is set before showAtLocation so it applies to this showing.
        setAnimationStyle(R.style.AnimBottom);
        showAtLocation(parent, Gravity.START | Gravity.BOTTOM, 0, 0);
    }
}
