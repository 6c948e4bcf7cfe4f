// Stand-in for NCalendar (com.necer, served only from JitPack/jcenter): the month calendar view
// (all of its work is in BaseCalendar).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

public class MonthCalendar extends BaseCalendar {
    public MonthCalendar(Context context) {
        this(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
