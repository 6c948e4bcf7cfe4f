package com.valmeria.beautifulweather.desktop.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qweather.sdk.QWeather;
import com.valmeria.beautifulweather.StartApp;
import com.valmeria.beautifulweather.aqi.AqiActivity;
import com.valmeria.beautifulweather.desktop.MainActivity;
import com.weather.huilong.love.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.weather.CityUtils;
import app.weather.dao.CityDao;
import db.CityDatabaseHelper;
import weatherserver.WeatherServer;

/** The older air-quality tab hosted in the main screen, against the local server's sample data. */
@RunWith(RobolectricTestRunner.class)
public class AQIFragmentTest {
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        CityDao.instance = null;
        CityDatabaseHelper.instance = null;
        server = new WeatherServer(new File("stubs/weatherserver/data"));
        QWeather.init(server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheSelectedCitysAirAndOpensTheLegend() throws Exception {
        CityUtils.addCity(1, "北京", "116.41,39.92", "", "", "101010100");
        CityUtils.addCity(1, "上海", "121.47,31.23", "", "", "101020100");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.waitFor(() -> main.homeFragment.isAdded() && main.homeFragment.viewPager.getAdapter() != null);

        AQIFragment beijing = open(main);
        assertEquals("97", text(beijing, R.id.tv_aqi_value));
        assertEquals("良", text(beijing, R.id.tv_aqi_category));
        assertEquals("13:00发布", text(beijing, R.id.tv_aqi_get_time));
        RecyclerView pollutants = beijing.requireView().findViewById(R.id.rv_detail_list);
        assertEquals(6, pollutants.getAdapter().getItemCount());
        RecyclerView.ViewHolder pm25 = pollutants.findViewHolderForAdapterPosition(0);
        assertEquals("PM2.5", ((TextView) pm25.itemView.findViewById(R.id.tv_item_air_name)).getText().toString());
        assertEquals("32", ((TextView) pm25.itemView.findViewById(R.id.tv_item_air_value)).getText().toString());
        RecyclerView days = beijing.requireView().findViewById(R.id.rv_5d_air_list);
        assertEquals(5, days.getAdapter().getItemCount());
        RecyclerView.ViewHolder today = days.findViewHolderForAdapterPosition(0);
        assertEquals("今天", ((TextView) today.itemView.findViewById(R.id.tv_5d_air_date_day)).getText().toString());
        assertEquals("06-01", ((TextView) today.itemView.findViewById(R.id.tv_5d_air_date)).getText().toString());

        // The second saved city selected on the home screen: a tab opened now shows its air.
        main.homeFragment.viewPager.setCurrentItem(1, false);
        AQIFragment shanghai = open(main);
        assertEquals("120", text(shanghai, R.id.tv_aqi_value));
        assertEquals("轻度污染", text(shanghai, R.id.tv_aqi_category));

        shanghai.requireView().findViewById(R.id.tv_what_aqi).performClick();
        assertEquals(AqiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static AQIFragment open(MainActivity main) throws InterruptedException {
        AQIFragment aqi = new AQIFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, aqi).commitNow();
        RecyclerView days = aqi.requireView().findViewById(R.id.rv_5d_air_list);
        StartApp.waitFor(() -> text(aqi, R.id.tv_aqi_value).length() > 0 && days.getAdapter().getItemCount() > 0);
        return aqi;
    }

    private static String text(AQIFragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }
}
