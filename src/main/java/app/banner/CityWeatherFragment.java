/*
 * Shows one saved city's weather page and keeps it current. onCreate reads the city from the
 * fragment arguments, and initRootView binds the views. initViews wires the scroll, refresh, list
 * and click listeners, then loadData fills in the name and date and starts loadWeather and
 * loadAds. Each SDK request gets a PageCallback subclass carrying the generation it was made in.
 * Replies are turned into Runnables and posted to MAIN, so all view work happens on the main
 * thread. isCurrent compares that stored generation with requestGeneration, so a reply from an
 * older load can be told apart from one for the newest load.
 */
package app.banner;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qweather.sdk.Callback;
import com.qweather.sdk.QWeather;
import com.qweather.sdk.basic.Indices;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Unit;
import com.qweather.sdk.parameter.air.AirParameter;
import com.qweather.sdk.parameter.indices.IndicesParameter;
import com.qweather.sdk.parameter.warning.WarningNowParameter;
import com.qweather.sdk.parameter.weather.WeatherParameter;
import com.qweather.sdk.response.air.AirDailyResponse;
import com.qweather.sdk.response.air.AirNowResponse;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.indices.IndicesDaily;
import com.qweather.sdk.response.indices.IndicesDailyResponse;
import com.qweather.sdk.response.warning.WarningResponse;
import com.qweather.sdk.response.weather.WeatherDaily;
import com.qweather.sdk.response.weather.WeatherDailyResponse;
import com.qweather.sdk.response.weather.WeatherHourlyResponse;
import com.qweather.sdk.response.weather.WeatherNowResponse;
import com.valmeria.beautifulweather.base.ConstansData;
import com.valmeria.beautifulweather.impl.FontChangeListener;
import com.valmeria.beautifulweather.utils.net.req.AdListRequest;
import com.valmeria.beautifulweather.view.FifteenDayTrendView;
import com.valmeria.beautifulweather.view.HourlyForecastView;
import com.valmeria.beautifulweather.view.IndexHorizontalScrollView;
import com.valmeria.beautifulweather.weather.DayDetailActivity;
import com.weather.huilong.love.R;
import com.youth.banner.Banner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.ads.FeedAdManager;
import app.ads2.AdDisplayController;
import app.base.BaseFragment;
import app.forty.HomeFragment;
import app.forty.MineFragment;
import app.model.AdInfo;
import app.weather.PreferenceStore;
import app.weather.WeatherViewUtils;
import app.weather.list.DailyWeatherAdapter;
import app.weather.list.IndicesAdapter;
import forecast.ForecastView;
import network.WeatherApi;

/**
 * One saved city's page on the Home tab: current weather, today/tomorrow cards, the 24-hour
 * strip, the 15-day list and trend, air quality, warning, life indices, the operator banner and a
 * feed ad. Each load bumps requestGeneration; a reply is applied only while its generation is
 * still the current one.
 */
public class CityWeatherFragment extends BaseFragment implements FontChangeListener {
    /** The Home tab, told about page scrolls and the primary city's load. */
    public static HomeFragment.HomeListener homeListener;
    /**
     * One static main-thread handler shared by every page; PageCallback posts every reply and
     * failure Runnable through it.
     */
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Set from the "name" argument; shown in cityNameText by loadData and copied to
     * ConstansData.NOW_NAME on every resume.
     */
    public String cityName = "";
    /** "lon,lat" of the city. */
    public String cityId = "";
    /** The city's type: 0 is the located city. */
    public int cityIndex;
    /** The weather service's location id. */
    public String cityCode = "";
    /** What the air-quality screen queries. */
    public String cityStr = "";
    /**
     * Only loadWeather increments this; updateForecast reads it, so the current request and its
     * follow-ups share one number. Example: two quick pull-to-refreshes give loads 1 and 2, and a
     * late failure from load 1 finds isCurrent false and leaves load 2's spinner alone.
     */
    public int requestGeneration;
    /**
     * Tracks which size the texts in textViews currently have; initViews resets it to true because
     * freshly inflated views are at their layout size.
     */
    public boolean isSmallFont = true;
    /**
     * False shows today's card and tab as selected; switchDayCard and updateDayCards are the only
     * code here that reads or sets it.
     */
    public boolean showingTomorrow;

    public SwipeRefreshLayout refreshLayout;
    public NestedScrollView scrollView;
    public View temperatureLayout;
    public View cityLayout;
    public TextView temperatureText;
    public TextView cityNameText;
    public TextView dateText;
    public TextView weatherText;
    public ImageView weatherIcon;
    public TextView windDirLabel;
    public TextView windDirText;
    public TextView humidityText;
    public TextView visibilityText;
    public TextView feelsLikeText;
    public TextView humidityDetailText;
    public TextView windSpeedText;
    public TextView windDirDetailText;
    public View airQualityContainer;
    public TextView airCategoryText;
    public TextView airAqiText;
    public View warningContainer;
    public TextView warningText;
    public TextView todayTab;
    public TextView tomorrowTab;
    public View todayCard;
    public View tomorrowCard;
    public TextView todayTempView;
    public TextView tomorrowTempView;
    public TextView todayTextView;
    public TextView tomorrowTextView;
    public TextView todayDateView;
    public TextView tomorrowDateView;
    public TextView todayAirView;
    public TextView tomorrowAirView;
    public ImageView todayIconView;
    public ImageView tomorrowIconView;
    public HourlyForecastView hourlyForecastView;
    public FifteenDayTrendView dailyTrendView;
    public Banner bannerView;
    public View bannerIndicator;
    public FrameLayout adContainer;
    public View adLayout;
    public View adHeaderView;
    public View adFooterView;
    /**
     * Filled by initRootView. An entry is null when its id is not found in the layout, and
     * onFontChanged skips such entries.
     */
    public final ArrayList<TextView> textViews = new ArrayList<>();

    /**
     * onResume redraws the weather background only once this is non-null.
     */
    public String currentWeather;
    public WeatherDaily todayDaily;
    public WeatherDaily tomorrowDaily;
    /**
     * onDayClick indexes this list; while it is null, every day tap is ignored.
     */
    public List<WeatherDaily> dailyForecast;
    public DailyWeatherAdapter dailyAdapter;
    public IndicesAdapter firstIndicesAdapter;
    public IndicesAdapter secondIndicesAdapter;
    public final ArrayList<AdInfo> adInfos = new ArrayList<>();
    public final HashMap<String, String> loadedPositions = new HashMap<>();
    /**
     * initViews clears this and registers only the hourly view.
     */
    public final ArrayList<ForecastView> scrollObservers = new ArrayList<>();
    public FeedAdManager feedAdManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: empty strings and cityIndex 0.
        if (args != null) {
            cityName = args.getString("name", "");
            cityId = args.getString("location", "");
            cityIndex = args.getInt("type");
            cityCode = args.getString("lid", "");
        }
        // The location id is preferred for every SDK query, with "lon,lat" as the fallback.
        // Example: an empty cityCode and a cityId of "116.4,39.9" give cityStr "116.4,39.9".
        cityStr = TextUtils.isEmpty(cityCode) ? cityId : cityCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_city_weather;
    }

    @Override
    public void initRootView(View view) {
        refreshLayout = view.findViewById(R.id.srl_weather);
        scrollView = view.findViewById(R.id.nsv_weather);
        temperatureLayout = view.findViewById(R.id.ll_now_temp);
        cityLayout = view.findViewById(R.id.ll_city);
        temperatureText = view.findViewById(R.id.tv_now_temp);
        cityNameText = view.findViewById(R.id.tv_city_name);
        dateText = view.findViewById(R.id.tv_now_date);
        weatherText = view.findViewById(R.id.tv_now_text);
        weatherIcon = view.findViewById(R.id.iv_weather_bg);
        windDirLabel = view.findViewById(R.id.tv_wind_dir_label);
        windDirText = view.findViewById(R.id.tv_wind_dir);
        humidityText = view.findViewById(R.id.tv_humidity);
        visibilityText = view.findViewById(R.id.tv_vis);
        feelsLikeText = view.findViewById(R.id.tv_feels_like);
        humidityDetailText = view.findViewById(R.id.tv_humidity_detail);
        windSpeedText = view.findViewById(R.id.tv_wind_speed);
        windDirDetailText = view.findViewById(R.id.tv_wind_dir_detail);
        airQualityContainer = view.findViewById(R.id.ll_air_quality);
        airCategoryText = view.findViewById(R.id.tv_air_category);
        airAqiText = view.findViewById(R.id.tv_air_aqi);
        warningContainer = view.findViewById(R.id.ll_warning);
        warningText = view.findViewById(R.id.tv_warning);
        todayTab = view.findViewById(R.id.tv_tab_today);
        tomorrowTab = view.findViewById(R.id.tv_tab_tomorrow);
        todayCard = view.findViewById(R.id.cl_today_card);
        tomorrowCard = view.findViewById(R.id.cl_tomorrow_card);
        todayTempView = view.findViewById(R.id.tv_today_temp);
        tomorrowTempView = view.findViewById(R.id.tv_tomorrow_temp);
        todayTextView = view.findViewById(R.id.tv_today_text);
        tomorrowTextView = view.findViewById(R.id.tv_tomorrow_text);
        todayDateView = view.findViewById(R.id.tv_today_date);
        tomorrowDateView = view.findViewById(R.id.tv_tomorrow_date);
        todayAirView = view.findViewById(R.id.tv_today_air);
        tomorrowAirView = view.findViewById(R.id.tv_tomorrow_air);
        todayIconView = view.findViewById(R.id.iv_today_icon);
        tomorrowIconView = view.findViewById(R.id.iv_tomorrow_icon);
        hourlyForecastView = view.findViewById(R.id.hourly_view);
        dailyTrendView = view.findViewById(R.id.trend_view);
        bannerView = view.findViewById(R.id.banner_ad);
        bannerIndicator = view.findViewById(R.id.fl_banner);
        adContainer = view.findViewById(R.id.fl_ad_container);
        adLayout = view.findViewById(R.id.ll_ad);
        adHeaderView = view.findViewById(R.id.tv_ad_header);
        adFooterView = view.findViewById(R.id.v_ad_footer);
        // Ids of every text that the large-font setting scales, including three section titles
        // that have no field of their own.
        int[] scaled = {R.id.tv_now_temp, R.id.tv_now_text, R.id.tv_city_name, R.id.tv_now_date,
                R.id.tv_wind_dir_label, R.id.tv_wind_dir, R.id.tv_humidity, R.id.tv_vis,
                R.id.tv_feels_like, R.id.tv_humidity_detail, R.id.tv_wind_speed, R.id.tv_wind_dir_detail,
                R.id.tv_air_category, R.id.tv_air_aqi, R.id.tv_warning, R.id.tv_tab_today,
                R.id.tv_tab_tomorrow, R.id.tv_today_temp, R.id.tv_tomorrow_temp, R.id.tv_today_text,
                R.id.tv_tomorrow_text, R.id.tv_today_date, R.id.tv_tomorrow_date, R.id.tv_today_air,
                R.id.tv_tomorrow_air, R.id.tv_24h_title, R.id.tv_15d_title, R.id.tv_indices_title};
        // Cleared first, so a second call with a newly inflated view does not keep the old view's
        // texts.
        textViews.clear();
        for (int id : scaled) {
            textViews.add(view.findViewById(id));
        }
    }

    @Override
    public void initViews() {
        // One listener instance is shared by the page scroll view, the daily adapter and both
        // indices adapters.
        ScrollSyncListener scrollSync = new ScrollSyncListener(this);
        scrollView.setOnScrollChangeListener(scrollSync);
        // A pull-to-refresh runs loadWeather, so it starts a new generation; loadAds is not
        // repeated.
        refreshLayout.setOnRefreshListener(this::loadWeather);

        IndexHorizontalScrollView hourlyScroller = rootView.findViewById(R.id.hsv_hourly);
        // Hands the hourly view to its scroller so that scrolling can drive the chart.
        hourlyScroller.setToday24HourView(hourlyForecastView);
        hourlyScroller.setOnScrollChangeListener(new ScrollListener(this));
        scrollObservers.clear();
        scrollObservers.add(hourlyForecastView);

        // The adapter starts with an empty list.
        dailyAdapter = new DailyWeatherAdapter(requireContext(), new ArrayList<>());
        dailyAdapter.listener = scrollSync;
        RecyclerView dailyList = rootView.findViewById(R.id.rv_daily);
        dailyList.setLayoutManager(new LinearLayoutManager(requireContext()));
        dailyList.setAdapter(dailyAdapter);
        dailyTrendView.setOnDayClickListener(this::onDayClick);

        firstIndicesAdapter = new IndicesAdapter();
        secondIndicesAdapter = new IndicesAdapter();
        firstIndicesAdapter.callback = scrollSync;
        secondIndicesAdapter.callback = scrollSync;
        RecyclerView firstIndices = rootView.findViewById(R.id.rv_indices_1);
        RecyclerView secondIndices = rootView.findViewById(R.id.rv_indices_2);
        firstIndices.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        secondIndices.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        firstIndices.setAdapter(firstIndicesAdapter);
        secondIndices.setAdapter(secondIndicesAdapter);

        // The int passed to each listener selects the action inside that listener class; the same
        // class with a different number does something different.
        todayTab.setOnClickListener(new ToggleClickListener(this, 0));
        tomorrowTab.setOnClickListener(new ActionClickListener(this, 0));
        rootView.findViewById(R.id.tv_day_detail).setOnClickListener(new ActionClickListener(this, 2));
        rootView.findViewById(R.id.tv_15d_title).setOnClickListener(new HomeClickListener(this, 3));
        airQualityContainer.setOnClickListener(new HomeClickListener(this, 0));
        rootView.findViewById(R.id.tv_indices_more).setOnClickListener(new HomeClickListener(this, 1));
        rootView.findViewById(R.id.tv_rain_reminder).setOnClickListener(new HomeClickListener(this, 2));
        rootView.findViewById(R.id.tv_widget).setOnClickListener(new ToggleClickListener(this, 1));
        rootView.findViewById(R.id.tv_cps).setOnClickListener(new ActionClickListener(this, 1));
        // Sets cards and tabs from showingTomorrow before any data arrives.
        updateDayCards();
        // Reset before onFontChanged, so that a view inflated at small size is scaled up once when
        // the saved setting is large. Otherwise, a flag left false from an earlier view would skip
        // the scaling.
        isSmallFont = true;
        onFontChanged();
    }

    @Override
    public void loadData() {
        cityNameText.setText(cityName);
        dateText.setText(getDateText());
        // Weather is requested before the ads; both paths run independently.
        loadWeather();
        loadAds();
    }

    /** Starts a new generation with the current weather; the rest follows in updateForecast. */
    public final void loadWeather() {
        int generation = ++requestGeneration;
        // The spinner is turned off by the now-weather failure handler only when its load is still
        // current.
        refreshLayout.setRefreshing(true);
        // Asks for simplified Chinese text and metric units; the reply goes to NowCallback tagged
        // with this generation.
        QWeather.instance.weatherNow(new WeatherParameter(cityStr).lang(Lang.ZH_HANS).unit(Unit.METRIC),
                new NowCallback(this, generation));
    }

    /** The current weather is shown: asks for the forecasts, air, warning and indices. */
    public final void updateForecast() {
        // Not incremented here: all six requests belong to the load that produced the current
        // weather.
        int generation = requestGeneration;
        // The six requests are sent together, and their replies may arrive in any order; each one
        // updates its own part of the page.
        QWeather.instance.weather24h(new WeatherParameter(cityStr).lang(Lang.ZH_HANS).unit(Unit.METRIC),
                new HourlyCallback(this, generation));
        QWeather.instance.weather15d(new WeatherParameter(cityStr).lang(Lang.ZH_HANS).unit(Unit.METRIC),
                new WeatherCallback(this, generation));
        QWeather.instance.airNow(new AirParameter(cityStr).lang(Lang.ZH_HANS), new AirNowCallback(this, generation));
        QWeather.instance.air5d(new AirParameter(cityStr).lang(Lang.ZH_HANS), new AirDailyCallback(this, generation));
        QWeather.instance.warningNow(new WarningNowParameter(cityStr).lang(Lang.ZH_HANS),
                new WarningCallback(this, generation));
        QWeather.instance.indices1d(new IndicesParameter(cityStr, Indices.ALL).lang(Lang.ZH_HANS),
                new IndicesCallback(this, generation));
    }

    /** The feed ad when ads may show today; the operator banner when this install gets ads. */
    public final void loadAds() {
        if (AdDisplayController.canShowAdCreative(requireActivity())) {
            // Ad width in dp is the screen width minus 24, and the height is half of that.
            // Example: 1080 px at density 3 gives 360 dp, so 336 wide by 168 high.
            int width = (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density) - 24;
            feedAdManager = new FeedAdManager(requireActivity(), new NoOpFeedAdListener(), new NoOpRenderListener());
            feedAdManager.loadAd(adContainer, width, width * 300 / 600);
        } else {
            // When no creative may show, the ad area, its header and its footer all collapse.
            adLayout.setVisibility(View.GONE);
            adHeaderView.setVisibility(View.GONE);
            adFooterView.setVisibility(View.GONE);
        }
        // The banner check is separate from the feed-ad check, so either may show without the
        // other.
        if (AdDisplayController.canShowAd(requireContext())) {
            AdListRequest request = new AdListRequest();
            request.packageName = requireContext().getPackageName();
            // The position code is sent exactly as written.
            request.adPosition = "3";
            // A page made again keeps this instance: the list starts anew.
            adInfos.clear();
            // The subscription is kept in disposables from the base class; on success
            // BannerLoadConsumer receives this page.
            disposables.add(WeatherApi.INSTANCE.getAdList(request)
                    .subscribe(new BannerLoadConsumer(this), new ErrorIgnoreConsumer()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page on screen is the current city of the air-quality screen and the Rain tab.
        ConstansData.NOW_NAME = cityName;
        // The resumed page is stored as a static reference on MineFragment.
        MineFragment.appConfig = this;
        // The font setting may have changed while this page was hidden.
        onFontChanged();
        if (currentWeather != null) {
            // Redrawn on resume because the day or night choice depends on the clock.
            refreshBackground();
        }
    }

    /** Shows today's card (true) or tomorrow's. */
    public final void switchDayCard(boolean today) {
        showingTomorrow = !today;
        updateDayCards();
    }

    public final void updateDayCards() {
        todayCard.setVisibility(showingTomorrow ? View.GONE : View.VISIBLE);
        tomorrowCard.setVisibility(showingTomorrow ? View.VISIBLE : View.GONE);
        todayTab.setSelected(!showingTomorrow);
        tomorrowTab.setSelected(showingTomorrow);
    }

    /** Opens the day detail of the card on show. */
    public final void openDetail() {
        // Index 0 is taken as today and 1 as tomorrow in dailyForecast.
        onDayClick(showingTomorrow ? 1 : 0);
    }

    /** A day of the 15-day list or trend was tapped: opens its detail screen. */
    public final void onDayClick(int position) {
        // Guards a null list and out-of-range positions, so taps before the 15-day reply, or
        // beyond its end, do nothing.
        if (dailyForecast == null || position < 0 || position >= dailyForecast.size()) {
            return;
        }
        WeatherDaily d = dailyForecast.get(position);
        DayDetailActivity.startDayDetail(requireContext(), d.getFxDate(), d.getTextDay(), d.getTextNight(),
                d.getIconDay(), d.getIconNight(), d.getTempMax(), d.getTempMin(), d.getWindDirDay(),
                d.getWindScaleDay(), d.getHumidity(), d.getPressure(), d.getVis(), d.getUvIndex(),
                d.getSunrise(), d.getSunset());
    }

    /** Today as "4月5日 星期五". */
    public final String getDateText() {
        // A new formatter is made on every call; in Locale.CHINA, EEEE gives the weekday name,
        // such as 星期五.
        return new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(new Date());
    }

    /** Day or night background for the current weather, by the clock. */
    public final void refreshBackground() {
        WeatherViewUtils.getInstance().setWeatherBackground(currentWeather, weatherIcon);
    }

    /** "东北风" gives "东北"; no direction gives "--". */
    public final String translateWindDir(String windDir) {
        if (TextUtils.isEmpty(windDir)) {
            return "--";
        }
        // Example: "北风" is two characters and ends in 风, so it gives "北". A lone "风" is kept as it
        // is by the length check, rather than becoming empty.
        return windDir.length() > 1 && windDir.endsWith("风") ? windDir.substring(0, windDir.length() - 1) : windDir;
    }

    /**
     * Returns true on the first item whose type equals the given one. An empty list gives false,
     * and type must be non-null, while null item types simply do not match.
     */
    public final boolean containsType(List<IndicesDaily> list, String type) {
        for (IndicesDaily item : list) {
            if (type.equals(item.getType())) {
                return true;
            }
        }
        return false;
    }

    /** The first page of the Home tab is the primary city. */
    public final boolean isPrimaryCity() {
        Fragment parent = getParentFragment();
        // A page missing from the list gets index -1, and any parent other than HomeFragment gives
        // false.
        return parent instanceof HomeFragment && ((HomeFragment) parent).fragments.indexOf(this) == 0;
    }

    /** The primary city's hours are in: the Home tab may now ask for the location. */
    public final void onHourlyLoaded() {
        // homeListener is static and may be null, in which case nothing is told.
        if (homeListener != null) {
            homeListener.onPrimaryCityLoaded();
        }
    }

    /** Fades the city line out over the first 400 px of scrolling. */
    public final void updateScroll(int scrollY) {
        // Example: scrollY 200 gives alpha 0.5; from 400 px on, the line stays fully transparent.
        cityLayout.setAlpha(1f - Math.min(scrollY, 400) / 400f);
    }

    /** Scales the page text by 11/8 for the large font setting, and back. */
    @Override
    public final void onFontChanged() {
        // A missing setting counts as "small"; any other stored value counts as large.
        boolean small = PreferenceStore.getString("app_font_size", "small").equals("small");
        // Returning when nothing changed stops the scaling from compounding on each resume.
        if (small == isSmallFont) {
            return;
        }
        isSmallFont = small;
        for (TextView textView : textViews) {
            if (textView != null) {
                float size = textView.getTextSize();
                // getTextSize is in pixels, so the size is set in pixels. Example: 16 px becomes
                // 22 px for large and goes back to 16 px for small.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, small ? size * 8f / 11f : size * 11f / 8f);
            }
        }
    }

    /** Shows today's and tomorrow's air categories on the day cards. */
    public static void refreshAirQuality(CityWeatherFragment page) {
        // Reads the static air categories held in ConstansData rather than fields of this page.
        page.todayAirView.setText(ConstansData.NOW_AIR);
        page.tomorrowAirView.setText(ConstansData.NOW_AIR2);
    }

    /** "26°/18°" */
    public static String formatTempRange(CityWeatherFragment page, String max, String min) {
        // Example: max "26" and min "18" give "26°/18°".
        return max + "°/" + min + "°";
    }

    /** "2024-04-05" gives "04/05". */
    public static String formatDate(CityWeatherFragment page, String fxDate) {
        // Example: "2024-04-05" becomes "04-05" after substring(5), then "04/05". A null string or
        // one shorter than 10 characters gives "".
        return fxDate == null || fxDate.length() < 10 ? "" : fxDate.substring(5).replace("-", "/");
    }

    /** One request of a load; replies go to the main thread with the generation they belong to. */
    public abstract static class PageCallback<T> implements Callback<T> {
        public final CityWeatherFragment outer;
        /**
         * The generation this request belongs to, compared by isCurrent.
         */
        public final int requestId;

        PageCallback(CityWeatherFragment outer, int requestId) {
            this.outer = outer;
            this.requestId = requestId;
        }

        /**
         * Called on the SDK's callback thread; only the Runnable it returns runs on the main
         * thread.
         */
        abstract Runnable onReply(T response);

        /** What a failure does, or null. */
        Runnable onError() {
            // By default a failure posts nothing, so that part of the page keeps what it showed
            // before.
            return null;
        }

        final boolean isCurrent() {
            return requestId == outer.requestGeneration;
        }

        @Override
        public final void onSuccess(T response) {
            // Every success is posted, whatever its generation.
            MAIN.post(onReply(response));
        }

        @Override
        public final void onFailure(ErrorResponse errorResponse) {
            // SDK errors and exceptions are handled the same way, through failed.
            failed();
        }

        @Override
        public final void onException(Throwable throwable) {
            failed();
        }

        private void failed() {
            Runnable r = onError();
            if (r != null) {
                MAIN.post(r);
            }
        }
    }

    public static final class NowCallback extends PageCallback<WeatherNowResponse> {
        NowCallback(CityWeatherFragment outer, int requestId) {
            super(outer, requestId);
        }

        @Override
        Runnable onReply(WeatherNowResponse response) {
            // The reply goes to WeatherNowUpdater together with this callback, so it can reach
            // outer and isCurrent.
            return new WeatherNowUpdater(this, response);
        }

        @Override
        Runnable onError() {
            // The check runs on the main thread, so a failure from an older load cannot stop the
            // spinner of a newer one that is still running.
            return () -> {
                if (isCurrent()) {
                    outer.refreshLayout.setRefreshing(false);
                }
            };
        }
    }

    public static final class HourlyCallback extends PageCallback<WeatherHourlyResponse> {
        HourlyCallback(CityWeatherFragment outer, int requestId) {
            super(outer, requestId);
        }

        @Override
        Runnable onReply(WeatherHourlyResponse response) {
            return new HourlyUpdater(this, requestId, response);
        }
    }

    public static final class WeatherCallback extends PageCallback<WeatherDailyResponse> {
        WeatherCallback(CityWeatherFragment outer, int requestId) {
            super(outer, requestId);
        }

        @Override
        Runnable onReply(WeatherDailyResponse response) {
            // The daily and indices replies share WeatherResponseTask, told apart by the last
            // argument: 1 here and 0 for indices.
            return new WeatherResponseTask(this, requestId, response, 1);
        }
    }

    public static final class IndicesCallback extends PageCallback<IndicesDailyResponse> {
        IndicesCallback(CityWeatherFragment outer, int requestId) {
            super(outer, requestId);
        }

        @Override
        Runnable onReply(IndicesDailyResponse response) {
            return new WeatherResponseTask(this, requestId, response, 0);
        }

        @Override
        Runnable onError() {
            // A failure still posts an update, EmptyIndicesUpdater with this generation, instead
            // of leaving the indices untouched.
            return new EmptyIndicesUpdater(this, requestId);
        }
    }

    public static final class AirNowCallback extends PageCallback<AirNowResponse> {
        AirNowCallback(CityWeatherFragment outer, int requestId) {
            super(outer, requestId);
        }

        @Override
        Runnable onReply(AirNowResponse response) {
            return new AirQualityUpdater(this, response);
        }

        @Override
        Runnable onError() {
            return () -> {
                if (isCurrent()) {
                    // A failed air request hides the air panel, but only for the current load.
                    outer.airQualityContainer.setVisibility(View.GONE);
                }
            };
        }
    }

    public static final class AirDailyCallback extends PageCallback<AirDailyResponse> {
        AirDailyCallback(CityWeatherFragment outer, int requestId) {
            super(outer, requestId);
        }

        @Override
        Runnable onReply(AirDailyResponse response) {
            // The 5-day air reply goes to AirCategoryUpdater along with its generation.
            return new AirCategoryUpdater(this, requestId, response);
        }
    }

    public static final class WarningCallback extends PageCallback<WarningResponse> {
        WarningCallback(CityWeatherFragment outer, int requestId) {
            super(outer, requestId);
        }

        @Override
        Runnable onReply(WarningResponse response) {
            return new WarningUpdater(this, response);
        }

        @Override
        Runnable onError() {
            return () -> {
                if (isCurrent()) {
                    // A failed warning request hides the warning bar, but only for the current
                    // load.
                    outer.warningContainer.setVisibility(View.GONE);
                }
            };
        }
    }
}
