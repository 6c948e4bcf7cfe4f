/*
 * A centered yes/no dialog whose layout, size and placement come from the BaseDialog hooks
 * overridden here; both buttons close it and then report the choice to a listener set through a
 * chainable setter.
 */
package com.valmeria.beautifulweather.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.base.BaseDialog;

/**
 * Tells why the app asks for the location before the system's permission prompt. Either answer
 * closes the dialog and is passed on to the listener.
 */
public class LocationDescDialog extends BaseDialog {

    public interface OnClickYesNoListener {
        void onClickYes();

        void onClickNo();
    }

    private OnClickYesNoListener listener;

    public LocationDescDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns this so the call can be chained onto the constructor; it must be called before a
     * button is tapped, since both click handlers call the listener directly.
     */
    public LocationDescDialog setOnClickYesNoListener(OnClickYesNoListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_location_desc;
    }

    @Override
    protected void initView(@NonNull View contentView) {
        // Each button dismisses first, so the callback runs with the dialog already closing.
        contentView.findViewById(R.id.tv_location_desc_yes).setOnClickListener(v -> {
            dismiss();
            listener.onClickYes();
        });
        contentView.findViewById(R.id.tv_location_desc_no).setOnClickListener(v -> {
            dismiss();
            listener.onClickNo();
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /** Four fifths of the screen wide. */
    @Override
    protected int getWidth() {
        // Multiplying before dividing keeps integer precision: a 1080-pixel screen gives 1080 * 4
        // = 4320, then / 5 = 864 pixels.
        return getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
    }
}
