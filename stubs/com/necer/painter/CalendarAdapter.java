// Stand-in for NCalendar (com.necer, served only from JitPack/jcenter): gives each cell of the
// calendar a view and binds it to its date. The calendar calls one bind per cell: today, a date
// of the month shown, or a date of the month before or after; checkedDates are the selected dates
// of the page.
package com.necer.painter;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.joda.time.LocalDate;

public abstract class CalendarAdapter {
    public abstract View getCalendarItemView(Context context);

    public abstract void onBindToadyView(View view, LocalDate localDate, List<LocalDate> checkedDates);

    public abstract void onBindCurrentMonthOrWeekView(View view, LocalDate localDate, List<LocalDate> checkedDates);

    public abstract void onBindLastOrNextMonthView(View view, LocalDate localDate, List<LocalDate> checkedDates);
}
