// Stand-in for cn.frank.androidlib's presenter base (the library is not served): the type a
// template screen's createPresenter returns; the app's screens return none.
package cn.frank.androidlib.mvp.presenter;

public abstract class AbsBasePresenter {
}
