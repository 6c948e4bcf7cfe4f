/*
 * Shows a list of AirNowItem entries as name and value rows in a RecyclerView. Each row inflates
 * item_aqi_now_list once in onCreateViewHolder, and its holder looks up the two TextViews there,
 * so onBindViewHolder only has to copy text into them.
 */
package app.air;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AirNowItem;

import com.weather.huilong.love.R;

import java.util.List;

public final class AirNowAdapter extends RecyclerView.Adapter<AirNowAdapter.AirNowViewHolder> {

    public final List<AirNowItem> items;

    public AirNowAdapter(List<AirNowItem> items) {
        // The given list is kept as is, not copied, so later changes to it show only after the
        // caller notifies the adapter; a null list throws at the first getItemCount.
        this.items = items;
    }

    @NonNull
    @Override
    public AirNowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aqi_now_list, parent, false);
        return new AirNowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AirNowViewHolder holder, int position) {
        AirNowItem data = items.get(position);
        holder.nameView.setText(data.name);
        holder.valueView.setText(data.value);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class AirNowViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView valueView;

        public AirNowViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_air_name);
            valueView = itemView.findViewById(R.id.tv_item_air_value);
        }
    }
}
