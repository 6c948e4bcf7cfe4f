// Stand-in for cn.frank.androidlib's MVP view type (the library is not served): the screen side a
// template screen's getIView returns.
package cn.frank.androidlib.mvp.view;

public interface IView {
}
