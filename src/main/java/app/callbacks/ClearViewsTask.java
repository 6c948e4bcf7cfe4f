/*
 * Refreshes the main activity's ad button, then tears down the feed ads in the home city pages,
 * the mine page, the forty-day page and the rain page. A page is touched only if the activity's
 * fragment field holds that fragment type. Each ad object or view is checked for null first, so a
 * page that never loaded an ad is skipped.
 */
package app.callbacks;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.banner.CityWeatherFragment;
import app.forty.FortyDayWeatherFragment;
import app.forty.HomeFragment;
import app.forty.MineFragment;
import app.forty.RainFragment;
import com.valmeria.beautifulweather.desktop.MainActivity;

import java.util.ArrayList;

// 刷新广告按钮并移除各页面中的信息流广告
    public final class ClearViewsTask implements Runnable {
        /**
         * The callback whose click listener leads to the MainActivity this task works on.
         */
        public final AdRewardCallback holder;

        public ClearViewsTask(AdRewardCallback holder) {
            this.holder = holder;
        }
        @Override
        public void run() {
            holder.clickListener.activity.updateAdFab();
            final MainActivity activity = holder.clickListener.activity;

            // 获取 mainFragment (主页)
            if (activity.homeFragment instanceof HomeFragment) {
                // instanceof is false for a null field, so a home page that was never created is
                // skipped.
                HomeFragment mainFragment = (HomeFragment) activity.homeFragment;

                ArrayList<Fragment> cityFragments = mainFragment.fragments;

                if (cityFragments != null) { // 检查列表是否已被初始化
                    // Only CityWeatherFragment entries are cleaned; other fragments in the list
                    // are left alone.
                    for (Fragment fragment : cityFragments) {
                        if (fragment instanceof CityWeatherFragment) {
                            CityWeatherFragment cityWeatherFragment = (CityWeatherFragment) fragment;

                            if (cityWeatherFragment.feedAdManager != null) {
                                // Destroying and then nulling the manager means a later run of
                                // this task finds nothing to destroy.
                                cityWeatherFragment.feedAdManager.destroy();
                                cityWeatherFragment.feedAdManager = null;
                            }
                            if (cityWeatherFragment.adContainer != null) {
                                // The views are removed and the container is hidden, so no empty
                                // ad slot stays on screen.
                                cityWeatherFragment.adContainer.removeAllViews();
                                cityWeatherFragment.adContainer.setVisibility(View.GONE);
                            }
                            if (cityWeatherFragment.adLayout != null) {
                                cityWeatherFragment.adLayout.setVisibility(View.GONE);
                            }
                            if (cityWeatherFragment.adHeaderView != null) {
                                cityWeatherFragment.adHeaderView.setVisibility(View.GONE);
                            }
                            if (cityWeatherFragment.adFooterView != null) {
                                cityWeatherFragment.adFooterView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
            // 获取 menuFragment (我的)
            if (activity.menuFragment instanceof MineFragment) {
                MineFragment creativeFragment = (MineFragment) activity.menuFragment;
                // Uses the same destroy-then-null order as the city pages, here for the mine
                // page's express ad loader.
                if (creativeFragment.expressAdLoader != null) {
                    creativeFragment.expressAdLoader.destroy();
                    creativeFragment.expressAdLoader = null;
                }
                if (creativeFragment.feedContainer != null) {
                    creativeFragment.feedContainer.removeAllViews();
                    creativeFragment.feedContainer.setVisibility(View.GONE);
                }
                if (creativeFragment.feedLayout != null) {
                    creativeFragment.feedLayout.setVisibility(View.GONE);
                }
            }
            // The forty-day page clears only its ad manager and ad container.
            if (activity.detailFragment instanceof FortyDayWeatherFragment) {
                FortyDayWeatherFragment fortyDayFragment = (FortyDayWeatherFragment) activity.detailFragment;
                if (fortyDayFragment.adManager != null) {
                    fortyDayFragment.adManager.destroy();
                    fortyDayFragment.adManager = null;
                }
                if (fortyDayFragment.adContainer != null) {
                    fortyDayFragment.adContainer.removeAllViews();
                    fortyDayFragment.adContainer.setVisibility(View.GONE);
                }
            }

            if (activity.weatherFragment instanceof RainFragment) {
                RainFragment competitionFragment = (RainFragment) activity.weatherFragment;
                // The rain page cleans up its ad through its own releaseAd method.
                competitionFragment.releaseAd();
            }
        }
    }
