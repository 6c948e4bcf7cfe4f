/*
 * Implements the calendar library's painter: each of its three draw callbacks passes the cell's
 * rect and date to one shared draw routine, with flags for today and for a day outside the shown
 * month. The four paints are made once in the constructor, with sizes in sp, and reused for every
 * cell, so draw sets their colour or style before each use. Selection is read from the calendar's
 * current page on each draw.
 */
package com.valmeria.beautifulweather.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

import com.necer.calendar.Miui10Calendar;
import com.necer.entity.CalendarDate;
import com.necer.painter.CalendarPainter;
import com.necer.utils.CalendarUtil;
import com.necer.utils.LunarUtil;
import com.nlf.calendar.Holiday;
import com.nlf.calendar.util.HolidayUtil;

import org.joda.time.LocalDate;

/**
 * Draws the almanac's calendar cells: the solar day (weekends red), below it the lunar day, or in
 * red the solar term, solar festival or lunar festival, and in the corner 休 for a rest day or a
 * red 补 for a make-up workday. The selected day gets a red disc, today a red ring; days of the
 * months around the one shown are grey.
 */
public class WeatherInnerPainter implements CalendarPainter {
    /**
     * Lunar-line colour on a selected cell, which sits on the red disc.
     */
    private static final int GREEN = Color.parseColor("#FF109316");

    /**
     * Read on each draw for the checked dates of the page being shown.
     */
    private final Miui10Calendar calendar;
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lunarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeatherInnerPainter(Context context, Miui10Calendar calendar) {
        this.calendar = calendar;
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(sp(context, 17));
        lunarPaint.setTextAlign(Paint.Align.CENTER);
        lunarPaint.setTextSize(sp(context, 10));
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setTextSize(sp(context, 9));
        circlePaint.setColor(Color.RED);
        // Width of today's ring, 1.5 sp turned into pixels like the text sizes.
        circlePaint.setStrokeWidth(sp(context, 1.5f));
    }

    /**
     * Converts sp to pixels with the display metrics, so sizes follow the font scale; for example
     * 17 sp at a scale of 2 gives 34 px.
     */
    private static float sp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onDrawToday(Canvas canvas, RectF rect, LocalDate localDate) {
        draw(canvas, rect, localDate, true, false);
    }

    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rect, LocalDate localDate) {
        draw(canvas, rect, localDate, false, false);
    }

    @Override
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rect, LocalDate localDate) {
        draw(canvas, rect, localDate, false, true);
    }

    private void draw(Canvas canvas, RectF rect, LocalDate localDate, boolean today, boolean otherMonth) {
        // A date counts as selected when it is in the current page's checked list.
        boolean selected = calendar.getCurrPagerCheckDateList().contains(localDate);
        // The day number's baseline sits 42% down the cell, for example at 42 px in a 100 px tall
        // cell with top 0, and the lunar line goes 1.4 lunar text sizes below it.
        float numberY = rect.top + rect.height() * 0.42f;
        float radius = Math.min(rect.width(), rect.height()) * 0.42f;

        // Joda's getDayOfWeek runs from 1 for Monday to 7 for Sunday, so 6 and 7 are Saturday and
        // Sunday.
        int numberColor = localDate.getDayOfWeek() >= 6 ? Color.RED : Color.BLACK;
        int lunarColor = Color.BLACK;
        String lunarText = LunarUtil.getLunar(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth()).lunarDayStr;
        CalendarDate calendarDate = CalendarUtil.getCalendarDate(localDate);
        // Later names in this array win: a solar term replaces a solar festival, which replaces a
        // lunar festival; a null name, or one of a single character, keeps the text already
        // chosen.
        for (String name : new String[]{calendarDate.lunarHoliday, calendarDate.solarHoliday, calendarDate.solarTerm}) {
            if (name != null && name.length() > 1) {
                lunarText = name;
                lunarColor = Color.RED;
            }
        }

        // Selection is checked first, so a selected today gets the filled disc and not the ring.
        if (selected) {
            circlePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, circlePaint);
            numberColor = Color.WHITE;
            lunarColor = GREEN;
        } else if (today) {
            circlePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, circlePaint);
        }
        // Grey for other-month days comes last and overrides every colour set above, though any
        // disc or ring has already been drawn.
        if (otherMonth) {
            numberColor = Color.GRAY;
            lunarColor = Color.GRAY;
        }

        numberPaint.setColor(numberColor);
        canvas.drawText(String.valueOf(localDate.getDayOfMonth()), rect.centerX(), numberY, numberPaint);
        lunarPaint.setColor(lunarColor);
        canvas.drawText(lunarText, rect.centerX(), numberY + lunarPaint.getTextSize() * 1.4f, lunarPaint);

        // isWork marks a make-up workday, drawn as a red 补; otherwise 休 is white on the selected
        // disc and black elsewhere, placed one mark text size in from the right edge.
        Holiday holiday = HolidayUtil.getHoliday(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth());
        if (holiday != null) {
            markPaint.setColor(holiday.isWork() ? Color.RED : (selected ? Color.WHITE : Color.BLACK));
            canvas.drawText(holiday.isWork() ? "补" : "休", rect.right - markPaint.getTextSize(), rect.top + markPaint.getTextSize() * 1.2f, markPaint);
        }
    }
}
