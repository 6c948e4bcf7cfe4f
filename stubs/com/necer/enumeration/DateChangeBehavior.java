// Stand-in for NCalendar (com.necer, served only from JitPack/jcenter): what moved the calendar's
// selected date, as the change listener reports it.
package com.necer.enumeration;

public enum DateChangeBehavior {
    /** A cell was tapped. */
    CLICK,
    /** The calendar was paged to another month. */
    PAGE,
    /** The app jumped to a date, or the first report once the calendar is on screen. */
    API
}
