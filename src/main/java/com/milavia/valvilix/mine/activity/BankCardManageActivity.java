/*
 * Lists the user's bank cards fetched with the session id, and lets the user add a card through
 * BindBankCardActivity. A RESULT_OK from that screen reloads the list. When the intent extra
 * "type" is 1, tapping a card returns it to the caller as the "bankCard" extra with RESULT_OK and
 * closes the page. The bankCards field is shared between the loader and the tap handler, so tap
 * positions match the list that was last loaded.
 */
package com.milavia.valvilix.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.BankCard;
import com.milavia.valvilix.mine.adapter.BankCardAdapter;
import com.milavia.valvilix.widget.LoadMoreRecyclerView;

import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.game.common.ApiConfig;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;
import app.net.request.RequestBuilder;
import app.game.common.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 银行卡管理
 */
public class BankCardManageActivity extends BaseActivity<NoViewModel> implements BankCardAdapter.OnCardClickListener {
    public BankCardAdapter adapter;
    public List<BankCard> bankCards;
 /**
  * Registered as a field initializer, so the launcher exists before the activity starts, as the
  * Activity Result API requires.
  */
 public final ActivityResultLauncher<Integer> bindCardLauncher =
      registerForActivityResult(new BindBankCardContract(), this::onBindCardResult);


  public BankCardManageActivity() {
    }

  @Override
  public int getLayoutId() {
    return R.layout.act_bank_manage;
    }

  @Override
  public void initViews(Bundle savedInstanceState) {
    Intent intent = getIntent();
    // When the extra is absent it defaults to -1, so no card listener is set and taps do nothing.
    int type = intent.getIntExtra("type", -1);

      titleBar.setTitleText(getString(R.string.bank_card_management));
      bankCards = new ArrayList<>();
      LoadMoreRecyclerView cardRecyclerView = findViewById(R.id.recycleview);
      LinearLayoutManager manager = new LinearLayoutManager(this);
      manager.setOrientation(LinearLayoutManager.VERTICAL);
      cardRecyclerView.setLayoutManager(manager);
      adapter = new BankCardAdapter(activity);
      cardRecyclerView.setAdapter(adapter);


      //绑定新卡
    findViewById(R.id.btn_add_card).setOnClickListener(this::openAddCard);

      if (type == 1) {
          adapter.setListener(this);
      }
      loadBankCards();
    }


  private void openAddCard(View view) {
    // The contract ignores its Integer input, so the value 17 has no effect on the Intent.
    bindCardLauncher.launch(17);
  }

  private void onBindCardResult(Integer result) {
    // The result is the raw result code from the contract, so only RESULT_OK triggers a reload.
    if (result == RESULT_OK) {
      loadBankCards();
    }
  }

  public final void loadBankCards() {
        showLoading();
      RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ApiConfig.baseUrl,
              "api/Transfer/Accounts");
        requestBuilder.addParam("sessionId", PrefsStore.getSessionId(this));
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                hideLoading();
                try {
                    String str = responseBody.string();
                    JSONObject object = new JSONObject(str);
                    int error_code = object.optInt("ErrorCode", -1);
                    if (0 == error_code) {
                        // The field is replaced with the parsed list and the same list goes to the
                        // adapter, so onCardClick indexes exactly what is shown.
                        bankCards = ResponseParser.parseJsonArray(object.optString("data"), BankCard[].class);
                        adapter.setCards(bankCards);
                    } else {
                        String error_msg = object.optString("ErrorMsg");
                        ToastUtil.showMessage(error_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showError(BankCardManageActivity.this, getString(R.string.tv_parse_error));
                }
            }

            @Override
            public void onError(Throwable t) {
                hideLoading();
                ToastUtil.showError(BankCardManageActivity.this, getString(R.string.tv_request_error));
            }
        });
    }

    @Override
    public void onCardClick(int position) {
        // Before the first load the list is empty, so every tap is ignored. Positions past the end
        // are skipped too.
        if (bankCards != null && bankCards.size() > position) {
            BankCard card = bankCards.get(position);
            Intent intent = new Intent();
            intent.putExtra("bankCard", card);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

  /**
   * Opens the bind screen whatever the input is, and returns only the result code, discarding any
   * returned Intent.
   */
  public class BindBankCardContract extends ActivityResultContract<Integer, Integer> {
    @Override
    @NonNull
    public Intent createIntent(@NonNull Context context, Integer input) {
      return new Intent(BankCardManageActivity.this, BindBankCardActivity.class);
    }

    @Override
    public Integer parseResult(int resultCode, @Nullable Intent intent) {
      return resultCode;
    }
  }
}
