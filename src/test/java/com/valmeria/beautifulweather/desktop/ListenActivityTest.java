/*
 * Checks ListenActivity, which shows tomorrow's weather from static ConstansData fields and reads
 * it aloud through TtsHelper. The helper fetches its token from a local WeatherServer found
 * through the WeatherApplication.SERVER_URL_PROPERTY system property. Audio that reaches
 * AudioTrack is counted by a ShadowAudioTrack listener, which also checks the sample rate.
 * Teardown removes the listener, clears the property and stops the server, so each test has to
 * assign server.
 */
package com.valmeria.beautifulweather.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioFormat;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.base.ConstansData;
import com.valmeria.beautifulweather.tts.TtsHelper;
import com.weather.huilong.love.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import weatherserver.WeatherServer;

/** The listen screen reads out tomorrow's weather as the weather page left it. */
@RunWith(RobolectricTestRunner.class)
public class ListenActivityTest {
    private WeatherServer server;
    /**
     * The running total of audio bytes written to any AudioTrack during the test.
     */
    private final AtomicInteger audioBytes = new AtomicInteger();
    /**
     * Every written chunk must be 16000 Hz, and its length is added to the total.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> {
        assertEquals(16000, format.getSampleRate());
        audioBytes.addAndGet(data.length);
    };

    @After
    public void stopServer() {
        // The listener list is static in ShadowAudioTrack, so it has to be removed here; otherwise
        // later tests would keep counting into this instance.
        ShadowAudioTrack.removeAudioDataListener(audio);
        System.clearProperty(WeatherApplication.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static String text(ListenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(ListenActivity activity, int id) {
        // Returns the resource id the image's drawable was created from, so it can be compared
        // with R.mipmap and R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTomorrowAndPlaysPausesAndResetsAtTheEnd() throws Exception {
        server = new WeatherServer(new File("stubs/weatherserver/data"));
        System.setProperty(WeatherApplication.SERVER_URL_PROPERTY, server.start());
        ShadowAudioTrack.addAudioDataListener(audio);
        // As the weather page sets them from the daily forecast's second day.
        ConstansData.NOW_NAME = "北京";
        ConstansData.NOW_WEATHER2 = "小雨";
        ConstansData.NOW_WEATHER_ID2 = "305";
        ConstansData.NOW_WIND_DIR2 = "北风";
        ConstansData.NOW_WIND_SCALE2 = "1-3";
        ConstansData.NOW_TEMPRATRE2 = "3-12°";
        ConstansData.NOW_AIR2 = "良";

        ListenActivity activity = Robolectric.buildActivity(ListenActivity.class).setup().get();
        // Tomorrow is taken from the current clock, so the expected date label follows the day the
        // test runs, formatted as month, day and weekday in Chinese.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("小雨 3-12°", text(activity, R.id.tv_listen_weather_now));
        assertEquals(new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(tomorrow.getTime()),
                text(activity, R.id.tv_listen_weather_time));
        // Weather id 305 selects the mipmap icon_305.
        assertEquals(R.mipmap.icon_305, icon(activity, R.id.iv_listen_weather_now));
        assertEquals("点击播报", text(activity, R.id.tv_play_string));
        // The token comes from the local server on the helper's own thread.
        TtsHelper helper = ReflectionHelpers.getField(activity, "tthhelper");
        for (int i = 0; i < 500 && helper.getToken() == null; i++) {
            Thread.sleep(10);
        }

        View play = activity.findViewById(R.id.v_play_btn_bg);
        // The first click switches the label to pause, shows the pause icon and starts the
        // animation.
        play.performClick();
        assertEquals("点击暂停", text(activity, R.id.tv_play_string));
        assertEquals(R.drawable.icon_listen_pause, icon(activity, R.id.iv_play_pause_btn));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lav_anim).getVisibility());

        // Paused before the engine answered: no audio follows.
        play.performClick();
        // Idling, sleeping 200 ms and idling again gives a late engine reply the chance to run.
        // The count must stay 0, showing that pausing dropped it.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击播报", text(activity, R.id.tv_play_string));
        assertEquals(R.drawable.icon_listen_play, icon(activity, R.id.iv_play_pause_btn));
        assertEquals(View.GONE, activity.findViewById(R.id.lav_anim).getVisibility());
        assertEquals(0, audioBytes.get());

        // Played to the end: the player's playOver returns the button to play.
        play.performClick();
        // Playback runs until the label leaves 点击暂停. The wait makes at most 500 rounds of 10 ms,
        // and at the end some audio must have been written.
        for (int i = 0; i < 500 && text(activity, R.id.tv_play_string).equals("点击暂停"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("点击播报", text(activity, R.id.tv_play_string));
        assertEquals(R.drawable.icon_listen_play, icon(activity, R.id.iv_play_pause_btn));
        assertTrue(audioBytes.get() > 0);
    }

    @Test
    public void tokenRequestThatNothingAnswersLeavesNoToken() throws Exception {
        server = new WeatherServer(new File("stubs/weatherserver/data"));
        // The server is started only to get a URL and is stopped at once, so the token request
        // finds nothing listening there.
        String url = server.start();
        server.stop();
        System.setProperty(WeatherApplication.SERVER_URL_PROPERTY, url);

        // A helper built directly on the application, outside any activity. getToken is read right
        // after apply returns.
        TtsHelper helper = new TtsHelper(WeatherApplication.instance);
        helper.apply();
        assertNull(helper.getToken());
    }
}
