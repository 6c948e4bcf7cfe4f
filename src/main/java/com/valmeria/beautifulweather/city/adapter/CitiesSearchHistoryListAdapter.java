/*
 * Shows saved search-history entries by name and reports a tapped row's position to a listener set
 * after construction through setItemCLickListener. The position travels on the row view's tag, set
 * at bind time and read back on click. The receiver then looks up the entry at that index in its
 * own list.
 */
package com.valmeria.beautifulweather.city.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.db.bean.SearchHistoryBean;

import java.util.List;

public class CitiesSearchHistoryListAdapter extends RecyclerView.Adapter<CitiesSearchHistoryListAdapter.MyHolder> {
    private final List<SearchHistoryBean> list;
    private ItemClickListener listener;

    public CitiesSearchHistoryListAdapter(List<SearchHistoryBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cities_search_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        SearchHistoryBean bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        // The tag is rewritten on every bind, so a recycled row view reports the position of the
        // entry it currently shows.
        holder.itemView.setTag(position);
        // The listener is called without a null check, so setItemCLickListener has to be called
        // before the first tap.
        holder.itemView.setOnClickListener(v -> listener.onItemClick((int) v.getTag()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setItemCLickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_item_search_list_name);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
