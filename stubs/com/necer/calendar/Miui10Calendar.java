// Stand-in for NCalendar (com.necer, served only from JitPack/jcenter): the month calendar the
// almanac places in its layout (all of its work is in BaseCalendar).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

public class Miui10Calendar extends BaseCalendar {
    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
