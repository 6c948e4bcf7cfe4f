/*
 * Binds AqiLevel entries into rows of the item_aqi_desc_list layout through BaseQuickAdapter,
 * which inflates each row and calls convert for every shown item. Each row gets the entry's title,
 * its description and an icon picked by its level.
 */
package app.air;

import app.model.AqiLevel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weather.huilong.love.R;

public final class AirLevelDelegate extends BaseQuickAdapter<AqiLevel, BaseViewHolder> {

    public AirLevelDelegate() {
        super(R.layout.item_aqi_desc_list);
    }

    @Override
    public final void convert(BaseViewHolder holder, AqiLevel item) {
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_desc, item.desc);

        int imageResId;
        switch (item.level) {
            case 1:
                imageResId = R.drawable.air_l1;
                break;
            case 2:
                imageResId = R.drawable.air_l2;
                break;
            case 3:
                imageResId = R.drawable.air_l3;
                break;
            case 4:
                imageResId = R.drawable.air_l4;
                break;
            case 5:
                imageResId = R.drawable.air_l5;
                break;
            case 6:
                imageResId = R.drawable.air_l6;
                break;
            // Levels outside 1 to 6 return before setImageResource, so a reused row keeps whatever
            // image iv_img held for its earlier item.
            default:
                return;
        }
        holder.setImageResource(R.id.iv_img, imageResId);
    }
}
