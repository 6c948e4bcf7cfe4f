// Stand-in for cn.frank.androidlib's title bar options (the library is not served): the type a
// template screen's getTitleBarOptions returns; the app's screens return none.
package cn.frank.androidlib.titlebar.options;

public class TitleBarOptions {
}
