/*
 * Builds the account tab. It shows the signed-in user's name, avatar and ID, opens web pages and
 * other screens from its rows, and switches a fixed set of labels between two text sizes. initView
 * collects the labels into tvList and, for a logged-in user, fetches the profile over the network;
 * the reply is cached in PreferenceStore and drawn by showView. initData reads the stored
 * "app_font_size" choice and enlarges the labels once if needed. changeFontSize later flips that
 * choice, rescales the same labels and notifies the static font listener that all instances share.
 */
package com.valmeria.beautifulweather.desktop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.frank.androidlib.imageloader.CommonImageLoader;
import cn.frank.androidlib.utils.ToastUtil;
import cn.frank.androidlib.widget.CircleImageView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.base.BaseFragment;
import app.ads.FeedAdManager;
import com.valmeria.beautifulweather.impl.FontChangeListener;
import com.valmeria.beautifulweather.user.AccountLoginActivity;
import com.valmeria.beautifulweather.user.UserSetActivity;
import app.util.DisplayHelper;
import app.weather.PreferenceStore;
import com.valmeria.beautifulweather.utils.entity.UserInfo;
import network.WeatherApi;
import com.valmeria.beautifulweather.utils.net.req.IdiomRequest;
import com.valmeria.beautifulweather.utils.net.resp.UserInfoResp;
import com.valmeria.beautifulweather.webview.WebViewActivity;
import com.valmeria.beautifulweather.webview.YinsiActivity;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {

    @BindView(R.id.frag_mine_iv_headImg)
    CircleImageView ivHeadImg;
    @BindView(R.id.frag_mine_tv_name)
    TextView tvName;
    @BindView(R.id.frag_mine_tv_userid)
    TextView tvId;
    /**
     * Held statically, so the last listener passed to setFontChangeListener serves every instance.
     * changeFontSize calls it on each toggle, so it must be registered before the toggle is
     * tapped.
     */
    private static FontChangeListener fontChangeListener;
    private ConstraintLayout cl_mine_path,cl_mine_rank_temprerature,cl_mine_rank_air, cl_mine_report, cl_mine_fk;
    private ImageView iv_mine_font_size_right;
    /**
     * Records which of the two font states the labels are in. initData overwrites this default
     * from the stored preference before any toggle can run.
     */
    private boolean isSmallFont = true;
    /**
     * Stays null until the profile request succeeds, and showView leaves the header untouched
     * while it is null.
     */
    private UserInfo userInfo;
    private FrameLayout flAd;
    private FeedAdManager mAdFeedManager;
    /**
     * Labels that follow the font setting. initView fills the list and initData and changeFontSize
     * read it, so initView has to run first. An entry is null if the layout lacks that ID, and
     * both loops skip such entries.
     */
    private List<TextView> tvList;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    // 提供一个静态方法用于设置监听器
    public static void setFontChangeListener(FontChangeListener listener) {
        fontChangeListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView(View v) {
        cl_mine_path = v.findViewById(R.id.cl_mine_path);
        cl_mine_rank_temprerature = v.findViewById(R.id.cl_mine_rank_temprerature);
        cl_mine_rank_air = v.findViewById(R.id.cl_mine_rank_air);
        iv_mine_font_size_right = v.findViewById(R.id.iv_mine_font_size_right);
        cl_mine_fk = v.findViewById(R.id.cl_mine_font_fk);
        cl_mine_report = v.findViewById(R.id.cl_mine_report);
        // Forces the header and the typhoon-path row visible and hides three other rows,
        // overriding whatever the layout declares.
        v.findViewById(R.id.ll_mine_header).setVisibility(View.VISIBLE);
        cl_mine_path.setVisibility(View.VISIBLE);
        v.findViewById(R.id.cl_mine_summary).setVisibility(View.GONE);
        v.findViewById(R.id.cl_mine_rain_reminder).setVisibility(View.GONE);
        v.findViewById(R.id.cl_mine_city_manage).setVisibility(View.GONE);

        TextView tvtitle = v.findViewById(R.id.tv_title);
        TextView tv_mine_reason = v.findViewById(R.id.tv_mine_welcome);
        TextView tv_mine_login_tips = v.findViewById(R.id.tv_mine_login_tips);
        TextView tv_mine_rank_temprerature_tv = v.findViewById(R.id.tv_mine_rank_tempreature_text);
        TextView tv_mine_rank_air_tv = v.findViewById(R.id.tv_mine_rank_air_text);
        TextView tv_mine_diy_tv = v.findViewById(R.id.tv_mine_diy_text);
        TextView tv_mine_history_tv = v.findViewById(R.id.tv_mine_history_text);
        TextView tv_mine_path_tv = v.findViewById(R.id.tv_mine_path_text);
        TextView tv_mine_report_tv = v.findViewById(R.id.tv_mine_report_text);
        TextView tv_mine_fontSize_tv = v.findViewById(R.id.tv_mine_font_size_text);
        TextView tv_mine_fontFK_tv = v.findViewById(R.id.tv_mine_font_fk_text);
        tvList=new ArrayList<>();
        tvList.add(tvtitle);
        tvList.add(tv_mine_reason);
        tvList.add(tv_mine_login_tips);
        tvList.add(tv_mine_rank_temprerature_tv);
        tvList.add(tv_mine_rank_air_tv);
        tvList.add(tv_mine_diy_tv);
        tvList.add(tv_mine_history_tv);
        tvList.add(tv_mine_path_tv);
        tvList.add(tv_mine_report_tv);
        tvList.add(tv_mine_fontSize_tv);
        tvList.add(tv_mine_fontFK_tv);

        flAd = v.findViewById(R.id.feed2);
        if (WeatherApplication.getInstance().checkAdEligibility()) {
            flAd.setVisibility(View.VISIBLE);
            flAd.setVisibility(View.GONE);
        } else {
            flAd.setVisibility(View.GONE);
        }

        // A logged-in user gets a fresh profile fetch. Otherwise showView runs while userInfo is
        // still null, so the header keeps its layout defaults.
        if (PreferenceStore.isLogin()) {
            getUserInfo();
        } else {
            showView();
        }
    }

    /**
     * Shows a loading dialog, requests the profile with checkpoint 0 and keeps the subscription in
     * mSubscriptions. On success it hides the dialog, saves the returned info to PreferenceStore
     * and keeps it in userInfo, then calls showView. On failure it hides the dialog and toasts the
     * error message, and the header stays as it was.
     */
    private void getUserInfo() {
        showLoadDialog();
        IdiomRequest req = new IdiomRequest();
        req.checkpoint = 0;
        mSubscriptions.add(WeatherApi.INSTANCE
                .getUserInfoN(req)
                .subscribe(new Consumer<UserInfoResp>() {
                    @Override
                    public void accept(UserInfoResp userInfoResp) throws Exception {
                        hideLoadDialog();
                        PreferenceStore.saveUserInfo(userInfoResp.info);
                        userInfo = userInfoResp.info;
                        showView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                        ToastUtil.showMidleToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * Fills the name, avatar and ID from userInfo. An empty nickname falls back to a fixed
     * placeholder name. An empty avatar URL sets the default head drawable directly; otherwise the
     * image loader uses that drawable as both placeholder and error image.
     */
    private void showView() {
        if (userInfo != null) {
            tvName.setText(TextUtils.isEmpty(userInfo.nickname) ? "宝宝" : userInfo.nickname);
            if (!TextUtils.isEmpty(userInfo.avatar)) {
                CommonImageLoader.getInstance().load(userInfo.avatar).error(R.drawable.icon_mine_head_defalut).placeholder(R.drawable.icon_mine_head_defalut).into(ivHeadImg);
            } else {
                ivHeadImg.setImageResource(R.drawable.icon_mine_head_defalut);
            }
            // The ID line is the label prefix followed by the userid, so a userid of 1024 shows as
            // "ID：1024".
            tvId.setText("ID：" + userInfo.userid);
        }

    }

    /**
     * The settings icon sends a logged-out user to the login screen with argument 1 and a
     * logged-in user to the settings screen. Avatar and name taps do nothing unless the app
     * reports ad eligibility. When it does, a logged-out user goes to login, and a logged-in user
     * gets no action.
     */
    @OnClick({R.id.iv_setting, R.id.frag_mine_iv_headImg, R.id.frag_mine_tv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                if (!PreferenceStore.isLogin()) {
                    AccountLoginActivity.startActivity(mContext, 1);
                    return;
                }
                startActivity(new Intent(mContext, UserSetActivity.class));
                break;
            case R.id.frag_mine_iv_headImg:
            case R.id.frag_mine_tv_name:
                if (!WeatherApplication.getInstance().checkAdEligibility())return;

                if (!PreferenceStore.isLogin()) {
                    AccountLoginActivity.startActivity(mContext, 1);
                }

                break;
        }
    }

    private void initCSJAD() {
        int width = (int) DensityUtil.px2dp(DisplayHelper.getScreenWidth(mContext)) - 24;
        mAdFeedManager = new FeedAdManager((Activity) mContext, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {

            }
        }, new MediationExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdShow() {

            }
        });
        mAdFeedManager.loadAd(flAd, width, (width / 600) * 300);
    }


    @Override
    public void initListener() {
        // Each of these three rows opens the in-app web view with a fixed title and one of the URL
        // constants declared below.
        cl_mine_path.setOnClickListener(v -> {
            startWebView("台风路径", tf_path_url);
        });
        cl_mine_rank_temprerature.setOnClickListener(v -> {
            startWebView("气温排行", temp_rank_url);
        });
        cl_mine_rank_air.setOnClickListener(v -> {
            startWebView("空气排行", air_rank_url);
        });
        iv_mine_font_size_right.setOnClickListener(v->{changeFontSize();});
        // The report row opens the privacy screen. The feedback row hands the support URL to
        // whichever app can view it.
        cl_mine_report.setOnClickListener(v->{goyinsi();});
        cl_mine_fk.setOnClickListener(v->{gofk();});
    }

    @Override
    public void initData() {
        // A missing preference counts as "large", so only an explicit "small" keeps the layout
        // sizes; any other value enlarges every label once.
        String adFont = PreferenceStore.getString("app_font_size", "large");
        if (adFont.equals("small")) {
            isSmallFont = true;
            iv_mine_font_size_right.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_change_font_off));
        } else {
            isSmallFont = false;
            iv_mine_font_size_right.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_change_font_on));

            for (TextView textView : tvList) {
                if (textView == null) continue;

                // Reads the size in pixels and scales it by 11/8, so 16 px becomes 22 px. The new
                // size is set in pixel units so that screen density is not applied a second time.
                float originalSize = textView.getTextSize();

                // 设置新的字体大小
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalSize * 11 / 8);
            }
        }
    }


    /**
     * Sends the title and URL under the extra keys "web_title" and "web_url".
     */
    private void startWebView(String title, String url) {
        Intent webIntent = new Intent(requireContext(), WebViewActivity.class);
        webIntent.putExtra("web_title", title);
        webIntent.putExtra("web_url", url);
        requireActivity().startActivity(webIntent);
    }
    private void goyinsi(){
        Intent webIntent = new Intent(requireContext(), YinsiActivity.class);
        requireActivity().startActivity(webIntent);
    }
    /**
     * Builds an implicit VIEW intent for the feedback URL so that the system picks a handler, such
     * as a browser.
     */
    private void gofk(){
        Intent intent =new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(fk_path_url+" ");
        intent.setData(uri);
        startActivity(intent);
    }

    private static final String tf_path_url="https://www.msn.cn/zh-cn/weather/maps/hurricane/in-%E5%8C%97%E4%BA%AC%E5%B8%82?close_btn=1&app_id=1";
    private static final String temp_rank_url="https://waptianqi.2345.com/h5/rank/index.html?source=temperature";
    private static final String air_rank_url="https://waptianqi.2345.com/h5/rank/index.html?source=air";
    private static final String fk_path_url="https://support.qq.com/product/607475";
    /**
     * Flips the font state, stores the new choice under "app_font_size" and notifies the listener,
     * then rescales the labels. isSmallFont changes before the loop so that the loop scales in the
     * new direction.
     */
    private void changeFontSize() {
        if (isSmallFont==true){
            iv_mine_font_size_right.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_change_font_on));
            PreferenceStore.putString("app_font_size", "large");
            isSmallFont=false;

            fontChangeListener.onFontChanged();

        }else {
            iv_mine_font_size_right.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_change_font_off));
            PreferenceStore.putString("app_font_size", "small");
            isSmallFont=true;

            fontChangeListener.onFontChanged();

        }


        // 遍历TextView列表并调整字体大小
        for (TextView textView : tvList) {
            if (textView == null) continue; // 检查null，防止运行时异常
            // Scales from the current size, so the two factors undo each other: 16 px grows to 22
            // px on one toggle and shrinks back to 16 px on the next.
            float originalSize = textView.getTextSize();
            if (isSmallFont) {
                // 已切换为小字体，缩小字号
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalSize * 8 / 11);
            } else {
                // 已切换为大字体，放大字号
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalSize * 11 / 8);
            }
        }

    }
}
