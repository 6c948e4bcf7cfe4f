/*
 * Handles a tap on one banner ad. It first reports the click to WeatherApi with action code 2, and
 * any failure only prints a stack trace. It then switches on adType: 1 opens a WeChat mini
 * program, 2 opens the ad's page in WebViewActivity, and any other type does nothing beyond the
 * report.
 */
package app.banner;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.webview.WebViewActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.base.BaseFragment;
import app.model.AdInfo;
import app.service.AdServiceLocator;
import network.WeatherApi;

public final class BannerAdClickListener implements View.OnClickListener {
    public final BannerAdAdapter adapter;
    public final AdInfo adInfo;

    public BannerAdClickListener(BannerAdAdapter adapter, AdInfo adInfo) {
        this.adapter = adapter;
        this.adInfo = adInfo;
    }

    @Override
    public final void onClick(View v) {
        BaseFragment owner = adapter.loader.fragment;
        // The click is reported before the switch, so it is counted even when the WeChat check
        // below returns early or the launch fails.
        WeatherApi.INSTANCE.updateAdLookOrClick(adInfo.id, 2)
                .subscribe(new EmptyResultConsumer(), new StackTraceConsumer());
        switch (adInfo.adType) {
            case 1: // Mini Program
                WeatherApplication application = WeatherApplication.instance;
                IWXAPI wxapi = application.getWxApi();
                // The check uses the application's shared API object, but the request below is
                // sent through a separately created one.
                if (!wxapi.isWXAppInstalled()) {
                    AdServiceLocator.showToast("请先安装微信客户端！");
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(owner.context, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // adId is used as the mini program's user name, and an empty or null adPath
                // becomes "", so the request path is never null.
                req.userName = adInfo.adId;
                if (TextUtils.isEmpty(adInfo.adPath)) {
                    req.path = "";
                } else {
                    req.path = adInfo.adPath;
                }
                // Always asks for the release build of the mini program.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
                break;
            case 2: // Web Page
                Log.i("dddddddd", "adInfo.adPath:" + adInfo.adPath);
                // Strips every "amp;" so an HTML-escaped "&amp;" separator becomes "&". A null
                // adPath throws here.
                String url = adInfo.adPath.replace("amp;", "");
                Intent intent = new Intent(owner.context, WebViewActivity.class);
                // The page opens with the ad name as its title and the cleaned URL as its address,
                // for example "a=1&amp;b=2" becomes "a=1&b=2".
                intent.putExtra("web_title", adInfo.adName);
                intent.putExtra("web_url", url);
                owner.context.startActivity(intent);
                break;
        }
    }
}
