/*
 * Fills each life-index row with an icon chosen from the index's type code, plus its name and
 * category text. BaseQuickAdapter inflates the item layout given to the constructor and calls
 * convert once per bound item.
 */
package com.valmeria.beautifulweather.weather.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valmeria.beautifulweather.R;
import com.qweather.sdk.bean.indices.IndicesBean;

public class IndicesListAdapter extends BaseQuickAdapter<IndicesBean.DailyBean, BaseViewHolder> {

    public IndicesListAdapter() {
        // Every row uses this single layout; convert only fills the views inside it.
        super(R.layout.item_list_indices);
    }

    @Override
    protected void convert(BaseViewHolder holder, IndicesBean.DailyBean dailyBean) {
        // Types are compared as strings. A type outside 1 to 16 matches no case and sets no image,
        // so the view keeps whatever drawable it already held.
        switch (dailyBean.getType()){
            case "1":
                //运动
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(),R.drawable.indices_yundong));
                break;
            case "2":
                //洗车
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(),R.drawable.indices_xiche));
                break;
            case "3":
                //穿衣
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(),R.drawable.indices_chuanyi));
                break;
            case "4":
                //钓鱼
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(),R.drawable.indices_diaoyu));
                break;
            case "5":
                //紫外线
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(),R.drawable.indices_ziwaixian));
                break;
            case "6":
                //旅游
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(),R.drawable.indices_lvyou));
                break;
            // Types 7, 10, 12 and 14 have no icon of their own and share the generic indices_other
            // drawable.
            case "7":
            case "10":
            case "12":
            case "14":
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(),R.drawable.indices_other));
                break;
            case "8":
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(),R.drawable.indices_chenlian));
                break;
            case "9":
                //感冒
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(),R.drawable.indices_ganmao));
                break;
            case "11":
                //空调开启
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(),R.drawable.indices_kongtiao));
                break;
            case "13":
                //化妆
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(),R.drawable.indices_huazhuang));
                break;
            case "15":
                //交通
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(),R.drawable.indices_jiaotong));
                break;
            case "16":
                //防晒
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(),R.drawable.indices_fangshai));
                break;
        }
        // Name and category are set for every type, including ones that matched no icon case.
        holder.setText(R.id.tv_item_name,dailyBean.getName());
        holder.setText(R.id.tv_item_value,dailyBean.getCategory());
    }
}
