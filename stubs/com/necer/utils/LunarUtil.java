// Stand-in for NCalendar (com.necer, served only from JitPack/jcenter): solar to lunar date, over
// lunar-java (com.nlf.calendar).
package com.necer.utils;

import com.necer.entity.Lunar;
import com.nlf.calendar.Solar;

public class LunarUtil {
    /** The lunar date of the solar date year-month(1 to 12)-day. */
    public static Lunar getLunar(int year, int month, int day) {
        Lunar lunar = new Lunar();
        lunar.lunarDayStr = Solar.fromYmd(year, month, day).getLunar().getDayInChinese();
        return lunar;
    }
}
