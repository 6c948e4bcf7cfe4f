/*
 * Renders the managed city list with each city's name, temperature and weather icon, plus a marker
 * on type 0 entries. It can switch rows into an edit mode that shows delete and select icons. Row
 * 0 is treated as fixed: it never shows those icons and ignores long presses. Long presses and
 * deletes both report through one listener set with setLongPressListener, while the deletion
 * itself goes through CityManageUtil. setDatas and setEditStatus each redraw every row, so data
 * and mode change independently.
 */
package com.valmeria.beautifulweather.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.city.bean.CityListBean;
import com.valmeria.beautifulweather.util.CityManageUtil;
import com.valmeria.beautifulweather.util.UIUtil;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.MyHolder> {

    private final Context mContext;
    private List<CityListBean> list;
    /**
     * Edit mode starts off and changes only through setEditStatus.
     */
    private boolean editStatus = false;
    private onItemLongPressListener listener;

    public CityListAdapter(Context context, List<CityListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_city_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        CityListBean bean = list.get(position);

        // Every branch sets both icons explicitly because a recycled holder may still show them
        // from an earlier bind.
        if (editStatus) {
            if (position == 0) {
                holder.iv_delete.setVisibility(View.GONE);
                holder.iv_item_select.setVisibility(View.GONE);
            } else {
                holder.iv_delete.setVisibility(View.VISIBLE);
                holder.iv_item_select.setVisibility(View.VISIBLE);
            }
        } else {
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_item_select.setVisibility(View.GONE);
        }
        holder.tv_item_city_name.setText(bean.getCity_name());
        // A degree sign is appended to whatever getTemprature returns, so 21 shows as "21°".
        holder.tv_city_temp.setText(bean.getTemprature() + "°");
        // Type 0 rows show the location marker; every other type hides it.
        holder.iv_item_local.setVisibility(bean.getType() == 0 ? View.VISIBLE : View.GONE);
        // UIUtil.getDayIconDark maps the weather value to a drawable resource id.
        holder.iv_city_weather.setImageResource(UIUtil.getDayIconDark(bean.getWeather()));
        holder.itemView.setTag(position);
        holder.itemView.setOnLongClickListener(v -> {
            // The tag holds the bind-time position, so row 0 never reaches onLongPress. Returning
            // false leaves the long click unconsumed.
            if ((int) v.getTag() != 0)
                listener.onLongPress(holder);
            return false;
        });
        holder.iv_delete.setOnClickListener(v -> {
            // Deletion is by city name and leaves this adapter's list untouched. onDelete gives
            // the listener the chance to reload rows, for example through setDatas.
            CityManageUtil.delCity(bean.getCity_name());
            listener.onDelete();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setDatas(List<CityListBean> data) {
        // The old list object is emptied before the field is pointed at data, so any other holder
        // of the previous list sees it empty.
        list.clear();
        list = data;
        notifyDataSetChanged();
    }

    public void setEditStatus(boolean editStatus) {
        // Rebinding every row lets each one pick up the new icon visibility.
        this.editStatus = editStatus;
        notifyDataSetChanged();
    }

    public void setLongPressListener(onItemLongPressListener listener) {
        this.listener = listener;
    }

    /**
     * onLongPress receives the pressed row's holder; onDelete fires after CityManageUtil.delCity
     * has run.
     */
    public interface onItemLongPressListener {
        void onLongPress(MyHolder holder);

        void onDelete();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_delete;
        private final TextView tv_item_city_name;
        private final ImageView iv_item_local;
        private final ImageView iv_item_select;
        private final ImageView iv_city_weather;
        private final TextView tv_city_temp;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tv_item_city_name = itemView.findViewById(R.id.tv_item_city_name);
            iv_item_local = itemView.findViewById(R.id.iv_item_local);
            iv_item_select = itemView.findViewById(R.id.iv_item_select);
            iv_city_weather = itemView.findViewById(R.id.iv_city_weather);
            tv_city_temp = itemView.findViewById(R.id.tv_city_temp);
        }
    }
}
