// Stand-in for cn.frank.androidlib's page-status adapter (the library is not served): it keeps
// the inflater and the status views; the content view comes from the layout the screen names.
package pagestatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class PageStatusAdapter {
    public LayoutInflater inflater;
    public View contentView;
    public View retryView;
    public View errorView;
    public View loadingView;
    public View settingView;
    public View unLoginView;
    public View emptyView;
    public View networkView;

    /**
     * @param contentLayout the screen's content layout; 0 leaves the content view to the default
     */
    public PageStatusAdapter(Context context, int contentLayout) {
        inflater = LayoutInflater.from(context);
        if (contentLayout != 0) {
            contentView = inflater.inflate(contentLayout, null);
        }
    }
}
