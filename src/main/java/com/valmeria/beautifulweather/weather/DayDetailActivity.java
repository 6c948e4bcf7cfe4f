/*
 * Shows one day's forecast in detail from strings passed in an Intent. startDayDetail stores
 * fifteen values as extras and starts this activity. loadData reads them back under the same keys
 * and fills the detail views, putting dashes or empty text in place of most missing values.
 * bindEvents makes the back view close the screen, and onCreate makes the status bar transparent
 * with dark content.
 */
package com.valmeria.beautifulweather.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.weather.huilong.love.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.base.BaseActivity;
import app.weather.WeatherViewUtils;

public class DayDetailActivity extends BaseActivity {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public static void startDayDetail(Context context, String date, String textDay, String textNight,
            String iconDay, String iconNight, String tempMax, String tempMin,
            String windDir, String windScaleDay, String humidity, String pressure,
            String vis, String uvIndex, String sunrise, String sunset) {
        Intent intent = new Intent(context, DayDetailActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("textDay", textDay);
        intent.putExtra("textNight", textNight);
        intent.putExtra("iconDay", iconDay);
        intent.putExtra("iconNight", iconNight);
        intent.putExtra("tempMax", tempMax);
        intent.putExtra("tempMin", tempMin);
        intent.putExtra("windDir", windDir);
        // The wind scale is stored under the key windScale, the key loadData reads.
        intent.putExtra("windScale", windScaleDay);
        intent.putExtra("humidity", humidity);
        intent.putExtra("pressure", pressure);
        intent.putExtra("vis", vis);
        intent.putExtra("uvIndex", uvIndex);
        intent.putExtra("sunrise", sunrise);
        intent.putExtra("sunset", sunset);
        context.startActivity(intent);
    }

    @Override
    public final int getDefaultStatusMode() {
        // Returns this screen's layout resource.
        return R.layout.activity_day_detail;
    }

    @Override
    public final void setupViews() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void loadData() {
        Intent intent = getIntent();
        // Without an intent the screen closes at once. A missing extra only comes back as null and
        // is handled field by field below.
        if (intent == null) {
            finish();
            return;
        }

        String date = intent.getStringExtra("date");
        String textDay = intent.getStringExtra("textDay");
        String textNight = intent.getStringExtra("textNight");
        String iconDay = intent.getStringExtra("iconDay");
        String iconNight = intent.getStringExtra("iconNight");
        String tempMax = intent.getStringExtra("tempMax");
        String tempMin = intent.getStringExtra("tempMin");
        String windDir = intent.getStringExtra("windDir");
        String windScale = intent.getStringExtra("windScale");
        String humidity = intent.getStringExtra("humidity");
        String pressure = intent.getStringExtra("pressure");
        String vis = intent.getStringExtra("vis");
        String uvIndex = intent.getStringExtra("uvIndex");
        String sunrise = intent.getStringExtra("sunrise");
        String sunset = intent.getStringExtra("sunset");

        // 日期
        TextView tvDate = findViewById(R.id.tv_detail_date);
        // Reformats a yyyy-MM-dd date as month and day plus the full weekday name in Chinese. Any
        // parse failure, a null date included, keeps the raw string, and a null date then shows as
        // empty text.
        String dateDisplay = date;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date parsedDate = sdf.parse(date);
            SimpleDateFormat sdfDisplay = new SimpleDateFormat("M月d日 EEEE", Locale.CHINA);
            dateDisplay = sdfDisplay.format(parsedDate);
        } catch (Exception ignored) {
        }
        tvDate.setText(dateDisplay != null ? dateDisplay : "");

        // 温度范围
        TextView tvTemp = findViewById(R.id.tv_detail_temp);
        // Low first, then high, each followed by a degree sign.
        tvTemp.setText(tempMin + "° / " + tempMax + "°");

        // 天气描述
        TextView tvWeather = findViewById(R.id.tv_detail_weather);
        String weatherText = textDay;
        // The night text is appended after 转 only when it is present and different: 晴 by day and
        // 多云 by night give 晴 转 多云, while equal texts show once.
        if (textNight != null && !textNight.isEmpty() && !textNight.equals(textDay)) {
            weatherText = textDay + " 转 " + textNight;
        }
        tvWeather.setText(weatherText);

        // 日间图标
        ImageView ivIconDay = findViewById(R.id.iv_detail_icon_day);
        ImageView ivIconNight = findViewById(R.id.iv_detail_icon_night);
        TextView tvTextDay = findViewById(R.id.tv_detail_text_day);
        TextView tvTextNight = findViewById(R.id.tv_detail_text_night);

        // Icon codes are passed to the lookups unchanged.
        ivIconDay.setImageResource(WeatherViewUtils.getDayIcon(iconDay));
        // 夜间图标
        ivIconNight.setImageResource(WeatherViewUtils.getNightIcon(iconNight));

        // 天气状况文字
        tvTextDay.setText(textDay);
        // The night label falls back to the day text when the night text is null or empty.
        tvTextNight.setText(textNight != null && !textNight.isEmpty() ? textNight : textDay);

        // 风向
        TextView tvWind = findViewById(R.id.tv_detail_wind);
        // Missing values show as --, except the wind scale, which shows empty text; present values
        // get their unit appended.
        tvWind.setText(windDir != null ? windDir : "--");

        // 风力等级
        TextView tvWindScale = findViewById(R.id.tv_detail_wind_scale);
        tvWindScale.setText(windScale != null ? windScale + "级" : "");

        // 湿度
        TextView tvHumidity = findViewById(R.id.tv_detail_humidity);
        tvHumidity.setText(humidity != null ? humidity + "%" : "--");

        // 气压
        TextView tvPressure = findViewById(R.id.tv_detail_pressure);
        tvPressure.setText(pressure != null ? pressure + " hPa" : "--");

        // 能见度
        TextView tvVis = findViewById(R.id.tv_detail_vis);
        tvVis.setText(vis != null ? vis + " 公里" : "--");

        // 紫外线
        TextView tvUv = findViewById(R.id.tv_detail_uv);
        tvUv.setText(uvIndex != null ? "指数 " + uvIndex : "--");

        // 日出日落
        TextView tvSunrise = findViewById(R.id.tv_detail_sunrise);
        // Sunrise and sunset keep their arrow even when the time is missing.
        tvSunrise.setText("↑ " + (sunrise != null ? sunrise : "--"));
        TextView tvSunset = findViewById(R.id.tv_detail_sunset);
        tvSunset.setText("↓ " + (sunset != null ? sunset : "--"));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent status bar with dark status-bar content.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    @Override
    public final void bindEvents() {
        // The back view closes the screen.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
