/*
 * Wires LoginActivity to its layout: it looks up the checkbox and the ad frame and sets debounced
 * click listeners on five views that all call LoginActivity.onClick. The activity's switch on the
 * view id decides what each click does. unbind reverses the binding and may be called only once.
 */
package com.valmeria.beautifulweather.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmeria.beautifulweather.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;
  private View tvXieYiView;
  private View tvYinSiView;
  private View llXieYiView;
  private View closeView;

  /**
   * Uses the window's decor view as the root, so all bound ids must exist in the activity's
   * content.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired lookup fails with an error naming the field or method if its id is missing,
   * so the layout must contain all seven ids.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.act_login_cb_agree, "field 'checkBox'", CheckBox.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.act_login_fl_ad, "field 'flAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.act_login_ll_btnLogin, "method 'onClick'");
    btnLoginView = view;
    // Debouncing drops a click that arrives too soon after another, which also guards against
    // sending two sign-in requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_tvXieYi, "method 'onClick'");
    tvXieYiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_tvYinSi, "method 'onClick'");
    tvYinSiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_llXieYi, "method 'onClick'");
    llXieYiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the target first, so a second call hits the IllegalStateException; it then drops the
   * bound fields and detaches each listener so the views no longer hold the activity.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.flAd = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvXieYiView.setOnClickListener(null);
    tvXieYiView = null;
    tvYinSiView.setOnClickListener(null);
    tvYinSiView = null;
    llXieYiView.setOnClickListener(null);
    llXieYiView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
