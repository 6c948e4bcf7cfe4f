// Stand-in for NCalendar (com.necer, served only from JitPack/jcenter): draws each cell of the
// calendar on its canvas, within the cell's rectangle: today, a date of the month shown, or a date
// of the month before or after.
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.joda.time.LocalDate;

public interface CalendarPainter {
    void onDrawToday(Canvas canvas, RectF rect, LocalDate localDate);

    void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rect, LocalDate localDate);

    void onDrawLastOrNextMonth(Canvas canvas, RectF rect, LocalDate localDate);
}
