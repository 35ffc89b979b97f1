/*
 * Hosts the login and registration fragments in a two-page pager that cannot be swiped, over a
 * looping background video, and serves as the listener for both. onSuccess marks the user logged
 * in and opens MainActivity. onFailure launches PhoneRegisterActivity; a non-empty phone from it
 * switches to the registration page with that number filled in. onShow logs a "reg" analytics
 * event, then signs in with the saved user name and password. onAuthResult handles the outcome of
 * that sign-in.
 */
package com.milavia.valvilix.login;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dc6.live.R;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.video.view.CustomVideoView;
import com.milavia.valvilix.widget.CustomViewPager;

import app.login.LoginListener;
import app.login.LoginStatusListener;
import app.login.UserLogin;
import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.analytics.AnalyticsTracker;

import java.util.HashMap;

/**
 * 登录/注册 界面
 */
public class LoginAndRegisterActivity extends BaseActivity<NoViewModel> implements LoginListener, LoginStatusListener, View.OnClickListener {

    /**
     * Maps pager position to fragment and is read by FragmentsAdapter: index 0 is login, index 1
     * is registration.
     */
    private SparseArray<Fragment> fragments;
    private RegisterFragment registerFragment;
    private CustomViewPager viewPager;
    private ImageView cancelImage;
    private RelativeLayout rootLayout;
    private CustomVideoView videoView ;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private final ActivityResultLauncher<Boolean> phoneRegisterLauncher = registerForActivityResult(
            new PhoneRegisterContract(), this::onPhoneRegistered);

    private class PhoneRegisterContract extends ActivityResultContract<Boolean, String> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Boolean input) {
            return new Intent(LoginAndRegisterActivity.this, PhoneRegisterActivity.class);
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            // A missing result intent becomes an empty string, which onPhoneRegistered treats as
            // no registration.
            return intent != null ? intent.getStringExtra("phone") : "";
        }
    }

    /**
     * Switches to page 1 and fills in the account name only when a phone was returned.
     */
    private void onPhoneRegistered(String phone) {
        if (!phone.isEmpty()) {
            viewPager.setCurrentItem(1);
            registerFragment.setAccountName(phone);
        }
    }

    @Override
    public int getLayoutId() {
        setTransparentStatusBar();
        return R.layout.act_login_register ;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        initViews();

        Intent data = getIntent();
        boolean isLogout = data.getBooleanExtra("logout", false) ;
        boolean appStart = data.getBooleanExtra("AppStart", false) ;

        String x = "用户名>>>>>>>> " + PrefsStore.getUserName(this);
    }

    /**
     * 初始化View
     */
    private void initViews() {

        fragments = new SparseArray<>() ;
        viewPager = findViewById(R.id.view_pager) ;
        cancelImage = findViewById(R.id.act_login_register_img_cancel);
        rootLayout = findViewById(R.id.act_login_rl);
        cancelImage.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        LoginFragment loginFragment = LoginFragment.newInstance() ;
        loginFragment.setCallback(this);
        fragments.append(0, loginFragment) ;

        registerFragment = RegisterFragment.newInstance() ;
        registerFragment.setLoginListener(this);
        fragments.append(1, registerFragment) ;

        // Behaviour 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
        // resumed. With swiping off, pages change only through setCurrentItem.
        viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), 1));
        viewPager.setScrollable(false);

        initVideo();
    }

    /**
     * 初始化视频
     */
    private void initVideo(){

        videoView = findViewById(R.id.video_view);
        String sroucre = "android.resource://" + getPackageName() + "/2131689475" ;

        Uri uri = Uri.parse(sroucre);
        videoView.setVideoURI(uri);

        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start() ;

            }
        });
    }
    @Override
    protected void onRestart() {
        // Rebuilds the pager and restarts the video, which onStop had stopped.
        initViews();
        super.onRestart();
    }
    @Override
    protected void onStop() {
        videoView.stopPlayback();
        super.onStop();
    }

    private void openMainAndFinish() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * 登录接口
     */
    @Override
    public void onSuccess() {
        // 登录授权成功
        MyApplication.setLoggedIn(true);
        setResult(RESULT_OK);
        openMainAndFinish();
    }

    private void onAuthResult(boolean success, Object response) {
        // Called when the login request finishes; a failed login stays on the login page with the
        // server's message.
        if (success) {
            MyApplication.setLoggedIn(true);
            openMainAndFinish();
        } else {
            MyApplication.setLoggedIn(false);
            // The response is cast to String, so the failure path expects the server message as a
            // String. onHide then returns to the login page.
            ToastUtil.showMessage((String) response);
            onHide();
        }
        // Runs on both paths to close the loading indicator shown in onShow.
        hideLoading();
    }

    /**
     * 上报注册事件，并用保存的账号密码登录
     */
    @Override
    public void onShow() {

        HashMap<String, String> sensorsMaps = new HashMap<>();
        sensorsMaps.put("userId", PrefsStore.getUserName(activity));
        sensorsMaps.put("acc", PrefsStore.getUserName(activity));
        AnalyticsTracker.onEvent(this, "reg", sensorsMaps);

        UserLogin userLogin = new UserLogin();
        showLoading();
        userLogin.login(activity, PrefsStore.getUserName(activity), PrefsStore.getPassword(activity), null, null, null, this::onAuthResult);
    }

    /**
     * 切换到 登录界面
     */
    @Override
    public void onHide() {

        viewPager.setCurrentItem(0);
    }

    @Override
    public void onFailure() {
        // Call phone registration activity
        phoneRegisterLauncher.launch(true);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.act_login_register_img_cancel) {
            finish();
        }
    }

    class FragmentsAdapter extends FragmentStatePagerAdapter {


        public FragmentsAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initViews instead of creating one. getCount fixes the
            // pager at two pages, matching the two entries.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
