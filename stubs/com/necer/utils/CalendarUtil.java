// Stand-in for NCalendar (com.necer, served only from JitPack/jcenter): a date's first lunar and
// solar festival and solar term, over lunar-java (com.nlf.calendar).
package com.necer.utils;

import com.necer.entity.CalendarDate;
import com.nlf.calendar.Solar;

import java.util.List;

import org.joda.time.LocalDate;

public class CalendarUtil {
    public static CalendarDate getCalendarDate(LocalDate localDate) {
        Solar solar = Solar.fromYmd(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth());
        com.nlf.calendar.Lunar lunar = solar.getLunar();
        CalendarDate calendarDate = new CalendarDate();
        calendarDate.localDate = localDate;
        calendarDate.lunarHoliday = first(lunar.getFestivals());
        calendarDate.solarHoliday = first(solar.getFestivals());
        calendarDate.solarTerm = lunar.getJieQi();
        return calendarDate;
    }

    private static String first(List<String> names) {
        return names.isEmpty() ? "" : names.get(0);
    }
}
