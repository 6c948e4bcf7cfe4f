/*
 * Shows the details of one personal-data item passed in as a Serializable "data" extra: its title,
 * usage scene and purpose. The detail line comes from the description stored in PreferenceStore
 * under the item's tag. If no description is stored, it shows a zero count. Otherwise it shows a
 * one-item count line followed by that description.
 */
package com.valmeria.beautifulweather.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;
import cn.frank.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.valmeria.beautifulweather.R;
import app.weather.PreferenceStore;
import com.valmeria.beautifulweather.utils.FStatusBarUtil;
import com.valmeria.beautifulweather.utils.entity.UserInfoList;

public class UserInfoListDesActivity extends AbsTemplateActivity {
    @BindView(R.id.act_userinfo_list_des_tv_title)
    TextView tvTtile;
    @BindView(R.id.act_userinfo_list_des_tv_scenario)
    TextView tvScenario;
    @BindView(R.id.act_userinfo_list_des_tv_objective)
    TextView tvObjective;
    @BindView(R.id.act_userinfo_list_des_tv_detail)
    TextView tvDetail;

    private CommonTitleBarHelp mCommonTitleBarHelp;
    private UserInfoList userInfoList;

    /**
     * The "data" key must match the one read in initView; the item must be Serializable because it
     * travels in the Intent.
     */
    public static void startActivity(Context context, UserInfoList userInfoList) {
        Intent intent = new Intent(context, UserInfoListDesActivity.class);
        intent.putExtra("data", userInfoList);
        context.startActivity(intent);
    }

    @OnClick(R.id.act_userinfo_list_des_ivBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_userinfo_list_des_ivBack:
                finish();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitleBar() {
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }
        if (mCommonTitleBarHelp != null) {
            mCommonTitleBarHelp.hiddenTitleBar();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);

        // A missing or wrong-typed extra gives null, and then every text view keeps its layout
        // default.
        userInfoList = (UserInfoList) getIntent().getSerializableExtra("data");
        if (userInfoList != null) {
            tvTtile.setText(userInfoList.title);
            tvScenario.setText(userInfoList.scenario);
            tvObjective.setText(userInfoList.objective);
            // The stored description decides the text. For the DEVICEINFO tag saved by
            // UserInfoListActivity, the view shows the count line, a newline and the device
            // description. For HEADIMG, with nothing stored, TextUtils.isEmpty is true and the
            // zero-count text is shown.
            if (TextUtils.isEmpty(PreferenceStore.getUserInfoListDes(userInfoList.tag))) {
                tvDetail.setText("已收集0条");
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("已收集1条").append("\n");
                stringBuffer.append(PreferenceStore.getUserInfoListDes(userInfoList.tag));
                tvDetail.setText(stringBuffer.toString());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_userinfo_list_des;
    }

    @Override
    protected IView getIView() {
        return null;
    }

}
