/*
 * Shows an edit-text popup with a title, clear and cancel icons and a submit button, built from
 * the popup_input layout and wrapped in PopupHelper. The text watcher ties the clear icon's
 * visibility and the submit button's look to whether the field is empty. Submit sends the current
 * text with id 0 to the listener set by setSubmitListener, then dismisses; cancel dismisses
 * without sending anything. show dims the activity to 0.5, and the dismiss listener sets it back
 * to 1.
 */
package ui.popup;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc6.live.R;

import app.ui.popup2.PopupHelper;

/**
 * @description 输入框
 */
public class InputPopup {
    private PopupHelper popup;
    private Activity activity;
    private SubmitListener submitListener;
    private TextView titleView;
    private EditText inputView;
    private Button submitButton;
    public interface SubmitListener {
        void onSubmit(String content,int id);
    }

    public InputPopup(Activity activity, String title, String content) {
    this.activity=activity;
        initView(title,content);
        init();
    }

    private void init() {

    }

    private void initView(String title,String content) {
        View view = View.inflate(this.activity, R.layout.popup_input, null);

        if (popup == null) {
                // popup is always null here because initView is called only from the constructor.
                popup =new PopupHelper(view);
        }

        titleView =view.findViewById(R.id.tv_title);
        titleView.setText(title);
        view.findViewById(R.id.iv_cancle).setOnClickListener(v -> onCancelClick(v));
        inputView =view.findViewById(R.id.et_search);
        // The initial content is set before the watcher is attached, so it does not fire then.
        // That matters because submitButton is assigned only further down and would be null in the
        // watcher.
        inputView.setText(content);

      ImageView clearView =  view.findViewById(R.id.iv_clear);
        clearView.setOnClickListener(v -> onClearClick(v));
      inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the clear icon and gives the submit button its grey style;
                // any text shows the icon and the highlighted style.
                if(s.toString().equals("")){
                    clearView.setVisibility(View.INVISIBLE);
                    submitButton.setBackgroundResource(R.drawable.selector_btn_bottom);
                    submitButton.setTextColor(activity.getResources().getColor(R.color.tv_gray_black));
                }else{
                if(clearView.getVisibility()==View.INVISIBLE){
                    clearView.setVisibility(View.VISIBLE);
                }
                    submitButton.setBackgroundResource(R.drawable.shape_login_click);
                    submitButton.setTextColor(activity.getResources().getColor(R.color.white));
                }
            }
        });

      submitButton=  view.findViewById(R.id.bt_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(submitListener!=null){
                    // The id argument is always 0 from this popup. The popup closes after every
                    // submit, whether or not a listener is set.
                    submitListener.onSubmit(inputView.getText().toString(),0);
                }
                popup.dismiss();
            }
        });

        popup.setDismissListener(new PopupHelper.DismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming done in show, so the screen returns to full brightness
                // whatever way the popup closes.
                popup.dimBackground(activity, 1f);
            }
        });


    }
    private void onCancelClick(View v){
        popup.dismiss();
    }

    private void onClearClick(View v){
        // Clearing through setText fires the watcher, which hides the clear icon and greys the
        // submit button.
        inputView.setText(null);
    }

    public void setSubmitListener(SubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * Null checks let this be called at any time; once built, new content also runs the watcher
     * and updates the button style.
     */
    public void setContent(String title,String content) {
        if(titleView!=null){
            titleView.setText(title);
        }
        if(inputView!=null){
            inputView.setText(content);
        }
    }

    public void show(View anchor) {
        popup.show(anchor);
        popup.dimBackground(activity, 0.5f);
    }
}
