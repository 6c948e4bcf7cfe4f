/*
 * Connects AccountLoginActivity's fields and click handler to views found under a root view, and
 * undoes this in unbind. The constructor looks up each required view by id, casts it into the
 * activity's fields, and keeps its own reference to every clickable view. Those four views all
 * forward clicks to the activity's onClick through a DebouncingOnClickListener, so rapid repeated
 * taps are not handled at once.
 */
package com.valmeria.beautifulweather.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmeria.beautifulweather.R;

public class AccountLoginActivity_ViewBinding implements Unbinder {
  private AccountLoginActivity target;

  private View wxLoginView;

  private View tvXieYiView;

  private View tvYinSiView;

  private View closeView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this runs.
   */
  public AccountLoginActivity_ViewBinding(AccountLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is absent; the description string names the field
    // or method in that error.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.activity_account_login_cb_agree, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.activity_account_login_tv_wxLogin, "field 'tvWxLogin' and method 'onClick'");
    target.tvWxLogin = Utils.castView(view, R.id.activity_account_login_tv_wxLogin, "field 'tvWxLogin'", LinearLayout.class);
    // Kept apart from target.tvWxLogin so that unbind can still detach the listener after the
    // activity field is nulled.
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flAd = Utils.findRequiredViewAsType(source, R.id.activity_account_login_flAd, "field 'flAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_account_login_tvXieYi, "method 'onClick'");
    tvXieYiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_account_login_tvYinSi, "method 'onClick'");
    tvYinSiView = view;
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

  @Override
  public void unbind() {
    AccountLoginActivity target = this.target;
    // A second unbind throws instead of doing nothing; clearing target first is what makes that
    // check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.tvWxLogin = null;
    target.flAd = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    tvXieYiView.setOnClickListener(null);
    tvXieYiView = null;
    tvYinSiView.setOnClickListener(null);
    tvYinSiView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
