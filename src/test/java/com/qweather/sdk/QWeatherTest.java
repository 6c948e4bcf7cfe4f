/*
 * Runs the weather SDK client against a local server started per test from sample data files. It
 * covers a successful current-weather call, a 404 failure and a city lookup by name. Requests are
 * asynchronous: the Answer callback stores whichever of the three outcomes arrives, and its
 * await() keeps the main looper running until one does, because that is where the client delivers
 * results.
 */
package com.qweather.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Range;
import com.qweather.sdk.basic.Unit;
import com.qweather.sdk.parameter.geo.GeoCityLookupParameter;
import com.qweather.sdk.parameter.weather.WeatherParameter;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.geo.GeoCityLookupResponse;
import com.qweather.sdk.response.geo.Location;
import com.qweather.sdk.response.weather.WeatherNowResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import weatherserver.WeatherServer;

/** The SDK client against the local weather server and its sample data. */
@RunWith(RobolectricTestRunner.class)
public class QWeatherTest {
    private WeatherServer server;

    /** Records the one answer of a request; the client delivers it on the main looper. */
    static final class Answer<T> implements Callback<T> {
        /**
         * Holds the response, the ErrorResponse or the Throwable. A test casts it to the outcome
         * it expects, so a wrong outcome fails with a ClassCastException.
         */
        Object value;

        @Override
        public void onSuccess(T response) {
            value = response;
        }

        @Override
        public void onFailure(ErrorResponse errorResponse) {
            value = errorResponse;
        }

        @Override
        public void onException(Throwable throwable) {
            value = throwable;
        }

        /**
         * Runs up to 500 rounds of a 10 ms sleep plus draining the main looper, about 5 s in all,
         * before failing with "no answer".
         */
        Object await() throws InterruptedException {
            for (int i = 0; i < 500 && value == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no answer", value);
            return value;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new WeatherServer(new File("stubs/weatherserver/data"));
        QWeather.init(server.start());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void currentWeatherComesFromTheServerData() throws Exception {
        Answer<WeatherNowResponse> answer = new Answer<>();
        // 101010100 is the id the city tests also use for 北京; its sample current weather is 29, 晴,
        // 东南风.
        QWeather.instance.weatherNow(new WeatherParameter("101010100").lang(Lang.ZH_HANS).unit(Unit.METRIC), answer);
        WeatherNowResponse response = (WeatherNowResponse) answer.await();
        assertEquals("29", response.getNow().getTemp());
        assertEquals("晴", response.getNow().getText());
        assertEquals("东南风", response.getNow().getWindDir());
    }

    @Test
    public void unknownLocationEndsInOnFailure() throws Exception {
        Answer<WeatherNowResponse> answer = new Answer<>();
        // An id absent from the sample data makes the server answer 404, which comes back through
        // onFailure rather than onException.
        QWeather.instance.weatherNow(new WeatherParameter("999999999").lang(Lang.ZH_HANS), answer);
        ErrorResponse error = (ErrorResponse) answer.await();
        assertEquals(404, error.getError().getStatus());
        // The limiter counts failed requests, and this test's single failure leaves it at 1 on the
        // instance that init set up for this test.
        assertEquals(1, QWeather.instance.requestLimiter.errorCount);
    }

    @Test
    public void cityLookupByNameReturnsTheMatchingCities() throws Exception {
        Answer<GeoCityLookupResponse> answer = new Answer<>();
        // "州" matches each sample city whose name contains it; range, count and language go along
        // as query options, and the names come back in the server's order.
        QWeather.instance.geoCityLookup(new GeoCityLookupParameter("州").range(Range.CN).number(20).lang(Lang.ZH_HANS), answer);
        List<String> names = new ArrayList<>();
        for (Location location : ((GeoCityLookupResponse) answer.await()).getLocation()) {
            names.add(location.getName() + "·" + location.getAdm1());
        }
        assertEquals(List.of("广州·广东省", "杭州·浙江省", "苏州·江苏省"), names);
    }

}
