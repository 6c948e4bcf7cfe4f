/*
 * Hosts a horizontal pager with one CityWeatherFragment page per saved city, together with the
 * title bar, page-indicator dots and location-permission prompt around it. loadData builds the dot
 * layouts, applies the font preference and calls refreshCities. refreshCities rebuilds the pages,
 * dots and page-change callback from CityUtils's list. onResume compares the stored list with
 * CityUtils's by count and city names, rebuilds only on a difference, then jumps to a page chosen
 * in CityManagerActivity. Pages report scrolling and a primary-city load through the static
 * HomeListener, which restyles the title or may ask for location permission.
 */
package app.forty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.ads2.AdDisplayController;
import app.base.BaseFragment;
import app.banner.CityWeatherFragment;
import app.weather.CityUtils;
import app.weather.PreferenceStore;
import app.weather.WeatherViewUtils;
import app.weather.dao.CityDao;
import com.valmeria.beautifulweather.base.ConstansData;
import com.valmeria.beautifulweather.city.activity.CityAddActivity;
import com.valmeria.beautifulweather.city.activity.CityManagerActivity;
import com.valmeria.beautifulweather.desktop.MainActivity;
import com.valmeria.beautifulweather.desktop.view.BottomSheetBar;
import com.weather.huilong.love.R;
import model.CityItem;
import permission.PermissionArrayUtil;
import permission.PermissionRequest;
import permission.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    /**
     * Used for the granted check in requestLocationPermission; the request itself names the same
     * two permissions.
     */
    public static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * The list the current pages were built from; onResume compares it with CityUtils.getCities()
     * to decide whether to rebuild.
     */
    public ArrayList<CityItem> cities;
    public ArrayList<Fragment> fragments;
    /**
     * Index of the dot currently drawn as selected; onPageSelected shrinks this dot before moving
     * the mark.
     */
    public int currentPage = 0;
    /**
     * Kept so the callback can be unregistered before each rebuild and in onDestroyView.
     */
    public ViewPager2.OnPageChangeCallback pageCallback;
    /**
     * Dot size is 16x6 dp when selected and 6x6 dp otherwise, and both get a 10 px left margin
     * (raw pixels, not dp).
     */
    public LinearLayout.LayoutParams selectedDotParams;
    public LinearLayout.LayoutParams dotParams;
    /**
     * Which font size cityNameView currently has, so onHiddenChanged rescales only when the
     * preference differs from it.
     */
    public boolean isSmallFont;
    /**
     * Keeps this fragment instance from starting a second permission request while one has already
     * been made.
     */
    public boolean permissionRequested;
    public ViewPager2 viewPager;
    public FrameLayout leftActionView;
    public ImageView addCityButton;
    public LinearLayout indicatorLayout;
    public ImageView locationIcon;
    public TextView cityNameView;
    public TextView cityTitleView;
    public ConstraintLayout titleLayout;

    /**
     * Serves the prebuilt page fragments by position. It holds the outer fragments list by
     * reference, so a new adapter is set after every rebuild of that list.
     */
    public static final class HomePagerAdapter extends FragmentStateAdapter {
        public final List<Fragment> fragments;

        public HomePagerAdapter(Fragment fragment, List<Fragment> fragments) {
            super(fragment);
            this.fragments = fragments;
        }

        @Override
        public final int getItemCount() {
            return fragments.size();
        }

        @Override
        public final Fragment createFragment(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public final void initViews() {
        // The add button opens CityAddActivity. The left action and the title both open the city
        // manager.
        addCityButton.setOnClickListener(v -> startActivity(new Intent(requireActivity(), CityAddActivity.class)));
        leftActionView.setOnClickListener(v -> openCityManager());
        cityTitleView.setOnClickListener(v -> openCityManager());
    }

    @Override
    public final void loadData() {
        CityDao.getInstance(requireContext());
        cities = new ArrayList<>();
        fragments = new ArrayList<>();
        currentPage = 0;
        // Every view this uses, cityNameView included, must already be bound by initRootView.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WeatherViewUtils.dpToPx(requireContext(), 6), WeatherViewUtils.dpToPx(requireContext(), 6));
        dotParams = layoutParams;
        layoutParams.leftMargin = 10;
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(WeatherViewUtils.dpToPx(requireContext(), 16), WeatherViewUtils.dpToPx(requireContext(), 6));
        selectedDotParams = layoutParams2;
        layoutParams2.leftMargin = 10;
        // The preference defaults to "small". The large size is 11/8 of the layout size, so 16 px
        // becomes 22 px.
        isSmallFont = PreferenceStore.getString("app_font_size", "small").equals("small");
        float textSize = cityNameView.getTextSize();
        if (!isSmallFont) {
            cityNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSize * 11.0f) / 8.0f);
        }
        refreshCities();
        Context context = requireContext();
        // Consume the one-time first-process ad protection flag
        if (context != null
                && context.getSharedPreferences("ad_display_controller", Context.MODE_PRIVATE).getBoolean("first_process_protected", false)) {
            // apply() writes asynchronously; setting the static flag right away lets this process
            // see the change without rereading preferences.
            context.getSharedPreferences("ad_display_controller", Context.MODE_PRIVATE).edit().putBoolean("first_process_protected", false)
                    .apply();
            AdDisplayController.protectionConsumed = true;
            Log.i("AdDisplayController", "consumeFirstProcessProtection: next process can show ads if canShowAd");
        }
    }

    public final void refreshCities() {
        CityUtils.addDefaultCity();
        // The cast requires that CityUtils.getCities() return an ArrayList.
        ArrayList<CityItem> current = (ArrayList<CityItem>) CityUtils.getCities();
        cities = current;
        // With no cities, the title falls back to the app name, and the dots, location icon and
        // pager adapter are cleared.
        if (current.isEmpty()) {
            cityNameView.setText(R.string.app_name);
            cityTitleView.setText(R.string.app_name);
            locationIcon.setVisibility(View.INVISIBLE);
            indicatorLayout.removeAllViews();
            indicatorLayout.setVisibility(View.GONE);
            viewPager.setAdapter(null);
            return;
        }
        indicatorLayout.removeAllViews();
        fragments.clear();
        // Without unregistering, each rebuild would leave an extra callback attached, and the old
        // ones would keep moving dots.
        ViewPager2.OnPageChangeCallback onPageChangeCallback = this.pageCallback;
        if (onPageChangeCallback != null) {
            this.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback);
        }
        for (CityItem city : cities) {
            String name = city.cityName;
            String location = city.location;
            int type = city.type;
            String lid = city.lid;
            // Each page receives the city's name, location, type and lid as arguments.
            Fragment cityWeatherFragment = new CityWeatherFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("location", location);
            bundle.putInt("type", type);
            bundle.putString("lid", lid);
            cityWeatherFragment.setArguments(bundle);
            fragments.add(cityWeatherFragment);
        }
        // One static host callback serves every page.
        CityWeatherFragment.homeListener = new HomeListener() {
            @Override
            public void onPageScroll(int scrollY) {
                updateTitleStyle(scrollY);
            }

            @Override
            public void onPrimaryCityLoaded() {
                requestLocationPermission();
            }
        };
        viewPager.setAdapter(new HomePagerAdapter(this, fragments));
        this.pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int position) {
                showCityAt(position);
                // Example: moving from page 0 to page 2 gives dot 0 the small params and disables
                // it, gives dot 2 the wide params and enables it, and sets currentPage to 2.
                indicatorLayout.getChildAt(currentPage).setEnabled(false);
                indicatorLayout.getChildAt(currentPage).setLayoutParams(dotParams);
                indicatorLayout.getChildAt(position).setLayoutParams(selectedDotParams);
                indicatorLayout.getChildAt(position).setEnabled(true);
                currentPage = position;
            }
        };
        this.viewPager.registerOnPageChangeCallback(this.pageCallback);
        // One dot per page, each starting disabled with the small params.
        for (int i = 0; i < fragments.size(); i++) {
            View view = new View(requireContext());
            view.setBackgroundResource(R.drawable.select_home_tab);
            view.setEnabled(false);
            indicatorLayout.addView(view, dotParams);
        }
        // Dots show only when there is more than one city.
        indicatorLayout.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
        // The state is reset to page 0 so that currentPage, the title and the wide dot all match
        // the first page.
        this.currentPage = 0;
        showCityAt(0);
        indicatorLayout.getChildAt(0).setLayoutParams(selectedDotParams);
        indicatorLayout.getChildAt(0).setEnabled(true);
    }

    public final void requestLocationPermission() {
        // Asks only when the fragment is resumed and its activity has window focus, the prompt was
        // never shown, the user never refused, this instance has not asked yet, and the
        // permissions are not already granted.
        if (isResumed() && requireActivity().hasWindowFocus() && !PreferenceStore.getBoolean("location_permission_prompted") && !PreferenceStore.getBoolean("isUserRefuse") && !permissionRequested && !PermissionUtil.isGranted(requireContext(), PermissionArrayUtil.toList(LOCATION_PERMISSIONS))) {
            permissionRequested = true;
            PermissionRequest request = new PermissionRequest(getActivity());
            request.permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
            request.request(new PermissionCallback(this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            // Posted so the permission check runs after onResume has returned, not during it.
            view.post(this::requestLocationPermission);
        }
        List<CityItem> current = CityUtils.getCities();
        boolean citiesChanged = true;
        // Only the count and city names are compared, in order. A reordered list counts as
        // changed, but an edit to location or lid under the same name does not. For example,
        // stored [A, B] against current [A, C] differs at index 1 and triggers a rebuild.
        if (cities == null || current.size() != cities.size()) {
            citiesChanged = true;
        } else {
            int i = 0;
            while (true) {
                if (i >= current.size()) {
                    citiesChanged = false;
                    break;
                } else if (!current.get(i).cityName.equals(cities.get(i).cityName)) {
                    break;
                } else {
                    i++;
                }
            }
        }
        if (citiesChanged) {
            refreshCities();
        }
        // A city tapped in the city manager: the Home tab shows its page.
        int selected = CityManagerActivity.selectedCity;
        // -1 means no selection; the index is reset right away so it is used only once.
        if (selected >= 0) {
            CityManagerActivity.selectedCity = -1;
            // An index past the current page count is dropped, but the Home tab switch below still
            // happens.
            if (selected < fragments.size()) {
                viewPager.setCurrentItem(selected, false);
            }
            if (getActivity() instanceof MainActivity && view != null) {
                view.post(() -> ((MainActivity) getActivity()).bottomBar.setCurrentTab(BottomSheetBar.Tab.HOME));
            }
        }
    }

    public final void openCityManager() {
        requireActivity().startActivity(new Intent(requireActivity(), CityManagerActivity.class));
    }

    /**
     * Only page 0 is treated as the located city. It alone shows the location icon and is copied
     * into ConstansData's NOW_CITY and NOW_LOCATION.
     */
    public final void showCityAt(int position) {
        CityItem city = cities.get(position);
        cityNameView.setText(city.cityName);
        cityTitleView.setText(city.cityName);
        // Scroll 0 puts the title back in its unscrolled style for the newly shown page.
        updateTitleStyle(0);
        if (position == 0) {
            ConstansData.NOW_CITY = city.cityName;
            ConstansData.NOW_LOCATION = city.location;
            locationIcon.setVisibility(View.VISIBLE);
            return;
        }
        locationIcon.setVisibility(View.INVISIBLE);
    }

    public final void updateTitleStyle(int scrollY) {
        // Does nothing while the title views are unbound, since the static listener can call in at
        // any time.
        if (cityTitleView != null && leftActionView != null) {
            int hideOffset = WeatherViewUtils.dpToPx(requireContext(), 280);
            boolean isChip = false;
            // Three states: above dpToPx(280) the title is hidden; above dpToPx(72) it takes the
            // chip style; otherwise it is white with a shadow, has no title background and uses
            // the round left button. If dpToPx gives 840 and 216, a scrollY of 500 gives the chip
            // style and 900 hides the title.
            boolean isHidden = scrollY > hideOffset;
            if (this.titleLayout != null) {
                this.titleLayout.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            }
            if (isHidden) {
                // While hidden, the colors and backgrounds are left as they were last set.
                return;
            }
            if (scrollY > WeatherViewUtils.dpToPx(requireContext(), 72)) {
                isChip = true;
            }
            int titleColor = isChip ? -14735049 : Color.WHITE;
            this.cityTitleView.setTextColor(titleColor);
            this.cityTitleView.setShadowLayer(!isChip ? 4.0f : 0.0f, 0.0f, 1.0f, 855638016);
            this.addCityButton.setColorFilter(titleColor);
            if (this.titleLayout != null) {
                if (isChip) {
                    this.titleLayout.setBackgroundResource(R.drawable.bg_home_title_chip);
                } else {
                    this.titleLayout.setBackground(null);
                }
            }
            this.leftActionView.setBackgroundResource(isChip ? android.R.color.transparent : R.drawable.bg_home_circle_button);
        }
    }

    @Override
    public final void initRootView(View view) {
        viewPager = view.findViewById(R.id.vp_pager);
        leftActionView = view.findViewById(R.id.fl_left_action);
        addCityButton = view.findViewById(R.id.iv_home_add_city);
        indicatorLayout = view.findViewById(R.id.ll_city_index);
        locationIcon = view.findViewById(R.id.iv_home_city_location);
        cityNameView = view.findViewById(R.id.tv_home_city_name);
        cityTitleView = view.findViewById(R.id.tv_home_city_title);
        titleLayout = view.findViewById(R.id.cl_title);
        // The title starts visible whatever the layout declares.
        titleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDestroyView() {
        ViewPager2.OnPageChangeCallback onPageChangeCallback = this.pageCallback;
        if (onPageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(onPageChangeCallback);
            // Clearing the field keeps a later refreshCities from unregistering a callback that
            // belongs to a pager that no longer exists.
            this.pageCallback = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Rescales only when the preference changed while the fragment was hidden, so repeated
            // shows don't compound. For example, 22 px goes back to 16 px by 8/11.
            boolean smallNow = PreferenceStore.getString("app_font_size", "small").equals("small");
            if (isSmallFont != smallNow) {
                isSmallFont = smallNow;
                float textSize = cityNameView.getTextSize();
                if (isSmallFont) {
                    cityNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSize * 8.0f) / 11.0f);
                } else {
                    cityNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSize * 11.0f) / 8.0f);
                }
            }
        }
    }

    /**
     * The Home tab as the city pages see it.
     */
    public interface HomeListener {
        /** The page on screen scrolled to scrollY. */
        void onPageScroll(int scrollY);

        /** The primary city's page has loaded. */
        void onPrimaryCityLoaded();
    }
}
