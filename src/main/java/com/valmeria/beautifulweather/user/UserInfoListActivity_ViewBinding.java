/*
 * Wires UserInfoListActivity to its layout: it assigns the RecyclerView field and sets a debounced
 * listener on the back button that calls onViewClicked. unbind clears both and throws if it is
 * called a second time.
 */
package com.valmeria.beautifulweather.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmeria.beautifulweather.R;

public class UserInfoListActivity_ViewBinding implements Unbinder {
  private UserInfoListActivity target;

  private View backView;

  public UserInfoListActivity_ViewBinding(UserInfoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing list or back-button id makes the required lookup fail at bind time rather than later
   * on use.
   */
  public UserInfoListActivity_ViewBinding(final UserInfoListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_userinfo_list_rvList, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.act_userinfo_list_ivBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The target is cleared before the field and listener, so repeated calls fail fast instead of
   * touching views that were already released.
   */
  @Override
  public void unbind() {
    UserInfoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
