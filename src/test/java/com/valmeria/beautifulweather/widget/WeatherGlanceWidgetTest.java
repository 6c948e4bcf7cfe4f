/*
 * Creates a glance widget instance through Robolectric's widget shadow and reads the view inflated
 * for it. With no saved snapshot the widget shows the app name and an open prompt; after the
 * current weather and next-rain summary are saved, refreshAll redraws the widgets and the view is
 * fetched again to read the new text. A tap on the root starts the splash screen.
 */
package com.valmeria.beautifulweather.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.desktop.SplashCSJActivity;
import com.weather.huilong.love.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.weather.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = WeatherApplication.class)
public class WeatherGlanceWidgetTest {
    private Context context;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        PreferenceStore.prefs = null;
        context = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(context));
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSavedSnapshotAndOpensTheAppOnTap() {
        // createWidget binds a new instance of the provider with this layout and returns its id.
        int id = widgets.createWidget(WeatherGlanceWidget.class, R.layout.widget_weather_glance);
        View widget = widgets.getViewFor(id);
        assertEquals(context.getString(R.string.app_name), text(widget, R.id.tv_widget_city));
        assertEquals("打开查看天气", text(widget, R.id.tv_widget_temp));

        WeatherSnapshot.saveNow("杭州", "22°", "小雨", "101210101", "120.15,30.28");
        WeatherSnapshot.saveNextRain("约2小时后有小雨，出门记得带伞");
        WeatherGlanceWidget.refreshAll(context);
        widget = widgets.getViewFor(id);
        assertEquals("杭州", text(widget, R.id.tv_widget_city));
        // The temperature and the condition are joined by two spaces.
        assertEquals("22°  小雨", text(widget, R.id.tv_widget_temp));
        assertEquals("约2小时后有小雨，出门记得带伞", text(widget, R.id.tv_widget_rain));

        // The widget has no activity of its own, so the started intent is read from the
        // application.
        widget.findViewById(R.id.widget_root).performClick();
        assertEquals(SplashCSJActivity.class.getName(),
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
