// Stand-in for NCalendar (com.necer, served only from JitPack/jcenter): the month calendar view.
// The app only places it in a layout and hides it; this stand-in draws the current month as a
// seven-column grid of day numbers, Monday first.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import org.joda.time.LocalDate;

public class MonthCalendar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MonthCalendar(Context context) {
        this(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        int offset = first.getDayOfWeek() - 1;
        int days = first.dayOfMonth().getMaximumValue();
        int rows = (offset + days + 6) / 7;
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) rows;
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            canvas.drawText(String.valueOf(day), (cell % 7 + 0.5f) * cellWidth,
                    (cell / 7 + 0.5f) * cellHeight - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }
}
