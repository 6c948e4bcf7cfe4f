// Stand-in for cn.frank.androidlib's MVP view type (the library is not served): the screen side
// of a presenter.
package mvp;

public interface MvpView {
}
