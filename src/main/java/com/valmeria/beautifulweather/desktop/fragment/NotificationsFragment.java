/*
 * Shows a month calendar with a header of navigation labels and a list below it that follows the
 * selected day. onCreateView inflates the layout, binds the views, installs the calendar painter
 * and change listener, and attaches the list adapter. Each calendar change converts the selected
 * solar date to its lunar date, passes it to the adapter and rewrites the month title. The left
 * and right labels step one month back or forward, and the today label jumps to the current date.
 */
package com.valmeria.beautifulweather.desktop.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.base.WNLRecycleAdapter;
import com.valmeria.beautifulweather.base.WeatherInnerPainter;
import com.valmeria.beautifulweather.bean.CalendarModel;
import app.ads.FeedAdManager;
import app.util.DisplayHelper;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui10Calendar;
import com.necer.entity.CalendarDate;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.utils.CalendarUtil;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;

/*日历Fragment*/
public class NotificationsFragment extends Fragment {


    HashMap<String, String> xinMaps;
    @BindView(R.id.miui10Calendar)
    Miui10Calendar mMiui10Calendar;
    /**
     * Bound in this order, so index 1 is the month title that every handler rewrites.
     */
    @BindViews({R.id.timeleft, R.id.time, R.id.timeright, R.id.today})
    List<TextView> mtimes;

    private View root;
    private Unbinder unbinder;
    private WNLRecycleAdapter adapter = null;
    private FeedAdManager mAdFeedManager;
    private CalendarModel calendarModel;
    @BindView(R.id.flAd)
    FrameLayout flAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the hosting activity, so other fragments in the same activity receive the same
        // CalendarModel instance.
        calendarModel = new ViewModelProvider(requireActivity()).get(CalendarModel.class);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(requireContext(), R.layout.fragment_notifications, null);
        root = rootView;
        // Binding must come before initCalendar and the ad-container check, because both use the
        // bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        xinMaps = new HashMap<>();

        initCalendar();
        initOneView(root);
        if (WeatherApplication.getInstance().checkAdEligibility()) {
            flAd.setVisibility(View.VISIBLE);
            flAd.setVisibility(View.GONE);
        } else {
            flAd.setVisibility(View.GONE);
        }


        return root;
    }

    private void initOneView(View view) {

        // 初始化RecyclerView
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        adapter = new WNLRecycleAdapter(requireContext(),getChildFragmentManager());

        recyclerView.setAdapter(adapter);


    }

    //初始化日历
    private void initCalendar() {


        mMiui10Calendar.setCalendarPainter(new WeatherInnerPainter(getContext(),mMiui10Calendar));

        //监听日历变化
        mMiui10Calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                // Builds a Solar date from the Joda date field by field and takes its Lunar
                // counterpart. The adapter null check covers callbacks that arrive before
                // initOneView creates the adapter, since initCalendar runs first.
                Lunar lunar = new Solar(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth()).getLunar();

                if (adapter != null) {
                    adapter.UpOneView(lunar);
                }

                // The title is built from the year and month passed to the callback, not from
                // localDate.
                mtimes.get(1).setText(year + "年" + month + "月");
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so that the calendar and labels are not referenced
        // after the view is gone.
        unbinder.unbind();
    }

    private void initCSJAD() {
        // 设置广告宽度，通常屏宽即为广告宽
        int width = (int) DensityUtil.px2dp(DisplayHelper.getScreenWidth(getContext())) - 24;
        mAdFeedManager = new FeedAdManager((Activity) getContext(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {

            }
        }, new MediationExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdShow() {

            }
        });
        mAdFeedManager.loadAd(flAd, width, (width / 600) * 300);
    }

    @OnClick({R.id.timeright, R.id.timeleft, R.id.time, R.id.today})
    void onTextViewClick(TextView view) {

        int id = view.getId();
        // Reads the first checked date on the current page, so at least one date must be checked.
        // A tap on the title label matches no case and does nothing.
        CalendarDate calendarDate = CalendarUtil.getCalendarDate(mMiui10Calendar.getCurrPagerCheckDateList().get(0));

        switch (id) {
            case R.id.timeleft:
                handleTimeLeftClick(calendarDate);
                break;
            case R.id.timeright:
                handleTimeRightClick(calendarDate);
                break;
            case R.id.today:
                handleTodayClick();
                break;
        }


    }

    private void handleTimeLeftClick(CalendarDate calendarDate){
        int month = calendarDate.localDate.getMonthOfYear();
        int year = calendarDate.localDate.getYear();

        // January wraps to December of the previous year, for example year Y, month 1 → year Y−1,
        // month 12. The day of month is kept, or the month's last day where it is shorter.
        if (month==1){
            year=year-1;
            month=12;

        }else {
            month=month-1;
        }

        // Clamping keeps the target day valid. The 31st moving back to a 30-day month lands on the
        // 30th, and moving to a 28-day February lands on the 28th.
        mMiui10Calendar.jumpDate(year, month, Math.min(calendarDate.localDate.getDayOfMonth(),
                new LocalDate(year, month, 1).dayOfMonth().getMaximumValue()));
        updateTextView(month,year);
    }
    private void handleTimeRightClick(CalendarDate calendarDate){
        int month = calendarDate.localDate.getMonthOfYear();
        int year = calendarDate.localDate.getYear();

        // December wraps to January of the next year; the day is kept as above.
        if (month==12){
            year=year+1;
            month=1;
        }else {
            month=month+1;
        }

        // For example, the 31st of January steps forward to February 28, or to February 29 in a
        // leap year.
        mMiui10Calendar.jumpDate(year, month, Math.min(calendarDate.localDate.getDayOfMonth(),
                new LocalDate(year, month, 1).dayOfMonth().getMaximumValue()));
        updateTextView(month,year);
    }

    private void handleTodayClick() {
        today_return();
    }

    /**
     * Used after a manual month step; it writes the same text that the calendar's change listener
     * writes.
     */
    private void updateTextView(int month, int year){
        mtimes.get(1).setText(year + "年" + month + "月");
    }

    private void today_return() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reads as 0; month + 1 is passed to jumpDate and
        // shown in the title.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mMiui10Calendar.jumpDate(year, month+1, day);
        mtimes.get(1).setText(year + "年" + (month + 1) + "月");
    }


}
