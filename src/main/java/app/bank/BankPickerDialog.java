/*
 * Shows a popup wheel of bank names and reports the confirmed bank's name and id to a
 * BankSelectListener. Bank data comes either from the GetBankList reply, which only the
 * two-argument constructor requests and only when its flag is true, or from setBanks. Both sources
 * fill the parallel banks and bankNames lists and hand the names to the wheel. Scrolling stores
 * selectedIndex, which the confirm button looks up in banks; showPopup dims the activity and the
 * dismiss listener undims it.
 */
package app.bank;

import android.app.Activity;
import android.view.View;

import com.dc6.live.R;
import com.milavia.baselibrary.widgets.wheelview.WheelPicker;
import com.milavia.valvilix.beans.BankBean;

import app.game.common.PlayerTimeUtils;
import app.game.common.ApiConfig;
import app.net.request.JsonRequestBuilder;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.ui.popup2.PopupHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankPickerDialog implements WheelPicker.OnItemSelectedListener {
    public Activity activity;
    /**
     * Parallel to bankNames: the wheel shows bankNames and the index picked there is looked up in
     * this list, so entry i in both must describe the same bank.
     */
    public List<BankBean> banks;
    public List bankNames;
    public WheelPicker wheelPicker;
    public BankSelectListener listener;
    /**
     * Starts at 0, so confirming without scrolling picks the first bank when the list is
     * non-empty.
     */
    public int selectedIndex;
    public PopupHelper popupHelper;

    public BankPickerDialog(Activity context) {
        this.activity = context;
        initView();
    }

    public BankPickerDialog(Activity context, boolean loadBanksOnInit) {
        this.activity = context;
        initView();
        if (loadBanksOnInit) {
            loadBankList();
        }
    }

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
        if (wheelPicker.getId() == R.id.view_wheel) {
            selectedIndex = i;
        }
    }

    public void showPopup(View v) {
        popupHelper.show(v);
        // Dims the activity to half opacity; the dismiss listener set in initView restores 1.0 on
        // every dismissal, whether by confirm or by cancel.
        popupHelper.setBackgroundAlpha(activity, 0.5f);
    }

    private void loadBankList() {
        JSONObject json = new JSONObject();
        try {
            json.put("webId", ApiConfig.WEB_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonRequestBuilder b = ApiClient.getInstance().postLanguageRequest(ApiConfig.BASE_URL, "/api/pay/GetBankList");
        b.setJson(json.toString());
        b.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {

                    String s = response.string();

                    JSONObject object = new JSONObject(s);
                    // A missing ErrorCode defaults to -1 and counts as failure: the lists are left
                    // as they were, yet the wheel is still given them below.
                    int errorCode = object.optInt("ErrorCode", -1);
                    if (errorCode == 0) {
                        // Clearing in place keeps the wheel, which holds these same list objects,
                        // in step; if setBanks ran before this reply arrived, the caller's lists
                        // are the ones cleared and refilled.
                        bankNames.clear();
                        banks.clear();
                        JSONArray data = object.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject data_item = data.getJSONObject(i);
                            BankBean bankBean = new BankBean();
                            bankBean.setId(data_item.optString("bankId"));
                            bankBean.setName(data_item.optString("bankName"));

                            bankNames.add(bankBean.getName());
                            banks.add(bankBean);
                        }
                    }
                    wheelPicker.setData(bankNames);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If parsing fails after the clears, the wheel shows whatever entries were
                    // added before the failure.
                    wheelPicker.setData(bankNames);
                }
            }

            // Network errors are ignored, leaving the wheel with its current data.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void initView() {
        banks = new ArrayList<>();
        bankNames = new ArrayList<>();
        View popupView = View.inflate(activity, R.layout.popup_bank_list, null);
        if (popupHelper == null) {
            popupHelper = new PopupHelper(popupView);
        }
        wheelPicker = popupView.findViewById(R.id.view_wheel);
        wheelPicker.setItemTextSize(PlayerTimeUtils.sp2px(activity, 10.0f));
        wheelPicker.setData(bankNames);
        wheelPicker.setOnItemSelectedListener(this);
        popupView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check stops an empty list or a stale index from throwing; the popup
                // is dismissed whether or not a bank was reported.
                if (listener != null && selectedIndex >= 0 && selectedIndex < banks.size()) {
                    listener.onBankSelected(banks.get(selectedIndex).getName(), banks.get(selectedIndex).getId());
                }
                popupHelper.dismiss();
            }
        });
        popupView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupHelper.dismiss();
            }
        });
        popupHelper.setOnDismissListener(new PopupHelper.DismissListener() {
            @Override
            public void onDismiss() {
                popupHelper.setBackgroundAlpha(activity, 1.0f);
            }
        });
    }

    public void setListener(BankSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Takes both lists by reference and feeds the names to the wheel; the caller must keep them in
     * matching order.
     */
    public void setBanks(List<BankBean> banks, List bankNames) {
        this.banks = banks;
        this.bankNames = bankNames;
        wheelPicker.setData(bankNames);
    }

    public interface BankSelectListener {
        void onBankSelected(String bankName, String bankId);
    }
}
