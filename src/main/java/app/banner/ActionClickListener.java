/*
 * Handles taps for one of several views on a city weather page, choosing the action from the mode
 * fixed at construction. Mode 0 switches the day card with false. Mode 1 launches a WeChat mini
 * program, or shows a toast when WeChat cannot be used. Every other mode opens the owner's detail
 * screen.
 */
package app.banner;

import android.view.View;


import com.valmeria.beautifulweather.WeatherApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.weather.huilong.love.R;

import app.service.AdServiceLocator;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final CityWeatherFragment owner;

    public ActionClickListener(CityWeatherFragment fragment, int clickMode) {
        mode = clickMode;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                owner.switchDayCard(false);
                break;
            case 1:
                Objects.requireNonNull(owner);
                WeatherApplication app = WeatherApplication.instance;
                // The request is sent only when the application instance exists, its WeChat API
                // object is set and WeChat reports as installed; if any of these is missing, the
                // toast is shown instead.
                if (app != null && app.getWxApi() != null && app.getWxApi().isWXAppInstalled()) {
                    IWXAPI weChat = app.getWxApi();
                    WXLaunchMiniProgram.Req programReq = new WXLaunchMiniProgram.Req();
                    programReq.userName = "YOUR_MINI_PROGRAM_ID";
                    programReq.path = "?wxgamepro=YOUR_CPS_CODE";
                    programReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    weChat.sendReq(programReq);
                } else {
                    AdServiceLocator.showToast(owner.getString(R.string.cps_need_wechat));
                }
                break;
            default:
                owner.openDetail();
                break;
        }
    }
}
