/*
 * Binds SplashCSJActivity's two splash containers, its two text views and its logo from the
 * layout, and clears those fields again on unbind.
 */
package com.valmeria.beautifulweather.desktop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmeria.beautifulweather.R;

public class SplashCSJActivity_ViewBinding implements Unbinder {
  private SplashCSJActivity target;

  public SplashCSJActivity_ViewBinding(SplashCSJActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  public SplashCSJActivity_ViewBinding(SplashCSJActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container_csj, "field 'mSplashContainer'", FrameLayout.class);
    target.mSplashContainerTx = Utils.findRequiredViewAsType(source, R.id.splash_container_tx, "field 'mSplashContainerTx'", FrameLayout.class);
    target.tvFuli = Utils.findRequiredViewAsType(source, R.id.activity_csj_splash_tvFuli, "field 'tvFuli'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_csj_splash_tvTitle, "field 'tvTitle'", TextView.class);
    target.ivlogo= Utils.findRequiredViewAsType(source, R.id.activity_csj_splash_ivLogo, "field 'ivlogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashCSJActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashContainer = null;
    target.mSplashContainerTx = null;
    target.tvFuli=null;
    target.tvTitle=null;
    target.ivlogo=null;
  }
}
