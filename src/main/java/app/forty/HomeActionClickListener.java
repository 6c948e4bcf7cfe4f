/*
 * Routes a click to one of three actions on the owning MineFragment, chosen by the code fixed at
 * construction, so one listener class can serve several views.
 */
package app.forty;

import android.view.View;

import com.valmeria.beautifulweather.desktop.MainActivity;
import com.valmeria.beautifulweather.desktop.view.BottomSheetBar;

/**
 * action 0 opens the temperature ranking page and 1 switches the bottom bar to HOME. Any other
 * value toggles the font size.
 */
public final class HomeActionClickListener implements View.OnClickListener {
    public final int action;
    public final MineFragment owner;

    public HomeActionClickListener(MineFragment mineFragment, int actionCode) {
        action = actionCode;
        owner = mineFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Opens the ranking page inside the owner's web view through openWebPage, with a
                // title and a URL.
                owner.openWebPage("气温排行", "https://waptianqi.2345.com/h5/rank/index.html?source=temperature");
                return;
            case 1:
                // Only a MainActivity host has the bottom bar; with any other host, or a null bar,
                // the click does nothing.
                if (owner.getActivity() instanceof MainActivity) {
                    BottomSheetBar bottomBar = ((MainActivity) owner.getActivity()).bottomBar;
                    if (bottomBar != null) {
                        bottomBar.setCurrentTab(BottomSheetBar.Tab.HOME);
                    }
                }
                return;
            default:
                owner.toggleFontSize();
                return;
        }
    }
}
