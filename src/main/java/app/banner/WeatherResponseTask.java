/*
 * Applies one QWeather response to a city page. Mode 0 treats the owner and response as an indices
 * callback and indices response; any other mode treats them as a daily weather callback and
 * response. Both paths first check that the request id still equals the page's requestGeneration
 * and return without changes otherwise. The indices path picks up to eight life indices and splits
 * them over two four-item adapters. The daily path fills the today and tomorrow cards, the daily
 * list, the trend view and the shared ConstansData fields, then refreshes the air-quality display.
 */
package app.banner;

import com.qweather.sdk.response.BaseResponse;
import com.qweather.sdk.response.indices.IndicesDaily;
import com.qweather.sdk.response.indices.IndicesDailyResponse;
import com.qweather.sdk.response.weather.WeatherDaily;
import com.qweather.sdk.response.weather.WeatherDailyResponse;
import com.valmeria.beautifulweather.base.ConstansData;
import com.weather.huilong.love.R;

import app.weather.WeatherViewUtils;

import app.weather.list.DailyWeatherAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WeatherResponseTask implements Runnable {
    public final int mode;
    /**
     * Typed as Object because it is cast to a different callback type per mode; a mismatched pair
     * throws ClassCastException.
     */
    public final Object owner;
    public final int requestId;
    public final BaseResponse response;

    public WeatherResponseTask(Object callback, int id, BaseResponse result, int type) {
        mode = type;
        owner = callback;
        requestId = id;
        response = result;
    }

    @Override
    public final void run() {
        // index is used only by the indices path, where it walks the picked list to split it.
        int index = 0;
        switch (mode) {
            case 0: {
                CityWeatherFragment.IndicesCallback indicesCallback = (CityWeatherFragment.IndicesCallback) owner;
                int id = requestId;
                IndicesDailyResponse response = (IndicesDailyResponse) this.response;
                {
                    CityWeatherFragment owner = indicesCallback.outer;
                    if (id == owner.requestGeneration) {
                        // A null response, or a null or empty list, leaves picked empty, so both
                        // adapters are cleared.
                        List<IndicesDaily> daily = response == null ? null : response.getDaily();
                        ArrayList<IndicesDaily> picked = new ArrayList<>();
                        if (daily != null && !daily.isEmpty()) {
                            // Preferred index types first, then fill up to eight with any others
                            String[] desiredTypes = new String[]{"3", "1", "5", "2", "9", "8", "6", "15", "16", "14"};
                            // For each preferred type only the first matching item is taken, and
                            // the loop stops once eight are picked. If the response holds only
                            // types 1, 2 and 3, picked becomes 3, 1, 2, following the preferred
                            // order rather than the response order.
                            for (int i = 0; i < 10 && picked.size() < 8; i++) {
                                String wanted = desiredTypes[i];
                                Iterator<IndicesDaily> iterator = daily.iterator();
                                while (true) {
                                    if (iterator.hasNext()) {
                                        IndicesDaily item = iterator.next();
                                        if (wanted.equals(item.getType()) && !owner.containsType(picked, wanted)) {
                                            picked.add(item);
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // The second pass walks the response in its own order and adds each
                            // type not yet present, so duplicate items of one type are skipped; it
                            // stops at eight.
                            if (picked.size() < 8) {
                                Iterator<IndicesDaily> rest = daily.iterator();
                                while (rest.hasNext()) {
                                    IndicesDaily item = rest.next();
                                    if (!owner.containsType(picked, item.getType())) {
                                        picked.add(item);
                                    }
                                    if (picked.size() >= 8) {
                                        break;
                                    }
                                }
                            }
                        }
                        ArrayList<IndicesDaily> first = new ArrayList<>();
                        ArrayList<IndicesDaily> second = new ArrayList<>();
                        // Items 0 to 3 go to the first adapter and items 4 to 7 to the second; in
                        // the earlier example the first gets 3, 1, 2 and the second gets nothing.
                        while (index < picked.size()) {
                            if (index < 4) {
                                first.add(picked.get(index));
                            } else if (index < 8) {
                                second.add(picked.get(index));
                            }
                            index++;
                        }
                        indicesCallback.outer.firstIndicesAdapter.setItems(first);
                        indicesCallback.outer.secondIndicesAdapter.setItems(second);
                        return;
                    }
                    return;
                }
            }
            default: {
                CityWeatherFragment.WeatherCallback weatherCallback = (CityWeatherFragment.WeatherCallback) owner;
                int id = requestId;
                WeatherDailyResponse result = (WeatherDailyResponse) this.response;
                // Fifteen days are required before anything is shown, and the fragment must be
                // attached; a shorter forecast is ignored, just like a stale one.
                if (id == weatherCallback.outer.requestGeneration && result.getDaily().size() >= 15 && weatherCallback.outer.isAdded()) {
                    CityWeatherFragment page = weatherCallback.outer;
                    page.todayTempView.setText(CityWeatherFragment.formatTempRange(page, result.getDaily().get(0).getTempMax(), result.getDaily().get(0).getTempMin()));
                    page.tomorrowTempView.setText(CityWeatherFragment.formatTempRange(page, result.getDaily().get(1).getTempMax(), result.getDaily().get(1).getTempMin()));
                    weatherCallback.outer.todayTextView.setText(result.getDaily().get(0).getTextDay());
                    weatherCallback.outer.tomorrowTextView.setText(result.getDaily().get(1).getTextDay());
                    page.todayDateView.setText(CityWeatherFragment.formatDate(page, result.getDaily().get(0).getFxDate()));
                    page.tomorrowDateView.setText(CityWeatherFragment.formatDate(page, result.getDaily().get(1).getFxDate()));
                    weatherCallback.outer.todayIconView.setImageResource(WeatherViewUtils.getDayIcon(result.getDaily().get(0).getIconDay()));
                    weatherCallback.outer.tomorrowIconView.setImageResource(WeatherViewUtils.getDayIcon(result.getDaily().get(1).getIconDay()));
                    // The raw entries for today and tomorrow are stored before updateDayCards
                    // runs.
                    weatherCallback.outer.todayDaily = result.getDaily().get(0);
                    weatherCallback.outer.tomorrowDaily = result.getDaily().size() > 1 ? result.getDaily().get(1) : null;
                    weatherCallback.outer.updateDayCards();
                    DailyWeatherAdapter dailyAdapter = weatherCallback.outer.dailyAdapter;
                    List<WeatherDaily> days = result.getDaily();
                    // The old list is emptied before the adapter is pointed at the response's
                    // list, which the adapter then holds directly rather than as a copy.
                    dailyAdapter.dailyList.clear();
                    dailyAdapter.dailyList = days;
                    int maxHigh = -100;
                    for (int i = 0; i < days.size(); i++) {
                        if (maxHigh <= Integer.parseInt(days.get(i).getTempMax())) {
                            maxHigh = Integer.parseInt(days.get(i).getTempMax());
                        }
                    }
                    int minLow = 100;
                    for (int i = 0; i < days.size(); i++) {
                        if (minLow >= Integer.parseInt(days.get(i).getTempMin())) {
                            minLow = Integer.parseInt(days.get(i).getTempMin());
                        }
                    }
                    dailyAdapter.notifyDataSetChanged();
                    weatherCallback.outer.dailyTrendView.setData(result.getDaily());
                    weatherCallback.outer.switchDayCard(true);
                    weatherCallback.outer.dailyForecast = result.getDaily();
                    // Today's card reports day 0 and tomorrow's card day 1 to onDayClick; the
                    // listeners are set again on each accepted response, replacing the earlier
                    // ones.
                    weatherCallback.outer.rootView.findViewById(R.id.cl_today_card).setOnClickListener(v -> weatherCallback.outer.onDayClick(0));
                    weatherCallback.outer.rootView.findViewById(R.id.cl_tomorrow_card).setOnClickListener(v -> weatherCallback.outer.onDayClick(1));
                    // Today's and tomorrow's values are copied into static ConstansData fields
                    // that any code can read. The temperature reads min-max with a degree sign, so
                    // a min of 12 and a max of 20 give "12-20°".
                    ConstansData.NOW_WEATHER = result.getDaily().get(0).getTextDay();
                    ConstansData.NOW_WEATHER_ID = result.getDaily().get(0).getIconDay();
                    ConstansData.NOW_WIND_DIR = result.getDaily().get(0).getWindDirDay();
                    ConstansData.NOW_WIND_SCALE = result.getDaily().get(0).getWindScaleDay();
                    ConstansData.NOW_TEMPRATRE = result.getDaily().get(0).getTempMin() + "-" + result.getDaily().get(0).getTempMax() + "°";
                    ConstansData.NOW_WEATHER2 = result.getDaily().get(1).getTextDay();
                    ConstansData.NOW_WEATHER_ID2 = result.getDaily().get(1).getIconDay();
                    ConstansData.NOW_WIND_DIR2 = result.getDaily().get(1).getWindDirDay();
                    ConstansData.NOW_WIND_SCALE2 = result.getDaily().get(1).getWindScaleDay();
                    ConstansData.NOW_TEMPRATRE2 = result.getDaily().get(1).getTempMin() + "-" + result.getDaily().get(1).getTempMax() + "°";
                    // The air-quality display is refreshed last, after the shared fields have been
                    // set.
                    CityWeatherFragment.refreshAirQuality(weatherCallback.outer);
                    return;
                }
                return;
            }
        }
    }
}
