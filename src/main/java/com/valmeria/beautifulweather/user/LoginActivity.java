/*
 * Runs a sign-in screen shown as a centred, transparent dialog-style window, where the user must
 * accept the agreement checkbox before a WeChat authorization request is sent. The WeChat result
 * comes back as an RxBus event tagged "WX_CALLBACK", so the activity registers on the bus in
 * initView and unregisters in onDestroy. A successful authorization code is posted with the
 * channel number to the common login API. On success, the login data is stored in PreferenceStore
 * and MainActivity replaces the whole task. The load dialog opened before the request is hidden
 * again on each failure, cancel or success path.
 */
package com.valmeria.beautifulweather.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;
import cn.frank.androidlib.titlebar.helpImp.CommonTitleBarHelp;
import cn.frank.androidlib.titlebar.options.TitleBarOptions;
import cn.frank.androidlib.utils.ToastUtil;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.WeatherApplication;
import app.weather.PreferenceStore;
import com.valmeria.beautifulweather.desktop.MainActivity;
import com.valmeria.beautifulweather.utils.CalcUtils;
import com.valmeria.beautifulweather.utils.FStatusBarUtil;
import com.valmeria.beautifulweather.utils.entity.LoginDataInfo;
import com.valmeria.beautifulweather.utils.net.ESRetrofitUtil;
import network.WeatherApi;
import com.valmeria.beautifulweather.utils.net.req.CommonLoginRequest;
import com.valmeria.beautifulweather.view.TipsPermissionDialogView;
import com.valmeria.beautifulweather.webview.WebViewActivity;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LoginActivity extends AbsTemplateActivity {
    protected final String TAG = getClass().getSimpleName();

    @BindView(R.id.act_login_cb_agree)
    CheckBox checkBox;
    @BindView(R.id.act_login_fl_ad)
    FrameLayout flAd;

    /**
     * Only read in onDestroy; nothing in this class assigns it, so it stays null unless set
     * elsewhere.
     */
    private Disposable mDisposable;

    private CommonTitleBarHelp mCommonTitleBarHelp;
    /**
     * Channel taken from the ad manager in initView; an empty value blocks wxSignIn and is also
     * sent with the login request.
     */
    private String channelNumber = "";
    private final boolean isPreLoad = false;

    /**
     * Plain launcher with no extras; the screen needs no input beyond what WeatherApplication
     * already holds.
     */
    public static void startAct(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The same eligibility check is repeated when the user cancels the agreement dialog.
        WeatherApplication.getInstance().checkAdEligibility();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // Registering here lets onWxCallBack receive the authorization result; the matching
        // unregister is the first step of onDestroy.
        RxBus.get().register(this);

        // Falls back to "" when the ad manager is missing, which later makes wxSignIn stop with an
        // error toast instead of sending a request.
        channelNumber = WeatherApplication.getInstance().getAdManager() != null ?
                WeatherApplication.getInstance().getAdManager().channel : "";


        setDialogStyle();

        //去除透明遮罩层
        View decorView = findViewById(android.R.id.content);
        // The content view, the status layout and the root view are each cleared so that only the
        // transparent window background set in setDialogStyle shows behind the layout.
        if (decorView != null) {
            decorView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (mPageViewStatusLayout != null) {
            mPageViewStatusLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        if (mRootView != null) {
            mRootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Sizes the window to 85% of the screen width with wrap-content height, centred; for example,
     * a 1080 px wide display gives (int)(1080 * 0.85) = 918 px.
     */
    private void setDialogStyle() {
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            params.alpha = 1.0F;
            window.setAttributes(params);
        }
    }

    @Override
    protected void initTitleBar() {
        // Only a CommonTitleBarHelp can be hidden; with any other helper or none, the title bar is
        // left as is.
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }
        if (mCommonTitleBarHelp != null) {
            mCommonTitleBarHelp.hiddenTitleBar();
        }
    }

    @OnClick({R.id.act_login_iv_close, R.id.act_login_ll_btnLogin, R.id.act_login_llXieYi, R.id.act_login_tvXieYi, R.id.act_login_tvYinSi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_login_iv_close:
                finish();
                break;
            case R.id.act_login_ll_btnLogin:
                // Sign-in is gated on the agreement checkbox; if it is unchecked, a confirmation
                // dialog is shown and accepting it checks the box itself before signing in.
                if (checkBox.isChecked()) {
                    signIn();
                } else {
                    TipsPermissionDialogView dialogView = new TipsPermissionDialogView(mContext);
                    dialogView.setOnClickSubmitListener(new TipsPermissionDialogView.SubmitListener() {
                        @Override
                        public void onClickSubmit() {
                            // The box is checked first so the screen state matches the consent the
                            // user just gave.
                            checkBox.setChecked(true);
                            signIn();
                        }

                        @Override
                        public void onClickCancel() {
                            WeatherApplication.getInstance().checkAdEligibility();
                        }
                    });
                    new XPopup.Builder(mContext).asCustom(dialogView).show();
                }
                break;
            case R.id.act_login_llXieYi:
                // Tapping the agreement row toggles the checkbox, so the whole row acts as its
                // label.
                checkBox.setChecked(!checkBox.isChecked());
                break;
            case R.id.act_login_tvXieYi:
                // Both document pages are loaded from the application's server base URL plus a
                // fixed relative path, so they follow whatever serverUrl() returns.
                WebViewActivity.startActivity(mContext, "用户协议",
                        WeatherApplication.getInstance().serverUrl() + "app/weather_userAgreement.html");
                break;
            case R.id.act_login_tvYinSi:
                WebViewActivity.startActivity(mContext, "隐私政策",
                        WeatherApplication.getInstance().serverUrl() + "app/weather_privacy.html");
                break;
        }
    }

    private void signIn() {
        wxSignIn();
    }

    /**
     * Checks run before the load dialog appears, so an early return leaves no dialog to hide; once
     * sendReq is accepted, the dialog stays up until onWxCallBack handles the result.
     */
    private void wxSignIn() {
        if (!WeatherApplication.getInstance().getWxApi().isWXAppInstalled()) {
            ToastUtil.showMidleToast("请安装微信后重试！");
            return;
        }
        if (TextUtils.isEmpty(channelNumber)) {
            ToastUtil.showMidleToast("初始化失败，请退出重试");
            return;
        }
        showLoadDialog();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        boolean send = WeatherApplication.getInstance().getWxApi().sendReq(req);
        // If the SDK refuses the request, no callback will come, so the dialog is hidden here.
        if (!send){
            hideLoadDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Delivered on the main thread, so the UI calls below need no thread switch; the resp is cast
     * to SendAuth.Resp because the only request this class sends is a SendAuth.Req.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("WX_CALLBACK")
    })
    public void onWxCallBack(BaseResp resp) {
        if (null != resp) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    String code = ((SendAuth.Resp) resp).code;
                    final CommonLoginRequest request = new CommonLoginRequest();
                    request.code = code;
                    request.channelNumber = channelNumber;
                    request.appName = "weather";
                    // The subscription goes into the base class's mSubscriptions container, not
                    // mDisposable.
                    mSubscriptions.add(WeatherApi.INSTANCE.doAppCommonLogin(request)
                            .subscribe(new Consumer<LoginDataInfo>() {
                                @Override
                                public void accept(LoginDataInfo loginDataInfo) throws Exception {
                                    onLoginSuccess(loginDataInfo);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    // API errors keep their server code and message; any other
                                    // throwable is reported with code "-1" and its own message.
                                    if (e instanceof ESRetrofitUtil.APIException) {
                                        onLoginFail(((ESRetrofitUtil.APIException) e).code, ((ESRetrofitUtil.APIException) e).message);
                                    } else {
                                        onLoginFail("-1", e.getMessage());
                                    }
                                }
                            }));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    hideLoadDialog();
                    ToastUtil.showMidleToast("登录被取消！");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    hideLoadDialog();
                    ToastUtil.showMidleToast("登录被拒绝！");
                    break;
                // Any other error code just closes the dialog without a toast.
                default:
                    hideLoadDialog();
                    break;
            }
        }
    }

    /**
     * Only the message is shown; the code argument is not used here.
     */
    private void onLoginFail(String code, String message) {
        hideLoadDialog();
        ToastUtil.show(message);
    }

    /**
     * Stores the login info and the videoRedNumber checkpoint before navigating, so MainActivity
     * can read them from PreferenceStore.
     */
    private void onLoginSuccess(LoginDataInfo loginDataInfo) {
        PreferenceStore.saveLoginInfo(loginDataInfo);
        PreferenceStore.setCheckpoint(loginDataInfo.info.videoRedNumber);
        boolean isNewUser = CalcUtils.isNewRegister(loginDataInfo.info.createTime) && !loginDataInfo.info.isRealName;
        boolean hasWithdrawal = loginDataInfo.info.hasWithdrawal;
        PreferenceStore.getUserInfo();
        hideLoadDialog();

        Intent intent = new Intent(mContext, MainActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing task so MainActivity starts alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        // Finishing here also covers the case where the task flags do not remove this activity.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops WX_CALLBACK events from reaching a destroyed
        // activity.
        RxBus.get().unregister(this);
        super.onDestroy();
        if (mDisposable != null && mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity by default, and the extra finish()
        // call closes it anyway.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returning null from this and the other template hooks means the screen runs without a
     * presenter, title bar options or IView.
     */
    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public TitleBarOptions getTitleBarOptions() {
        return null;
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected IView getIView() {
        return null;
    }

}
