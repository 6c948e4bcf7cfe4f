package app.banner;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.valmeria.beautifulweather.WeatherApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.weather.huilong.love.R;

import app.service.AdServiceLocator;
import app.forty.HomeFragment;

import java.util.Objects;

/**
 * Mode 0 calls switchDayCard(false), mode 1 opens a WeChat mini program, and any other mode opens
 * the detail view.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final CityWeatherFragment owner;

    public ActionClickListener(CityWeatherFragment f, int type) {
        mode = type;
        owner = f;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CityWeatherFragment fragment = this.owner;
                HomeFragment.HomeListener homeListener = CityWeatherFragment.homeListener;
                fragment.switchDayCard(false);
                break;
            case 1:
                Fragment fragment2 = this.owner;
                HomeFragment.HomeListener homeListener2 = CityWeatherFragment.homeListener;
                Objects.requireNonNull(fragment2);
                WeatherApplication app = WeatherApplication.instance;
                // The launch request is sent only when the application instance and its WeChat API
                // exist and WeChat is installed. Otherwise the user gets the cps_need_wechat
                // message.
                if (app != null && app.getWxApi() != null && app.getWxApi().isWXAppInstalled()) {
                    IWXAPI weChat = app.getWxApi();
                    WXLaunchMiniProgram.Req programReq = new WXLaunchMiniProgram.Req();
                    programReq.userName = "YOUR_MINI_PROGRAM_ID";
                    programReq.path = "?wxgamepro=YOUR_CPS_CODE";
                    programReq.miniprogramType = 0;
                    weChat.sendReq(programReq);
                } else {
                    AdServiceLocator.showToast(fragment2.getString(R.string.cps_need_wechat));
                }
                break;
            default:
                CityWeatherFragment fragment3 = this.owner;
                HomeFragment.HomeListener homeListener3 = CityWeatherFragment.homeListener;
                fragment3.openDetail();
                break;
        }
    }
}
