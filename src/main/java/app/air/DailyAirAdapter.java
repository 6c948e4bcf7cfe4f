/*
 * Renders one AirDaily entry per RecyclerView row. The first row is styled as today with its own
 * card background, and the second is labelled tomorrow. Later rows take their label from
 * CityUtils.getWeekdayName. Each row also shows the day's category, cut to two characters, on a
 * badge chosen by the full category text.
 */
package app.air;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.CityUtils;

import com.qweather.sdk.response.air.AirDaily;
import com.weather.huilong.love.R;

import java.util.List;
import java.util.Objects;

public final class DailyAirAdapter extends RecyclerView.Adapter<DailyAirAdapter.DailyAirViewHolder> {

    public final List<AirDaily> days;

    public DailyAirAdapter(List<AirDaily> days) {
        this.days = days;
    }

    @NonNull
    @Override
    public DailyAirViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aqi_5d_air_list, parent, false);
        return new DailyAirViewHolder(view);

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull DailyAirViewHolder holder, int position) {

        AirDaily airDaily = days.get(position);
        // Drops the first five characters of fxDate, so a yyyy-MM-dd value leaves MM-dd. fxDate
        // must be at least five characters long, or substring throws.
        holder.dateLabel.setText(airDaily.getFxDate().substring(5));

        // Both branches set a background because a reused view may still carry the other row style
        // from its previous position.
        if (position == 0) {
            holder.dayLabel.setText("今天");
            holder.itemView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_aqi_card));
        } else {
            // Position 1 gets 明天 (tomorrow). From position 2 on, the label is whatever
            // CityUtils.getWeekdayName returns for the full fxDate.
            holder.dayLabel.setText(position == 1 ? "明天" : CityUtils.getWeekdayName(airDaily.getFxDate()));
            holder.itemView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_home_metric_card));
        }

        String category = airDaily.getCategory();
        // The label shows at most two characters; the switch below still matches on the full
        // category string. An entry with no category leaves the label empty.
        if (category != null && category.length() > 1) {
            category = airDaily.getCategory().substring(0, 2);
        }
        holder.categoryLabel.setText(category);

        // Zero means no badge. It stays zero for a null category or for any text outside the six
        // cases below, and setBackgroundResource(0) then removes a reused view's old badge.
        int backgroundResId = 0;

        if (!Objects.isNull(airDaily.getCategory())) {
            // Matching uses the untruncated text, so 轻度污染 shows as 轻度 on the label yet still
            // selects shape_9_air_3.
            switch (airDaily.getCategory()) {
                case "优":
                    backgroundResId = R.drawable.shape_9_air_1;
                    break;
                case "良":
                    backgroundResId = R.drawable.shape_9_air_2;
                    break;
                case "轻度污染":
                    backgroundResId = R.drawable.shape_9_air_3;
                    break;
                case "中度污染":
                    backgroundResId = R.drawable.shape_9_air_4;
                    break;
                case "重度污染":
                    backgroundResId = R.drawable.shape_9_air_5;
                    break;
                case "严重污染":
                    backgroundResId = R.drawable.shape_9_air_6;
                    break;
            }
        }
        holder.categoryLabel.setBackgroundResource(backgroundResId);

    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public static final class DailyAirViewHolder extends RecyclerView.ViewHolder {

        public TextView dayLabel;
        public TextView dateLabel;
        public TextView categoryLabel;

        public DailyAirViewHolder(@NonNull View itemView) {
            super(itemView);
            dayLabel = itemView.findViewById(R.id.tv_5d_air_date_day);
            dateLabel = itemView.findViewById(R.id.tv_5d_air_date);
            categoryLabel = itemView.findViewById(R.id.tv_5d_air_category);
        }
    }
}
