/*
 * Feeds a RecyclerView with almanac rows built from a lunar date. UpOneView turns a Lunar into a
 * row of four texts through RiLiLuarn3 and keeps it after a type-2 row in the shared list.
 * getItemViewType picks each row's layout, onCreateViewHolder inflates wnl_1 or wnl_2, and
 * onBindViewHolder copies the row's texts into type-1 holders. The last bound holder of each kind
 * is kept in a public field.
 */
package com.valmeria.beautifulweather.base;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeria.beautifulweather.R;
import com.nlf.calendar.Lunar;

import java.util.ArrayList;

public class WNLRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String TAG = "WNLRecycleAdapter";

    private static final int VIEW_TYPE_TYPE1 = 1;
    private static final int VIEW_TYPE_TYPE2 = 2;
    private ArrayList<WNL1OBJ> WNL1_OBJS;
    /**
     * Static, so it is shared by every instance and each constructor call overwrites it.
     */
    private static FragmentManager fragmentManager;
    public ViewHolderType2 type2Holder;
    public ViewHolderType1 type1Holder;

    public Context context;

    public WNLRecycleAdapter(Context context,FragmentManager fragmentmanager) {
        fragmentManager = fragmentmanager;
        WNL1_OBJS = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        WNL1OBJ row = WNL1_OBJS.get(position);
        Log.d(TAG, "WNL1_OBJ.getType():" + row.getType());
        // Rows whose isType1 is true map to type 1 whatever getType says. All other rows pass
        // getType through unchanged.
        if (row.isType1()) {
            return VIEW_TYPE_TYPE1;
        } else {
            return row.getType();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d(TAG, "viewType:" + viewType);
        if (viewType == VIEW_TYPE_TYPE1) {
            View view = inflater.inflate(R.layout.wnl_1, parent, false);
            return new ViewHolderType1(view);
        } else if (viewType == VIEW_TYPE_TYPE2) {
            View view = inflater.inflate(R.layout.wnl_2, parent, false);
            return new ViewHolderType2(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "position:" + position);
                WNL1OBJ drawerObj = WNL1_OBJS.get(position);//农历
                if (holder instanceof ViewHolderType1){
                    // Overwritten on each type-1 bind, so it holds only the most recently bound
                    // holder.
                    type1Holder = (ViewHolderType1) holder;
                    type1Holder.number.setText(drawerObj.number);
                    type1Holder.lunarView.setText(drawerObj.lunarText);
                    type1Holder.suitableView.setText(drawerObj.suitableText);
                    type1Holder.avoidView.setText(drawerObj.avoidText);
                }else if (holder instanceof ViewHolderType2){
                    // Type-2 rows carry no text to copy; the holder is only recorded.
                    type2Holder = (ViewHolderType2) holder;
                }

    }

    @Override
    public int getItemCount() {
        return WNL1_OBJS.size();
    }

    public void UpOneView(Lunar lunar) {//更新一级内容
        RiLiLuarn3 riLiLuarn3 = new RiLiLuarn3(lunar);
        WNL1OBJ lunarRow = new WNL1OBJ( riLiLuarn3.getNumber(), riLiLuarn3.getLunarText(), riLiLuarn3.getSuitableText(),riLiLuarn3.getAvoidText());
        // Only this method changes the list, and it leaves it at zero or two rows. The lunar row
        // is therefore always at index 1. For example, the first call on an empty list adds the
        // type-2 row and the lunar row, giving size 2; later calls replace index 1 and keep size
        // 2.
        if (WNL1_OBJS.size() > 0) {//已经存在替换
            WNL1_OBJS.set(1, lunarRow);
        } else {//不存在添加
            WNL1_OBJS.add(new WNL1OBJ(VIEW_TYPE_TYPE2));
            WNL1_OBJS.add(lunarRow);
        }
        // Refreshes the whole list, because the first call inserts two rows while later calls
        // change one.
        notifyDataSetChanged();
    }

    /**
     * 第一布局
     */
    public static class ViewHolderType1 extends RecyclerView.ViewHolder {


        public TextView number;
        public TextView lunarView;
        public TextView suitableView;
        public TextView avoidView;

        /**
         * Looks the four text views up once, so each rebind of a recycled row only sets text.
         */
        public ViewHolderType1(View view) {
            super(view);
            number = view.findViewById(R.id.number);
            lunarView = view.findViewById(R.id.textView);
            suitableView = view.findViewById(R.id.textView2);
            avoidView = view.findViewById(R.id.textView3);
        }
    }
    /**
     * 第2布局
     */
    public static class ViewHolderType2 extends RecyclerView.ViewHolder {

        private FrameLayout feed1;

        public ViewHolderType2(View view) {
            super(view);
            // 绑定
            feed1 = view.findViewById(R.id.feed1);
        }
    }

}
