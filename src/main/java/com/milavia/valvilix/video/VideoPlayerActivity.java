/*
 * Shows a player, a title and a two-column grid of recommended films, and fills them only through
 * checkMovie: first with the intent's "videoId", then again with each tapped recommendation's id,
 * so one screen plays film after film. checkMovie sends the id with authorization to the server's
 * film check; on success it sets title, play address, thumbnail and recommendations from the
 * "result" object, on a refusal it shows the server's message and closes, and on a network error
 * it only shows a toast. The player is released in onDestroy.
 */
package com.milavia.valvilix.video;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.MovieDetailBean;
import com.milavia.valvilix.film.adapters.RecommendVideoAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.valvilix.player.VideoPlayer;

import app.game.common.ResponseParser;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.RequestBuilder;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Plays one film. The film screens open it with the extras "videoId" (and "videoName"); the server's
 * film check (CheckMovie) decides whether the user may watch it and gives the play address. Films
 * recommended with it play here when tapped.
 */
public class VideoPlayerActivity extends BaseActivity<NoViewModel> implements RecommendVideoAdapter.OnVideoClickListener {

    public VideoPlayer player;
    public TextView titleText;
    public RecommendVideoAdapter recommendAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_video_player;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        player = findViewById(R.id.player);
        titleText = findViewById(R.id.video_title);
        // A placeholder until a successful reply replaces it with the film's name; a missing extra
        // shows an empty title.
        titleText.setText(getIntent().getStringExtra("videoName"));
        findViewById(R.id.video_back).setOnClickListener(v -> finish());
        RecyclerView recommended = findViewById(R.id.recommended_movies);
        recommended.setLayoutManager(new GridLayoutManager(this, 2));
        recommendAdapter = new RecommendVideoAdapter(this);
        recommendAdapter.setVideoClickListener(this);
        recommended.setAdapter(recommendAdapter);
        checkMovie(getIntent().getStringExtra("videoId"));
    }

    @Override
    public void onVideoClick(int movieId) {
        checkMovie(String.valueOf(movieId));
    }

    /**
     * Asks the server for the film; a refusal (VIP level too low, no film pass left, no such film)
     * is shown and the screen closes.
     */
    public final void checkMovie(String videoId) {
        showLoading();
        RequestBuilder request = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.ipServerUrl,
                MyApplication.getImei() + "/" + ConstantsUtil.checkMovieApi);
        request.addAuthorization();
        request.addParam("id", videoId);
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                // Runs before parsing, so the loading view closes even when parsing fails.
                hideLoading();
                try {
                    JSONObject json = new JSONObject(body.string());
                    // A missing "success" counts as false; if "error" is then missing too,
                    // getJSONObject throws and the catch shows the parse-error toast without
                    // closing the screen.
                    if (!json.optBoolean("success")) {
                        ToastUtil.showMessage(json.getJSONObject("error").optString("message"));
                        finish();
                        return;
                    }
                    JSONObject film = json.getJSONObject("result");
                    titleText.setText(film.optString("name"));
                    player.setUp(film.optString("playUrl"), true, film.optString("name"));
                    player.loadThumb(film.optString("coverurl"));
                    player.startPlayLogic();
                    // A reply without "recommendList" is parsed as the empty array "[]".
                    recommendAdapter.setMovies(ResponseParser.parseJsonArray(film.optString("recommendList", "[]"), MovieDetailBean[].class));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage(getString(R.string.toast_parse_data_error));
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                // Unlike a refusal, a network failure leaves the screen open with whatever it was
                // showing.
                ToastUtil.showMessage(getString(R.string.toast_net_timeout));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }
}
