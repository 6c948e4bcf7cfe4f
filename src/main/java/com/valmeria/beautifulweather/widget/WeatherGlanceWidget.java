/*
 * Renders the cached WeatherSnapshot values into every placed instance of the weather widget. The
 * system's onUpdate and refreshAll, which the scheduler calls after saving a new summary, both go
 * through bind. bind reads the city, temperature, condition and rain summary from preferences and
 * fills placeholders for empty values. It then attaches a tap intent that opens SplashCSJActivity.
 */
package com.valmeria.beautifulweather.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.valmeria.beautifulweather.desktop.SplashCSJActivity;
import com.weather.huilong.love.R;

/** 天气桌面小组件：显示城市、温度和降雨，点击打开 App。 */
public class WeatherGlanceWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        bind(context, appWidgetManager, appWidgetIds);
    }

    /** 刷新所有桌面小组件。 */
    public static void refreshAll(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, WeatherGlanceWidget.class));
        // No widgets placed means nothing to update.
        if (ids == null || ids.length == 0) {
            return;
        }
        bind(context, manager, ids);
    }

    private static void bind(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        String city = WeatherSnapshot.city();
        String temp = WeatherSnapshot.temp();
        String weather = WeatherSnapshot.weather();
        String nextRain = WeatherSnapshot.nextRain();
        // Example: temp "23°" and weather "晴" give "23°  晴"; an empty temp gives the placeholder
        // even when weather is set; a temp with an empty weather is shown alone.
        if (!TextUtils.isEmpty(temp) && !TextUtils.isEmpty(weather)) {
            temp = temp + "  " + weather;
        } else if (TextUtils.isEmpty(temp)) {
            temp = "打开查看天气";
        }
        if (TextUtils.isEmpty(city)) {
            city = context.getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(nextRain)) {
            nextRain = "添加后打开一次 App，即可同步当前城市和降雨";
        }
        Intent launch = new Intent(context, SplashCSJActivity.class);
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // One PendingIntent is shared by every instance.
        PendingIntent pi = PendingIntent.getActivity(context, 0, launch,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        for (int id : appWidgetIds) {
            // A fresh RemoteViews is built per id, and updateAppWidget replaces that widget's
            // whole view with it.
            RemoteViews views = new RemoteViews(context.getPackageName(),
                com.weather.huilong.love.R.layout.widget_weather_glance);
            views.setTextViewText(com.weather.huilong.love.R.id.tv_widget_city, city);
            views.setTextViewText(com.weather.huilong.love.R.id.tv_widget_temp, temp);
            views.setTextViewText(com.weather.huilong.love.R.id.tv_widget_rain, nextRain);
            views.setOnClickPendingIntent(com.weather.huilong.love.R.id.widget_root, pi);
            manager.updateAppWidget(id, views);
        }
    }
}
