/*
 * Binds a list of CityEntry rows into a RecyclerView, showing one tappable name per row from the
 * item_cities layout. Each bind stores the entry's fullName as the name view's tag and attaches a
 * CityClickListener fixed to that row's position. On a tap the listener reads the tag back and
 * takes the other fields from the shared cities list, then calls onCitySelected.
 */
package app.citylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.CityEntry;

import com.weather.huilong.love.R;

import java.util.List;

/**
 * Lists CityEntry rows and reports a selection with the entry's full name, name, location and id.
 */
public final class CityAdapter extends RecyclerView.Adapter {
    public final Context context;

    /**
     * CityClickListener indexes this list at click time, and getItemCount follows its size.
     */
    public final List<CityEntry> cities;

    public final CityAdapter.OnCitySelectedListener listener;

    public interface OnCitySelectedListener {
        void onCitySelected(String fullName, String name, String location, String id);
    }

    public CityAdapter(Context context, List<CityEntry> cities, CityAdapter.OnCitySelectedListener listener) {
        this.context = context;
        this.cities = cities;
        this.listener = listener;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cities, parent, false);
        return new CityAdapter.CityViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        CityAdapter.CityViewHolder viewHolder = (CityAdapter.CityViewHolder) holder;
        viewHolder.nameView.setText(cities.get(position).name);
        // The tag carries fullName, and the click listener casts it back to a String instead of
        // reading it from the list.
        viewHolder.nameView.setTag(cities.get(position).fullName);
        // A new listener on each bind pins the position this holder was bound at.
        viewHolder.nameView.setOnClickListener(new CityClickListener(this, position));
    }

    @Override
    public final int getItemCount() {
        return cities.size();
    }

    public static final class CityViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
