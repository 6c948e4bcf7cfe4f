package app.chart.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.valmeria.beautifulweather.bean.FortyWeatherBean;
import com.weather.huilong.love.R;

import app.weather.WeatherViewUtils;

import j9.l_2;

import o3.h;

import app.chart.f_2;

@SuppressLint("ViewConstructor")
public final class WeatherMarker extends h {

    public TextView dateView = findViewById(R.id.date_tv);
    public TextView weatherView = findViewById(R.id.weather_tv);


    public WeatherMarker(Context context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void a(f_2 e, r3.b_2 highlight) {
        // e.b must be a WeatherDataBean, or this cast throws.
        FortyWeatherBean.WeatherDataBean dataBean = (FortyWeatherBean.WeatherDataBean) e.b;
        l_2 calendarDate = l_2.p(dataBean.getDate());
        // Example: wea null, tem2 3 and tem1 12 show as " 3°~12°". A null wea becomes an empty
        // string.
        dateView.setText(calendarDate.n() + "月" + calendarDate.l() + "日");
        weatherView.setText((dataBean.getWea() == null ? "" : dataBean.getWea()) + " " + dataBean.getTem2() + "°~" + dataBean.getTem1() + "°");
        super.a(e, highlight);
    }


    @Override
    public x3.c_2 getOffset() {
        Object sharedPoint = x3.c_2.d_3;
        // Puts the marker 10 px right of the point and its height plus 66 dp (converted to px)
        // above it.
        return new x3.c_2(10, -(getHeight() + WeatherViewUtils.dpToPx(getContext(), 66)));
    }


}
