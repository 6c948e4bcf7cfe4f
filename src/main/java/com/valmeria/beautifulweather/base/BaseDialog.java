/*
 * Base for dialogs whose subclass supplies the layout, gravity and size. The constructor inflates
 * and sets the layout and makes the dialog cancel on back or an outside touch. It then applies
 * gravity, height, width and a 0.3 dim to the window and calls initView, initListener and initData
 * in that order. All these hooks run inside the base constructor, before the subclass's own field
 * initialisers and constructor body, so they must not rely on subclass fields.
 */
package com.valmeria.beautifulweather.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.valmeria.beautifulweather.R;

/**
 * <pre>
 *     desc   : Base基类-dialog
 * </pre>
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.Common_Dialog);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        // Inflating with no parent drops the root's layout_ attributes, so the window size comes
        // only from getHeight and getWidth.
        View contentView = LayoutInflater.from(context).inflate(getContentLayout(), null);
        setContentView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(getGravity());
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = getHeight();
            params.width = getWidth();
            params.dimAmount = 0.3f;
            window.setAttributes(params);
        }

        initView(contentView);
        initListener();
        initData();
    }

    /**
     * 获取布局
     */
    protected abstract int getContentLayout();

    /**
     * 初始化视图
     */
    protected abstract void initView(@NonNull View contentView);

    /**
     * 初始化监听
     */
    protected abstract void initListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置显示在哪个位置
     */
    protected abstract int getGravity();

    /**
     * 设置高度
     */
    protected abstract int getHeight();

    /**
     * 设置宽度
     */
    protected abstract int getWidth();
}
