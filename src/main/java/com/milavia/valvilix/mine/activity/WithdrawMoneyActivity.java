/*
 * Runs the withdraw-to-bank-card screen: it loads the user's balance and bank cards, checks an
 * entered amount and the withdrawal password, then posts the withdrawal. At start it reads the
 * stored withdrawal password; if none is stored it first opens the password screen, otherwise it
 * loads the card list, and the balance request runs in both cases. An empty card list opens the
 * bind-card screen, and cancelling either the password or the bind screen closes this activity.
 * The card in use is held in one field, which the card loader, the card picker result, the display
 * code, the submit checks and the withdraw request all share.
 */
package com.milavia.valvilix.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.BankCard;
import com.milavia.valvilix.beans.BankCardBean;
import com.umeng.analytics.MobclickAgent;

import app.game.common.ApiConfig;
import app.game.common.IntentLauncher;
import app.game.common.PrefsStore;
import app.game.common.ResponseParser;
import app.game.common.StringUtils;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;
import app.core.base.callback.ResultCallback;
import app.ui.dialog.CustomDialog;
import app.core.base.util.ScreenUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for taps on the title bar's right text, the card row, the all-amount text, the
 * change-account button and submit; each is routed through onClick.
 */
public class WithdrawMoneyActivity extends BaseActivity<NoViewModel> implements View.OnClickListener{

    public List<BankCardBean> bankCardList;
    public LinearLayout contentLayout;

    public RelativeLayout bankCardLayout;
    public ImageView cardLogo;
    public TextView bankNameText;
    public TextView bankAccountText;
    public TextView availableAmountText;
    public TextView myMoneyText;

    public EditText moneyEdit;
    public TextView allWithdrawText;
    public EditText pwdEdit;
    public TextView submitText;
    public TextView tipText;

    /**
     * Copied from the current card in displayBankCard; the submit checks compare against the
     * card's own limits and use these two only in the toast text.
     */
    public int minWithdraw;
    public int maxWithdraw;

    /**
     * Null until loadBankCards or the card picker supplies a card.
     */
    public BankCard bankCard;

    /**
     * Set only from the getBalance reply, so it stays 0.0 until that arrives and any positive
     * amount fails the first submit check in the meantime.
     */
    public double availableBalance;

    @Override
    public void initViews(Bundle savedInstanceState) {
        bankCardList = bankCardList == null ? new ArrayList<>() : bankCardList;
        titleBar.setTitle(R.string.withdraw);
        titleBar.setRightText(R.string.withdrawal_records);
        // onClick matches this view by reference to open the withdrawal records.
        titleBar.getRightView().setOnClickListener(this);

        contentLayout = findViewById(R.id.ll_content);

        bankCardLayout = findViewById(R.id.rl_bank_card);
        cardLogo = findViewById(R.id.iv_card);
        bankNameText = findViewById(R.id.tv_bank_name);
        bankAccountText = findViewById(R.id.tv_bank_account);

        myMoneyText = findViewById(R.id.tv_my_money);
        availableAmountText = findViewById(R.id.tv_available_amount);
        moneyEdit = findViewById(R.id.et_money);
        allWithdrawText = findViewById(R.id.tv_all_withdrawmoney);
        pwdEdit = findViewById(R.id.editText_pwd);
        TextView allFreeText = findViewById(R.id.tv_all_free);
        TextView freeText = findViewById(R.id.tv_free);
        submitText = findViewById(R.id.tv_submit);
        tipText = findViewById(R.id.tv_tip);
        Drawable drawable2 = getResources().getDrawable(R.drawable.arrow_write);
        drawable2.setBounds(0,0, ScreenUtils.dp2px(24.0F), ScreenUtils.dp2px(24.0F));
        bankCardLayout.setOnClickListener(this);
        allWithdrawText.setOnClickListener(this);
        submitText.setOnClickListener(this);

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only warns on each change while the text is over 8 characters; the text is
                // neither cut nor blocked.
                if (editable.toString().length() > 8) {
                    ToastUtil.showToast(WithdrawMoneyActivity.this.getString(R.string.tv_pay_pwd_limit));
                }
            }
        });

        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(R.id.btn_change_account).setOnClickListener(this);

        // An empty value or the literal text null both count as no password; the 18 passed to
        // launch is ignored, since SetPasswordContract builds its Intent without the input.
        String withdrawPass = PrefsStore.getWithdrawPass(this);
        if (withdrawPass.isEmpty() || withdrawPass.equals("null")) {
            ToastUtil.showErrorToast(getString(R.string.set_the_withdrawal_password_first_s));
            setPasswordLauncher.launch(18);
        } else {
            loadBankCards();
        }

        // Runs apart from the card flow; its callback hides the loading state that loadBankCards
        // may have shown.
        loadBalance();
    }

    /**
     * RESULT_OK means a password now exists, so cards are loaded; any other code, including
     * backing out, closes the screen because the withdrawal cannot go on without one.
     */
    private void onSetPasswordResult(Integer integer) {
        if (integer == RESULT_OK) {
            loadBankCards();
        } else {
            finish();
        }
    }

    /**
     * Same rule as the password result: only RESULT_OK continues to the card list, anything else
     * finishes the activity.
     */
    private void onBindCardResult(Integer integer) {
        if (integer == RESULT_OK) {
            loadBankCards();
        } else {
            finish();
        }
    }

    /**
     * A null card, as when the picker returned no intent, keeps the card already shown.
     */
    private void onSelectCardResult(BankCard card) {
        if (card != null) {
            bankCard = card;
            displayBankCard();
        }
    }


    /**
     * Posts webId and userId to the balance endpoint; if the JSON body cannot be built it shows a
     * parameter toast and sends nothing.
     */
    public final void loadBalance() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("webId", ApiConfig.webId);
            jsonObject.put("userId", PrefsStore.getUserId(this));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, getString(R.string.tv_params_error));
            return;
        }
        JsonRequestBuilder builder = ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, "/api/live/getBalance");
        builder.setJsonBody(jsonObject.toString());
        builder.execute(new ResponseCallback<ResponseBody>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ResponseBody r) {
                hideLoading();
                try {
                    String str = r.string();
                    String log = "余额信息 str >> " + str;
                    JSONObject res = new JSONObject(str);
                    // The -1 default makes a missing or non-numeric ErrorCode count as failure, in
                    // which case no field or view changes.
                    int errorCode = res.optInt("ErrorCode", -1);
                    if (errorCode == 0) {
                        JSONObject dataObj = res.getJSONObject("data");
                        // optDouble yields NaN for a missing key, and that NaN is stored and
                        // formatted as is.
                        double balance = dataObj.optDouble("balance");
                        // The stored balance is what the all-amount button fills in and what the
                        // second submit check compares against.
                        PrefsStore.setBalance(WithdrawMoneyActivity.this, balance);
                        myMoneyText.setText(getString(R.string.over_money) + StringUtils.formatMoney(balance));
                        PrefsStore.setHuaBalance(WithdrawMoneyActivity.this, dataObj.optLong("huaBalance"));
                        // The available amount is kept apart from the total balance; submit
                        // rejects any amount above it first.
                        availableBalance = dataObj.optDouble("availableBalance");
                        availableAmountText.setText(StringUtils.formatMoney(availableBalance));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
            }
        });
    }


    /**
     * Sends a GET with the session id; on ErrorCode 0 the data array becomes BankCard objects,
     * otherwise the server message is shown and the whole form is hidden.
     */
    public final void loadBankCards() {
        showLoading();
        RequestBuilder query = ApiClient.getInstance().getLanguageRequest(ApiConfig.baseUrl, "api/Transfer/Accounts");
        query.addParam("sessionId", PrefsStore.getSessionId(this));
        query.execute(new ResponseCallback<ResponseBody>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ResponseBody bean) {
                hideLoading();
                try {
                    String string = bean.string();
                    JSONObject json = new JSONObject(string);
                    String log = "bank acc list >> " + string;
                    if (json.optInt("ErrorCode", -1) == 0) {
                        List<BankCard> cards = ResponseParser.parseJsonArray(json.optString("data"), BankCard[].class);
                        if (cards.size() == 0) {
                            // With no card there is nothing to withdraw to, so the bind screen
                            // opens and its result decides whether the list is reloaded or the
                            // screen closes.
                            bindCardLauncher.launch(18);
                            ToastUtil.showToast(getString(R.string.tv_banding_card_first));
                        } else {
                            // The first card becomes the default; the change-account button can
                            // replace it through the picker.
                            bankCard = cards.get(0);
                            displayBankCard();
                        }
                    } else {
                        ToastUtil.showToast(json.optString("ErrorMsg"));
                        contentLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A body that does not parse as JSON, or a data value that does not parse as a
                    // card array, hides the form as well.
                    e.printStackTrace();
                    String msg = ">>>>>3 " + e.getMessage();
                    contentLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                String msg = "e2 >>> " + e.getMessage();
                // A network failure only clears the loading state, leaving the form as it was.
                hideLoading();
            }
        });

    }

    /**
     * Called only from the confirm dialog, after onClick has checked that the amount text parses,
     * so Double.valueOf does not throw here.
     */
    public final void submitWithdraw() {
        showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("webId", ApiConfig.webId);
            object.put("userId", PrefsStore.getUserId(this));
            object.put("sessionId", PrefsStore.getSessionId(this));
            object.put("amount", Double.valueOf(moneyEdit.getText().toString().trim()));
            object.put("withdrawPass", pwdEdit.getText().toString());
            object.put("bankId", bankCard.getBankId());
            object.put("bankAccName", bankCard.getBankAccName());
            object.put("bankAccNo", bankCard.getBankAccNo());
            object.put("IP", MyApplication.getAuthKey());
        } catch (JSONException e) {
            // A JSONException is only printed; the request is still sent with the fields put
            // before it.
            e.printStackTrace();
        }

        JsonRequestBuilder builder = ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, "/api/Transfer/Withdraw");
        builder.setJsonBody(object.toString());
        builder.execute(new ResponseCallback<ResponseBody>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ResponseBody r) {
                hideLoading();
                try {
                    String str = r.string();
                    JSONObject res = new JSONObject(str);
                    String log = "取款 str >> " + str;
                    // getInt throws on a missing ErrorCode, which the catch below swallows with no
                    // toast shown.
                    if (res.getInt("ErrorCode") == 0) {
                        ToastUtil.showToast(getString(R.string.withdraw_successfully_s));
                        JSONObject data = res.getJSONObject("data");
                        // The balance keeps its fractional part.
                        double balance = data.optDouble("balance");
                        PrefsStore.setBalance(WithdrawMoneyActivity.this.activity, balance);
                        myMoneyText.setText(getString(R.string.over_money) + StringUtils.formatMoney(balance));
                        // After a successful withdrawal the new balance is stored and the screen
                        // closes; on a non-zero ErrorCode it stays open so the user can retry.
                        finish();
                    } else {
                        ToastUtil.showToast(res.optString("ErrorMsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String msg = ">>>>>3 " + e.getMessage();
                }
            }

            @Override
            public void onError(Throwable e) {
                String msg = "e2 >>> " + e.getMessage();
                // Network errors show a generic request-error toast, unlike the balance and card
                // requests, which fail silently.
                ToastUtil.showErrorToast(getString(R.string.toast_request_error));
                hideLoading();
            }
        });
    }


    public final void displayBankCard() {
        // Glide shows the bundled bank-card icon both while the logo loads and when the URL fails.
        Glide.with(activity)
                .load(bankCard.getLogoUrl())
                .placeholder(R.mipmap.ic_bank_card)
                .error(R.mipmap.ic_bank_card)
                .into(cardLogo);
        bankNameText.setText(bankCard.getBankAccName());
        bankAccountText.setText(bankCard.getBankAccNo());
        // The hint receives the card's minimum and maximum in that order, matching the two format
        // arguments of hint_withdraw_money.
        moneyEdit.setHint(String.format(getString(R.string.hint_withdraw_money),bankCard.getMinWithdraw(),bankCard.getMaxWithdraw()));
        minWithdraw = bankCard.getMinWithdraw();
        maxWithdraw = bankCard.getMaxWithdraw();
        // For a minimum of 100 and a maximum of 5000 this gives 100-5000.
        String number=""+minWithdraw+"-"+maxWithdraw;
        String string = String.format(getString(R.string.withdrawal_tip),number);
        SpannableString spannableString = new SpannableString(string);
        // setSpan throws on out-of-range offsets, so the formatted withdrawal_tip text must be at
        // least 5 characters long and, for the red span, at least 15 plus the range length; with
        // 100-5000 the red span covers indices 15 to 23.
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.tip_big_size_style), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.tip_red_color_syle), 15, 15+number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setVisibility(View.GONE);
    }

    /**
     * Registered as field initializers so they exist before the activity starts, as
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Integer> setPasswordLauncher = registerForActivityResult(new SetPasswordContract(), integer -> onSetPasswordResult(integer));
    public final ActivityResultLauncher<Integer> bindCardLauncher = registerForActivityResult(new BindBankCardContract(), integer -> onBindCardResult(integer));
    public final ActivityResultLauncher<Integer> selectCardLauncher = registerForActivityResult(new BankCardSelectContract(), card -> onSelectCardResult(card));


    /**
     * Opens MineUpdatePswActivity with type 1 and hands back the raw result code, which
     * onSetPasswordResult compares with RESULT_OK.
     */
    public class SetPasswordContract extends ActivityResultContract<Integer, Integer> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            Intent intent = new Intent(WithdrawMoneyActivity.this, MineUpdatePswActivity.class);
            intent.putExtra("type", 1);
            return intent;
        }

        @Override
        public Integer parseResult(int resultCode, @Nullable Intent intent) {
            return resultCode;
        }
    }

    /**
     * Opens BindBankCardActivity and returns the raw result code without reading any extras.
     */
    public class BindBankCardContract extends ActivityResultContract<Integer, Integer> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            return new Intent(WithdrawMoneyActivity.this, BindBankCardActivity.class);
        }

        @Override
        public Integer parseResult(int resultCode, @Nullable Intent intent) {
            return resultCode;
        }
    }

    /**
     * Opens BankCardManageActivity with type 1; the chosen card comes back in the bankCard
     * parcelable extra.
     */
    public class BankCardSelectContract extends ActivityResultContract<Integer, BankCard> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            Intent intent = new Intent(WithdrawMoneyActivity.this, BankCardManageActivity.class);
            intent.putExtra("type", 1);
            return intent;
        }

        @Override
        public BankCard parseResult(int resultCode, @Nullable Intent intent) {
            // The result code is not checked: any returned intent is read, and a missing extra
            // also gives null.
            if (intent != null) {
                return intent.getParcelableExtra("bankCard");
            }
            return null;
        }
    }


    @SuppressLint("StringFormatMatches")
    @Override
    public void onClick(View v) {

        // The title bar's right text is matched by reference before the switch on view ids.
        if(v == titleBar.getRightView()) {
            IntentLauncher.openRecordReport(this, 3);
        } else {
            switch (v.getId()) {
                case R.id.tv_all_withdrawmoney:
                    // Fills in the stored total balance rather than the available amount, so if
                    // the total is higher the submit check against availableBalance rejects it.
                    moneyEdit.setText(String.valueOf(PrefsStore.getBalance(activity)));
                    break;
                case R.id.tv_submit:
                    // Checks run in order: empty, unparseable, above available, above stored
                    // balance, above card maximum, below card minimum. With available 500, card
                    // limits 100 to 5000 and input 50, the first four pass and the minimum check
                    // shows the min tip.
                    if (moneyEdit.getText().toString().trim().isEmpty()) {
                        ToastUtil.showToast(getString(R.string.withdraw_min_tip) + minWithdraw);
                        break;
                    }
                    try {
                        Double.parseDouble(moneyEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(getString(R.string.withdraw_min_tip) + minWithdraw);
                        break;
                    }
                    if (Double.parseDouble(moneyEdit.getText().toString()) > availableBalance){
                        ToastUtil.showToast(getString(R.string.insufficient_cash_withdrawal_s));
                        break;
                    }
                    if (Double.parseDouble(moneyEdit.getText().toString()) > PrefsStore.getBalance(activity)){
                        ToastUtil.showToast(getString(R.string.tv_balance_finish));
                        break;
                    }
                    if (Double.parseDouble(moneyEdit.getText().toString()) > bankCard.getMaxWithdraw()){
                        ToastUtil.showToast(getString(R.string.withdraw_max_tip) + maxWithdraw);
                        break;
                    }
                    if (Double.parseDouble(moneyEdit.getText().toString()) < bankCard.getMinWithdraw()){
                        ToastUtil.showToast(getString(R.string.withdraw_min_tip) + minWithdraw);
                        break;
                    }
                    // Only a callback with success true and an Integer result of 1 starts the
                    // withdrawal; any other answer leaves the form as it is.
                    CustomDialog dialog = CustomDialog.getInstance(activity);
                    dialog.showMessage(String.format(getString(R.string.withdraw_fee), moneyEdit.getText().toString()), new ResultCallback() {
                        @Override
                        public void onResult(boolean success, Object result) {
                            if (success && 1 == ((Integer) result).intValue()) {
                                submitWithdraw();
                            }
                        }
                    });
                    dialog.show();
                    break;
                case R.id.btn_change_account:
                    // The 19 is ignored by BankCardSelectContract; the chosen card arrives through
                    // onSelectCardResult.
                    selectCardLauncher.launch(19);
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same label, so each visible period of the
        // page is tracked from start to end.
        MobclickAgent.onPageEnd("取款");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("取款");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_withdraw_money;
    }
}
