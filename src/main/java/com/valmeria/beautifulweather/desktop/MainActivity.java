/*
 * Hosts the four main tabs, tries one interstitial ad on the first touch after a cold start, and
 * drives a floating button for the reward-ad offer. initData creates the tab fragments, selects
 * the home tab after a delay, and sets up the reward-ad button. bindEvents hands tab picks to a
 * ClickListener built with this activity, while switchFragment builds the hide and show
 * transaction for a tab. RewardAdManager's static state and listener are shared with this
 * activity: initData registers the listener, updateAdFab reads the state, and onDestroy detaches
 * and releases them. getSelectedCityName and getSelectedCityId read the home fragment's pager to
 * report the city on screen.
 */
package com.valmeria.beautifulweather.desktop;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.ads.RewardAdManager;
import app.ads2.AdDisplayController;
import app.ads2.AdFreeController;
import app.ads2.InterstitialAdListener;
import app.callbacks.AdRewardClickListener;
import app.callbacks.MainActivityListener;
import app.forty.FortyDayWeatherFragment;
import app.forty.HomeFragment;
import app.forty.MineFragment;
import app.forty.RainFragment;

import actions.DeferredInitTask;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.gyf.immersionbar.ImmersionBar;
import com.valmeria.beautifulweather.base.ConstansData;
import com.valmeria.beautifulweather.desktop.view.BottomSheetBar;
import com.weather.huilong.love.R;

import app.privacy.PrivacyGate;


import app.listeners.ClickListener;

/**
 * 首页Activity（使用底部Tab导航），管理4个Fragment。
 */
public class MainActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    // ── 4个Fragment 实例 ─────────────────────────────────
    public HomeFragment homeFragment;
    public RainFragment weatherFragment;
    public MineFragment menuFragment;
    public FortyDayWeatherFragment detailFragment;

    /** 当前正在显示的 Fragment */
    public BaseFragment currentFragment;

    // ── 底部导航栏 ─────────────────────────────────────
    public BottomSheetBar bottomBar;

    /**
     * This can be null when the layout has no such view, so initData and updateAdFab check it
     * before use.
     */
    public TextView adFreeFab;

    /** 上次点击返回键的时间戳，用于双击退出判断 */
    public long lastBackPressTime;
    /** 退出提示Toast */
    public Toast exitToast;

    // ── 冷启动插屏广告 ────────────────────────────────────
    /** 是否本次需要在第一次点击时触发插屏 */
    public boolean shouldShowOnFirstClick;
    /** 插屏广告是否已经触发过 */
    public boolean interstitialShown;

    // ── 触摸事件拦截（冷启动插屏展示） ──────────────────────
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down counts, and only while the cold-start flag set in initData is on and
        // no interstitial has been tried. Every touch still reaches super at the end.
        if (ev != null
                && ev.getAction() == MotionEvent.ACTION_DOWN
                && shouldShowOnFirstClick
                && !interstitialShown
                && shouldShowOnFirstClick
                && !interstitialShown) {

            boolean allowed = AdDisplayController.shouldShowInterstitial(this);
            if (!allowed) {
                Log.d("MainActivity", "coldStartInterstitial: skip source=first_click");
            } else {
                // The flag is set before any load is tried, so the attempt happens at most once
                // per activity, even when a later check below skips the load.
                interstitialShown = true;
                Log.d("MainActivity", "coldStartInterstitial: trigger source=first_click");

                if (AdDisplayController.canShowAdCreative(this)
                        && AdDisplayController.shouldShowInterstitial(this)) {
                    if (AdDisplayController.canShowAdCreative(this)
                            && AdDisplayController.shouldShowInterstitial(this)) {
                        // A load needs an activity that is not finishing and an ad SDK that
                        // reports ready.
                        if (!isFinishing() && TTAdSdk.isSdkReady()) {
                            // The last show time comes from a private preferences file, and a
                            // stored 0 counts as never shown. 900000 ms is 15 minutes, so a show
                            // 10 minutes ago (600000 ms) skips the load, while one 16 minutes ago
                            // allows it.
                            long lastShownTime = getSharedPreferences("ad_interstitial_cooldown", MODE_PRIVATE)
                                    .getLong("last_interstitial_shown_time", 0L);
                            // 15 分钟冷却
                            if (lastShownTime <= 0L || System.currentTimeMillis() - lastShownTime >= 900000L) {
                                // The full-screen video is requested muted at volume 0.1, and an
                                // InterstitialAdListener built with this activity receives the
                                // outcome.
                                TTAdSdk.getAdManager().createAdNative(this).loadFullScreenVideoAd(
                                        new AdSlot.Builder()
                                                .setCodeId("YOUR_INTERSTITIAL_CODE_ID")
                                                .setOrientation(1)
                                                .setMediationAdSlot(new MediationAdSlot.Builder()
                                                        .setMuted(true)
                                                        .setVolume(0.1F)
                                                        .setBidNotify(true)
                                                        .build())
                                                .build(),
                                        new InterstitialAdListener(this));
                            } else {
                                Log.d("GMAdUtils", "插屏广告冷却中，跳过加载");
                            }
                        } else {
                            Log.d("GMAdUtils", "插屏广告请求跳过：SDK 未就绪或 Activity 无效");
                        }
                    } else {
                        Log.d("GMAdUtils", "插屏广告请求跳过：素材门或节奏门拦截");
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final int getDefaultStatusMode() {
        return R.layout.activity_main;
    }

    @Override
    public final void setupViews() {
        this.bottomBar = findViewById(R.id.bsb_menu);
        adFreeFab = findViewById(R.id.tv_ad_free_fab);
    }

    @Override
    public final void initData() {
        // The status bar gets dark icons and the navigation bar is made transparent.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(true);
        bar.transparentNavigationBar();
        bar.init();

        // ── 冷启动插屏：标记是否需要在首次点击时展示插屏 ──
        boolean fromColdStart = getIntent().getBooleanExtra("from_cold_start", false);
        // This is computed once. Only a launch whose Intent has from_cold_start set to true, and
        // that passes both ad checks at this moment, arms the first-touch interstitial.
        shouldShowOnFirstClick =
                fromColdStart
                        && AdDisplayController.canShowAdCreative(this)
                        && AdDisplayController.shouldShowInterstitial(this);
        Log.d("MainActivity", "coldStartInterstitial: fromColdStart=" + fromColdStart
                + ", shouldShowOnFirstClick=" + shouldShowOnFirstClick);

        // 创建4个Fragment实例
        this.homeFragment = new HomeFragment();
        // RainFragment and FortyDayWeatherFragment get empty argument bundles. No fragment is
        // added to the screen here.
        RainFragment rainFragment = new RainFragment();
        rainFragment.setArguments(new Bundle());
        this.weatherFragment = rainFragment;
        this.menuFragment = new MineFragment();
        Bundle preloadArgs = new Bundle();
        FortyDayWeatherFragment fortyFragment = new FortyDayWeatherFragment();
        fortyFragment.setArguments(preloadArgs);
        this.detailFragment = fortyFragment;

        // 延迟 500ms 执行：显示首页 Tab
        this.bottomBar.postDelayed(
                () -> bottomBar.setCurrentTab(BottomSheetBar.Tab.HOME),
                500L);

        // 免广告 FAB 按钮
        if (adFreeFab != null) {
            // Taps go to an AdRewardClickListener. The static stateListener is given this activity
            // here, and onDestroy clears it again.
            adFreeFab.setOnClickListener(new AdRewardClickListener(this));
            RewardAdManager.stateListener = new MainActivityListener(this);
            // 根据当前广告状态刷新 FAB
            updateAdFab();
            // 按需预加载激励广告
            if (AdFreeController.shouldShowAds(this)
                    && !isFinishing()
                    && RewardAdManager.state != 2
                    && RewardAdManager.state != 3
                    && RewardAdManager.state != 4
                    && !AdFreeController.isAdFreeToday(this)
                    && AdFreeController.shouldShowAds(this)) {
                // Preloading happens only while ads are shown, today is not ad-free, the activity
                // is not finishing, and the state is none of 2, 3 or 4.
                RewardAdManager.loadRewardAd(this);
            }
        }

        // PrivacyGate.check is handed a DeferredInitTask built for this activity, as the last step
        // of initData.
        PrivacyGate.check(this, new DeferredInitTask(this, 4));
    }

    @Override
    public final void bindEvents() {
        this.bottomBar.setOnTabSelectListener(new ClickListener(this, 4));
    }

    @Override
    public final void onDestroy() {
        // The static listener is cleared first so that RewardAdManager no longer holds this
        // destroyed activity through it.
        RewardAdManager.stateListener = null;
        // In state 4 only the callback is dropped and the ad is kept. In any other state the
        // generation counter is incremented, the ad is released, and the state is set to 1.
        if (RewardAdManager.state == 4) {
            RewardAdManager.callback = null;
        } else {
            RewardAdManager.generation++;
            RewardAdManager.releaseAd();
            RewardAdManager.callback = null;
            RewardAdManager.setState(1);
        }
        super.onDestroy();
    }

    // ── 广告 FAB 更新 ────────────────────────────────────
    /**
     * 根据当前广告状态更新 FAB 按钮的显示和状态。
     * 三种状态：隐藏、加载中（置灰）、可点击（闪烁）。
     */
    public final void updateAdFab() {
        if (adFreeFab == null) return;
        // 停止之前的闪烁动画
        adFreeFab.clearAnimation();
        // The button shows only while ads are on and today is not ad-free. States 2 and 4 give a
        // disabled loading label, and any other state gives an enabled label with a pulse
        // animation, which the clearAnimation above stops before each refresh.
        if (!AdFreeController.isAdFreeToday(this) && AdFreeController.shouldShowAds(this)) {
            adFreeFab.setVisibility(View.VISIBLE);
            if (RewardAdManager.state == 2
                    || RewardAdManager.state == 4) {
                adFreeFab.setText(R.string.ad_free_loading);
                adFreeFab.setEnabled(false);
            } else {
                adFreeFab.setText(R.string.ad_free_fab);
                adFreeFab.setEnabled(true);
                // 闪烁动画
                android.view.animation.Animation anim =
                        android.view.animation.AnimationUtils.loadAnimation(this, R.anim.ad_free_pulse);
                adFreeFab.startAnimation(anim);
            }
        } else {
            adFreeFab.setVisibility(View.GONE);
        }
    }

    // ── 获取当前选中城市信息 ──────────────────────────────
    /**
     * 获取当前选中城市的名称。
     */
    public final String getSelectedCityName() {
        // A missing home fragment gives an empty string, and a home fragment without a pager gives
        // the fixed name 北京市.
        HomeFragment home = this.homeFragment;
        if (home == null) {
            return "";
        }
        if (home.viewPager == null) {
            return "北京市";
        }
        int index = home.viewPager.getCurrentItem();
        Log.d("HomeFragment", " getSelectedCity index" + index);
        String name;
        // Page 0 takes its name from ConstansData.NOW_CITY rather than from cities.
        if (index == 0) {
            name = ConstansData.NOW_CITY;
        } else {
            name = home.cities.get(index).cityName;
        }
        return name;
    }

    /**
     * 获取当前选中城市的 ID。
     */
    public final String getSelectedCityId() {
        HomeFragment home = this.homeFragment;
        if (home == null) {
            return "";
        }
        // This falls back to ConstansData.NOW_LOCATION for a missing pager, an empty list or an
        // out-of-range page. For example, 3 cities with page 3 selected gives the fallback.
        if (home.viewPager == null || home.cities == null || home.cities.isEmpty()) {
            return ConstansData.NOW_LOCATION;
        }
        int index = home.viewPager.getCurrentItem();
        if (index < 0 || index >= home.cities.size()) {
            return ConstansData.NOW_LOCATION;
        }
        return home.cities.get(index).lid;
    }

    // ── Fragment 切换 ─────────────────────────────────────
    /**
     * 切换显示指定 Fragment，隐藏当前 Fragment。
     */
    public final FragmentTransaction switchFragment(BaseFragment target) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Pending transactions run before isAdded is checked, so a fragment from an earlier commit
        // counts as added and is not added a second time.
        fm.executePendingTransactions();
        // A new fragment is added to fl_fragment with its class name as tag, and an added one is
        // shown while the current one is hidden. The transaction is returned uncommitted, so the
        // caller must commit it. If an exception is caught, currentFragment may still name the old
        // tab.
        try {
            if (!target.isAdded()) {
                if (this.currentFragment != null) {
                    ft.hide(this.currentFragment);
                }
                ft.add(
                        R.id.fl_fragment,
                        target,
                        target.getClass().getName());
            } else {
                ft.hide(this.currentFragment);
                ft.show(target);
            }
            this.currentFragment = target;
        } catch (Exception e) {
            // 忽略Fragment操作异常
        }
        return ft;
    }

    // ── 返回键处理（双击退出） ────────────────────────────
    /**
     * 重写返回键，实现双击退出功能。
     * 第一次按返回键显示提示Toast，2秒内再次按返回键则退出应用。
     */
    @Override
    public final void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always shows the toast. After a press
        // at time t, a second press at t+1500 ms exits, while one at t+2500 ms only restarts the
        // window and shows the toast again.
        if (this.lastBackPressTime + 2000 > System.currentTimeMillis()) {
            if (this.exitToast != null) {
                // The pending toast is cancelled so it does not linger after the exit.
                this.exitToast.cancel();
            }
            super.onBackPressed();
        } else {
            this.lastBackPressTime = System.currentTimeMillis();
            this.exitToast =
                    Toast.makeText(
                            getApplicationContext(),
                            "再按一次返回键退出应用",
                            Toast.LENGTH_SHORT);
            this.exitToast.show();
        }
    }

    // ── 按键 / 窗口焦点事件 ──────────────────────────────
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The instanceof test also rules out a null homeFragment. The location permission request
        // repeats every time the window regains focus.
        if (hasFocus && this.homeFragment instanceof HomeFragment) {
            this.homeFragment.requestLocationPermission();
        }
    }
}
