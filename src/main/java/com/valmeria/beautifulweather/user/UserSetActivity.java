package com.valmeria.beautifulweather.user;

import android.os.Bundle;
import android.widget.TextView;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.utils.FStatusBarUtil;
import com.valmeria.beautifulweather.utils.entity.UserInfo;

import app.weather.PreferenceStore;

/**
 * The signed-in user's settings: name and ID, and sign-out, which clears what sign-in saved and
 * closes the screen. MineFragment opens it only when signed in.
 */
public class UserSetActivity extends AbsTemplateActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        UserInfo userInfo = PreferenceStore.getUserInfo();
        ((TextView) findViewById(R.id.act_user_set_tv_name)).setText(userInfo.nickname);
        ((TextView) findViewById(R.id.act_user_set_tv_userid)).setText("ID：" + userInfo.userid);
        findViewById(R.id.act_user_set_ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.act_user_set_tv_logout).setOnClickListener(v -> {
            PreferenceStore.clearLogin();
            finish();
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initTitleBar() {
        mAbsTitleBarHelp.hiddenTitleBar();
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.activity_user_set;
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IView getIView() {
        return null;
    }
}
