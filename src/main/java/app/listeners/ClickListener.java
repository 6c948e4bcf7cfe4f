/*
 * Maps a tab picked on the main screen's bottom bar to one of the activity's fragments and commits
 * the switch that the activity builds. RAIN shows the weather fragment, FORTY the detail fragment
 * and MINE the menu fragment.
 */
package app.listeners;

import com.valmeria.beautifulweather.desktop.MainActivity;
import com.valmeria.beautifulweather.desktop.view.BottomSheetBar;

import app.base.BaseFragment;

/**
 * The main screen's tab listener: shows the selected tab's fragment.
 */
public final class ClickListener implements BottomSheetBar.OnTabSelectListener {
    public final MainActivity activity;
    public final int type;

    public ClickListener(MainActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onTabSelect(BottomSheetBar.Tab tab) {
        BaseFragment target;
        switch (tab) {
            case RAIN:
                target = activity.weatherFragment;
                break;
            case FORTY:
                target = activity.detailFragment;
                break;
            case MINE:
                target = activity.menuFragment;
                break;
            // HOME and any tab not listed above fall through to the home fragment.
            default:
                target = activity.homeFragment;
                break;
        }
        activity.switchFragment(target).commitAllowingStateLoss();
    }
}
