/*
 * Fills each rain-list row from a rain item: its time, a level label, a millimetre value scaled
 * from the raw number, and an icon chosen by level.
 */
package com.valmeria.beautifulweather.rainfall.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.bean.RainCapacityBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 雨量页面RecyclerView的Adapter
 */
public class RainAdapter extends BaseQuickAdapter<RainCapacityBean.RainData, BaseViewHolder> {

    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public RainAdapter() {
        super(R.layout.item_rain_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RainCapacityBean.RainData item) {
        try {
            // Only the `HH:mm` part of the full date-time string is shown. If parsing fails, the
            // exception is only printed and `tv_time` keeps whatever text the view already had.
            helper.setText(R.id.tv_time, timeFormat.format(inputFormat.parse(item.getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty or null level is shown as the sunny label. For the value, "0.25" times 10 gives
        // 2.5, shown as "2.5mm"; a non-numeric value throws.
        helper.setText(R.id.tv_weather, TextUtils.isEmpty(item.getLevel())?"晴天":item.getLevel())
        .setText(R.id.tv_value, String.format("%.1f", Float.valueOf(item.getValue()) * 10) + "mm")
        .setImageResource(R.id.iv_icon, getWeatherImage(item.getLevel()));
    }

    private int getWeatherImage(String weather) {
        // 没有雨量等级时按晴天显示
        if (weather == null) {
            return R.drawable.icon_weather_qing;
        }
        // Any level other than the three matched strings, including an empty string, falls through
        // to the sunny icon, matching the label shown for empty levels.
        switch (weather) {
            case "大雨":
                return R.drawable.icon_weather_lei;
            case "中雨":
                return R.drawable.icon_weather_yu;
            case "小雨":
                return R.drawable.icon_weather_yin;
            default:
                return R.drawable.icon_weather_qing;
        }
    }
}
