/*
 * Lets the user bind a bank card by entering the cardholder name, choosing a bank and a region,
 * typing the account number twice, and posting the binding request. initViews wires the views,
 * fills in and locks a stored real name, and starts loadBankList, which refills bankBeans and
 * bankNames for the bank picker. The real name can be sent alone through commitRealName. The bind
 * tap checks the fields in a fixed order, then submitBindCard posts the card; on success it saves
 * the bank id, name and number to PrefsStore and finishes with RESULT_OK. Pickers are built on
 * first tap, and the region picker reopens on the last chosen province, city and district.
 */
package com.milavia.valvilix.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.baselibrary.widgets.wheelview.city.bean.CityBean;
import com.milavia.baselibrary.widgets.wheelview.city.bean.DistrictBean;
import com.milavia.baselibrary.widgets.wheelview.city.bean.ProvinceBean;
import com.milavia.baselibrary.widgets.wheelview.city.citywheel.CityConfig;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.BankBean;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.common.base.widget.picker.city.CityPickerView;
import app.common.base.widget.picker.city.listener.OnCityItemClickListener;
import app.bank.BankPickerDialog;
import app.game.common.ApiConfig;
import app.common.live.util.KeyboardUtil;
import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡
 */
public class BindBankCardActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {

    /**
     * Cardholder name; it is locked once a real name is found in PrefsStore or saved by
     * commitRealName.
     */
    public EditText realNameEdit;
    public TextView bankNameView;
    public EditText bankAccountEdit, bankAccount2Edit;
    public TextView realNameErrorView;
    public TextView bankNameErrorView;
    public TextView bankAccountErrorView, bankAccount2ErrorView;
    public TextView commitRealNameView;
    /**
     * The last region chosen in the city picker, reused as that picker's defaults; null until the
     * first selection.
     */
    public String provinceName, cityName, districtName;
    public CityPickerView cityPicker;
    /**
     * Three wheels, province, city and district, which match the three names shown in
     * bankAreaView.
     */
    public CityConfig.WheelType wheelType = CityConfig.WheelType.PRO_CITY_DIS;
    public TextView bankAreaView;
    public TextView bindView;
    public BankPickerDialog bankPicker;
    /**
     * Filled by loadBankList and handed to the bank picker together with bankNames; both lists
     * keep matching indexes because every bank adds one entry to each.
     */
    public List<BankBean> bankBeans;
    public List<String> bankNames;

    /**
     * Id of the bank picked in the dialog; the empty default means none was picked, and
     * submitBindCard then leaves bankId out of the request.
     */
    public String bankId = "";

    @Override
    public int getLayoutId() {
        return R.layout.act_bind_bankcard;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.bind_card));
        realNameEdit = findViewById(R.id.et_real_name);
        addSymbolFilter(realNameEdit);

        bankNameView = findViewById(R.id.tv_bank_name);
        bankAccountEdit = findViewById(R.id.et_bank_account);
        bankAccount2Edit = findViewById(R.id.et_bank_account2);
        EditText bankAdressEdit = findViewById(R.id.et_bank_adress);
        EditText etBankPwd = findViewById(R.id.et_bank_pwd);
        commitRealNameView = findViewById(R.id.tv_commit_realname);
        realNameErrorView = findViewById(R.id.tv_real_name_error);
        bankNameErrorView = findViewById(R.id.tv_bank_name_error);
        bankAccountErrorView = findViewById(R.id.tv_bank_account_error);
        bankAccount2ErrorView = findViewById(R.id.tv_bank_account2_error);
        TextView bankAreaErrorView = findViewById(R.id.tv_bank_area_error);
        TextView bankAdressErrorView = findViewById(R.id.tv_bank_adress_error);
        bankAreaView = findViewById(R.id.tv_bank_area);
        bindView = findViewById(R.id.tv_bind);

        bankBeans = new ArrayList<>();
        bankNames = new ArrayList<>();
        setClickListeners();
        // If a real name was already saved, it cannot be edited again here, and the separate
        // commit button is hidden.
        String storedRealName = PrefsStore.getRealName(activity);
        if (!TextUtils.isEmpty(storedRealName)) {
            realNameEdit.setText(storedRealName);
            realNameEdit.setEnabled(false);
            commitRealNameView.setVisibility(View.GONE);
        }
        initCityPicker();
        // Starts the request at once, so the bank list is normally loaded before the user opens
        // the bank picker.
        loadBankList();
    }

    public final void setClickListeners() {
        bankNameView.setOnClickListener(this);
        bankAreaView.setOnClickListener(this);
        bindView.setOnClickListener(this);
        commitRealNameView.setOnClickListener(this);
    }

    public final void loadBankList() {
        // hideLoading runs after both the parse path and the error path, so the loading view never
        // stays open.
        showLoading();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("webId", ApiConfig.webId);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        JsonRequestBuilder jsonRequestBuilder = ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, "/api/pay/GetBankList");
        jsonRequestBuilder.setJsonBody(jsonObject.toString());
        jsonRequestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();

                    JSONObject jsonObject1 = new JSONObject(str);
                    String errorCode = "银行列表 > " + str;
                    // A missing ErrorCode defaults to -1 and is handled as a server error, whose
                    // ErrorMsg is shown; optString yields an empty string if that key is absent
                    // too.
                    int errorCodeInt = jsonObject1.optInt("ErrorCode", -1);
                    if(errorCodeInt == 0) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("data");
                        // The lists are cleared before refilling so a repeat load does not
                        // duplicate banks. The same list objects are kept because the bank picker
                        // was given these instances.
                        bankBeans.clear();
                        bankNames.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            BankBean bankBean = new BankBean();
                            bankBean.setId(jsonObject.optString("bankId"));
                            bankBean.setName(jsonObject.optString("bankName"));
                            bankNames.add(bankBean.getName());
                            bankBeans.add(bankBean);
                        }
                    } else {
                        ToastUtil.show(BindBankCardActivity.this, jsonObject1.optString("ErrorMsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String e2 = ">>>>>3 " + e.getMessage();
                    ToastUtil.show(BindBankCardActivity.this, getString(R.string.tv_parse_error));
                }

                hideLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                String error = "e2 >>> " + throwable.getMessage();

                hideLoading();
                ToastUtil.show(BindBankCardActivity.this, throwable.getMessage());
            }
        });
    }

    public final void commitRealName() {
        showLoading();

        // Sends the trimmed name as a form parameter with the common headers and basic auth,
        // unlike the JSON-body requests used for the bank list and the bind call.
        JsonRequestBuilder jsonRequestBuilder = ApiClient.getInstance().postRequest(ConstantsUtil.upVipRealNameApi);
        jsonRequestBuilder.addHeaders();
        jsonRequestBuilder.setBasicAuth();
        jsonRequestBuilder.addParam("realName", realNameEdit.getText().toString().trim());
        jsonRequestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    String str2 = ">>>>> 1 " + str;

                    JSONObject jsonObject = new JSONObject(str);
                    // Success needs both "success" and "result" to be true. getBoolean throws if
                    // "success" is missing, and that case is only logged; hideLoading still runs
                    // below.
                    if (jsonObject.getBoolean("success")) {
                        boolean result = jsonObject.optBoolean("result");
                        if (result) {
                            ToastUtil.show(getString(R.string.request_success));
                            // Saves the name and locks the field, so later opens of this screen
                            // prefill it and skip the commit button.
                            PrefsStore.setRealName(activity, realNameEdit.getText().toString().trim());
                            commitRealNameView.setVisibility(View.GONE);
                            realNameEdit.setEnabled(false);
                            realNameErrorView.setVisibility(View.GONE);
                        } else {
                            ToastUtil.show(getString(R.string.save_fail));
                        }
                    } else {
                        ToastUtil.show(getString(R.string.save_fail));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                hideLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit_realname: {
                // The commit sends the trimmed name, so a name of only spaces counts as empty and
                // shows the inline error.
                if (TextUtils.isEmpty(realNameEdit.getText().toString().trim())) {
                    realNameErrorView.setVisibility(View.VISIBLE);
                    return;
                }

                commitRealName();
            }
            break;
            case R.id.tv_bank_name:
                KeyboardUtil.hideKeyboard(view);
                // The dialog is built once and keeps the bank list objects passed here; tapping a
                // bank calls onBankSelected.
                if (bankPicker == null) {
                    bankPicker = new BankPickerDialog(activity);
                    bankPicker.setBanks(bankBeans, bankNames);
                    bankPicker.setListener((name, id) -> onBankSelected(name, id));
                }
                bankPicker.showPopup(view);
                break;
            case R.id.tv_bank_area:
                KeyboardUtil.hideKeyboard(view);
                if (cityPicker == null) {
                    cityPicker = new CityPickerView();
                    cityPicker.init(BindBankCardActivity.this);
                }
                showCityPicker();
                break;
            case R.id.tv_bind:
                KeyboardUtil.hideKeyboard(view);
                // Checks run in order and stop at the first failure: owner name, chosen bank,
                // confirmation account, then the two accounts must be equal. An empty first
                // account with a filled confirmation fails the equality check.
                if(TextUtils.isEmpty(realNameEdit.getText().toString())) {
                    ToastUtil.show(getString(R.string.tv_card_owner_name));
                    return;
                } else if(TextUtils.isEmpty(bankNameView.getText().toString())) {
                    bankNameErrorView.setVisibility(View.VISIBLE);
                    return;
                } else if(TextUtils.isEmpty(bankAccount2Edit.getText().toString())) {
                    // Only the confirmation field gets an inline error; any error shown for the
                    // first account field is hidden.
                    bankAccountErrorView.setVisibility(View.GONE);
                    bankAccount2ErrorView.setVisibility(View.VISIBLE);
                    return;
                } else if(!bankAccount2Edit.getText().toString().equals(bankAccountEdit.getText().toString())) {
                    ToastUtil.show(getString(R.string.inconsistent_account));
                    return;
                }else {
                    //提交
                    submitBindCard();

                }

                break;
        }
    }

    private void onBankSelected(String name, String id) {
        // The name shown here is what the bind check tests for emptiness, and the id is what
        // submitBindCard sends.
        bankNameView.setText(name);
        bankId = id;
        String bankS = "选中的银行id >> " + bankId;
    }

    /**
     * 添加特殊符号过滤器
     *
     * @param editText
     */
    public static void addSymbolFilter(EditText editText) {
        // Rejects the whole inserted chunk if any character in it matches the class. Returning ""
        // drops the insertion, and null keeps it as typed. Pasting "ab_c" inserts nothing because
        // '_' is in the class, and a space is rejected too. setFilters replaces any filters the
        // field already had.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}': ;_'\\-\"\",\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.find()) return "";
            else return null;
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    public final void initCityPicker() {

    }

    /**
     * 选择城市
     */
    public final void showCityPicker() {

        // The config is rebuilt on each open so the defaults follow the last selection.
        CityConfig.Builder builder = new CityConfig.Builder();
        builder.setTitle(getString(R.string.select_city));   //标题
        builder.setVisibleItemCount(5); //可见item数量
        builder.setDefaultProvince(provinceName);   //默认省
        builder.setDefaultCity(cityName);    //默认市
        builder.setDefaultDistrict(districtName); //默认区县
        builder.setShowProvince(true); // 显示省
        builder.setShowCity(true); //显示市
        builder.setShowDistrict(true); //显示区县
        builder.setWheelType(wheelType); // 显示类，详见CityConfig
        builder.setAutoWidth(true); //是否根据item自适应宽度
        CityConfig cityConfig = builder.build();
        cityPicker.setConfig(cityConfig);

        //监听选择点击事件及返回结果
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                //省、市、区
                StringBuilder tip = new StringBuilder();
                // tip starts empty, so with province "P", city "C" and district "D" the area reads
                // "P C D". Without a province the text starts with a space.
                if (province != null) {
                    provinceName = province.getName();
                    tip = new StringBuilder(province.getName());
                }

                if (city != null) {
                    cityName = city.getName();
                    tip.append(" ").append(city.getName());
                }

                if (district != null) {
                    districtName = district.getName();
                    tip.append(" ").append(district.getName());
                }

                bankAreaView.setText("" + tip.toString());

            }
        });
        cityPicker.showPicker();
    }

    /**
     * 提交绑定银行卡
     */
    public final void submitBindCard() {
        // Building the body before showLoading means a JSONException can return early without
        // leaving the loading view shown.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("webId", ApiConfig.webId);
            jsonObject.put("userId", PrefsStore.getUserId(this));
            jsonObject.put("sessionId", PrefsStore.getSessionId(this));
            if(!TextUtils.isEmpty(bankId)) {
                jsonObject.put("bankId", bankId);
            }
            // The account sent is the first field; the bind check has already made it equal to the
            // confirmation.
            jsonObject.put("bankAccName", realNameEdit.getText().toString());
            jsonObject.put("bankAccNo", bankAccountEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(this, getString(R.string.tv_params_error));
            return;
        }

        showLoading();

        JsonRequestBuilder jsonRequestBuilder = ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, "api/Transfer/Accounts");
        jsonRequestBuilder.setJsonBody(jsonObject.toString());
        jsonRequestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // Loading is hidden first, before parsing and before finish() on success.
                hideLoading();
                try {
                    String str = responseBody.string();
                    String str2 = "提交绑定银行卡 str >> " + str;

                    JSONObject jsonObject = new JSONObject(str);
                    int errorCode = jsonObject.optInt("ErrorCode", -1);
                    if(errorCode == 0) {
                        // Stores what was sent. bankId may be the empty default if no bank was
                        // chosen.
                        PrefsStore.setBankId(BindBankCardActivity.this, bankId);
                        PrefsStore.setBankAccName(BindBankCardActivity.this, realNameEdit.getText().toString());
                        PrefsStore.setBankNum(BindBankCardActivity.this, bankAccountEdit.getText().toString());
                        // RESULT_OK tells the caller the card was bound; any other exit of this
                        // screen leaves the default result.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.show(BindBankCardActivity.this, jsonObject.optString("ErrorMsg"));
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    String str2 = "提交绑定银行卡 e >> " + e.getMessage();
                    ToastUtil.show(BindBankCardActivity.this, getString(R.string.tv_parse_error));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();

                ToastUtil.show(BindBankCardActivity.this, throwable.getMessage());
                String str2 = "提交绑定银行卡 error >> " + throwable.getMessage();
            }
        });
    }
}
