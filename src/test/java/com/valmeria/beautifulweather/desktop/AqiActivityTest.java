/*
 * Runs the desktop AqiActivity under Robolectric against a WeatherServer that serves files from a
 * data directory, and checks the header, the pollutant rows, the five-day list and the two click
 * targets. Each test picks a data directory, either the shared stub data or a trimmed copy in a
 * temporary folder, and passes it to open. open starts the server, points QWeather at its URL,
 * sets the city name and launches the activity for city 101010100, then pumps the main looper
 * until the replies are handled. stopServer stops the server that open stored, so each test has to
 * call open before teardown runs.
 */
package com.valmeria.beautifulweather.desktop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AirNowItem;

import com.qweather.sdk.QWeather;
import com.valmeria.beautifulweather.base.ConstansData;
import com.valmeria.beautifulweather.webview.WebViewActivity;
import com.weather.huilong.love.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import weatherserver.WeatherServer;

/** The air-quality screen of a city against the local weather server. */
@RunWith(RobolectricTestRunner.class)
public class AqiActivityTest {
    /**
     * Stub data root, resolved against the working directory of the test run; the trimmed data
     * sets copy single files out of it.
     */
    private static final File DATA = new File("stubs/weatherserver/data");

    /**
     * Each test gets its own folder, removed afterwards, so a trimmed data set never reaches
     * another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private WeatherServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The returned activity may still lack a reply if none arrived within the polling limit; the
     * assertions then fail on its empty state.
     */
    private AqiActivity open(File dataDir) throws Exception {
        server = new WeatherServer(dataDir);
        QWeather.init(server.start());
        // The header title is read from this static field, so the first test expects 北京 in
        // tv_aqi_title.
        ConstansData.NOW_NAME = "北京";
        // The cityStr extra is the location id, and the server's reply files are named after it,
        // for example v7/sdk5/air/now/101010100.json.
        Intent intent = new Intent().putExtra("cityStr", "101010100");
        // setup() runs create, start and resume, which is where the two air requests go out.
        AqiActivity activity = Robolectric.buildActivity(AqiActivity.class, intent).setup().get();
        // Both replies (or failures) arrive on the main looper.
        for (int i = 0; i < 500 && (activity.detailItems.isEmpty() || activity.fiveDayItems.isEmpty()
                && activity.fiveDayList.getVisibility() == View.VISIBLE); i++) {
            // Because && binds tighter than ||, the loop waits while the pollutant rows are empty,
            // or while the forecast rows are empty and the list is still visible. A failed
            // forecast hides the list and so ends the wait without items. The loop makes at most
            // 500 rounds of 10 ms, about 5 s, and each idle runs whatever the replies posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String text(AqiActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCitysAirNowAndFiveDaysAndOpensLegendAndRanking() throws Exception {
        AqiActivity activity = open(DATA);

        assertEquals("北京", text(activity, R.id.tv_aqi_title));
        assertEquals("97", text(activity, R.id.tv_aqi_value));
        assertEquals("良", text(activity, R.id.tv_aqi_category));
        assertEquals("13:00发布", text(activity, R.id.tv_aqi_get_time));
        // The category 良 selects the level-2 icon, and the shadow reports which resource the
        // drawable was made from.
        assertEquals(R.drawable.air_l2, shadowOf(activity.levelIconView.getDrawable()).getCreatedFromResId());
        // Each row is appended as name=value plus a trailing space, so the expected string fixes
        // both the values and the order of detailItems.
        StringBuilder rows = new StringBuilder();
        for (Object item : activity.detailItems) {
            rows.append(((AirNowItem) item).name).append('=').append(((AirNowItem) item).value).append(' ');
        }
        assertEquals("PM2.5=32 PM10=81 二氧化氮=33 二氧化硫=2 一氧化碳=0.5 臭氧=130 ", rows.toString());
        assertEquals(5, activity.fiveDayAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.fiveDayList.getVisibility());

        // The legend opens the AqiActivity in the aqi package, not this desktop one, which is why
        // the class name is written out in full.
        activity.whatAqiButton.performClick();
        assertEquals(com.valmeria.beautifulweather.aqi.AqiActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The ranking banner opens the web view, and the page address travels in the web_url
        // extra.
        activity.rankBgView.performClick();
        Intent rank = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("https://waptianqi.2345.com/h5/rank/index.html?source=air", rank.getStringExtra("web_url"));
    }

    @Test
    public void failedFiveDayRequestHidesThatSection() throws Exception {
        // The server has the city's current air but no forecast.
        File data = tmp.newFolder("data");
        Files.copy(new File(DATA, "cities.csv").toPath(), new File(data, "cities.csv").toPath());
        // Only the current-air reply exists for the city; with no 5d directory the forecast
        // request fails.
        File now = new File(data, "v7/sdk5/air/now");
        now.mkdirs();
        Files.copy(new File(DATA, "v7/sdk5/air/now/101010100.json").toPath(), new File(now, "101010100.json").toPath(),
                StandardCopyOption.REPLACE_EXISTING);

        AqiActivity activity = open(data);

        assertEquals("97", text(activity, R.id.tv_aqi_value));
        // The forecast title, background and list all go, while the pollutant list stays shown.
        assertEquals(View.GONE, activity.fiveDayTitleView.getVisibility());
        assertEquals(View.GONE, activity.fiveDayBgView.getVisibility());
        assertEquals(View.GONE, activity.fiveDayList.getVisibility());
        assertEquals(View.VISIBLE, activity.detailList.getVisibility());
    }

    @Test
    public void airWithNoNowBlockAndForecastDaysWithNoCategoryStillShow() throws Exception {
        File data = tmp.newFolder("data");
        Files.copy(new File(DATA, "cities.csv").toPath(), new File(data, "cities.csv").toPath());
        File now = new File(data, "v7/sdk5/air/now");
        File fiveDays = new File(data, "v7/sdk5/air/5d");
        now.mkdirs();
        fiveDays.mkdirs();
        // This reply has a code and an update time but no now block, so the activity has no AQI,
        // category or pollutant values.
        Files.write(new File(now, "101010100.json").toPath(),
                "{\"code\":\"200\",\"updateTime\":\"2025-06-01T13:50+08:00\"}".getBytes(StandardCharsets.UTF_8));
        // Two days are given: the first has no category, the second has 轻度污染.
        Files.write(new File(fiveDays, "101010100.json").toPath(), ("{\"code\":\"200\",\"daily\":["
                + "{\"fxDate\":\"2025-06-01\",\"aqi\":\"67\",\"level\":\"1\"},"
                + "{\"fxDate\":\"2025-06-02\",\"aqi\":\"54\",\"level\":\"1\",\"category\":\"轻度污染\"}]}")
                .getBytes(StandardCharsets.UTF_8));

        AqiActivity activity = open(data);
        RecyclerView days = activity.fiveDayList;
        // Measuring and laying out the list makes it bind view holders; without this,
        // findViewHolderForAdapterPosition would return null.
        days.measure(0, 0);
        days.layout(0, 0, 1080, 400);

        // Every pollutant row shows "-", and the header keeps its empty value.
        for (Object item : activity.detailItems) {
            assertEquals("-", ((AirNowItem) item).value);
        }
        assertEquals("", text(activity, R.id.tv_aqi_value));
        assertEquals("", ((TextView) days.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_5d_air_category)).getText().toString());
        // A day whose category is 轻度污染 is shown as 轻度, while the day with no category shows an
        // empty string.
        assertEquals("轻度", ((TextView) days.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_5d_air_category)).getText().toString());
    }
}
