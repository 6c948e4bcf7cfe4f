/*
 * Fills AqiActivity's air-quality detail list and header from a current-air response on the UI
 * thread, and maps levels to icons and AQI values to categories. The list always gets six rows in
 * a fixed order, each defaulting to "-" when the response has no now block. The header is written
 * only when that block exists.
 */
package app.callbacks;

import android.widget.ImageView;

import com.qweather.sdk.response.air.AirNowResponse;
import com.weather.huilong.love.R;

import app.model.AirNowItem;
import app.weather.WeatherViewUtils;

// UI更新 Runnable
    public final class AqiNowUpdater implements Runnable {
        /**
         * Gives access to the activity whose detailItems, detailAdapter and header views are
         * updated.
         */
        public final AqiNowCallback callback;
        public final AirNowResponse response;

        public AqiNowUpdater(AqiNowCallback callback, AirNowResponse response) {
            this.callback = callback;
            this.response = response;
        }

        @Override
        public void run() {
            // The old rows are removed first, so the list holds exactly the six rows added below.
            callback.activity.detailItems.clear();
            AirNowItem pm2p5Item = new AirNowItem();
            pm2p5Item.name = "PM2.5";
            pm2p5Item.value = "-";
            AirNowItem pm10Item = new AirNowItem();
            pm10Item.name = "PM10";
            pm10Item.value = "-";
            AirNowItem no2Item = new AirNowItem();
            no2Item.name = "二氧化氮";
            no2Item.value = "-";
            AirNowItem so2Item = new AirNowItem();
            so2Item.name = "二氧化硫";
            so2Item.value = "-";
            AirNowItem coItem = new AirNowItem();
            coItem.name = "一氧化碳";
            coItem.value = "-";
            AirNowItem o3Item = new AirNowItem();
            o3Item.name = "臭氧";
            o3Item.value = "-";
            // With a now block, each row's "-" is replaced by that pollutant's text from the
            // response.
            if (response.getNow() != null) {
                pm2p5Item.value = response.getNow().getPm2p5();
                response.getNow().getLevel();
                pm10Item.value = response.getNow().getPm10();
                response.getNow().getLevel();
                no2Item.value = response.getNow().getNo2();
                response.getNow().getLevel();
                so2Item.value = response.getNow().getSo2();
                response.getNow().getLevel();
                coItem.value = response.getNow().getCo();
                response.getNow().getLevel();
                o3Item.value = response.getNow().getO3();
                response.getNow().getLevel();
            }
            // The order of these adds is the display order: PM2.5, PM10, NO2, SO2, CO, then O3.
            callback.activity.detailItems.add(pm2p5Item);
            callback.activity.detailItems.add(pm10Item);
            callback.activity.detailItems.add(no2Item);
            callback.activity.detailItems.add(so2Item);
            callback.activity.detailItems.add(coItem);
            callback.activity.detailItems.add(o3Item);

            // 直接更新Adapter数据
            callback.activity.detailAdapter.notifyDataSetChanged();
            // Without a now block the header keeps what it showed.
            if (response.getNow() == null) {
                return;
            }

            // 设置aqi数据
            callback.activity.aqiValueView.setText(response.getNow().getAqi());
            callback.activity.aqiCategoryView.setText(response.getNow().getCategory());
            ImageView levelIconView = callback.activity.levelIconView;
            // The level text is parsed as an int, so it must be a plain integer. Levels 1 to 6
            // pick an icon, and any other number gives resource id 0.
            levelIconView.setImageResource(getAirImgFromLevel(Integer.parseInt(response.getNow().getLevel())));
            // 发布时间
            String timeString = response.getNow().getPubTime();
            // Keeps the characters at indices 11 to 15 of the publication time and appends 发布, so
            // the time text needs at least 16 characters.
            callback.activity.aqiGetTimeView.setText(timeString.substring(11, 16) + "发布");
        }

        /** The icon of an air-quality level (1 to 6). */
        public static int getAirImgFromLevel(int level) {
            // The result stays 0 for a level outside 1 to 6. For example, 7 matches no case and
            // returns 0, while level 3 returns air_l3.
            int levelIconId = 0;
            switch (level) {
                case 1:
                    levelIconId = R.drawable.air_l1;
                    break;
                case 2:
                    levelIconId = R.drawable.air_l2;
                    break;
                case 3:
                    levelIconId = R.drawable.air_l3;
                    break;
                case 4:
                    levelIconId = R.drawable.air_l4;
                    break;
                case 5:
                    levelIconId = R.drawable.air_l5;
                    break;
                case 6:
                    levelIconId = R.drawable.air_l6;
                    break;
            }
            return levelIconId;
        }

        /**
         * The air-quality category of an AQI value, by the ranges of the AQI levels legend: 0-50
         * 优, 51-100 良, 101-150 轻度污染, 151-200 中度污染, 201-300 重度污染, above 300 严重污染;
         * empty for a text that is no number.
         */
        public static String getAirCategoryFromAqi(String aqi) {
            // Only text made wholly of digits passes, so "-5" or "12.5" returns empty.
            if (!aqi.matches("[0-9]+")) return "";
            int value = Integer.parseInt(aqi);
            String[] categories = WeatherViewUtils.AIR_CATEGORIES;
            int[] upperBounds = {50, 100, 150, 200, 300};
            // The first bound not below the value picks the category: 120 passes 50 and 100 and
            // stops at 150, giving categories[2].
            for (int i = 0; i < upperBounds.length; i++) {
                if (value <= upperBounds[i]) return categories[i];
            }
            // Values above 300 pass every bound and take the sixth entry, so AIR_CATEGORIES needs
            // at least six entries in this order.
            return categories[5];
        }
    }
