// Stand-in for cn.frank.androidlib's title bar helper (the library is not served): it holds the
// template screen's title bar and hides it.
package cn.frank.androidlib.titlebar.helpImp;

import android.view.View;

public class CommonTitleBarHelp {
    private final View titleBar;

    public CommonTitleBarHelp(View titleBar) {
        this.titleBar = titleBar;
    }

    public void hiddenTitleBar() {
        titleBar.setVisibility(View.GONE);
    }
}
