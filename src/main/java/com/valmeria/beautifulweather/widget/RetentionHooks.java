/*
 * Drives in-app prompts that lead the user to turn on rain reminders and pin the weather widget.
 * maybePrompt shows a one-time dialog when the cached rain summary signals rain, deferring through
 * view-posted retries until location permission is settled and the activity has focus. The
 * dialog's positive button runs enableReminder, which asks for POST_NOTIFICATIONS on Android 13+
 * before turnOn enables the scheduler. offerWidget then asks the launcher to pin
 * WeatherGlanceWidget. Whether the dialog has been shown is stored under
 * WeatherSnapshot.KEY_RETENTION_PROMPT.
 */
package com.valmeria.beautifulweather.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.weather.PreferenceStore;

import java.util.List;

import permission.PermissionArrayUtil;
import permission.PermissionRequest;
import permission.PermissionResultListener;
import permission.PermissionUtil;

/** 留存钩子：降雨提醒、长按桌面卡片的引导与弹窗。 */
public final class RetentionHooks {
    private RetentionHooks() {}

    /** 开启降雨提醒（必要时申请通知权限）。 */
    public static void enableReminder(final Fragment fragment, final boolean offerWidget) {
        Context context = fragment == null ? null : fragment.getContext();
        if (context == null) {
            return;
        }
        // When the reminder is already on, no permission request or scheduler call is made; the
        // user is only offered the widget or shown a toast.
        if (WeatherSnapshot.reminderEnabled()) {
            if (offerWidget) {
                offerWidget(context);
            } else {
                Toast.makeText(context, "降雨提醒已开启", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The runtime notification permission exists only from API 33; below that, or when it is
        // already granted, the reminder is enabled directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest request = new PermissionRequest(fragment.getActivity());
            request.permission(Manifest.permission.POST_NOTIFICATIONS);
            request.request(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        if (all) {
                            // Context is read again from the fragment because it may have detached
                            // while the permission UI was open; turnOn ignores null.
                            turnOn(fragment.getContext(), offerWidget);
                        } else {
                            Toast.makeText(context, "需要通知权限才能开启降雨提醒", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean quick) {
                        Toast.makeText(context, "需要通知权限才能开启降雨提醒", Toast.LENGTH_SHORT).show();
                    }
                });
        } else {
            turnOn(context, offerWidget);
        }
    }

    private static void turnOn(Context context, boolean offerWidget) {
        if (context == null) {
            return;
        }
        // Persists the flag, arms the alarm and runs an immediate check.
        RainReminderScheduler.setEnabled(context, true);
        Toast.makeText(context, "已开启降雨提醒", Toast.LENGTH_SHORT).show();
        if (offerWidget) {
            offerWidget(context);
        }
    }

    /** 请求把天气小组件钉到桌面；系统不支持时给文字引导。 */
    public static void offerWidget(Context context) {
        if (context == null) {
            return;
        }
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            ComponentName provider = new ComponentName(context, WeatherGlanceWidget.class);
            // If pinning is unsupported or any call throws, control falls through to the text
            // guidance below.
            if (manager.isRequestPinAppWidgetSupported()) {
                manager.requestPinAppWidget(provider, null, null);
                return;
            }
        } catch (Exception ignored) {
        }
        Toast.makeText(context, "长按桌面空白处，添加「趣味天气预报」小组件", Toast.LENGTH_SHORT).show();
    }

    /** 即将降雨时弹窗询问是否打开降雨提醒；条件未满足时延后重试（最多 4 次）。 */
    public static void maybePrompt(Fragment fragment) {
        maybePrompt(fragment, 0);
    }

    private static void maybePrompt(Fragment fragment, int attempt) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // After the flag is set the dialog never shows again; it is also set when the reminder is
        // already on, so later calls exit here.
        if (PreferenceStore.getBoolean(WeatherSnapshot.KEY_RETENTION_PROMPT)) {
            return;
        }
        if (WeatherSnapshot.reminderEnabled()) {
            PreferenceStore.putBoolean(WeatherSnapshot.KEY_RETENTION_PROMPT, true);
            return;
        }
        String hint = WeatherSnapshot.nextRain();
        if (!WeatherSnapshot.looksLikeRainComing(hint)) {
            return;
        }
        Context context = fragment.getContext();
        // 定位权限还没有结论时不弹，稍后重试。
        if (context == null || !locationSettled(context)) {
            // Retrying rather than giving up lets the dialog appear once the location prompt has
            // been resolved.
            retry(fragment, attempt);
            return;
        }
        // 页面没有窗口焦点时延后重试。
        if (!activity.hasWindowFocus()) {
            retry(fragment, attempt);
            return;
        }
        // The flag is set before showing, so a dismissed dialog still counts as shown.
        PreferenceStore.putBoolean(WeatherSnapshot.KEY_RETENTION_PROMPT, true);
        new AlertDialog.Builder(activity)
            .setTitle("可能下雨，打开提醒？")
            .setMessage(hint + "\n\n打开降雨提醒，出门前会通知你带伞。"
                + "也可以把天气放到桌面。")
            .setPositiveButton("打开提醒", (dialog, which) -> enableReminder(fragment, true))
            .setNegativeButton("以后再说", null)
            .show();
    }

    private static boolean locationSettled(Context context) {
        // Settled means the app has recorded prompting for location, the user has refused it, or
        // PermissionUtil reports the location permissions as granted.
        if (PreferenceStore.getBoolean("location_permission_prompted")) {
            return true;
        }
        if (PreferenceStore.getBoolean("isUserRefuse")) {
            return true;
        }
        return PermissionUtil.isGranted(context, PermissionArrayUtil.toList(
            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}));
    }

    private static void retry(Fragment fragment, int attempt) {
        // Attempts 0 to 3 schedule another try, so there are at most 4 retries 900 ms apart; after
        // the default 1200 ms delay, the last check runs about 4.8 s after schedulePrompt.
        if (attempt >= 4) {
            return;
        }
        android.view.View view = fragment.getView();
        // Without a view there is nothing to post on, so the prompt is dropped silently.
        if (view == null) {
            return;
        }
        view.postDelayed(() -> maybePrompt(fragment, attempt + 1), 900);
    }

    public static void schedulePrompt(Fragment fragment) {
        schedulePrompt(fragment, 1200);
    }

    public static void schedulePrompt(Fragment fragment, long delayMs) {
        if (fragment == null) {
            return;
        }
        android.view.View view = fragment.getView();
        if (view == null) {
            return;
        }
        // A negative delay is clamped to 0.
        view.postDelayed(() -> maybePrompt(fragment), Math.max(0, delayMs));
    }
}
