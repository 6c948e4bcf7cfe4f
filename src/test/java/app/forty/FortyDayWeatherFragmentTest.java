/*
 * Opens the 30-day tab through the rain test's helper against the sample weather server. It checks
 * the Shanghai grid, both charts and the summary texts, then the failure toast for an id with no
 * data. Last, it checks the warm-day count when one day's high is blank, served by a second server
 * from an altered copy of the data in a temporary folder.
 */
package app.forty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qweather.sdk.QWeather;
import com.valmeria.beautifulweather.StartApp;
import com.valmeria.beautifulweather.desktop.view.BottomSheetBar;
import com.weather.huilong.love.R;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import weatherserver.WeatherServer;

/** The 30-day tab of the main screen against the local weather server and its sample data. */
@RunWith(RobolectricTestRunner.class)
public class FortyDayWeatherFragmentTest {
    /**
     * Rule from the rain tab's test that supplies the sample weather server the tab is opened
     * against.
     */
    @Rule
    public RainFragmentTest.SampleServer server = new RainFragmentTest.SampleServer();

    /**
     * Holds the altered data set of the last test; JUnit removes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static FortyDayWeatherFragment openForty(String name, String location, String lid) throws InterruptedException {
        // Opens the tab for the given name, location and id and returns its detail fragment as the
        // 30-day fragment.
        return RainFragmentTest.openTab(name, location, lid, BottomSheetBar.Tab.FORTY).detailFragment;
    }

    @Test
    public void gridChartsAndSummariesHoldTheThirtyDays() throws Exception {
        FortyDayWeatherFragment forty = openForty("上海", "121.47,31.23", "101020100");
        StartApp.waitFor(() -> forty.isAdded() && forty.adapter.getItemCount() > 0);

        // 2025-06-01 is a Sunday, the grid's first column: no blank cells before it.
        assertEquals(30, forty.adapter.getItemCount());
        RecyclerView grid = forty.dayGrid;
        // Measured and laid out by hand at 1400 by 2000 so the grid binds the view holders the
        // test looks up by position.
        grid.measure(0, 0);
        grid.layout(0, 0, 1400, 2000);
        // The second day: light rain, 27°/25°.
        RecyclerView.ViewHolder day2 = grid.findViewHolderForAdapterPosition(1);
        assertEquals("2", text(day2, R.id.day_tv));
        assertEquals("小雨", text(day2, R.id.weather_tv));
        assertEquals("27°/25°", text(day2, R.id.high_temp_tv));

        // The temperature chart carries two data sets, the first with one point per day; the rain
        // chart has thirty points in all.
        assertEquals(2, forty.tempChart.getData().getDataSetCount());
        assertEquals(30, forty.tempChart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(30, forty.rainChart.getData().getEntryCount());
        assertEquals("预计未来30天，气温在21°~34°之间波动", forty.tempSummaryText.getText().toString());
        assertEquals("预计未来30天，有9天降雨", forty.rainSummaryText.getText().toString());
        assertEquals("9天降雨 ›", forty.rainCountText.getText().toString());
        assertEquals("12天升温 ›", forty.warmCountText.getText().toString());
        assertFalse(forty.swipeRefresh.isRefreshing());
        // No rows of the older tab's today card under the city name.
        assertFalse(forty.requireView().findViewById(R.id.today_weather_tv).isShown());
        assertFalse(forty.requireView().findViewById(R.id.today_wind_tv).isShown());
    }

    @Test
    public void failedRequestShowsTheFailureState() throws Exception {
        // Id 100000000 has no sample data, so the request fails, the spinner must stop and the
        // grid stays empty.
        FortyDayWeatherFragment forty = openForty("无数据", "0.0,0.0", "100000000");
        StartApp.waitFor(() -> forty.isAdded() && ShadowToast.getLatestToast() != null);

        assertEquals("天气数据加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(forty.swipeRefresh.isRefreshing());
        assertEquals(0, forty.adapter.getItemCount());
    }

    @Test
    public void aDayWithNoHighCountsAsZero() throws Exception {
        // Shanghai's thirty days, the first with no high (31 in the sample).
        File data = tmp.newFolder("data");
        File sample = new File("stubs/weatherserver/data");
        Files.copy(new File(sample, "cities.csv").toPath(), new File(data, "cities.csv").toPath());
        File days = new File(data, "v7/sdk5/weather/30d");
        days.mkdirs();
        // replaceFirst blanks only the first tempMax of 31, so just one day loses its high. The
        // city list is copied as is so the server can still resolve the city.
        String json = new String(Files.readAllBytes(new File(sample, "v7/sdk5/weather/30d/101020100.json").toPath()),
                StandardCharsets.UTF_8).replaceFirst("\"tempMax\":\"31\"", "\"tempMax\":\"\"");
        Files.write(new File(days, "101020100.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        WeatherServer other = new WeatherServer(data);
        // The weather SDK is pointed at this second server, which finally stops even when an
        // assertion fails.
        QWeather.init(other.start());
        try {
            FortyDayWeatherFragment forty = openForty("上海", "121.47,31.23", "101020100");
            StartApp.waitFor(() -> forty.isAdded() && forty.adapter.getItemCount() > 0);

            // The second day's 27 now counts as a rise from 0.
            assertEquals("13天升温 ›", forty.warmCountText.getText().toString());
        } finally {
            other.stop();
        }
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
