/*
 * Serves as the common base for the app's activities: it applies the saved language to the base
 * context, and on creation either sends the user to MainActivity when the auth key is empty or
 * builds the page. The page path runs requestWindowFeature, setContentView (which wraps the
 * subclass layout inside base_layout's content_container), the ViewModel lookup, the title bar
 * lookup, the subclass's initViews and then title bar wiring. A lazily built loading dialog is
 * shared by showLoading, hideLoading and onDestroy. Helpers cover status bar flags and colours and
 * the soft keyboard.
 */
package com.milavia.valvilix.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dc6.live.R;
import com.milavia.baselibrary.widgets.titlebar.TitleBar;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.utils.ApplicationUtils;

import app.game.common.LoadingDialog;
import app.game.common.PrefsStore;
import app.game.common.ViewModelClassUtils;
import app.ui.statusbar.StatusBarUtils;

/**
 * VM is the type parameter that initViewModel asks ViewModelClassUtils to resolve; NoViewModel can
 * fill it for pages that need none.
 */
public abstract class BaseActivity<VM extends AndroidViewModel> extends AppCompatActivity {
    /**
     * Set to this only on the non-empty-auth-key path of onCreate; showLoading dereferences it, so
     * it stays null on the redirect path.
     */
    public Activity activity;

    /** 当前页面加载框 */
    public LoadingDialog progressDialog;

    /** 为 true 时不显示加载框 */
    public boolean dialogSuppressed = false;

    public TitleBar titleBar;

    @Override
    public void attachBaseContext(Context newBase) {
        // Below Android O the context is passed through unchanged; from O on it is wrapped with
        // the locale for the stored language type, so resources load in that language.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            super.attachBaseContext(newBase);
        } else {
            super.attachBaseContext(ApplicationUtils.applyLocale(newBase,PrefsStore.getLanguageType(newBase)));
        }
    }

    /** 获取当前布局 */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 初始化页面
     * @param savedInstanceState
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    public void setTransparentStatusBar() {
        View decorView;
        int option;
        Window window = getWindow();
        decorView = window.getDecorView();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint the status bar itself, which the setStatusBarColor call at the end needs in
        // order to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // ORs onto the current visibility so flags set earlier survive; LAYOUT_STABLE with
        // LAYOUT_FULLSCREEN lets content draw behind the now transparent status bar.
        option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /***
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so no particular focused view has to be found first.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getAuthKey() must not return null here, since isEmpty is called on it. With an empty
        // token the page sets no layout and never calls initViews; it opens MainActivity and
        // finishes.
        if(MyApplication.getAuthKey().isEmpty()){
            startMainActivity();
        }
        else{
            activity = BaseActivity.this;
            // requestWindowFeature must run before setContentView adds content, or the framework
            // throws; both action bar kinds are then hidden in case the theme still supplies one.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            if (getActionBar() != null) getActionBar().hide();
            // Goes through the overridden setContentView(int), so the page layout ends up inside
            // base_layout.
            setContentView(getLayoutId());
            initViewModel();
            // Looked up after the content is set, so a titlebar in either base_layout or the page
            // layout is found; it stays null when neither has one, and initTitleBar then does
            // nothing.
            titleBar = findViewById(R.id.titlebar);
            // Runs before initTitleBar, so subclasses see titleBar already looked up but not yet
            // wired.
            initViews(savedInstanceState);
            initTitleBar();
        }

    }

    /**
     * Bound to the title bar's left view in initTitleBar; closes this page.
     */
    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing and nulling the dialog makes any later showLoading build a fresh one instead
        // of reusing a released one.
        if (progressDialog != null) {
            progressDialog.releaseDialog();
            progressDialog = null;
        }
    }

    /**
     * 绑定ViewModel
     */
    public final void initViewModel() {
        // The provider is scoped to this activity, so the same instance comes back across
        // configuration changes; when no class is resolved, nothing is created.
        Class<VM> vmClass = ViewModelClassUtils.getViewModelClass(this);
        VM viewModel;
        if (vmClass != null) {
            viewModel = new ViewModelProvider(this).get(vmClass);
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent and hands the view to the View overload below, which wraps it.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    public void startMainActivity(){
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in the task;
        // finish() then closes this page in any case.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 设置状态栏字体及图标颜色
     *
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setStatusBarLightMode(Activity activity,boolean dark) {
        // Replaces the whole visibility mask rather than OR-ing: dark=true keeps only
        // LIGHT_STATUS_BAR and LAYOUT_FULLSCREEN, dropping LAYOUT_STABLE, while dark=false clears
        // the light flag so icons turn light. It acts on the passed activity's window; API M is
        // required because LIGHT_STATUS_BAR exists from API 23.
        View decorView = activity.getWindow().getDecorView();
        if (dark){
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }else{
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

    }

    /**
     * 状态栏沉浸
     *
     * @param isFullScreen true  能延伸到状态栏
     *                     false 不能延伸到状态栏
     */
    public void setStatusBarFullScreen(boolean isFullScreen) {
        // On Lollipop and up, true adds FLAG_FULLSCREEN through the attributes plus
        // FLAG_LAYOUT_IN_SCREEN; false removes FLAG_FULLSCREEN and clears FLAG_LAYOUT_NO_LIMITS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();

            if (isFullScreen) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.flags |=
                        WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(layoutParams);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

            } else {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(layoutParams);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            }
        } else {
            // Before Lollipop flags are only added: true adds translucent status, false adds
            // layout-in-screen.
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int extraFlag = isFullScreen ? WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS :
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            attributes.flags |= extraFlag;
            window.setAttributes(attributes);
        }
        //设置状态栏背景
        if (!isFullScreen) {
            // Only the non-full-screen case paints the bar, using the colorPrimary resource.
            setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        }
    }

    /***
     * 设置状态栏颜色
     * @param color
     */
    public void setStatusBarColor(int color){
        // Delegates to StatusBarUtils with alpha 0.
        setStatusBarColorWithAlpha(color,0);
    }

    /**
     * 设置状态栏颜色
     * @param color 颜色
     * @param alpha 透明度
     */
    public void setStatusBarColorWithAlpha(int color,int alpha){
        StatusBarUtils.setColor(this,color,alpha);
    }

    public final void initTitleBar(){
        // Pages with no titlebar view skip both the transparent status bar and the back wiring.
        if(titleBar==null){
            return;
        }
        setTransparentStatusBar();
        titleBar.getLeftView().setOnClickListener(this::onBackClick);//双冒号 引用实例方法
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        // Built once with activity, which onCreate sets, and reused until onDestroy releases it.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog();
            progressDialog.createDialog(activity);
        }
        // dialogSuppressed only blocks showing, since the dialog is still created above; a
        // finishing activity is also skipped so no dialog appears over a closing window.
        if (!dialogSuppressed && !activity.isFinishing()) {
            progressDialog.showDialog();
        }
    }

    @Override
    public void setContentView(View view) {
        // Every page is placed into base_layout's content_container, so base_layout must hold a
        // FrameLayout with that id or the cast fails.
        View baseLayout = getLayoutInflater().inflate(R.layout.base_layout, null);
        ((FrameLayout) baseLayout.findViewById(R.id.content_container)).addView(view);
        super.setContentView(baseLayout);
    }

}
