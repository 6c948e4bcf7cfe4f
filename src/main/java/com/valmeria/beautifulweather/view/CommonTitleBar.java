/*
 * A title bar with a back button, a title and two optional icon buttons, inflated from
 * custom_title_bar. The constructor routes clicks on all three buttons to this view's onClick,
 * which turns them into calls on the TitleBarListener. configure sets the title, which buttons
 * show and which listener receives them. Before configure runs, or after it gets a null listener,
 * clicks are ignored.
 */
package com.valmeria.beautifulweather.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weather.huilong.love.R;

public class CommonTitleBar extends ConstraintLayout implements View.OnClickListener {

    /** 标题栏按钮点击回调 */
    public interface TitleBarListener {
        void onBackClick();

        void onCustomClick();
        void onSecondaryClick();
    }

    public ImageView backButton;
    public TextView titleView;
    public ImageView customIconView;
    public ImageView customIcon1View;
    public TitleBarListener listener;

    public Context context;

    public CommonTitleBar(Context context, AttributeSet attr) {
        super(context, attr, 0);
        this.context = context;
        // Inflating with this view as root attaches the layout's children directly to the bar, so
        // the returned view is the bar itself and the lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_title_bar, this);
        backButton = view.findViewById(R.id.iv_back);
        titleView = view.findViewById(R.id.tv_title);
        customIconView = view.findViewById(R.id.iv_custom);
        customIcon1View = view.findViewById(R.id.iv_custom1);
        backButton.setOnClickListener(this);
        customIconView.setOnClickListener(this);
        customIcon1View.setOnClickListener(this);
        this.context = context;

    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onClick(View view) {
        // The clicked view's id picks the callback, and each case checks for a null listener;
        // clicks from any other id do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            case R.id.iv_custom:
                if (listener != null) {
                    listener.onCustomClick();
                }
                break;
            case R.id.iv_custom1:
                if (listener != null) {
                    listener.onSecondaryClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 配置标题栏
     * @param showBack 是否显示返回键
     * @param title 标题文字
     * @param showSelect 是否显示自定义按钮
     * @param showSecondary 是否显示第二个自定义按钮
     * @param listener 事件回调
     */
    public final void configure(boolean showBack, String title, boolean showSelect, boolean showSecondary, TitleBarListener listener) {
        // Replaces any earlier listener, and null makes all three buttons inert. showSelect
        // controls iv_custom (onCustomClick) and showSecondary controls iv_custom1 (onSecondaryClick).
        this.listener = listener;

        backButton.setVisibility(showBack ? VISIBLE : GONE);
        titleView.setText(title);
        customIcon1View.setVisibility(showSecondary ? VISIBLE : GONE);
        customIconView.setVisibility(showSelect ? VISIBLE : GONE);
    }

    /**
     * Changes only the text, leaving the visibilities and the listener as configure set them.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
