/*
 * Shows geo lookup results with one name per row and reports a tapped row to the listener given at
 * construction. Rows are inflated from item_cities in onCreateViewHolder and filled in
 * onBindViewHolder, which reads the list by position each time. The constructor stores the
 * caller's list reference itself, so the caller's later changes show after a notify call.
 */
package com.valmeria.beautifulweather.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeria.beautifulweather.R;
import com.qweather.sdk.bean.geo.GeoBean;

import java.util.List;

public class CitiesAdapter extends RecyclerView.Adapter<CitiesAdapter.MyHolder> {

    private Context mContext;
    private List<GeoBean.LocationBean> list;
    private final ItemClickListener listener;


    public CitiesAdapter(Context context, List<GeoBean.LocationBean> list, final ItemClickListener listener) {
        this.mContext = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cities, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getName());
        // The tap sends the name as both the first and second argument, then the coordinates
        // joined as "lat,lon" (latitude 39.90 and longitude 116.40 give "39.90,116.40"), then the
        // location id.
        holder.tv_name.setOnClickListener(v -> listener.onItemClick(list.get(position).getName(), list.get(position).getName(), list.get(position).getLat() + "," + list.get(position).getLon(), list.get(position).getId()));
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the list must not be null.
        return list.size();
    }


    static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface ItemClickListener {
        void onItemClick(String shortName, String fullName, String location, String cid);
    }
}
