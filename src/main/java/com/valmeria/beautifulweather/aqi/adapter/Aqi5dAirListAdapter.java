/*
 * Shows an air-quality forecast as one row per AirDailyBean.DailyBean, with the date, a day label
 * and a short category label. Row 0 is labelled 今天 and gets a highlight background, row 1 is
 * labelled 明天, and later rows take the weekday name from CityUtils. The constructor keeps the
 * caller's list, which must not be null because getItemCount calls size on it.
 */
package com.valmeria.beautifulweather.aqi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeria.beautifulweather.R;
import com.qweather.sdk.bean.air.AirDailyBean;

import java.util.List;

import app.weather.CityUtils;
import app.weather.WeatherViewUtils;

public class Aqi5dAirListAdapter extends RecyclerView.Adapter<Aqi5dAirListAdapter.MyHolder> {
    private List<AirDailyBean.DailyBean> aqi5dAirs;

    public Aqi5dAirListAdapter(List<AirDailyBean.DailyBean> aqi5dAirs) {
        this.aqi5dAirs = aqi5dAirs;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aqi_5d_air_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        AirDailyBean.DailyBean dailyBean = aqi5dAirs.get(position);
        // This drops the first five characters of fxDate, so a yyyy-MM-dd string loses the year
        // and its dash and shows only month and day.
        holder.tv_5d_air_date.setText(dailyBean.getFxDate().substring(5));
        if (position == 0) {
            holder.tv_5d_air_date_day.setText("今天");
            holder.itemView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.shape_12_142b95fd));
        } else if (position == 1) {
            holder.tv_5d_air_date_day.setText("明天");
            // Holders are recycled, and one that last showed row 0 would keep its highlight, so
            // every other row clears the background itself.
            holder.itemView.setBackground(null);
        } else {
            holder.tv_5d_air_date_day.setText(CityUtils.getWeekdayName(dailyBean.getFxDate()));
            holder.itemView.setBackground(null);
        }

        String category = dailyBean.getCategory();
        // Labels longer than two characters are cut to their first two. Shorter labels, including
        // empty ones, are shown unchanged, and a missing one leaves the label empty.
        if (category != null && category.length() > 1) {
            category = dailyBean.getCategory().substring(0, 2);
        }
        holder.tv_5d_air_category.setText(category);
        // The colour comes from the full category, not the cut label, so shortening the text never
        // changes which level background is chosen.
        holder.tv_5d_air_category.setBackgroundResource(WeatherViewUtils.getAirLevelBg(dailyBean.getCategory()));

    }

    @Override
    public int getItemCount() {
        return aqi5dAirs.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_5d_air_date;
        TextView tv_5d_air_date_day;
        TextView tv_5d_air_category;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_5d_air_date_day = itemView.findViewById(R.id.tv_5d_air_date_day);
            tv_5d_air_date = itemView.findViewById(R.id.tv_5d_air_date);
            tv_5d_air_category = itemView.findViewById(R.id.tv_5d_air_category);
        }
    }

}
