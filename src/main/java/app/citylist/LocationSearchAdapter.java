/*
 * Shows Location search results as one text line each and reports taps by position through a
 * LocationSearchListener. That listener is set through the public field after construction. Each
 * row's tag holds its bound position, and the click lambda passes that tag back, so the listener
 * receives the index into locations as it stood at binding.
 */
package app.citylist;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qweather.sdk.response.geo.Location;
import com.weather.huilong.love.R;

import java.util.List;

public final class LocationSearchAdapter extends RecyclerView.Adapter {

    public interface LocationSearchListener {
        void onItemClick(int position);
    }

    public LocationSearchListener listener;

    public final List<Location> locations;

    public LocationSearchAdapter(List<Location> locations) {
        this.locations = locations;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating from the parent's context means the adapter needs no Context of its own.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cities_search_list, parent, false);
        return new LocationSearchViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        LocationSearchViewHolder holder = (LocationSearchViewHolder) viewHolder;
        Location location = locations.get(position);
        // The label joins name, adm2, adm1 and country with "·". For example, the values "A", "B",
        // "C" and "D" give "A·B·C·D".
        holder.nameView.setText(location.getName() + "·" + location.getAdm2() + "·" + location
                .getAdm1() + "·" + location.getCountry());
        holder.itemView.setTag(position);
        // The index comes from the tag set just above, unboxed from Integer.
        holder.itemView.setOnClickListener(v -> listener.onItemClick((Integer) v.getTag()));
    }

    @Override
    public final int getItemCount() {
        return locations.size();
    }

    public static final class LocationSearchViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public LocationSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_search_list_name);
        }
    }
}
