/*
 * Butter Knife binding. The constructor looks up each view by id under a source view, which is the
 * activity's decor view by default. It stores the text views into the activity's fields and keeps
 * the back view so that unbind can detach its click listener. unbind may run only once; it clears
 * the activity's references to the bound views.
 */
package com.valmeria.beautifulweather.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmeria.beautifulweather.R;

/**
 * Binds the detail screen's four text views and routes the back button's click to onViewClicked
 * through a debouncing listener.
 */
public class UserInfoListDesActivity_ViewBinding implements Unbinder {
  private UserInfoListDesActivity target;

  private View backView;

  public UserInfoListDesActivity_ViewBinding(UserInfoListDesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoListDesActivity_ViewBinding(final UserInfoListDesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing under the source
    // view or the view has another type.
    target.tvTtile = Utils.findRequiredViewAsType(source, R.id.act_userinfo_list_des_tv_title, "field 'tvTtile'", TextView.class);
    target.tvScenario = Utils.findRequiredViewAsType(source, R.id.act_userinfo_list_des_tv_scenario, "field 'tvScenario'", TextView.class);
    target.tvObjective = Utils.findRequiredViewAsType(source, R.id.act_userinfo_list_des_tv_objective, "field 'tvObjective'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.act_userinfo_list_des_tv_detail, "field 'tvDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_userinfo_list_des_ivBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoListDesActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding takes exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTtile = null;
    target.tvScenario = null;
    target.tvObjective = null;
    target.tvDetail = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
