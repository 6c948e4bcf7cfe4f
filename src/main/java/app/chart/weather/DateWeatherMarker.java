package app.chart.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.valmeria.beautifulweather.bean.FortyWeatherBean;
import com.weather.huilong.love.R;

import j9.l_2;

import o3.h;

import app.chart.f_2;

@SuppressLint("ViewConstructor")
public final class DateWeatherMarker extends h {

    public TextView dateView = findViewById(R.id.date_tv);
    public TextView weatherView = findViewById(R.id.weather_tv);

    public DateWeatherMarker(Context context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void a(f_2 entry, r3.b_2 highlight) {
        // entry.b must be a WeatherDataBean, or this cast throws.
        FortyWeatherBean.WeatherDataBean dataBean = (FortyWeatherBean.WeatherDataBean) entry.b;
        l_2 calendarDate = l_2.p(dataBean.getDate());
        // Example: wea null, tem2 3 and tem1 12 show as " 3°~12°". A null wea becomes an empty
        // string.
        dateView.setText(calendarDate.n() + "月" + calendarDate.l() + "日");
        weatherView.setText((dataBean.getWea() == null ? "" : dataBean.getWea()) + " " + dataBean.getTem2() + "°~" + dataBean.getTem1() + "°");
        super.a(entry, highlight);
    }

    @Override
    public x3.c_2 getOffset() {
        // Puts the marker 10 px right of the point and its full height plus 10 px above it.
        return new x3.c_2(10f, -(getHeight() + 10));
    }


}
