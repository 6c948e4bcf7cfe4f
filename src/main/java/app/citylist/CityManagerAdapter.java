/*
 * Shows the managed city list, with a name, temperature, weather text, icon and local label on
 * each row. Setting dragEnabled switches the rows into an edit mode. A tap reports the holder's
 * current adapter position, and a delete tap reports the bound CityItem. A long press goes through
 * ItemDragListener, which reads the position stored in each row's tag so that row 0 is never
 * dragged. The listener is assigned through the public field after construction.
 */
package app.citylist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.CityItem;
import app.weather.WeatherViewUtils;

import com.weather.huilong.love.R;

import java.util.List;

public final class CityManagerAdapter extends RecyclerView.Adapter {
    public interface CityManagerListener {
        /** A row was tapped. */
        void onCityClick(int position);

        /** A row (never row 0) was long-pressed: drag it. */
        void onStartDrag(RecyclerView.ViewHolder holder);

        /** The row's delete button was tapped. */
        void onDelete(CityItem city);
    }

    public final Context context;

    /**
     * Not final, so the whole list can be swapped out; each bind and item count reads it afresh.
     */
    public List<CityItem> cities;

    public CityManagerListener listener;

    /**
     * Only binding reads this flag, so a change reaches the visible rows only once they are
     * rebound.
     */
    public boolean dragEnabled = false;

    public CityManagerAdapter(Context context, List<CityItem> cities) {
        this.context = context;
        this.cities = cities;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_city_list, parent, false);
        return new CityManagerViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        CityManagerViewHolder holder = (CityManagerViewHolder) viewHolder;
        CityItem cityItem = cities.get(position);

        // In edit mode every row shows the delete button, and every row except position 0 shows
        // the select icon, which matches the drag rule in ItemDragListener. Outside edit mode both
        // are hidden.
        if (dragEnabled) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.selectIcon.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.selectIcon.setVisibility(View.GONE);
        }

        holder.nameText.setText(cityItem.cityName);
        // A temp of 21 shows as "21°", a null temp shows "--", and a null weather shows an empty
        // string.
        holder.tempText.setText(cityItem.temp != null ? cityItem.temp + "°" : "--");
        holder.weatherText.setText(cityItem.weather != null ? cityItem.weather : "");
        // Only type 0 shows the local label. Every other value hides it.
        holder.localLabel.setVisibility(cityItem.type == 0 ? View.VISIBLE : View.GONE);
        // Rows show before their weather arrives; until then the icon is empty.
        if (cityItem.icon != null) {
            // WeatherViewUtils.getDayIcon turns the icon value into a drawable resource id.
            holder.weatherIcon.setImageResource(WeatherViewUtils.getDayIcon(cityItem.icon));
        } else {
            holder.weatherIcon.setImageDrawable(null);
        }
        // ItemDragListener reads this tag to tell row 0 apart from the others.
        holder.itemView.setTag(position);
        // getAdapterPosition is read at tap time, so the index reflects any moves made since
        // binding.
        holder.itemView.setOnClickListener(v -> listener.onCityClick(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(new ItemDragListener(this, holder));
        // Delete reports the item captured at bind time rather than an index.
        holder.deleteButton.setOnClickListener(v -> listener.onDelete(cityItem));
    }

    @Override
    public final int getItemCount() {
        return cities.size();
    }

    public static final class CityManagerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView deleteButton;

        public final TextView nameText;

        public final TextView localLabel;

        public final ImageView selectIcon;

        public final ImageView weatherIcon;

        public final TextView tempText;

        public final TextView weatherText;

        public CityManagerViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            nameText = itemView.findViewById(R.id.tv_item_city_name);
            localLabel = itemView.findViewById(R.id.iv_item_local);
            selectIcon = itemView.findViewById(R.id.iv_item_select);
            weatherIcon = itemView.findViewById(R.id.iv_city_weather);
            tempText = itemView.findViewById(R.id.tv_city_temp);
            weatherText = itemView.findViewById(R.id.tv_weather_text);
        }
    }
}
