// Stand-in for cn.frank.androidlib's default presenter (the library is not served): it ties a
// screen to its root view.
package presenter;

import android.view.View;

import mvp.MvpView;

public class Presenter {
    public final MvpView view;
    public final View rootView;

    public Presenter(MvpView view, View rootView) {
        this.view = view;
        this.rootView = rootView;
    }

    public void init() {
    }
}
