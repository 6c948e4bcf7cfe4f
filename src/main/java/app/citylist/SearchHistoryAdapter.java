/*
 * Lists stored SearchHistoryBean entries by name, using the same search-list row layout and text
 * view id as LocationSearchAdapter. Taps are reported as a position index to a SearchItemListener
 * assigned through the public field. Each row's tag carries the position it was bound at, and the
 * click handler passes that tag on.
 */
package app.citylist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeria.beautifulweather.db.bean.SearchHistoryBean;
import com.weather.huilong.love.R;

import java.util.List;

public final class SearchHistoryAdapter extends RecyclerView.Adapter {

    public interface SearchItemListener {
        void onItemClick(int position);
    }

    public SearchItemListener listener;

    /**
     * Held by reference and read on every bind and count, so changes to it appear after the
     * adapter is notified.
     */
    public final List<SearchHistoryBean> history;

    public SearchHistoryAdapter(List<SearchHistoryBean> data) {
        history = data;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cities_search_list, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SearchViewHolder holder = (SearchViewHolder) viewHolder;
        SearchHistoryBean bean = history.get(position);
        holder.nameView.setText(bean.getName());
        // Storing the position on the view lets the click lambda recover it from the view alone,
        // without reading the holder.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(v -> listener.onItemClick((Integer) v.getTag()));
    }

    @Override
    public final int getItemCount() {
        return history.size();
    }

    public static final class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public SearchViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_item_search_list_name);
        }
    }
}
