/*
 * Runs the rain reminder with a one-shot wake-up alarm at 7:00 or 17:00 that fires
 * RainReminderReceiver, which calls refresh. refresh re-arms the next alarm and fetches the
 * 24-hour hourly forecast for the saved location id. It then rebuilds the rain summary in
 * WeatherSnapshot, updates the widgets and posts a notification when the summary signals rain. The
 * enabled flag and the last notification's time and text are kept in preferences, so they survive
 * across process starts. Because each alarm fires once, the chain continues only as long as
 * refresh keeps calling scheduleNext.
 */
package com.valmeria.beautifulweather.widget;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.weather.PreferenceStore;

import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.desktop.SplashCSJActivity;
import com.qweather.sdk.Callback;
import com.qweather.sdk.QWeather;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.parameter.weather.WeatherParameter;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.weather.WeatherHourly;
import com.qweather.sdk.response.weather.WeatherHourlyResponse;
import com.weather.huilong.love.R;

import java.util.Calendar;
import java.util.List;

/** 降雨提醒：定时查逐小时预报，快下雨时发通知。 */
public final class RainReminderScheduler {
    /**
     * Shared by ensureChannel and the notification builder; posting to an id with no channel would
     * not show on Android 8+.
     */
    private static final String CHANNEL_ID = "rain_reminder";
    /**
     * A fixed id means a new rain notification replaces the previous one instead of stacking.
     */
    private static final int NOTIFY_ID = 16601;
    /**
     * A fixed request code in alarmPending lets scheduleNext and cancel address the same
     * PendingIntent.
     */
    private static final int ALARM_REQUEST = 16602;
    /**
     * 6 h = 21,600,000 ms, which fits in int arithmetic before widening to long.
     */
    private static final long MIN_NOTIFY_INTERVAL_MS = 6 * 60 * 60 * 1000;

    private RainReminderScheduler() {}

    public static void setEnabled(Context context, boolean enabled) {
        // The flag is written first because refresh returns immediately when reminderEnabled() is
        // false.
        WeatherSnapshot.setReminderEnabled(enabled);
        if (enabled) {
            scheduleNext(context);
            // refresh also calls scheduleNext; setting an alarm with an equal PendingIntent
            // replaces the earlier one, so the repeat does not create a second alarm.
            refresh(context);
        } else {
            cancel(context);
        }
    }

    public static void scheduleIfEnabled(Context context) {
        if (WeatherSnapshot.reminderEnabled()) {
            scheduleNext(context);
        }
    }

    public static void refresh(Context context) {
        if (!WeatherSnapshot.reminderEnabled()) {
            return;
        }
        // The alarm is re-armed before the request so the chain continues even if the fetch fails.
        scheduleNext(context);
        String lid = WeatherSnapshot.lid();
        // Without a location id or an initialised SDK, it falls back to the cached summary and
        // only refreshes the widgets.
        if (TextUtils.isEmpty(lid) || QWeather.instance == null) {
            notifyIfNeeded(context, WeatherSnapshot.nextRain());
            WeatherGlanceWidget.refreshAll(context);
            return;
        }
        QWeather.instance.weather24h(
            new WeatherParameter(lid).lang(Lang.ZH_HANS),
            new Callback<WeatherHourlyResponse>() {
                @Override
                public void onSuccess(WeatherHourlyResponse response) {
                    // A null response or list becomes "暂无逐小时降水", which looksLikeRainComing
                    // rejects, so no notification is posted.
                    List<WeatherHourly> hourly = response == null ? null : response.getHourly();
                    String summary = WeatherSnapshot.buildHourlyRainSummary(hourly);
                    // Saved before the widget refresh so bind reads the new text.
                    WeatherSnapshot.saveNextRain(summary);
                    WeatherGlanceWidget.refreshAll(context);
                    notifyIfNeeded(context, summary);
                }

                @Override
                public void onFailure(ErrorResponse errorResponse) {
                    // On failure neither the snapshot nor the widgets change; only the cached
                    // summary is checked.
                    notifyIfNeeded(context, WeatherSnapshot.nextRain());
                }

                @Override
                public void onException(Throwable throwable) {
                    notifyIfNeeded(context, WeatherSnapshot.nextRain());
                }
            });
    }

    private static void notifyIfNeeded(Context context, String summary) {
        if (!WeatherSnapshot.looksLikeRainComing(summary)) {
            return;
        }
        // Opens the preference file itself when PreferenceStore has not been set up yet, so the
        // reads below have something to read from.
        if (PreferenceStore.prefs == null) {
            PreferenceStore.prefs = WeatherApplication.instance.getSharedPreferences("beautiful_weather_sp", Context.MODE_PRIVATE);
        }
        long lastAt = PreferenceStore.prefs.getLong(WeatherSnapshot.KEY_LAST_NOTIFY_AT, 0);
        String lastText = PreferenceStore.getString(WeatherSnapshot.KEY_LAST_NOTIFY_TEXT, "");
        long now = System.currentTimeMillis();
        // 同一句降雨摘要在 6 小时内不重复打扰。
        if (summary.equals(lastText) && now - lastAt < MIN_NOTIFY_INTERVAL_MS) {
            return;
        }
        ensureChannel(context);
        Intent launch = new Intent(context, SplashCSJActivity.class);
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Same request code and target as the widget's click intent, so both resolve to the same
        // PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(context, 0, launch,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String city = WeatherSnapshot.city();
        String title = TextUtils.isEmpty(city) ? "降雨提醒" : city + "降雨提醒";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.logo);
        builder.setContentTitle(title);
        builder.setContentText(summary);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(summary));
        builder.setAutoCancel(true);
        builder.setContentIntent(pi);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // notify can throw SecurityException when posting is not permitted; the last-notify keys
        // are written only after a successful post, so a blocked attempt does not start the 6-hour
        // quiet window.
        try {
            NotificationManagerCompat.from(context).notify(NOTIFY_ID, builder.build());
            PreferenceStore.putLong(WeatherSnapshot.KEY_LAST_NOTIFY_AT, now);
            PreferenceStore.putString(WeatherSnapshot.KEY_LAST_NOTIFY_TEXT, summary);
        } catch (SecurityException ignored) {
        }
    }

    private static void ensureChannel(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(
            CHANNEL_ID, "降雨提醒", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("未来几小时可能下雨时提醒带伞");
        nm.createNotificationChannel(channel);
    }

    private static void scheduleNext(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        PendingIntent pi = alarmPending(context);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // 下一次检查定在 7 点或 17 点。
        if (hour < 7) {
            calendar.set(Calendar.HOUR_OF_DAY, 7);
        } else if (hour < 17) {
            calendar.set(Calendar.HOUR_OF_DAY, 17);
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 7);
        }
        calendar.set(Calendar.MINUTE, 0);
        long at = calendar.getTimeInMillis();
        // A one-shot alarm that may run in Doze; its timing is not exact.
        am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pi);
    }

    private static void cancel(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // Cancels by an equal PendingIntent, which alarmPending rebuilds with the same request
            // code and intent.
            am.cancel(alarmPending(context));
        }
    }

    private static PendingIntent alarmPending(Context context) {
        Intent intent = new Intent(context, RainReminderReceiver.class);
        return PendingIntent.getBroadcast(context, ALARM_REQUEST, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
