// Stand-in for NCalendar (com.necer, served only from JitPack/jcenter): told of each change of the
// calendar's month or selected date.
package com.necer.listener;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.DateChangeBehavior;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    /** year and month (1 to 12) of the page shown; localDate the selected date on it. */
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior);
}
