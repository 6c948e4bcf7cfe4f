package com.valmeria.beautifulweather.view;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.weather.huilong.love.R;

/**
 * Asks the user to agree to the user agreement and the privacy policy before signing in. Agree
 * and cancel close the popup and tell the listener.
 */
public class TipsPermissionDialogView extends BasePopupView {

    public interface SubmitListener {
        void onClickSubmit();

        void onClickCancel();
    }

    private SubmitListener submitListener;

    public TipsPermissionDialogView(Context context) {
        super(context);
    }

    public void setOnClickSubmitListener(SubmitListener listener) {
        this.submitListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_tips_permission;
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.dialog_tips_permission_tv_submit).setOnClickListener(v -> {
            dismiss();
            submitListener.onClickSubmit();
        });
        findViewById(R.id.dialog_tips_permission_tv_cancel).setOnClickListener(v -> {
            dismiss();
            submitListener.onClickCancel();
        });
    }
}
