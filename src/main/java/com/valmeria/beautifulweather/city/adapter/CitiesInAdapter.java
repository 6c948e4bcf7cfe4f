/*
 * Lists province or city entries by name and passes the tapped entry's details to a listener. Each
 * row's TextView carries the entry's lName as its tag, and the click handler reads it back as the
 * first callback argument. setData refills the same list object passed to the constructor and
 * redraws every row, so new contents go through it rather than through a new list.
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
import com.valmeria.beautifulweather.city.bean.ChinaProvCityBean;

import java.util.List;

public class CitiesInAdapter extends RecyclerView.Adapter<CitiesInAdapter.MyHolder> {

    private final Context mContext;
    private final List<ChinaProvCityBean> list;
    private final ItemClickListener listener;


    public CitiesInAdapter(Context context, List<ChinaProvCityBean> list, final ItemClickListener listener) {
        this.mContext = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cities, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getName());
        // Storing lName on the view lets the click handler send it without reading that field from
        // the list again.
        holder.tv_name.setTag(list.get(position).getlName());
        // Arguments go out in the order lName, name, location, lid, which matches
        // ItemClickListener's parameter order.
        holder.tv_name.setOnClickListener(v ->
                listener.onItemClick((String) v.getTag(), list.get(position).getName(), list.get(position).getLocation(), list.get(position).getLid()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<ChinaProvCityBean> data) {
        // Clearing and then adding keeps the final list reference. notifyDataSetChanged rebinds
        // all rows because no finer change events are computed.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface ItemClickListener {
        void onItemClick(String lName, String shortName, String location, String lid);
    }
}
