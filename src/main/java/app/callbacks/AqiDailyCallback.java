/*
 * Receives the five-day air-quality forecast for AqiActivity. A success replaces the list's rows
 * and refreshes its adapter. An exception or an error response hides the five-day title,
 * background and list instead. All view work is posted to the main thread: success goes through
 * the application handler and failures through runOnUiThread.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.base.ConstansData;
import com.valmeria.beautifulweather.desktop.AqiActivity;
import com.qweather.sdk.Callback;
import com.qweather.sdk.response.air.AirDailyResponse;
import com.qweather.sdk.response.error.ErrorResponse;

// 5日空气 callback
    public final class AqiDailyCallback implements Callback<AirDailyResponse> {

        public final AqiActivity activity;

        public AqiDailyCallback(AqiActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(AirDailyResponse airDailyResponse) {

            // Success goes through the application handler, which fills the five-day list.
            WeatherApplication.getMainHandler().post(() -> {
                // Clearing first makes the list hold only this response's days, not rows left from
                // an earlier request.
                activity.fiveDayItems.clear();
                activity.fiveDayItems.addAll(airDailyResponse.getDaily());
                activity.fiveDayAdapter.notifyDataSetChanged();
            });
        }

        @Override
        public void onException(Throwable throwable) {
            // Only the throwable's message is logged, and the five-day section is then hidden
            // rather than left empty.
            Log.d("AqiActivity", "getAir5D onError " + throwable.getMessage());

            activity.selfActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.fiveDayTitleView.setVisibility(View.GONE);
                    activity.fiveDayBgView.setVisibility(View.GONE);
                    activity.fiveDayList.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onFailure(ErrorResponse errorResponse) {

            // The first quoted text is a literal label, so the log shows it followed by the
            // current NOW_LOCATION value.
            Log.d("AqiActivity", "getAir5D onError"
                    + "ConstansData.NOW_LOCATION" + ConstansData.NOW_LOCATION);

            activity.selfActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.fiveDayTitleView.setVisibility(View.GONE);
                    activity.fiveDayBgView.setVisibility(View.GONE);
                    activity.fiveDayList.setVisibility(View.GONE);
                }
            });
        }
    }
