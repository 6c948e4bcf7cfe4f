/*
 * Shows a fixed vertical list of the personal-data items the app declares it uses, each with a
 * title, purpose and usage scene. initView builds the RecyclerView with a divider and an adapter
 * whose item clicks open UserInfoListDesActivity for that entry. initData fills the list and
 * stores the device-info description in PreferenceStore, where the detail screen reads it by the
 * item's tag.
 */
package com.valmeria.beautifulweather.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;
import cn.frank.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.adapter.UserInfoListRvAdapter;
import app.weather.PreferenceStore;
import com.valmeria.beautifulweather.utils.FStatusBarUtil;
import com.valmeria.beautifulweather.utils.entity.UserInfoList;

import java.util.ArrayList;
import java.util.List;

public class UserInfoListActivity extends AbsTemplateActivity {
    @BindView(R.id.act_userinfo_list_rvList)
    RecyclerView recyclerView;

    private CommonTitleBarHelp mCommonTitleBarHelp;
    /**
     * Built once in initData and handed to the adapter; it is never cleared, so running initData a
     * second time would add duplicate entries.
     */
    private final List<UserInfoList> userInfoLists = new ArrayList<>();
    private UserInfoListRvAdapter userInfoListRvAdapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserInfoListActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.act_userinfo_list_ivBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_userinfo_list_ivBack:
                finish();
                break;
        }
    }

    /**
     * The adapter must already exist here because only initView assigns it. The three entries use
     * ids 1, 2 and 9 and the tags HEADIMG, NICKNAME and DEVICEINFO.
     */
    @Override
    public void initData() {
        userInfoLists.add(new UserInfoList(1, "头像", "展示用户头像",
                "个人信息或者排行榜展示个人头像", "HEADIMG"));
        userInfoLists.add(new UserInfoList(2, "昵称", "展示用户昵称",
                "个人信息或者排行榜展示个人昵称", "NICKNAME"));

        userInfoLists.add(new UserInfoList(9, "设备信息", "广告推广，安全风控",
                "使用过程中", "DEVICEINFO"));
        // Only DEVICEINFO gets a stored description, so the detail screen shows a collected entry
        // for it and a zero count for the other two tags.
        PreferenceStore.setUserInfoListDes("DEVICEINFO", "已收集硬件型号，操作系统版本，设备配置，AndroidID,IMEI,MAC地址，IDFA，OAID");
        userInfoListRvAdapter.setChangedData(userInfoLists);
    }

    private long lastClick = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);

        // Orientation VERTICAL with reverseLayout false lists items top to bottom in insertion
        // order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Orientation 1 is DividerItemDecoration.VERTICAL, which matches the vertical list.
        DividerItemDecoration gridItemDecoration = new DividerItemDecoration(mContext, 1);
        gridItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_course_divier_line));
        recyclerView.addItemDecoration(gridItemDecoration);
        userInfoListRvAdapter = new UserInfoListRvAdapter(mContext);
        // The clicked item is passed whole to the detail screen, which reads it back from the
        // "data" extra.
        userInfoListRvAdapter.setOnItemClickListener(new UserInfoListRvAdapter.OnItemClickListener<UserInfoList>() {
            @Override
            public void onClickItem(UserInfoList item, int position) {
                UserInfoListDesActivity.startActivity(mContext, item);
            }
        });
        recyclerView.setAdapter(userInfoListRvAdapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_userinfo_list;
    }

    @Override
    protected IView getIView() {
        return null;
    }

}
