/*
 * Lists Location results by name in the same item_cities row layout that CityAdapter uses, and
 * hands the tapped Location object itself to a LocationClickListener. The context and the list are
 * public and not final. Every bind reads the list again, so a replaced list takes effect once the
 * adapter is notified.
 */
package app.citylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qweather.sdk.response.geo.Location;
import com.weather.huilong.love.R;

import java.util.List;

public final class LocationAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Binding and getItemCount both read this reference, so it must be non-null before the
     * RecyclerView asks for items.
     */
    public List<Location> locations;
    public final LocationClickListener listener;

    public interface LocationClickListener {
        void onLocationClick(Location location);
    }

    public LocationAdapter(Context context, List<Location> locations, LocationClickListener listener) {
        this.context = context;
        this.locations = locations;
        this.listener = listener;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cities, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        LocationViewHolder viewHolder = (LocationViewHolder) holder;
        // The row's Location is fetched once, then used both for the label and for the click.
        Location location = locations.get(position);
        viewHolder.nameView.setText(location.getName());
        // The lambda captures the Location itself, so the listener receives an object and not an
        // index.
        viewHolder.nameView.setOnClickListener(v -> listener.onLocationClick(location));
    }

    @Override
    public final int getItemCount() {
        return locations.size();
    }

    public static final class LocationViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public LocationViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
