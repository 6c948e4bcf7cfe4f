/*
 * Shows geo search results as one label per row and passes the tapped row's position to an
 * optional listener. Each label joins the name, adm2, adm1 and country fields with a middle dot.
 * The position is carried on the row view's tag from bind to click, so the receiver indexes its
 * own list with it.
 */
package com.valmeria.beautifulweather.city.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeria.beautifulweather.R;
import com.qweather.sdk.bean.geo.GeoBean;

import java.util.List;

public class CitiesSearchListAdapter extends RecyclerView.Adapter<CitiesSearchListAdapter.MyHolder> {

    private final List<GeoBean.LocationBean> list;

    private ItemClickListener listener;

    public CitiesSearchListAdapter(List<GeoBean.LocationBean> list) {
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cities_search_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        GeoBean.LocationBean bean = list.get(position);
        // For a result named A with adm2 B, adm1 C and country D, the label reads "A·B·C·D". A
        // null field prints as "null" through string concatenation.
        holder.tv_name.setText(bean.getName() + "·" + bean.getAdm2() + "·" + bean.getAdm1() + "·" + bean.getCountry());
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(v -> {
            // When no listener is set, taps are ignored instead of failing.
            if (listener != null) {
                listener.onItemClick((int) v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * May be called at any time, because the click lambda reads the field on each tap and so uses
     * the newest listener.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_item_search_list_name);
        }
    }
}
