/*
 * Carries the main activity for the reward-ad manager's state listener; MainRefreshTask reads this
 * field to refresh the ad button.
 */
package app.callbacks;

import app.ads.RewardAdManager;
import com.valmeria.beautifulweather.desktop.MainActivity;

//广告调用
public final class MainActivityListener implements RewardAdManager.StateListener {

    public final MainActivity activity;

    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }
}
