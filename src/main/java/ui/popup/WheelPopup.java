/*
 * Wraps a WheelPicker from the popup_bank_list layout in a PopupHelper popup so the user can pick
 * one entry of a list of any type. selectedIndex starts at the constructor's index, follows the
 * wheel through onItemSelected and can be set again with setSelectedIndex. Confirm passes it to
 * the ResultCallback as (true, index), then dismisses; cancel only dismisses. Showing dims the
 * activity to 0.5, and dismissing restores it to 1.
 */
package ui.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.baselibrary.widgets.wheelview.WheelPicker;

import app.core.base.callback.ResultCallback;
import app.ui.popup2.PopupHelper;

import java.util.ArrayList;
import java.util.List;

public class WheelPopup<T> implements WheelPicker.OnItemSelectedListener {
    private List<T> items;
    private PopupHelper popup;
    private Activity activity;
    private ResultCallback selectListener;
    private WheelPicker wheelView;
    /**
     * Index reported on confirm; if the user never scrolls, it stays the value given to the
     * constructor or setSelectedIndex.
     */
    private int selectedIndex;

    public WheelPopup(Activity activity, String title,List<T> items,int index) {
        this.activity=activity;
        this.items=items;
        this.selectedIndex=index;
        initView(title);
        initData();
    }

    private void initData() {
        // A null list becomes an empty one, so the wheel always gets a list.
        if(items ==null){
            items =new ArrayList<>();
        }
        wheelView.setSelectedItemPosition(selectedIndex);
        wheelView.setData(items);
    }

    private void initView(String title) {
        View view = View.inflate(this.activity, R.layout.popup_bank_list, null);

        if (popup == null) {
            popup =new PopupHelper(view);
        }

        wheelView = view.findViewById(R.id.view_wheel);
        TextView titleView = view.findViewById(R.id.tv_title);
        // A null or empty title hides the title view entirely instead of showing blank text.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        wheelView.setOnItemSelectedListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectListener!=null){
                    selectListener.onResult(true,selectedIndex);
                }
                popup.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        popup.setDismissListener(new PopupHelper.DismissListener() {
            @Override
            public void onDismiss() {
                popup.dimBackground(activity, 1f);
            }
        });
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

        // Only the wheel with id view_wheel updates the index; events from any other picker are
        // ignored.
        switch (picker.getId()) {
            case R.id.view_wheel:
                selectedIndex = position;
                break;
        }
    }
    public void setSelectedIndex(int index){
        this.selectedIndex=index;
        if(wheelView!=null){
            wheelView.setSelectedItemPosition(selectedIndex);
        }

    }
    public void setSelectListener(ResultCallback listener){
        this.selectListener=listener;
    }

    public void show(View anchor) {
        popup.show(anchor);
        popup.dimBackground(activity, 0.5f);
    }
}
