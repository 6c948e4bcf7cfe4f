/*
 * Connects MineFragment's view fields and click handler to an inflated layout. The constructor
 * looks up the avatar, name and user-ID views and throws if a required view is missing or has the
 * wrong type. It sends clicks on the avatar, name and settings icon through debouncing listeners
 * to onViewClicked. unbind reverses all of this by clearing the three fields and the listeners and
 * dropping its own view references.
 */
package com.valmeria.beautifulweather.desktop.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.frank.androidlib.widget.CircleImageView;

import com.valmeria.beautifulweather.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View headImgView;

  private View nameView;

  private View settingView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.frag_mine_iv_headImg, "field 'ivHeadImg' and method 'onViewClicked'");
    target.ivHeadImg = Utils.castView(view, R.id.frag_mine_iv_headImg, "field 'ivHeadImg'", CircleImageView.class);
    headImgView = view;
    // Only doClick is overridden; the debouncing base class drops rapid repeat clicks before they
    // reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.frag_mine_tv_name, "field 'tvName'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvId = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv_userid, "field 'tvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Because target is set to null on the first call, a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImg = null;
    target.tvName = null;
    target.tvId = null;

    headImgView.setOnClickListener(null);
    headImgView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
