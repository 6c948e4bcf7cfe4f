/*
 * Base for fragments whose onCreateView inflates a layout, binds ButterKnife fields, and then
 * calls initView, initListener and initData in that order. Every time the view is created, it also
 * sets the host activity's window to draw behind a transparent status bar with a white navigation
 * bar. A LoadingDialog is created on first use, shown and hidden through showLoadDialog and
 * hideLoadDialog, and dismissed on pause. RxJava subscriptions added to mSubscriptions are
 * disposed in onDestroy.
 */
package com.valmeria.beautifulweather.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.frank.androidlib.utils.LoadingDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment {

    private View root;

    protected ArrayList<Disposable> mSubscriptions = new ArrayList<>();

    //加载保持消息
    protected LoadingDialog mLoadingDialog;
    //上下文
    protected Context mContext;

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    public abstract void initListener();

    public abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mContext is set here, before onCreateView runs, so all three setup hooks can use it.
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before initView, so the annotated fields are already filled when
        // subclasses touch them.
        ButterKnife.bind(this, root);

        requireActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        //设置状态栏为全透明
        requireActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        // 虚拟键盘/按钮主色调
        requireActivity().getWindow().setNavigationBarColor(Color.WHITE);

        initView(root);
        initListener();
        initData();

        return root;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference stops the fragment from holding a dead view tree while it lives
        // on without a view.
        root = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            // onPause has already dismissed any showing dialog, so this branch usually finds
            // nothing showing.
            mLoadingDialog.hide();
        }
        mLoadingDialog = null;
        if (mSubscriptions != null) {
            for (Disposable disposable : mSubscriptions) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            mSubscriptions.clear();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 显示对话框
     */
    public void showLoadDialog() {
        if (mLoadingDialog == null) {
            // The dialog is built from getContext, so the first call needs the fragment to be
            // attached.
            mLoadingDialog = new LoadingDialog(getContext());
        }
        // A call while the dialog is already showing does nothing, so repeated calls never stack
        // dialogs.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏对话框
     */
    public void hideLoadDialog() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

}
