package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for NCalendar's month view (com.necer.ncalendar, not served). The 30-day tab only
 * hides it, so it is a plain empty container.
 */
public class MonthCalendar extends FrameLayout {

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
