// Stand-in for cn.frank.androidlib's page-status layout (the library is not served): a frame
// that holds one view per page status; BaseActivity fills and switches them itself.
package cn.frank.androidlib.pagestatus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import pagestatus.PageStatusAdapter;

public class PageViewStatusLayout extends FrameLayout {
    public PageStatusAdapter adapter;
    public View contentView;
    public View retryView;
    public View errorView;
    public View loadingView;
    public View settingView;
    public View unLoginView;
    public View emptyView;
    public View networkView;
    /** The status type whose views are shown (0 = content). */
    public int status;
    /** Every status view fills the frame. */
    public ViewGroup.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public PageViewStatusLayout(Context context) {
        super(context);
    }

    public PageViewStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
