/*
 * Drives a screen of weather shortcuts and settings. initRootView finds the views and collects ten
 * texts for font scaling, then starts a feed ad only when AdDisplayController allows one.
 * initViews wires the click listeners and loadData applies the stored font size, so both depend on
 * the fields initRootView sets. The city, temperature and rain summary and the rain reminder icon
 * are read from WeatherSnapshot on load, on resume and each time the fragment is shown again.
 * toggleFontSize keeps fontSizeSmall, the app_font_size value in PreferenceStore, the switch icon
 * and the text sizes in step.
 */
package app.forty;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.valmeria.beautifulweather.desktop.MainActivity;
import com.valmeria.beautifulweather.impl.FontChangeListener;
import com.valmeria.beautifulweather.webview.WebViewActivity;
import com.valmeria.beautifulweather.widget.WeatherSnapshot;
import com.weather.huilong.love.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.ads.FeedAdManager;
import app.ads2.AdDisplayController;
import app.base.BaseFragment;
import app.util.DisplayHelper;
import app.weather.PreferenceStore;

/**
 * ExpressRenderListener reads feedLayout directly, and the click listeners in this package call
 * the public methods below.
 */
public class MineFragment extends BaseFragment {
    /** The city page on screen, told when the font size changes; the city page sets it. */
    public static FontChangeListener appConfig;
    /**
     * Created only when an ad creative may be shown; otherwise it stays null.
     */
    public FeedAdManager expressAdLoader;
    public FrameLayout feedContainer;
    /**
     * Wraps the feed ad. It is hidden in initRootView and made visible by ExpressRenderListener
     * once the ad renders.
     */
    public ConstraintLayout feedLayout;
    /**
     * True while the stored font setting is small. It picks the switch icon and decides whether
     * toggleFontSize shrinks or grows the texts.
     */
    public boolean fontSizeSmall = true;
    public ImageView fontSizeRightIcon;
    public ConstraintLayout fontFkLayout;
    public ConstraintLayout fontSizeLayout;
    public ConstraintLayout rankAirLayout;
    public ConstraintLayout rankTemperatureLayout;
    public ConstraintLayout reportLayout;
    public View cityManageView;
    public View summaryView;
    public View rainReminderView;
    public TextView summaryCityText;
    /**
     * The ten texts resized together. An entry is null when its view is absent from the layout,
     * and both scaling loops skip such entries.
     */
    public ArrayList<TextView> textViews;
    public ImageView rainReminderRightIcon;
    public TextView summaryRainText;
    public TextView summaryTempText;

    @Override
    public final void initViews() {
        rankTemperatureLayout.setOnClickListener(new HomeActionClickListener(this, 0));
        // MineItemClickListener maps action 0 to the air quality ranking page, 1 to the rain
        // reminder toggle, and 2 to YinsiActivity.
        rankAirLayout.setOnClickListener(new MineItemClickListener(this, 0));
        // Only these three views are null-checked. The other clickable views are used directly, so
        // the layout must contain them.
        if (cityManageView != null) {
            cityManageView.setOnClickListener(new ToolbarClickListener(this, 0));
        }
        if (summaryView != null) {
            summaryView.setOnClickListener(new HomeActionClickListener(this, 1));
        }
        if (rainReminderView != null) {
            rainReminderView.setOnClickListener(new MineItemClickListener(this, 1));
        }
        fontSizeRightIcon.setOnClickListener(new ToolbarClickListener(this, 1));
        fontSizeLayout.setOnClickListener(new HomeActionClickListener(this, 2));
        reportLayout.setOnClickListener(new MineItemClickListener(this, 2));
        fontFkLayout.setOnClickListener(new ToolbarClickListener(this, 2));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public final void initRootView(View view) {
        this.rankTemperatureLayout = view.findViewById(R.id.cl_mine_rank_temprerature);
        this.rankAirLayout = view.findViewById(R.id.cl_mine_rank_air);
        this.cityManageView = view.findViewById(R.id.cl_mine_city_manage);
        this.summaryView = view.findViewById(R.id.cl_mine_summary);
        this.summaryCityText = view.findViewById(R.id.tv_mine_summary_city);
        this.summaryTempText = view.findViewById(R.id.tv_mine_summary_temp);
        this.summaryRainText = view.findViewById(R.id.tv_mine_summary_rain);
        this.rainReminderView = view.findViewById(R.id.cl_mine_rain_reminder);
        this.rainReminderRightIcon = view.findViewById(R.id.iv_mine_rain_reminder_right);
        this.fontSizeRightIcon = view.findViewById(R.id.iv_mine_font_size_right);
        this.fontSizeLayout = view.findViewById(R.id.cl_mine_font_size);
        this.fontFkLayout = view.findViewById(R.id.cl_mine_font_fk);
        this.feedLayout = view.findViewById(R.id.cl_feed2);
        this.reportLayout = view.findViewById(R.id.cl_mine_report);
        TextView rankTempText = view.findViewById(R.id.tv_mine_rank_tempreature_text);
        TextView rankAirText = view.findViewById(R.id.tv_mine_rank_air_text);
        TextView historyText = view.findViewById(R.id.tv_mine_history_text);
        TextView reportText = view.findViewById(R.id.tv_mine_report_text);
        TextView fontSizeText = view.findViewById(R.id.tv_mine_font_size_text);
        TextView fontFkText = view.findViewById(R.id.tv_mine_font_fk_text);
        TextView rainReminderText = view.findViewById(R.id.tv_mine_rain_reminder_text);
        // Created fresh on each call, so it holds only views from the hierarchy just inflated.
        this.textViews = new ArrayList<>();
        this.textViews.add(rankTempText);
        this.textViews.add(rankAirText);
        this.textViews.add(historyText);
        this.textViews.add(reportText);
        this.textViews.add(fontSizeText);
        this.textViews.add(fontFkText);
        this.textViews.add(this.summaryCityText);
        this.textViews.add(this.summaryTempText);
        this.textViews.add(this.summaryRainText);
        this.textViews.add(rainReminderText);
        this.feedContainer = view.findViewById(R.id.feed2);
        if (AdDisplayController.canShowAdCreative(context)) {
            // The feed stays hidden until the ad has rendered
            this.feedLayout.setVisibility(View.GONE);
            this.feedContainer.setVisibility(View.GONE);
            float density = Resources.getSystem().getDisplayMetrics().density;
            // The width is in dp using the system density. For example, a 1080 px screen at
            // density 3.0 is 360 dp, and minus 24 gives 336.
            int adWidth = (int) (DisplayHelper.getScreenWidth(context) / density) - 24;
            // Casting context to Activity requires the fragment to be attached. The render
            // listener receives this fragment so it can reveal feedLayout.
            this.expressAdLoader = new FeedAdManager((Activity) context, new EmptyFeedAdListener(), new ExpressRenderListener(this));
            this.expressAdLoader.loadAd(this.feedContainer, adWidth, (adWidth / 600) * 300);
            return;
        }
        // When no ad may be shown, both views stay hidden and no loader is created.
        this.feedLayout.setVisibility(View.GONE);
        this.feedContainer.setVisibility(View.GONE);
    }

    @Override
    public final void loadData() {
        // Any stored value other than small, such as large, selects the large font. An unset key
        // defaults to small.
        this.fontSizeSmall = PreferenceStore.getString("app_font_size", "small").equals("small");
        if (this.fontSizeSmall) {
            this.fontSizeRightIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_change_font_off));
        } else {
            this.fontSizeRightIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_change_font_on));
            // Large font: scale the texts up by 6/5
            Iterator<TextView> it = this.textViews.iterator();
            while (it.hasNext()) {
                TextView next = it.next();
                if (next != null) {
                    // Scaling starts from the current size, so 40 px becomes 48 px.
                    next.setTextSize(TypedValue.COMPLEX_UNIT_PX, (next.getTextSize() * 6.0f) / 5.0f);
                }
            }
        }
        refreshSummary();
        refreshRainReminderIcon();
    }

    /**
     * The whole update is skipped when summaryCityText is null. summaryTempText and
     * summaryRainText are used without their own checks.
     */
    public final void refreshSummary() {
        if (this.summaryCityText != null) {
            String city = WeatherSnapshot.city();
            // The city falls back in order: first the snapshot, then the city selected in
            // MainActivity when hosted there, then a fixed not-synced text.
            if (TextUtils.isEmpty(city) && (getActivity() instanceof MainActivity)) {
                city = ((MainActivity) getActivity()).getSelectedCityName();
            }
            if (TextUtils.isEmpty(city)) {
                city = "当前城市未同步";
            }
            this.summaryCityText.setText(city);
            String temp = WeatherSnapshot.temp();
            String weather = WeatherSnapshot.weather();
            // With both values, temperature 25° and weather Sunny show as "25°  Sunny" with two
            // spaces. A missing temperature selects the fixed prompt even when a weather value
            // exists.
            if (!TextUtils.isEmpty(temp) && !TextUtils.isEmpty(weather)) {
                this.summaryTempText.setText(temp + "  " + weather);
            } else if (!TextUtils.isEmpty(temp)) {
                this.summaryTempText.setText(temp);
            } else {
                this.summaryTempText.setText("打开首页后同步当前天气");
            }
            // An empty next-rain value is replaced by a fixed text.
            String nextRain = WeatherSnapshot.nextRain();
            if (TextUtils.isEmpty(nextRain)) {
                nextRain = "下次降雨见雨情页";
            }
            this.summaryRainText.setText(nextRain);
        }
    }

    /**
     * Reuses the font switch's on and off drawables, showing on when WeatherSnapshot reports the
     * reminder enabled.
     */
    public final void refreshRainReminderIcon() {
        if (this.rainReminderRightIcon != null) {
            boolean enabled = WeatherSnapshot.reminderEnabled();
            int iconRes = enabled ? R.drawable.icon_change_font_on : R.drawable.icon_change_font_off;
            this.rainReminderRightIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), iconRes));
        }
    }

    /**
     * Flips the flag and the stored value, notifies the city page, then rescales every text from
     * its current size.
     */
    public final void toggleFontSize() {
        if (this.fontSizeSmall) {
            this.fontSizeRightIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_change_font_on));
            PreferenceStore.putString("app_font_size", "large");
            this.fontSizeSmall = false;
        } else {
            this.fontSizeRightIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_change_font_off));
            PreferenceStore.putString("app_font_size", "small");
            this.fontSizeSmall = true;
        }
        // The city page on screen restyles itself from the stored setting; the others do when
        // they are shown again.
        appConfig.onFontChanged();
        // Shrink by 5/6 when switching to small, grow by 6/5 when switching to large
        Iterator<TextView> it = textViews.iterator();
        while (it.hasNext()) {
            TextView next = it.next();
            if (next != null) {
                float textSize = next.getTextSize();
                // Switching back to small turns 48 px into 40 px, undoing the earlier 6/5 growth.
                next.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeSmall ? (textSize * 5.0f) / 6.0f : (textSize * 6.0f) / 5.0f);
            }
        }
    }

    /**
     * Passes the title and URL as extras keyed web_title and web_url. requireActivity throws if
     * the fragment is detached.
     */
    public final void openWebPage(String title, String url) {
        requireActivity().startActivity(new Intent(requireContext(), WebViewActivity.class)
                .putExtra("web_title", title)
                .putExtra("web_url", url));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Hiding or showing a fragment by transaction does not call onResume, so the summary and icon
     * are refreshed here whenever the fragment becomes visible.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshSummary();
            refreshRainReminderIcon();
        }
    }

    /**
     * Refreshes when the fragment resumes, such as after the web page or YinsiActivity closes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshSummary();
        refreshRainReminderIcon();
    }
}
