/*
 * Shows UserInfoList entries in a RecyclerView, one title per row, and passes row taps to a
 * listener. The caller builds the adapter with a Context and supplies rows through setChangedData,
 * which redraws every row. An OnItemClickListener may be set at any time, because a tap reads the
 * listener when it happens and not when the row was bound. Until data is set, the list counts as
 * empty.
 */
package com.valmeria.beautifulweather.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.utils.entity.UserInfoList;

import java.util.List;

public class UserInfoListRvAdapter extends RecyclerView.Adapter<UserInfoListRvAdapter.ViewHolder>{

    /**
     * 上下文
     */
    private final Context mContext;

    /**
     * 数据源
     */
    private List<UserInfoList> userInfoLists;

    public UserInfoListRvAdapter(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * 更新
     */
    public void setChangedData(List<UserInfoList> userInfoLists) {
        // The caller's list is kept by reference, so later edits to it appear on screen only after
        // another setChangedData or notify call.
        this.userInfoLists = userInfoLists;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_userinfo_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserInfoListRvAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        UserInfoList userInfoList = userInfoLists.get(position);

        holder.tvTitle.setText(userInfoList.title);

        //条目点击事件
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClickItem(userInfoList, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, the state before setChangedData, counts as zero rows, so onBindViewHolder
        // is never reached without data.
        return userInfoLists == null ? 0 : userInfoLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llParent;
        public TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The views are looked up once per holder, so binding only sets the text and the click
            // listener.
            llParent = itemView.findViewById(R.id.item_userinfo_list_llParent);
            tvTitle = itemView.findViewById(R.id.item_userinfo_list_title);
        }
    }

    //------------------------------------------ 条目点击事件
    public interface OnItemClickListener<T> {
        void onClickItem(T info, int position);
    }

    private OnItemClickListener<UserInfoList> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<UserInfoList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
