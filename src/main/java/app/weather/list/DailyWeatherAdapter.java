/*
 * Binds a list of daily forecasts to row views, one row per entry of dailyList, using a shared row
 * layout and hiding the parts of it this list does not show. onCreateViewHolder inflates the row,
 * and DayViewHolder looks up its child views once. onBindViewHolder then fills the day label,
 * date, weather text, icon and temperature range. Each bind attaches a DayClickListener that holds
 * the adapter and the row position, and taps are reported through the listener field.
 */
package app.weather.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeria.beautifulweather.weather.view.WeatherDoubleTempView;
import com.qweather.sdk.response.weather.WeatherDaily;
import com.weather.huilong.love.R;

import java.util.ArrayList;
import java.util.List;

import app.weather.CityUtils;
import app.weather.WeatherViewUtils;

public final class DailyWeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * The constructor stores the caller's list itself, and both binding and getItemCount read it
     * by position, so it must be non-null.
     */
    public List<WeatherDaily> dailyList;
    public List<String> labels;
    /**
     * Set from outside. DayClickListener casts it to ScrollSyncListener, so any value stored here
     * must be of that type.
     */
    public DayClickCallback listener;

    public DailyWeatherAdapter(Context context, List<WeatherDaily> dailyList) {
        this.context = context;
        this.dailyList = dailyList;
        this.labels = new ArrayList<>();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_h_weather_line, parent, false);
        return new DayViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DayViewHolder vh = (DayViewHolder) holder;
        WeatherDaily daily = dailyList.get(position);

        // Row 0 is labelled as today and gets a highlighted background. Row 1 is labelled as
        // tomorrow. Later rows show the weekday name of fxDate, and Saturday and Sunday get a
        // different text color.
        if (position == 0) {
            vh.today.setText("今天");
            vh.today.setTextColor(Color.parseColor("#1E2939"));
            vh.itemView.setBackgroundColor(Color.parseColor("#EAF4FF"));
        } else {
            if (position == 1) {
                vh.today.setText("明天");
                vh.today.setTextColor(Color.parseColor("#1E2939"));
            } else {
                vh.today.setText(CityUtils.getWeekdayName(daily.getFxDate()));
                String weekend = CityUtils.getWeekdayName(daily.getFxDate());
                boolean isWeekend = "周六".equals(weekend) || "周日".equals(weekend);
                vh.today.setTextColor(Color.parseColor(isWeekend ? "#FF4D5A" : "#1E2939"));
            }
            // Rows are recycled, so every row after 0 clears the background that row 0 may have
            // left on the reused view. For the same reason, each branch sets the text color again.
            vh.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        vh.date.setVisibility(View.VISIBLE);
        vh.date.setText(formatMonthDay(daily.getFxDate()));

        vh.wind.setVisibility(View.GONE);

        vh.dayText.setVisibility(View.VISIBLE);
        // Null weather texts become empty, and both are trimmed before they are compared. Day "A"
        // with night "B" gives "A转B". Equal texts, or an empty night text, give only the day text.
        String dayWeather = daily.getTextDay() == null ? "" : daily.getTextDay().trim();
        String nightWeather = daily.getTextNight() == null ? "" : daily.getTextNight().trim();
        vh.dayText.setText(!nightWeather.isEmpty() && !dayWeather.equals(nightWeather)
                ? dayWeather + "转" + nightWeather
                : dayWeather);
        vh.nightText.setVisibility(View.GONE);

        vh.dayIcon.setImageResource(WeatherViewUtils.getDayIcon(daily.getIconDay()));
        vh.nightIcon.setVisibility(View.GONE);

        // The tempMax view holds the whole range, so tempMin is hidden. For example, a minimum of
        // 12 and a maximum of 20 show as "12~20°".
        vh.tempMax.setText(daily.getTempMin() + "~" + daily.getTempMax() + "°");
        vh.tempMin.setVisibility(View.GONE);

        vh.windValue.setVisibility(View.GONE);
        vh.air.setVisibility(View.GONE);
        vh.tempBar.setVisibility(View.GONE);

        // Each bind creates a new listener that captures this row's position, so a recycled view
        // reports the position it was last bound to.
        vh.itemView.setOnClickListener(new DayClickListener(this, position));
    }

    /**
     * Expects fxDate in yyyy-MM-dd form. Dropping the first five characters leaves MM-dd, which is
     * then shown as MM/dd. Null or shorter strings give an empty date.
     */
    private static String formatMonthDay(String fxDate) {
        if (fxDate == null || fxDate.length() < 10) {
            return "";
        }
        return fxDate.substring(5).replace("-", "/");
    }

    /**
     * Declares no methods; taps reach the screen only through the cast in DayClickListener.
     */
    public interface DayClickCallback {}

    @Override
    public final int getItemCount() {
        return this.dailyList.size();
    }

    public static final class DayViewHolder extends RecyclerView.ViewHolder {

        public TextView date;
        public TextView today;
        public TextView dayText;
        public TextView nightText;
        public TextView wind;
        public TextView windValue;
        public TextView air;
        public TextView tempMax;
        public TextView tempMin;
        public ImageView dayIcon;
        public ImageView nightIcon;
        public WeatherDoubleTempView tempBar;

        public DayViewHolder(View view) {
            super(view);
            this.today = view.findViewById(R.id.tv_today);
            this.date = view.findViewById(R.id.tv_date);
            this.dayText = view.findViewById(R.id.tv_weather_text_day);
            this.nightText = view.findViewById(R.id.tv_weather_text_night);
            this.wind = view.findViewById(R.id.tv_wind);
            this.windValue = view.findViewById(R.id.tv_wind_value);
            this.air = view.findViewById(R.id.tv_air);
            this.tempBar = view.findViewById(R.id.v_temp);
            this.dayIcon = view.findViewById(R.id.iv_weather_icon_day);
            this.nightIcon = view.findViewById(R.id.iv_weather_icon_night);
            this.tempMax = view.findViewById(R.id.tv_temp_max);
            this.tempMin = view.findViewById(R.id.tv_temp_min);
        }
    }
}
