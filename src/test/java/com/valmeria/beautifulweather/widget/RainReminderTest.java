/*
 * Checks the rain reminder against the local weather server: WeatherSnapshot stores the city, the
 * fetched next-rain summary and the last-notify time, RainReminderScheduler arms or cancels an
 * alarm, and RainReminderReceiver fetches a forecast and decides whether to post. Every wait
 * watches the summary preference become non-empty, so fireAlarmAndWait empties it before
 * delivering each alarm. The quiet window is tested by rewriting the stored last-notify time
 * rather than moving the clock.
 */
package com.valmeria.beautifulweather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.qweather.sdk.QWeather;
import com.valmeria.beautifulweather.WeatherApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.Calendar;

import app.weather.PreferenceStore;
import weatherserver.WeatherServer;

/** The rain reminder against the local weather server's sample data (Hangzhou rainy, Beijing dry). */
@RunWith(RobolectricTestRunner.class)
@Config(application = WeatherApplication.class)
public class RainReminderTest {
    private WeatherServer server;
    private Context context;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        PreferenceStore.prefs = null;
        server = new WeatherServer(new File("stubs/weatherserver/data"));
        // The weather SDK points at the stub server; tearDown nulls its static instance so the
        // next test initialises it again.
        QWeather.init(server.start());
        context = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        server.stop();
        QWeather.instance = null;
    }

    /**
     * Delivers the armed alarm to the receiver its intent names (declared in the manifest), as the
     * system does, and waits until the reminder has stored the fetched summary.
     */
    private void fireAlarmAndWait() throws InterruptedException {
        // The alarm's PendingIntent is unwrapped through its shadow to get the broadcast intent it
        // would send.
        Intent intent = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        // Exactly one manifest receiver matches, so the alarm would reach the reminder receiver on
        // a device.
        assertEquals(1, context.getPackageManager().queryBroadcastReceivers(intent, 0).size());
        // Emptying the summary lets awaitSummary tell a new fetch from the stored one.
        PreferenceStore.putString(WeatherSnapshot.KEY_NEXT_RAIN, "");
        new RainReminderReceiver().onReceive(context, intent);
        awaitSummary();
    }

    private static void awaitSummary() throws InterruptedException {
        // Up to 500 rounds of 10 ms; the assertTrue after the loop turns a timeout into a failure
        // with a message.
        for (int i = 0; i < 500 && WeatherSnapshot.nextRain().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no forecast arrived", !WeatherSnapshot.nextRain().isEmpty());
    }

    @Test
    public void rainComingPostsOneNotificationNotRepeatedWithinQuietTime() throws Exception {
        WeatherSnapshot.saveNow("杭州", "22", "小雨", "101210101", "120.15,30.28");
        RainReminderScheduler.setEnabled(context, true);
        // Turning the reminder on fetches at once, since the summary and notification appear
        // without any alarm being fired.
        awaitSummary();
        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("杭州降雨提醒", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("现在有小雨，出门记得带伞", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The user dismisses it; the next alarm finds the same text within 6 h and stays quiet.
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Cancelling every notification empties the shadow, so a count of zero afterwards means
        // nothing new was posted.
        fireAlarmAndWait();
        assertEquals(0, notifications.size());

        // Once the last post is 7 h old, the same text is posted again.
        PreferenceStore.putLong(WeatherSnapshot.KEY_LAST_NOTIFY_AT, System.currentTimeMillis() - 7 * 3600_000L);
        fireAlarmAndWait();
        assertEquals(1, notifications.size());
    }

    @Test
    public void noRainPostsNothingAndTurningOffCancelsTheAlarm() throws Exception {
        WeatherSnapshot.saveNow("北京", "31", "晴", "101010100", "116.40,39.90");
        RainReminderScheduler.setEnabled(context, true);
        awaitSummary();
        // The Beijing sample data has little rain, so the summary is the no-rain text and nothing
        // is posted.
        assertEquals("未来12小时降水较少", WeatherSnapshot.nextRain());
        assertEquals(0, notifications.size());

        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        // The next alarm falls on the hour at 7:00 or 17:00, whichever comes next from the current
        // time.
        assertTrue(at.get(Calendar.HOUR_OF_DAY) == 7 || at.get(Calendar.HOUR_OF_DAY) == 17);
        assertEquals(0, at.get(Calendar.MINUTE));

        RainReminderScheduler.setEnabled(context, false);
        // Turning off removes the alarm entirely.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void appStartArmsTheAlarmWhenTheReminderIsOn() {
        // Saving the flag and then running onCreate again shows that start-up arms the alarm when
        // the reminder is on.
        WeatherSnapshot.setReminderEnabled(true);
        ((WeatherApplication) context).onCreate();
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
