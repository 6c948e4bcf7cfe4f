/*
 * Receives the current air quality for AqiActivity. A success hands the response to AqiNowUpdater
 * on the UI thread. An exception or an error response hides the detail background and list. The
 * AQI header views are not touched on either failure path.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.valmeria.beautifulweather.base.ConstansData;
import com.valmeria.beautifulweather.desktop.AqiActivity;
import com.qweather.sdk.Callback;
import com.qweather.sdk.response.air.AirNowResponse;
import com.qweather.sdk.response.error.ErrorResponse;

// 实时空气 callback
    public final class AqiNowCallback implements Callback<AirNowResponse> {

        public final AqiActivity activity;

        public AqiNowCallback(AqiActivity activity) {
            this.activity = activity;
        }

        @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
        @Override
        public void onSuccess(AirNowResponse airNowResponse) {
            // Passing this callback lets the updater reach the activity's views and adapter
            // through its activity field.
            activity.selfActivity.runOnUiThread(new AqiNowUpdater(this, airNowResponse));
        }

        @Override
        public void onException(Throwable throwable) {
            // Only the message is logged, so a throwable without one logs as null.
            Log.d("AqiActivity", "getAirNow onError " + throwable.getMessage());

            activity.selfActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.detailBgView.setVisibility(View.GONE);
                    activity.detailList.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onFailure(ErrorResponse errorResponse) {
            // The quoted name is literal label text, printed ahead of the current NOW_LOCATION
            // value.
            Log.d("AqiActivity", "getAirNow onError "
                    + "ConstansData.NOW_LOCATION " + ConstansData.NOW_LOCATION);

            activity.selfActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.detailBgView.setVisibility(View.GONE);
                    activity.detailList.setVisibility(View.GONE);
                }
            });
        }
    }
