/*
 * Shows a four-column grid of games fetched from the game list endpoint and, for logged-in users,
 * enters a chosen game after a confirmation dialog. initViews binds the views, creates the adapter
 * over filteredList through initRecycler, seeds the platform, type and payline option lists, then
 * calls loadGames. On a successful response the parsed games are appended to gameList and a
 * GameHallFilter receives both lists, the header views, the adapter and the "plate" intent extra.
 * Because the adapter renders filteredList, the positions passed to onItemClick index that list.
 */
package com.milavia.valvilix.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.GameHallBean;
import com.milavia.valvilix.game.adapter.GameHallAdpter;
import com.milavia.valvilix.game.adapter.RightMenuAdapter.OnItemClickListener;
import com.milavia.valvilix.login.LoginAndRegisterActivity;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.ui.dialog.CustomDialog;
import app.ui.popup.GameHallFilter;
import app.net.request.RequestBuilder;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;
import app.game.common.WalletRequests;
import app.game.common.ResponseParser;
import app.ui.alert.AlertDialogBuilder;
import app.core.base.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameHallActivity extends BaseActivity<NoViewModel> implements View.OnClickListener, OnItemClickListener {
    public TextView allView, hotView, bonusPoolView, updateTimeView, collectionView;
    public TextView allPlatformView, typeView, paylineView;
    public Button nextButton;
    public TextView gameCountView;
    public EditText searchEdit;
    public ImageView clearImage;
    public RecyclerView recyclerView;

    /**
     * gameList collects every parsed game, while filteredList is the list the adapter renders and
     * that bindData receives.
     */
    public List<GameHallBean> gameList, filteredList;
    public GameHallAdpter adapter;

    /**
     * Read from the "plate" intent extra in initViews and handed to bindData after loading; it is
     * null if the extra is absent.
     */
    public String plate;
    public List<String> plateNames, typeNames;
    /**
     * Resolved through MyApplication.getInstance() during field initialization, so that instance
     * must exist before this activity is constructed; index 0 holds the "all paylines" label.
     */
    public String[] paylineKeyword = {MyApplication.getInstance().getString(R.string.all_payline), MyApplication.getInstance().getString(R.string.line_1to10), MyApplication.getInstance().getString(R.string.line_11to30), MyApplication.getInstance().getString(R.string.line_31to50), MyApplication.getInstance().getString(R.string.line_50up),MyApplication.getInstance().getString(R.string.line_243),MyApplication.getInstance().getString(R.string.line_1024)};
    public List<String> paylineNames;
    public int[] paylineBegin = {10, 30, 50,242, 243, 1024};

    /**
     * Stays null until a load succeeds, because it is only created inside the success callback.
     */
    public GameHallFilter hallHelper;

    /**
     * A single builder, built in initViews, that showLoginPrompt resets and reuses on every
     * prompt.
     */
    public AlertDialogBuilder loginDialog;
    /**
     * Created on the first item tap and reused for later taps.
     */
    public CustomDialog tipDialog;

    @Override
    public int getLayoutId() {
        return R.layout.act_game_hall;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        plate = getIntent().getStringExtra("plate");
        allView = findViewById(R.id.tv_all);
        hotView = findViewById(R.id.tv_hot);
        bonusPoolView = findViewById(R.id.tv_bonuspool);
        updateTimeView = findViewById(R.id.tv_update_time);
        collectionView = findViewById(R.id.tv_collection);

        allPlatformView = findViewById(R.id.tv_all_platform);
        typeView = findViewById(R.id.tv_all_type);
        paylineView = findViewById(R.id.tv_payline);
        nextButton = findViewById(R.id.btn_next_select);

        gameCountView = findViewById(R.id.tv_game_count);
        searchEdit = findViewById(R.id.et_search);
        clearImage = findViewById(R.id.iv_clear);

        recyclerView = findViewById(R.id.recycleview);

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.build();
        loginDialog = builder;
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(layoutManager);
        // Must run before loadGames, because the success callback appends to gameList and binds
        // the adapter created here.
        initRecycler();

        // Arrays.asList returns a fixed-size list backed by paylineKeyword, so adding to
        // paylineNames throws UnsupportedOperationException.
        paylineNames = Arrays.asList(paylineKeyword);
        // Each option list starts with its "all" entry at index 0 and is then passed to
        // parseGameHallList together with the data array.
        typeNames = new ArrayList<>();
        typeNames.add(getString(R.string.all_type));
        plateNames=new ArrayList<>();
        plateNames.add(getString(R.string.all_plate));
        loadGames();
    }

    private void loadGames() {
        showLoading();
        RequestBuilder builder = ApiClient.getInstance().getRequest(ConstantsUtil.gameListApi);
        builder.setAuth(true);
        builder.get();
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody bodyResponse) {
                try {
                    String responseContent = bodyResponse.string();
                    String s = ">>>>> 1 " + responseContent;
                    JSONObject allObject = new JSONObject(responseContent);
                    // getBoolean throws when "success" is missing, which sends control to the
                    // catch; a false value binds nothing and leaves the grid empty.
                    boolean isSuccess = allObject.getBoolean("success");
                    if (isSuccess) {
                        // optJSONObject returns null when "result" is missing, and the next line
                        // then throws into the catch below.
                        JSONObject resultObject = allObject.optJSONObject("result");
                        JSONArray jsonArray = resultObject.optJSONArray("data");
                        // Appends without clearing, so each call to loadGames adds to whatever
                        // gameList already holds.
                        gameList.addAll(ResponseParser.parseGameHallList(jsonArray,plateNames, typeNames));
                        // Builds the filter helper over the loaded games and wires it to the header views
                        hallHelper = new GameHallFilter<>(activity, gameList, plateNames, typeNames, paylineNames, paylineBegin);
                        hallHelper.setTabViews(allView, hotView,bonusPoolView, updateTimeView, collectionView);
                        hallHelper.setDropdownViews(allPlatformView, typeView, paylineView, nextButton);
                        hallHelper.setSearchViews(searchEdit, clearImage);
                        hallHelper.setCountView(gameCountView);
                        hallHelper.bindData(adapter, filteredList, plate);
                        hallHelper.bindListeners();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String s = ">>>>>3 " + e.getMessage();
                }
                // Placed after the try/catch, so the loader also closes when parsing fails;
                // onError closes it on its own path.
                hideLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                String s = "e2 >>> " + throwable.getMessage();
                hideLoading();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    private void initRecycler() {
        // The null checks keep existing lists if this runs again, and the adapter always wraps the
        // current filteredList.
        if (gameList == null) gameList = new ArrayList<>();
        if (filteredList == null) filteredList = new ArrayList<>();
        adapter = new GameHallAdpter(activity, filteredList);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Guests only see the login prompt, and no dialog or request is created for them.
        if(!MyApplication.getLoggedIn()){
            showLoginPrompt();
            return;
        }

        if(tipDialog==null) tipDialog=CustomDialog.getInstance(this.activity);

        CustomDialog alertDialog = tipDialog;
        // The game launches only when success is true and the result, cast to Integer, equals 1; a
        // result of any other type throws ClassCastException.
        alertDialog.showMessage(getString(R.string.join_game_tip), new ResultCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                if(success){
                    int index = ((Integer) result).intValue();
                    if(1==index){
                        showLoading();
                        // The position captured at tap time is read when the dialog is answered,
                        // so filteredList must still contain that index.
                        GameHallBean bean=filteredList.get(position);
                        // Concatenating with an empty string turns the value from getReal into the
                        // string id that enterGame takes.
                        String realId=bean.getReal()+"";
                        String platCode=bean.getTypeStr();
                        // The platform name is fixed to "slot" for every game launched from this
                        // screen.
                        String platformName="slot";
                        String gameName=bean.getName();
                        WalletRequests.enterGame(GameHallActivity.this.activity,realId,platCode,platformName,gameName,progressDialog,view);
                        // Hides the loader 2000 ms after the call, whether or not enterGame has
                        // finished by then.
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        },2000);
                    }
                }
            }
        });
        alertDialog.show();
    }

    private void showLoginPrompt() {
        AlertDialogBuilder builder=loginDialog;
        // Clears the builder's earlier state before the message and buttons are set again for this
        // prompt.
        builder.reset();
        builder.setMessage(getString(R.string.login_then_game));
        builder.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens LoginAndRegisterActivity; this handler does not dismiss the dialog itself.
                Intent intent=new Intent(GameHallActivity.this, LoginAndRegisterActivity.class);
                GameHallActivity.this.startActivity(intent);
            }
        });

        // The cancel button's text colour comes from the base_333333 colour resource, and the
        // button only dismisses the dialog.
        builder.setNegativeButton(getString(R.string.cancel), R.color.base_333333,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginDialog.dismiss();
            }
        });
        builder.show();
    }
}
