/*
 * Shows a transparent login screen whose only sign-in route is WeChat authorization, gated by an
 * agreement checkbox. A click on the login button reaches signIn, which sends a SendAuth request
 * through the application's WeChat API. The answer arrives later as a BaseResp posted on the RxBus
 * tag WX_CALLBACK, so the activity registers on the bus in initView and unregisters in onDestroy.
 * On success, the authorization code and the ad manager's channel go to the common-login endpoint,
 * the returned data is saved to PreferenceStore, and MainActivity replaces the task. The loading
 * dialog shown before sending is hidden when sending fails, in each non-success callback branch,
 * or when the login request ends.
 */
package com.valmeria.beautifulweather.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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

import java.util.ArrayList;
import java.util.List;

public class AccountLoginActivity extends AbsTemplateActivity {
    protected final String TAG = this.getClass().getSimpleName();
    private CommonTitleBarHelp mCommonTitleBarHelp;

    @BindView(R.id.activity_account_login_cb_agree)
    CheckBox checkBox;
    @BindView(R.id.activity_account_login_tv_wxLogin)
    LinearLayout tvWxLogin;
    @BindView(R.id.activity_account_login_flAd)
    FrameLayout flAd;

    private Disposable mDisposable;
    /**
     * Filled from the ad manager in initView; while it is empty wxSignIn refuses to start, and
     * otherwise it is sent as the channel with the login request.
     */
    private String channelNumber = "";

    /**
     * Starts true and is set back to true in onStop, so onResume checks ad eligibility again after
     * the screen was hidden, until a check returns true.
     */
    private boolean isReload = true;
    /**
     * Read in initData from the extra written by startActivity; it is 0 when the extra is absent.
     */
    private int type = 0;
    private boolean isPreLoad = false;

    @Override
    public TitleBarOptions getTitleBarOptions() {
        // No title bar options are supplied; initTitleBar hides the bar instead.
        return null;
    }


    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.activity_account_login;
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        // No presenter or view interface is used; the login request is made directly from this
        // activity.
        return null;
    }

    @Override
    protected IView getIView() {
        return null;
    }

    /**
     * The type travels as an int extra named "type", which initData reads back.
     */
    public static void startActivity(Context context,  int type) {
        Intent intent = new Intent(context, AccountLoginActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // Registration must come before any auth request is sent, otherwise onWxCallBack receives
        // no WX_CALLBACK events.
        RxBus.get().register(this);
        // Read once here, so a channel that becomes available later is not seen by this screen.
        channelNumber = WeatherApplication.getInstance().getAdManager().channel;
        // The window, content view, status layout and root view are each made transparent so that
        // what lies behind the activity shows through; each is null-checked before use.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent); // 全透明背景
        }
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setBackgroundColor(Color.TRANSPARENT); // 确保内容区域透明
        }
        if (mPageViewStatusLayout != null) {
            mPageViewStatusLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        if (mRootView != null) {
            mRootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initTitleBar() {
        // Only a CommonTitleBarHelp offers hiddenTitleBar; any other helper leaves
        // mCommonTitleBarHelp null and the bar untouched.
        if(mAbsTitleBarHelp instanceof CommonTitleBarHelp){
            mCommonTitleBarHelp = (CommonTitleBarHelp)mAbsTitleBarHelp;
        }
        if (mCommonTitleBarHelp != null) {
            mCommonTitleBarHelp.hiddenTitleBar();
        }
    }

    /**
     * Receives clicks from the four views wired up in the view binding.
     */
    @OnClick({R.id.activity_account_login_tv_wxLogin, R.id.activity_account_login_tvYinSi, R.id.activity_account_login_tvXieYi, R.id.act_login_iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_account_login_tv_wxLogin:
                // Sign-in goes ahead only when the agreement box is checked. Otherwise a dialog
                // asks first: confirming ticks the box and signs in, and cancelling does nothing.
                if (checkBox.isChecked()) {
                    signIn();
                } else {
                    TipsPermissionDialogView dialog = new TipsPermissionDialogView(this.mContext);
                    dialog.setOnClickSubmitListener(new TipsPermissionDialogView.SubmitListener() {
                        @Override
                        public void onClickSubmit() {
                            checkBox.setChecked(true);
                            signIn();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                    new XPopup.Builder(mContext)
                            .asCustom(dialog)
                            .show();
                }
                break;

            case R.id.activity_account_login_tvYinSi:
                // Both links append a fixed page path to the application's server base URL and
                // open it in the in-app web view with a title.
                WebViewActivity.startActivity(mContext, "隐私政策", WeatherApplication.getInstance().serverUrl() + "app/weather_privacy.html");
                break;
            case R.id.activity_account_login_tvXieYi:
                WebViewActivity.startActivity(mContext, "用户协议", WeatherApplication.getInstance().serverUrl() + "app/weather_userAgreement.html");
                break;
            case R.id.act_login_iv_close:{
                finish();
                break;
            }
        }
    }

    /**
     * Each early return re-enables the login button so the user can try again.
     */
    private void wxSignIn() {
        if (!WeatherApplication.getInstance().getWxApi().isWXAppInstalled()) {
            ToastUtil.showMidleToast("请安装微信后重试！");
            tvWxLogin.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(channelNumber)) {
            ToastUtil.showMidleToast("初始化失败，请退出重试");
            tvWxLogin.setEnabled(true);
            return;
        }
        // The loading dialog goes up before sendReq. It is hidden here only when the SDK reports
        // that the request was not sent; otherwise onWxCallBack or the login result must hide it.
        showLoadDialog();

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        boolean isSend = WeatherApplication.getInstance().getWxApi().sendReq(req);
        if (!isSend) {
            hideLoadDialog();
        }
    }


    /**
     * Shared entry point for the click handler and the agreement dialog; it only delegates to the
     * WeChat flow.
     */
    private void signIn() {
        wxSignIn();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once per resume after onStop sets isReload; once checkAdEligibility returns true,
        // no further checks happen until the next stop.
        if (isReload) {
            if (WeatherApplication.getInstance().checkAdEligibility()) {
                isReload = false;
            }
        }
    }

    /**
     * Delivered on the main thread because it touches views and dialogs; the argument is the
     * WeChat SDK response posted under WX_CALLBACK.
     */
    @Subscribe(tags = {@Tag("WX_CALLBACK")}, thread = EventThread.MAIN_THREAD)
    public void onWxCallBack(BaseResp baseResp) {

        // The button is re-enabled for every response, including a null one, before the error code
        // is examined.
        tvWxLogin.setEnabled(true);
        if (baseResp != null) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // An ERR_OK answer to a SendAuth request is a SendAuth.Resp, whose code is
                    // passed to the backend together with the channel and a fixed app name.
                    String code = ((SendAuth.Resp) baseResp).code;
                    CommonLoginRequest req = new CommonLoginRequest();
                    req.code = code;
                    req.channelNumber = channelNumber;
                    req.appName = "weather";
                    // Both the success and the failure consumer end in a method that hides the
                    // loading dialog.
                    mSubscriptions.add(
                            WeatherApi.INSTANCE.doAppCommonLogin(req)
                                    .subscribe(new Consumer<LoginDataInfo>() {
                                        @Override
                                        public void accept(LoginDataInfo loginDataInfo) throws Exception {
                                            onLoginSuccess(loginDataInfo);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // Server-side errors arrive as APIException carrying
                                            // their own code and message. Any other throwable,
                                            // such as a network error, is reported with code "-1"
                                            // and the throwable's own message.
                                            if (throwable instanceof ESRetrofitUtil.APIException) {
                                                onLoginFail(((ESRetrofitUtil.APIException) throwable).code, ((ESRetrofitUtil.APIException) throwable).message);
                                            } else {
                                                onLoginFail("-1", throwable.getMessage());
                                            }
                                        }
                                    })
                    );
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    hideLoadDialog();
                    ToastUtil.showMidleToast("登录被取消！");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    hideLoadDialog();
                    ToastUtil.showMidleToast("登录被拒绝！");
                    break;
                // A send failure and any unrecognised code only hide the dialog, with no message.
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                default:
                    hideLoadDialog();
                    break;
            }
        }
    }



    /**
     * Shared ending of both failure paths of the login request.
     */
    private void onLoginFail(String code, String msg) {
        hideLoadDialog();
        ToastUtil.show(msg);
    }

    private void onLoginSuccess(LoginDataInfo loginData) {
        // Login data is persisted before navigation, so it is already stored when MainActivity
        // starts.
        PreferenceStore.saveLoginInfo(loginData);
        // The videoRedNumber from the login info becomes the stored checkpoint.
        PreferenceStore.setCheckpoint(loginData.info.videoRedNumber);

        if (CalcUtils.isNewRegister(loginData.info.createTime) && !loginData.info.isRealName) {
            boolean hasWithdrawal = loginData.info.hasWithdrawal;
        }
        hideLoadDialog();
        Intent intent = new Intent(mContext, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK replaces the whole existing task, so Back cannot
        // return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();

        // 申请权限
        if (lackedPermission.size() != 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // 这个触发下面onRequestPermissionsResult这个回调
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * An empty array returns true, because no entry can be PERMISSION_DENIED.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result for any request code other than 1024, or one with a denied entry, shows a toast
        // and opens the system settings page for this app so the user can grant permissions there.
        if (requestCode != 1024 || !hasAllPermissionsGranted(grantResults)) {
            ToastUtil.showMidleToast("为了更精准的为您展示有效内容，您需要先提供获取手机信息相关权限权限!");
            Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package:" URI naming this app selects its own details page.
            appSettings.setData(Uri.parse("package:" + getPackageName()));
            startActivity(appSettings);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops WX_CALLBACK delivery to a destroyed activity.
        RxBus.get().unregister(this);
        super.onDestroy();
        if (mDisposable != null && mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Arms the ad-eligibility check for the next onResume.
        isReload = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Eligibility is checked again when the user leaves with Back, whatever the last onResume
        // check returned.
        WeatherApplication.getInstance().checkAdEligibility();
        finish();
    }

}
