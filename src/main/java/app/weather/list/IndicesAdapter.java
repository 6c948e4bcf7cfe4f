/*
 * Shows daily life-index entries in list rows and also turns them into plain text. The string type
 * of each entry, "1" to "16", selects an icon background and drawable in convert, a fixed name in
 * getName, and fallback category and advice texts for when the entry's own texts are blank. Any
 * other type gets a blue background, a generic icon, the entry's own name and empty fallbacks. The
 * row, its tap dialog and buildSummary all take their text from the same three helpers, so they
 * always agree. buildSummary reads only the copy that setItems fills.
 */
package app.weather.list;

import android.app.AlertDialog;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qweather.sdk.response.indices.IndicesDaily;
import com.weather.huilong.love.R;

import java.util.ArrayList;
import java.util.List;

public final class IndicesAdapter extends BaseQuickAdapter<IndicesDaily, BaseViewHolder> {

    /**
     * Copy of the most recent list passed to setItems, kept separately so that buildSummary can
     * read it.
     */
    public final ArrayList<IndicesDaily> items = new ArrayList<>();
    public IndicesCallback callback;

    public IndicesAdapter() {
        // Each row is inflated from this layout, which must contain the view ids that convert
        // sets.
        super(R.layout.item_list_indices);
    }

    @Override
    public final void convert(BaseViewHolder holder, IndicesDaily item) {
        // Shared drawable for types "12" and "16".
        int iconRes = R.drawable.indices_fangshai;
        // A switch on a null String throws NullPointerException, so getType must be non-null here,
        // in getName and in the type fallbacks.
        switch (item.getType()) {
            case "1":
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_blue);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), R.drawable.indices_yundong));
                break;
            case "2":
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_green);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), R.drawable.indices_xiche));
                break;
            case "3":
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_purple);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), R.drawable.indices_chuanyi));
                break;
            case "4":
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_blue);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), R.drawable.indices_diaoyu));
                break;
            case "5":
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_orange);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), R.drawable.indices_ziwaixian));
                break;
            case "6":
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_cyan);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), R.drawable.indices_lvyou));
                break;
            case "7":
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_pink);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), R.drawable.indices_other));
                break;
            case "8":
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_green);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), R.drawable.indices_chenlian));
                break;
            case "9":
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_blue);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), R.drawable.indices_ganmao));
                break;
            case "10":
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_mint);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), R.drawable.indices_other));
                break;
            case "11":
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_green);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), R.drawable.indices_kongtiao));
                break;
            case "12":
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_orange);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), iconRes));
                break;
            case "13":
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_purple);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), R.drawable.indices_huazhuang));
                break;
            case "14":
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_cyan);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), R.drawable.indices_other));
                break;
            case "15":
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_blue);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), R.drawable.indices_jiaotong));
                break;
            case "16":
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_mint);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), iconRes));
                break;
            // Types outside "1" to "16" get a blue background and the generic icon.
            default:
                holder.setBackgroundResource(R.id.fl_item_icon, R.drawable.bg_weather_figma_icon_blue);
                holder.setImageDrawable(R.id.iv_item_img, ContextCompat.getDrawable(getContext(), R.drawable.indices_other));
                break;
        }

        // Name, category and advice all come from the helpers below, so blank server texts fall
        // back in the same way in the row, the dialog and the summary.
        holder.setText(R.id.tv_item_name, getName(item));
        holder.setText(R.id.tv_item_value, getCategoryText(item));
        holder.setText(R.id.tv_item_desc, getDescription(item));
        // A tap shows the index's advice.
        holder.itemView.setOnClickListener(v -> new AlertDialog.Builder(getContext()).setTitle(getName(item))
                .setMessage(getCategoryText(item) + "\n" + getDescription(item)).setPositiveButton("知道了", null).show());
    }

    /**
     * Clears the copy and then adds the new entries, so a call replaces the earlier data instead
     * of adding to it. The same list is then handed to the base adapter for display.
     */
    public final void setItems(List<? extends IndicesDaily> items) {
        this.items.clear();
        this.items.addAll(items);
        setList(items);
    }

    /**
     * Joins at most the first eight entries. Each entry becomes "name · category" followed by its
     * advice on the next line, and entries are separated by a blank line. For example, two full
     * entries give "A · x\ntext\n\nB · y\ntext". An empty copy gives "".
     */
    public final String buildSummary() {
        if (items.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Null entries are skipped, but they still count toward the eight-entry limit.
        int max = Math.min(8, items.size());
        for (int i = 0; i < max; i++) {
            IndicesDaily item = items.get(i);
            if (item == null) {
                continue;
            }
            String name = getName(item);
            String category = getCategoryText(item);
            String text = getDescription(item);
            // The separator goes only between entries, so the summary never starts with blank
            // lines.
            if (builder.length() > 0) {
                builder.append("\n\n");
            }
            builder.append(name);
            // An empty category drops the " · " part, and empty advice drops the second line, so
            // unknown types with blank texts show only their name.
            if (!TextUtils.isEmpty(category)) {
                builder.append(" · ").append(category);
            }
            if (!TextUtils.isEmpty(text)) {
                builder.append("\n").append(text);
            }
        }
        return builder.toString();
    }

    /**
     * Types "1" to "16" get fixed names, whatever name the entry carries. Any other type uses the
     * entry's own name.
     */
    public final String getName(IndicesDaily item) {
        switch (item.getType()) {
            case "1":
                return "运动";
            case "2":
                return "洗车";
            case "3":
                return "穿衣";
            case "4":
                return "钓鱼";
            case "5":
                return "紫外线";
            case "6":
                return "旅游";
            case "7":
                return "过敏";
            case "8":
                return "舒适度";
            case "9":
                return "感冒";
            case "10":
                return "空气扩散";
            case "11":
                return "空调";
            case "12":
                return "太阳镜";
            case "13":
                return "化妆";
            case "14":
                return "晾晒";
            case "15":
                return "交通";
            case "16":
                return "防晒";
            default:
                return item.getName();
        }
    }

    /**
     * A category that is not blank is always returned as it was given, untrimmed, since both named
     * cases return their own value. Only a null or blank category falls through to the fallbacks
     * by type.
     */
    public final String getCategoryText(IndicesDaily item) {
        String category = item.getCategory();
        if (category != null && !category.trim().isEmpty()) {
            switch (category) {
                case "中等":
                    return "中等";
                case "舒适":
                    return "舒适";
                default:
                    return category;
            }
        }
        // Types "1", "2", "3", "5", "6" and "7" have fallback categories. Other types give "", and
        // buildSummary then leaves out the " · " part.
        switch (item.getType()) {
            case "1":
            case "6":
                return "适宜";
            case "2":
                return "较适宜";
            case "3":
                return "舒适";
            case "5":
            case "7":
                return "中等";
            default:
                return "";
        }
    }

    /**
     * Advice text that is not blank is returned as it was given. Otherwise each of types "1" to
     * "16" has fixed advice, and any other type gives "".
     */
    public final String getDescription(IndicesDaily item) {
        String text = item.getText();
        if (text != null && !text.trim().isEmpty()) {
            return text;
        }
        switch (item.getType()) {
            case "1":
                return "适合安排户外运动，注意及时补水。";
            case "2":
                return "适合洗车，短时降雨影响较小。";
            case "3":
                return "根据气温变化增减衣物，早晚留意温差。";
            case "4":
                return "天气条件可参考，出行前留意风力和降雨。";
            case "5":
                return "外出注意防晒，长时间户外建议做好遮挡。";
            case "6":
                return "适合出行游玩，关注体感和降雨变化。";
            case "7":
                return "敏感人群外出可适当防护。";
            case "8":
                return "体感情况可接受，适合日常活动。";
            case "9":
                return "注意保暖和休息，降低感冒风险。";
            case "10":
                return "关注空气扩散条件，必要时减少户外停留。";
            case "11":
                return "可根据体感决定是否开启空调。";
            case "12":
                return "日照较强时建议佩戴太阳镜。";
            case "13":
                return "妆容可结合湿度和温度适当调整。";
            case "14":
                return "晾晒前留意降雨和空气湿度。";
            case "15":
                return "出行前关注天气对路况的影响。";
            case "16":
                return "户外活动建议做好防晒。";
            default:
                return "";
        }
    }

    /**
     * Declares no methods and is only the type of the callback field.
     */
    public interface IndicesCallback {
    }
}
