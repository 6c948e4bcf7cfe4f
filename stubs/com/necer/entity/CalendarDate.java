// Stand-in for NCalendar (com.necer, served only from JitPack/jcenter): one date with its
// festivals and solar term (empty strings when there is none).
package com.necer.entity;

import org.joda.time.LocalDate;

public class CalendarDate {
    public LocalDate localDate;
    public String lunarHoliday;
    public String solarHoliday;
    public String solarTerm;
}
