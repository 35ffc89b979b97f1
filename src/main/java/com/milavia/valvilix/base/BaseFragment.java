/*
 * Gives fragments a shared setup: onCreateView caches the host activity, context and inflated
 * root, hands the root to bindRootView and runs initViews, after which onActivityCreated binds the
 * ViewModel. A lazily built loading dialog is shown only while the view exists and the host is not
 * finishing, and it is dismissed in onDestroy.
 */
package com.milavia.valvilix.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.game.common.LoadingDialog;
import app.game.common.ViewModelClassUtils;

public abstract class BaseFragment<VM extends AndroidViewModel> extends Fragment {
    public Activity activity;
    public Context context;
    public View rootView;

    /** 当前页面加载框 */
    public LoadingDialog progressDialog;

    /** fragment 的视图是否已销毁 */
    public boolean viewDestroyed = false;

    /** 获取当前布局 */
    @LayoutRes
    public abstract int getLayoutId();

    public abstract void bindRootView(Object context, View rootView);

    /**
     * 初始化页面
     * @param savedInstanceState
     */
    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initViews executes before the ViewModel is bound.
        initViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reset here because a fragment coming back from the back stack gets a new view after
        // onDestroyView set the flag.
        viewDestroyed = false;
        activity = getLifecycleActivity();
        context = getContext();
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager attaches the view.
        View view = inflater.inflate(getLayoutId(), container, false);
        rootView = view;
        bindRootView(this, view);

        initViews(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    /**
     * Overridable hook; onCreateView stores whatever it returns as activity.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    /**
     * 绑定ViewModel
     */
    public final void initViewModel() {
        Class<VM> vmClass = ViewModelClassUtils.getViewModelClass(this);
        VM viewModel;
        if (vmClass != null) {
            // The provider is scoped to this fragment, not its activity.
            viewModel = new ViewModelProvider(this).get(vmClass);
        }
    }
    /**
     * 显示加载框
     */
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog();
            progressDialog.createDialog(context);
        }
        // activity is set in onCreateView, so calling this before the view is created dereferences
        // null.
        if (!viewDestroyed && !activity.isFinishing()) {
            progressDialog.showDialog();
        }
    }

}
