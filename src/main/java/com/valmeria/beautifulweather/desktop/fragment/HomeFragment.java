/*
 * Shows the home screen as one swipeable weather page per saved city, with a row of dots marking
 * the current page and a title bar showing the city name. initData builds the pages through
 * initTabLayoutInfo and then, if the app's eligibility check passes, either asks about location
 * permission or fetches the device location. A location fix is looked up with QWeather; if the
 * first saved city has a different id, that city is overwritten, saved, and the pages are rebuilt
 * on the UI thread. Page 0 is the one that writes ConstansData.NOW_CITY and NOW_LOCATION, and each
 * page's scroll distance fades the title bar.
 */
package com.valmeria.beautifulweather.desktop.fragment;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.base.BaseFragment;
import com.valmeria.beautifulweather.base.ConstansData;
import com.valmeria.beautifulweather.city.activity.CityManagerActivity;
import model.CityItem;
import app.weather.dao.CityDao;
import com.valmeria.beautifulweather.desktop.view.BottomSheetBar;
import com.valmeria.beautifulweather.dialog.LocationDescDialog;
import app.weather.CityUtils;
import app.weather.LocationHelper;
import app.weather.PreferenceStore;
import app.weather.WeatherViewUtils;
import com.valmeria.beautifulweather.weather.WeatherFragment;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.view.QWeather;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeFragment extends BaseFragment {

    private final String TAG = "HomeFragment";

    /**
     * Checked all together by isGranted in initData; requestLocationPermission asks for the same
     * two permissions.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    private ImageView iv_home_add_city;        //添加城市选项
    private LinearLayout ll_city_index;         //每个城市的小圆点指示器

    private ConstraintLayout cl_title;

    private TextView tv_home_city_name;         //主页实时城市名
    private ImageView iv_home_city_location;    //当前位置标志

    private ViewPager2 vp_pager;

    /**
     * Kept in step with cities: pager page i shows cities[i], and page 0 is the city that a
     * location fix overwrites.
     */
    private List<Fragment> fragments;
    private List<CityItem> cities;

    private CityDao dao;
    //记录当前城市小圆点，用来改变颜色
    private int mNum = 0;
    private ViewPager2.OnPageChangeCallback pageCallback;

    /**
     * Normal dots are 6x6 dp and the selected dot 16x6 dp; the left margin of 10 is raw pixels,
     * not dp.
     */
    LinearLayout.LayoutParams dotParams;//主要用来改变当前城市小圆点大小
    LinearLayout.LayoutParams selectedDotParams;

    BottomSheetBar menu;
    public interface onChildScrollCallback{
        void onScroll(int dy);
    }
    /**
     * 用来记录请求天气订阅对象
     */
    protected static ArrayList<Disposable> mSubscriptions = new ArrayList<>();
    private String thisLocation;
    private String thisName;

    /**
     * Leaves menu null, so pages built by this instance receive null for it.
     */
    public HomeFragment() {

    }

    public HomeFragment(BottomSheetBar menu) {
        this.menu = menu;
    }

    public static HomeFragment newInstance(BottomSheetBar menu) {
        HomeFragment fragment = new HomeFragment(menu);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Caches the views that initData, initTabLayoutInfo and the getters read, so it has to run
     * before them.
     */
    @Override
    public void initView(View view) {
        vp_pager = view.findViewById(R.id.vp_pager);
        iv_home_add_city = view.findViewById(R.id.iv_home_add_city);
        ll_city_index = view.findViewById(R.id.ll_city_index);
        iv_home_city_location = view.findViewById(R.id.iv_home_city_location);
        tv_home_city_name = view.findViewById(R.id.tv_home_city_name);
        cl_title = view.findViewById(R.id.cl_title);
    }

    @Override
    public void initListener() {
        cl_title.setOnClickListener(view -> {
            toCityManagerActivity();
        });
    }

    /**
     * Sets up dot sizes and font scaling, builds the pages, and only then decides whether to start
     * locating.
     */
    @Override
    public void initData() {
        dao = CityDao.getInstance(requireContext());
        cities = new ArrayList<>();
        fragments = new ArrayList<>();
        mNum = 0;
        dotParams = new LinearLayout.LayoutParams(WeatherViewUtils.dpToPx(requireContext(), 6), WeatherViewUtils.dpToPx(requireContext(), 6));
        dotParams.leftMargin = 10;

        selectedDotParams = new LinearLayout.LayoutParams(WeatherViewUtils.dpToPx(requireContext(), 16), WeatherViewUtils.dpToPx(requireContext(), 6));
        selectedDotParams.leftMargin = 10;

        // Any stored value other than "small" counts as large; the layout size is taken as the
        // small size and scaled by 11/8, so 16px becomes 22px.
        isSmallFont = PreferenceStore.getString("app_font_size", "large").equals("small");
        float textSize = tv_home_city_name.getTextSize();
        if (!isSmallFont) {
            tv_home_city_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 11f / 8f);
        }
        // Built before the eligibility check, so the saved cities still show when the method
        // returns early.
        initTabLayoutInfo();
        if (!WeatherApplication.getInstance().checkAdEligibility()) {
            return;
        }

        boolean granted = XXPermissions.isGranted(requireContext(), LOCATION_PERMISSIONS);
        Log.d(TAG, " isGranted" + granted);
        //弹窗询问是否需要获取权限
        if (!granted) {
            showLocationDescDialog();
        } else {
            getLocation();
        }
    }

    /**
     * Replaces the list reference rather than filling the old list.
     */
    private void getCities() {
        cities = CityUtils.getCities();
    }

    /**
     * Rebuilds pages, dots and the page callback from the saved cities. It needs at least one
     * saved city: with none, cities.get(0) at the end throws IndexOutOfBoundsException.
     */
    public void initTabLayoutInfo() {
        getCities();
        ll_city_index.removeAllViews();
        fragments.clear();
        // fragments is cleared first because getFragments appends to it and the new adapter holds
        // that same list.
        vp_pager.setAdapter(new HomeCityInfoFragmentAdapter(this, getFragments()));
        // Each call registers a new callback in place of the one before, and the new dots start
        // from the first.
        if (pageCallback != null) vp_pager.unregisterOnPageChangeCallback(pageCallback);
        mNum = 0;
        vp_pager.registerOnPageChangeCallback(pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tv_home_city_name.setText(cities.get(position).cityName);
                if (position == 0) {
                    // Only the first page updates the shared current city, so those globals keep
                    // the located city while other pages are viewed.
                    ConstansData.NOW_CITY = cities.get(position).cityName;
                    ConstansData.NOW_LOCATION = cities.get(position).location;
                    iv_home_city_location.setVisibility(View.VISIBLE);
                } else {
                    iv_home_city_location.setVisibility(View.INVISIBLE);
                }
                // Swiping from page 0 to page 2 shrinks and disables dot 0, widens and enables dot
                // 2, and sets mNum to 2.
                ll_city_index.getChildAt(mNum).setEnabled(false);
                ll_city_index.getChildAt(mNum).setLayoutParams(dotParams);
                ll_city_index.getChildAt(position).setLayoutParams(selectedDotParams);
                ll_city_index.getChildAt(position).setEnabled(true);
                mNum = position;
            }
        });
        // One dot per page, all starting unselected; the first is marked selected just below.
        for (int i = 0; i < fragments.size(); i++) {
            View view = new View(requireContext());
            view.setBackgroundResource(R.drawable.select_home_tab);
            view.setEnabled(false);
            ll_city_index.addView(view, dotParams);
        }
        tv_home_city_name.setText(cities.get(0).cityName);
        ll_city_index.getChildAt(0).setLayoutParams(selectedDotParams);
        ll_city_index.getChildAt(0).setEnabled(true);
    }

    /**
     * Appends one page per city to the fragments field and returns that same list, not a copy.
     */
    private List<Fragment> getFragments() {
        for (CityItem cityListBean : cities) {
            // Each page is built with its own copy of the city's name, location, type and lid.
            WeatherFragment weatherFragment = WeatherFragment.newInstance(menu, cityListBean.cityName, cityListBean.location, cityListBean.type, cityListBean.lid,
                    dy -> {
                        // Fades the title bar by the page's scroll distance: dy 200 gives alpha
                        // 0.5, above 400 it is hidden, and below 50 alpha is forced to 1, which
                        // also covers negative dy.
                        if (dy > 400) {
                            cl_title.setAlpha(0);
                            cl_title.setVisibility(View.INVISIBLE);
                        } else {
                            cl_title.setAlpha(1 - dy / 400f);
                            if (dy < 50) {
                                cl_title.setAlpha(1);

                            }
                            cl_title.setVisibility(View.VISIBLE);
                        }
                    });
            fragments.add(weatherFragment);
        }
        return fragments;
    }

    /**
     * 跳转到城市管理页面
     */
    private void toCityManagerActivity() {
        requireActivity().startActivity(new Intent(requireActivity(), CityManagerActivity.class));
    }

    /**
     * Hands out the prebuilt page instances rather than creating new ones, and its count follows
     * the shared list.
     */
    static class HomeCityInfoFragmentAdapter extends FragmentStateAdapter {
        private final List<Fragment> list;

        public HomeCityInfoFragmentAdapter(@NonNull Fragment fragment, List<Fragment> list) {
            super(fragment);
            this.list = list;
        }

        @Override
        public Fragment createFragment(int position) {
            return list.get(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }


    /**
     * Remembers which font scale is applied, so onHiddenChanged rescales only when the preference
     * has changed.
     */
    boolean isSmallFont;

    /**
     * Scales the city name from its current size, because 8/11 and 11/8 undo each other: 22px goes
     * to 16px and back.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            boolean newFont = PreferenceStore.getString("app_font_size", "large").equals("small");
            if (isSmallFont == newFont) {
                return;
            }
            isSmallFont = newFont;
            float textSize = tv_home_city_name.getTextSize();
            if (isSmallFont) {
                tv_home_city_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 8f / 11f);
            } else {
                tv_home_city_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 11f / 8f);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Before initView it falls back to a fixed city name. On page 0 it returns the shared current
     * city, which onPageSelected set from cities[0].
     */
    public String getSelectedCity() {
        if (vp_pager == null) {
            return "北京市";
        }
        int index = vp_pager.getCurrentItem();
        Log.d(TAG, " getSelectedCity index" + index);
        if (index == 0) {
            return ConstansData.NOW_CITY;
        }
        return cities.get(index).cityName;
    }
    /**
     * Unlike getSelectedCity it reads vp_pager without a null check, so it needs initView to have
     * run.
     */
    public String getSelectedCityLocation() {
        String currentLocation = ConstansData.NOW_LOCATION;
        int index = vp_pager.getCurrentItem();
        Log.d(TAG, " getSelectedCity index" + index);
        if (index == 0) {
            return ConstansData.NOW_LOCATION;
        }
        return cities.get(index).location;
    }
    /**
     * 定位
     */
    private void showLocationDescDialog() {
        if (PreferenceStore.getBoolean("isUserRefuse", false)) {
            return;
        }
        new LocationDescDialog(getContext())
                .setOnClickYesNoListener(new LocationDescDialog.OnClickYesNoListener() {
                    @Override
                    public void onClickYes() {
                        requestLocationPermission();
                    }

                    @Override
                    public void onClickNo() {
                        PreferenceStore.putBoolean("isUserRefuse", true);
                    }
                })
                .show();
    }
    /**
     * onGranted ignores the all flag, so getLocation also runs when only part of the request was
     * granted, such as coarse location alone.
     */
    private void requestLocationPermission() {
        XXPermissions.with(this)
                // 申请单个/多个权限
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        getLocation();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PreferenceStore.putBoolean("isUserRefuse", true);
                    }
                });
    }
    /**
     * Gets a coordinate fix, looks up the matching city, and may replace the first saved city and
     * rebuild the pages.
     */
    private void getLocation() {
        LocationHelper.requestLocation(getContext(), new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(double latitude, double longitude) {
                Log.d("Location", "1111111纬度: " + latitude + " 经度: " + longitude);
                // The lookup takes longitude first: latitude 30.5 and longitude 114.3 become
                // "114.3,30.5".
                String location = longitude + "," + latitude;


                QWeather.getGeoCityLookup(getContext(), location, new QWeather.OnResultGeoListener() {
                    @Override
                    public void onError(Throwable e) {
                        Log.d("Location", "定位111失败: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(GeoBean geoBean) {
                        Log.d("Location", "定位111成功: " + new Gson().toJson(geoBean));
                        // An empty or missing result leaves the saved cities unchanged; otherwise
                        // only the first match is used.
                        List<GeoBean.LocationBean> locationBeans = geoBean.getLocationBean();
                        if (locationBeans == null || locationBeans.isEmpty()) {
                            return;
                        }
                        GeoBean.LocationBean location = locationBeans.get(0);
                        List<CityItem> sqlCities = CityUtils.getCities();
                        // Nothing is written when there are no saved cities or the first one
                        // already has this id, so a repeated fix in the same city causes no
                        // rebuild.
                        if (!sqlCities.isEmpty()&&(!Objects.equals(sqlCities.get(0).lid, location.getId()))) {

                            // The first city is overwritten in place with type 1 and the new name,
                            // id and "lon,lat" string, then the whole list is saved.
                            sqlCities.get(0).type = 1;
                            sqlCities.get(0).cityName = location.getName();
                            sqlCities.get(0).lid = location.getId();
                            sqlCities.get(0).location = location.getLon() + "," + location.getLat();
                            CityUtils.replaceCities(sqlCities);
                            // The pages and dots are view changes, so the rebuild is posted to the
                            // UI thread; a fragment no longer attached skips it, and its next view
                            // reads the saved cities again.
                            if (!isAdded()) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initTabLayoutInfo();
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                Log.e("Location", "获取位置失败11111: " + errorMessage);
            }
        });
    }
}
