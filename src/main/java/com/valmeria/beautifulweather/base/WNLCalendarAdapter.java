package com.valmeria.beautifulweather.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valmeria.beautifulweather.R;
import com.necer.entity.CalendarDate;
import com.necer.entity.Lunar;
import com.necer.painter.CalendarAdapter;
import com.necer.utils.CalendarUtil;
import com.necer.utils.LunarUtil;
import com.nlf.calendar.Holiday;
import com.nlf.calendar.util.HolidayUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Draws a calendar cell. Every kind of cell goes through bindDay, which fills in the solar day, the
 * lunar day or festival, and the rest or work mark.
 */
public class WNLCalendarAdapter extends CalendarAdapter {

    /**
     * These fields point at the views of the last cell bound. onBindLastOrNextMonthView relies on
     * them holding the cell bindDay has just filled.
     */
    private TextView solarDayView;
    private TextView lunarDayView;

    private TextView holidayMarkView;
    static int green = Color.parseColor("#FF109316");

    private List<LocalDate> mList;
    private View view;


    @Override
    public View getCalendarItemView(Context context) {
        view = View.inflate(context, R.layout.wnl, null);
        mList = new ArrayList<>();
        return view;
    }

    private void bindDay(View view, LocalDate currentDate, List<LocalDate> pointList) {
        /**
         * 阳历日期
         */
        solarDayView = view.findViewById(R.id.number1);
        solarDayView.setText(currentDate.getDayOfMonth() + "");

        /**
         * 农历日期
         */
        lunarDayView = view.findViewById(R.id.number2);
        Lunar nongli = LunarUtil.getLunar(currentDate.getYear(), currentDate.getMonthOfYear(), currentDate.getDayOfMonth());
        lunarDayView.setText(nongli.lunarDayStr + "");

        CalendarDate calendarDate = CalendarUtil.getCalendarDate(currentDate);
        String lunarHoliday = calendarDate.lunarHoliday;
        String solarHoliday = calendarDate.solarHoliday;
        String solarTerm = calendarDate.solarTerm;

        /**
         * 设置周末 红色
         */
        final int dayOfWeek = currentDate.getDayOfWeek();
        // Joda numbers days ISO-style: 6 is Saturday and 7 is Sunday.
        if (dayOfWeek == 6 || dayOfWeek == 7) {
            solarDayView.setTextColor(Color.RED);
        } else {
            solarDayView.setTextColor(Color.BLACK);
        }
        /**
         * 设置选择月份日期背景
         */

        // The reset runs before the loop, so a rebound cell loses an old highlight even when
        // pointList is empty.
        solarDayView.setBackground(null);
        lunarDayView.setTextColor(Color.BLACK);
        for (LocalDate localDate : pointList) {
            if (localDate.equals(currentDate)) {
                setCircularBackground(solarDayView, Color.RED);
                solarDayView.setTextColor(Color.WHITE);
                lunarDayView.setTextColor(green);
                break;
            }
        }

        /**
         * 设置休息 补班Holiday
         */
        @Nullable final Holiday holiday = HolidayUtil.getHoliday(currentDate.getYear(), currentDate.getMonthOfYear(), currentDate.getDayOfMonth());
        holidayMarkView = view.findViewById(R.id.number3);

        // Rest days get 休, make-up workdays get a red 补, and other days are left blank.
        if (holiday != null && !holiday.isWork()) holidayMarkView.setText("休");
        else holidayMarkView.setText("");

        if (holiday != null && holiday.isWork()) {
            holidayMarkView.setText("补");
            holidayMarkView.setTextColor(Color.RED);
        }

        /**
         * 农历 阳历节日 节气 都在第二栏 并标注红色
         */

        if (lunarHoliday != null && lunarHoliday.length() > 1) {
            // Later checks overwrite earlier ones: a solar term beats a solar holiday, which beats
            // a lunar holiday. Names of one character or less are ignored.
            lunarDayView.setText(lunarHoliday);
            lunarDayView.setTextColor(Color.RED);
        }
        if (solarHoliday != null && solarHoliday.length() > 1) {
            lunarDayView.setText(solarHoliday);
            lunarDayView.setTextColor(Color.RED);
        }
        if (solarTerm != null && solarTerm.length() > 1) {
            lunarDayView.setText(solarTerm);
            lunarDayView.setTextColor(Color.RED);
        }
    }

    private void setCircularBackground(View view, int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);

        // Set a slightly larger size to ensure the circle fully encloses the content
        int padding = 10;
        // Adds 10 px to the larger side, so a 40 by 30 view gives a 50 by 50 circle. Before layout
        // both sides are 0, which gives 10.
        int size = Math.max(view.getWidth(), view.getHeight()) + padding;

        circle.setSize(size, size);

        // Set the background of the view to the circle drawable
        view.setBackground(circle);

        // Centres the text inside the circle.
        if (view instanceof TextView) {
            ((TextView) view).setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onBindToadyView(View view, LocalDate localDate, List<LocalDate> pointList) {
        bindDay(view, localDate, pointList);
    }

    @Override
    public void onBindCurrentMonthOrWeekView(View view, LocalDate localDate, List<LocalDate> pointList) {
        bindDay(view, localDate, pointList);
    }

    @Override  // 重写此方法 来解决 不是本月日期
    public void onBindLastOrNextMonthView(View view, LocalDate localDate, List<LocalDate> pointList) {
        // Bind the view as usual
        bindDay(view, localDate, pointList);

        // Set text color to gray for non-current month dates
        solarDayView.setTextColor(Color.GRAY);
        // Set after bindDay so gray overrides the weekend, highlight and festival colours.
        lunarDayView.setTextColor(Color.GRAY);
    }
}
