/*
 * Chart popup that shows the date and weather of the touched point. refreshContent reads the day
 * record attached to the highlighted entry, fills the two text views and then hands off to the
 * base class, while getOffset lifts the popup above the point.
 */
package com.valmeria.beautifulweather.view.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.bean.FortyWeatherBean;

import org.joda.time.LocalDate;

import app.weather.WeatherViewUtils;

public class RainMarkerView extends MarkerView {

    private TextView dateTv;
    private TextView weatherTv;
    public RainMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateTv = findViewById(R.id.date_tv);
        weatherTv = findViewById(R.id.weather_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Every entry shown with this marker must carry a WeatherDataBean as its data; any other
        // type makes this cast fail.
        FortyWeatherBean.WeatherDataBean data = (FortyWeatherBean.WeatherDataBean)e.getData();
        LocalDate localDate = LocalDate.parse(data.getDate());
        dateTv.setText(localDate.toString("MM月dd日"));
        weatherTv.setText(data.getWea() +
                data.getTem1() + "~" +
                data.getTem2() + "°");
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the popup right by 10 px and up by its own height plus 66 dp, so it sits clear
        // above the touched point.
        return new MPPointF(10, -(getHeight() + WeatherViewUtils.dpToPx(getContext(),66)));
    }
}
