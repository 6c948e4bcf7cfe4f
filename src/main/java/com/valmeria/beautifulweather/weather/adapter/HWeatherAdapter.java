/*
 * Binds one RecyclerView row per daily forecast, each showing a day label, date, day and night
 * weather, temperatures, wind, an optional air-quality badge and a temperature graph. setData
 * replaces the forecast list and computes the overall highest and lowest temperatures. Every row's
 * graph receives these along with the whole list, so all rows share one scale. setAirData supplies
 * air-quality levels matched to rows by position, and that list may hold fewer entries than there
 * are days.
 */
package com.valmeria.beautifulweather.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeria.beautifulweather.R;
import app.weather.CityUtils;
import app.weather.WeatherViewUtils;
import com.valmeria.beautifulweather.weather.view.WeatherDoubleTempView;
import com.qweather.sdk.bean.weather.WeatherDailyBean;

import java.util.ArrayList;
import java.util.List;

public class HWeatherAdapter extends RecyclerView.Adapter<HWeatherAdapter.MyHolder> {
    private final Context mContext;
    private List<WeatherDailyBean.DailyBean> list;
    /**
     * Air-quality level per row index; it starts empty, so rows show no badge until setAirData is
     * called.
     */
    private List<String> airs;
    /**
     * Highest daily max and lowest daily min across the current list; both stay 0 until setData
     * runs.
     */
    private int temp_max, temp_min;

    public HWeatherAdapter(Context mContext, List<WeatherDailyBean.DailyBean> list) {
        this.mContext = mContext;
        this.list = list;
        airs = new ArrayList<>();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params resolve.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_h_weather_line, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        WeatherDailyBean.DailyBean dailyBean = list.get(position);
        String airLevel = "";
        // The air list can be shorter than the forecast list; rows past its end get an empty level
        // and no badge.
        if (position < airs.size()) {
            airLevel = airs.get(position);
        }
        // The first two rows get fixed today/tomorrow labels; later rows show the weekday of their
        // forecast date.
        if (position == 0) {
            holder.tv_today.setText("今天");
        } else if (position == 1) {
            holder.tv_today.setText("明天");
        } else {
            holder.tv_today.setText(CityUtils.getWeekdayName(dailyBean.getFxDate()));
        }
        // Drops the first five characters, turning a yyyy-MM-dd date into MM-dd.
        holder.tv_date.setText(dailyBean.getFxDate().substring(5));
        holder.tv_weather_text_day.setText(dailyBean.getTextDay());
        holder.tv_weather_text_night.setText(dailyBean.getTextNight());
        holder.iv_weather_icon_day.setImageResource(WeatherViewUtils.getDayIcon(dailyBean.getIconDay()));
        holder.iv_weather_icon_night.setImageResource(WeatherViewUtils.getNightIcon(dailyBean.getIconNight()));
        holder.tv_temp_max.setText(dailyBean.getTempMax() + "°");
        holder.tv_temp_min.setText(dailyBean.getTempMin() + "°");
        holder.tv_wind.setText(dailyBean.getWindDirDay());
        holder.tv_wind_value.setText(dailyBean.getWindScaleDay() + "级");
        if (airLevel.equals("")) {
            // INVISIBLE rather than GONE keeps the badge's space, so rows with and without air
            // data stay aligned.
            holder.tv_air.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_air.setVisibility(View.VISIBLE);
            holder.tv_air.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), WeatherViewUtils.getAirLevelBg(airLevel)));
            // The badge shows at most two characters of the level, while the background above is
            // chosen from the full string.
            if (airLevel.length() > 2) {
                airLevel = airLevel.substring(0, 2);
            }
            holder.tv_air.setText(airLevel);
        }
        // Passes the full list and the shared range so neighbouring rows use the same scale; tempSpread,
        // temp_max and temp_min come from setData.
        holder.v_temp.setData(tempSpread, position, list, temp_max, temp_min);
    }

    @Override
    public int getItemCount() {
        // The row count follows the forecast list only; the air list never adds rows.
        return list.size();
    }

    /**
     * Looks up each child view once per inflated row, so rebinding only sets values.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_today, tv_date;
        WeatherDoubleTempView v_temp;
        TextView tv_weather_text_day, tv_weather_text_night;
        ImageView iv_weather_icon_day, iv_weather_icon_night;
        TextView tv_temp_max, tv_temp_min;
        TextView tv_wind, tv_wind_value;
        TextView tv_air;

        public MyHolder(View itemView) {
            super(itemView);
            tv_today = itemView.findViewById(R.id.tv_today);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_weather_text_day = itemView.findViewById(R.id.tv_weather_text_day);
            tv_weather_text_night = itemView.findViewById(R.id.tv_weather_text_night);
            tv_wind = itemView.findViewById(R.id.tv_wind);
            tv_wind_value = itemView.findViewById(R.id.tv_wind_value);
            tv_air = itemView.findViewById(R.id.tv_air);
            v_temp = itemView.findViewById(R.id.v_temp);
            iv_weather_icon_day = itemView.findViewById(R.id.iv_weather_icon_day);
            iv_weather_icon_night = itemView.findViewById(R.id.iv_weather_icon_night);
            tv_temp_max = itemView.findViewById(R.id.tv_temp_max);
            tv_temp_min = itemView.findViewById(R.id.tv_temp_min);

        }
    }

    /**
     * Starts at -100, so any parsed max above that replaces it; an empty list returns -100, and a
     * non-numeric value makes parseInt throw NumberFormatException.
     */
    private int getMax(List<WeatherDailyBean.DailyBean> mDatas) {
        int max = -100;
        for (int i = 0; i < mDatas.size(); i++) {
            if (max <= Integer.parseInt(mDatas.get(i).getTempMax())) {
                max = Integer.parseInt(mDatas.get(i).getTempMax());
            }
        }
        return max;
    }

    /**
     * Mirrors getMax over the daily minimum: it starts at 100, so an empty list returns 100.
     */
    private int getMin(List<WeatherDailyBean.DailyBean> mDatas) {
        int min = 100;
        for (int i = 0; i < mDatas.size(); i++) {
            if (min >= Integer.parseInt(mDatas.get(i).getTempMin())) {
                min = Integer.parseInt(mDatas.get(i).getTempMin());
            }
        }
        return min;
    }

    /**
     * Difference between the overall max and min; it is 0 until setData runs.
     */
    int tempSpread;

    /**
     * Computes the range before notifyDataSetChanged, so the rows rebound after it scale against
     * the new list.
     */
    public void setData(List<WeatherDailyBean.DailyBean> dailyList) {
        this.list.clear();
        this.list = dailyList;
        temp_max = getMax(list);
        temp_min = getMin(list);
        // Temperature spread, e.g. max 30 and min 18 give tempSpread 12.
        tempSpread = temp_max - temp_min;
        notifyDataSetChanged();
    }
    /**
     * Level i belongs to forecast row i.
     */
    public void setAirData(List<String> airLevels) {
        this.airs.clear();
        this.airs = airLevels;
        notifyDataSetChanged();
    }
}
