/*
 * Shows a full-width popup with a game-id field and an order field, filled in with any values
 * passed in. The search button sends both trimmed texts to the callback and dismisses the popup.
 * Like GridPopupWindow, it dims the activity to 0.8 at construction and sets alpha 1 on dismiss,
 * then resets the given view's right drawable to the down triangle.
 */
package app.ui.popup2;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dc6.live.R;

public class SearchPopupWindow<T> extends PopupWindow {
    public EditText gameIdInput;
    public EditText orderInput;
    public Button searchButton;
    public Activity activity;


    /**
     * When showGameId is false, the field and its label are hidden and gameId is not filled in.
     * The hidden field is still read on search and gives an empty string. Null or empty values
     * leave the fields blank.
     */
    public SearchPopupWindow(Activity ctx, TextView triangleDown, boolean showGameId, String gameId, String order, SearchCallback<String> searchCallback) {
        super(ctx);
        this.activity = ctx;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_betting_record_search, null);
        gameIdInput = contentView.findViewById(R.id.et_game_id);
        if (!showGameId) {
            gameIdInput.setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_game_id).setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(gameId)) {
                gameIdInput.setText(gameId);
            }
        }
        orderInput = contentView.findViewById(R.id.et_order);
        searchButton = contentView.findViewById(R.id.bt_search);
        if (!TextUtils.isEmpty(order)) {
            orderInput.setText(order);
        }

        setContentView(contentView);// 设置View
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置宽高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置宽高
        // Dimming starts at construction, and only the dismiss listener sets it back.
        setWindowAlpha(0.8f);
        setFocusable(true);
        setOutsideTouchable(true);// 设置点击外部
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_bg_write_radius_5));

        searchButton.setOnClickListener(view -> onSearchClick(searchCallback, view));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(SearchPopupWindow.this, 1f);
                Drawable rightDrawable = activity.getResources().getDrawable(R.mipmap.triangle_down);
                triangleDown.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            }
        });
    }

    /**
     * Both values are trimmed and may be empty. The first argument is always true, even when the
     * game-id field is hidden. The popup dismisses after the callback returns.
     */
    private void onSearchClick(SearchCallback searchCallback, View view) {
        String gameId = gameIdInput.getText().toString().trim();
        String order = orderInput.getText().toString().trim();
        searchCallback.onSearch(true, gameId, order);
        dismiss();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void setBackgroundAlpha(SearchPopupWindow popupWindow, float alpha) {
        popupWindow.setWindowAlpha(alpha);
    }


    // 设置屏幕透明度
    public final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * In this file, T is always String for both values.
     */
    public interface SearchCallback<T> {
        void onSearch(boolean useGameId, T gameId, T order);
    }

}
