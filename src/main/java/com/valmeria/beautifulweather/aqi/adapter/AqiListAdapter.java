/*
 * Fills rows that explain the air-quality levels, with each AqiLevel's title and description and
 * an icon picked by its level, using BaseQuickAdapter's single item layout.
 */
package com.valmeria.beautifulweather.aqi.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valmeria.beautifulweather.R;

import app.model.AqiLevel;

public class AqiListAdapter extends BaseQuickAdapter<AqiLevel, BaseViewHolder> {

    public AqiListAdapter() {
        super(R.layout.item_aqi_desc_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AqiLevel item) {
        // setText returns the holder, which lets the title and description calls chain.
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_desc, item.desc);

        // Levels 1 to 6 map to air_l1 through air_l6. Any other level matches no case, so iv_img
        // keeps the image the recycled holder last showed.
        switch (item.level) {
            case 1:
                helper.setImageResource(R.id.iv_img, R.drawable.air_l1);
                break;
            case 2:
                helper.setImageResource(R.id.iv_img, R.drawable.air_l2);
                break;

            case 3:
                helper.setImageResource(R.id.iv_img, R.drawable.air_l3);
                break;

            case 4:
                helper.setImageResource(R.id.iv_img, R.drawable.air_l4);
                break;


            case 5:
                helper.setImageResource(R.id.iv_img, R.drawable.air_l5);
                break;

            case 6:
                helper.setImageResource(R.id.iv_img, R.drawable.air_l6);
                break;
        }

    }
}
