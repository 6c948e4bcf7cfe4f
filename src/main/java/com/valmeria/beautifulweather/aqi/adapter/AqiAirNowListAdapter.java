/*
 * Shows current air readings as name and value pairs, one AirNowItem per row. The adapter keeps
 * the list given to its constructor, so the row count follows that list's size. After the caller
 * changes the list, the RecyclerView redraws only once it is notified.
 */
package com.valmeria.beautifulweather.aqi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeria.beautifulweather.R;

import app.model.AirNowItem;

import java.util.List;

public class AqiAirNowListAdapter extends RecyclerView.Adapter<AqiAirNowListAdapter.MyHolder> {
    private final List<AirNowItem> list;

    public AqiAirNowListAdapter(List<AirNowItem> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aqi_now_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        AirNowItem beans = list.get(position);
        holder.tv_item_air_name.setText(beans.getName());
        holder.tv_item_air_value.setText(beans.getValues());
    }

    @Override
    public int getItemCount() {
            return list.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_item_air_name;
        TextView tv_item_air_value;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // Each holder finds its two TextViews once, so onBindViewHolder only assigns text.
            tv_item_air_name = itemView.findViewById(R.id.tv_item_air_name);
            tv_item_air_value = itemView.findViewById(R.id.tv_item_air_value);
        }
    }
}
