/*
 * Chart marker for a highlighted entry. It shows the entry's date as month and day in the form
 * M月D日, and its weather text followed by tem2 and tem1 as a range. The marker is drawn up and to
 * the right of the point.
 */
package app.chart.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.valmeria.beautifulweather.bean.FortyWeatherBean;
import com.weather.huilong.love.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import org.joda.time.LocalDate;

@SuppressLint("ViewConstructor")
public final class DateWeatherMarker extends MarkerView {

    /**
     * Field initializers run after the super constructor has inflated layout_temp_marker, so these
     * lookups find the two text views.
     */
    public TextView dateView = findViewById(R.id.date_tv);
    public TextView weatherView = findViewById(R.id.weather_tv);

    public DateWeatherMarker(Context context) {
        super(context, R.layout.layout_temp_marker);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void refreshContent(Entry entry, Highlight highlight) {
        // entry.getData() must be a WeatherDataBean, or this cast throws.
        FortyWeatherBean.WeatherDataBean dataBean = (FortyWeatherBean.WeatherDataBean) entry.getData();
        // getDate must return text that LocalDate.parse accepts, which is ISO year-month-day form,
        // or parsing throws.
        LocalDate calendarDate = LocalDate.parse(dataBean.getDate());
        dateView.setText(calendarDate.getMonthOfYear() + "月" + calendarDate.getDayOfMonth() + "日");
        // A null weather text becomes an empty string, and the temperatures are printed as
        // tem2°~tem1°.
        weatherView.setText((dataBean.getWea() == null ? "" : dataBean.getWea()) + " " + dataBean.getTem2() + "°~" + dataBean.getTem1() + "°");
        // super is called after the texts change, so the marker is measured with its new content.
        super.refreshContent(entry, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moves the marker 10 px right of the point and up by its own height plus 10 px, which
        // leaves its bottom edge 10 px above the point.
        return new MPPointF(10f, -(getHeight() + 10));
    }


}
