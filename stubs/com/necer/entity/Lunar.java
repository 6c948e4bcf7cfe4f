// Stand-in for NCalendar (com.necer, served only from JitPack/jcenter): a lunar date as the
// calendar's helpers give it.
package com.necer.entity;

public class Lunar {
    /** The lunar day in Chinese, e.g. 初一, 十五. */
    public String lunarDayStr;
}
