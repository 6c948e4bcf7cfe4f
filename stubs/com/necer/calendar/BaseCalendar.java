// Stand-in for NCalendar (com.necer, served only from JitPack/jcenter): a month calendar. It shows
// one month as a grid of weeks (Sunday first, with the days of the months around it that fill the
// weeks), keeps one selected date on the month shown, and draws each cell through the painter or
// the adapter the app sets (else the plain day number). A tap on a cell selects its date (a date
// of another month also pages there); paging keeps the day of the month. Each change, and the
// first showing, is reported to the change listener.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;
import com.necer.painter.CalendarPainter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class BaseCalendar extends ViewGroup {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int paintedCellHeight;
    private LocalDate checkedDate = LocalDate.now();
    private CalendarPainter painter;
    private CalendarAdapter adapter;
    private OnCalendarChangedListener listener;
    private boolean reported;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        paintedCellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, context.getResources().getDisplayMetrics());
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        painter = calendarPainter;
        adapter = null;
        removeAllViews();
        requestLayout();
        invalidate();
    }

    public void setCalendarAdapter(CalendarAdapter calendarAdapter) {
        adapter = calendarAdapter;
        painter = null;
        buildCells();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener onCalendarChangedListener) {
        listener = onCalendarChangedListener;
    }

    /** The selected dates of the month shown (here the one selected date). */
    public List<LocalDate> getCurrPagerCheckDateList() {
        List<LocalDate> list = new ArrayList<>();
        list.add(checkedDate);
        return list;
    }

    /** Shows the month of year-month(1 to 12) and selects its day; a day the month lacks throws. */
    public void jumpDate(int year, int month, int day) {
        select(new LocalDate(year, month, day), DateChangeBehavior.API);
    }

    /** The same for a date written yyyy-MM-dd. */
    public void jumpDate(String formatDate) {
        select(LocalDate.parse(formatDate), DateChangeBehavior.API);
    }

    public void toLastPager() {
        select(checkedDate.minusMonths(1), DateChangeBehavior.PAGE);
    }

    public void toNextPager() {
        select(checkedDate.plusMonths(1), DateChangeBehavior.PAGE);
    }

    private LocalDate firstCell() {
        LocalDate first = checkedDate.withDayOfMonth(1);
        return first.minusDays(first.getDayOfWeek() % 7);
    }

    private int cellCount() {
        LocalDate first = checkedDate.withDayOfMonth(1);
        int days = first.dayOfMonth().getMaximumValue();
        return (first.getDayOfWeek() % 7 + days + 6) / 7 * 7;
    }

    private void select(LocalDate date, DateChangeBehavior behavior) {
        boolean paged = date.getYear() != checkedDate.getYear() || date.getMonthOfYear() != checkedDate.getMonthOfYear();
        checkedDate = date;
        if (adapter != null && paged) {
            buildCells();
        } else {
            bindCells();
        }
        invalidate();
        report(behavior);
    }

    private void report(DateChangeBehavior behavior) {
        reported = true;
        if (listener != null) {
            listener.onCalendarChange(this, checkedDate.getYear(), checkedDate.getMonthOfYear(), checkedDate, behavior);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!reported) report(DateChangeBehavior.API);
    }

    /** A new page: one fresh view per cell from the adapter. */
    private void buildCells() {
        removeAllViews();
        if (adapter == null) return;
        LocalDate date = firstCell();
        for (int i = 0; i < cellCount(); i++) {
            View cell = adapter.getCalendarItemView(getContext());
            final LocalDate cellDate = date;
            cell.setOnClickListener(v -> select(cellDate, DateChangeBehavior.CLICK));
            addView(cell);
            date = date.plusDays(1);
        }
        bindCells();
    }

    private void bindCells() {
        if (adapter == null) return;
        LocalDate date = firstCell();
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            if (date.equals(LocalDate.now())) {
                adapter.onBindToadyView(cell, date, getCurrPagerCheckDateList());
            } else if (date.getMonthOfYear() == checkedDate.getMonthOfYear()) {
                adapter.onBindCurrentMonthOrWeekView(cell, date, getCurrPagerCheckDateList());
            } else {
                adapter.onBindLastOrNextMonthView(cell, date, getCurrPagerCheckDateList());
            }
            date = date.plusDays(1);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rows = cellCount() / 7;
        int cellHeight = paintedCellHeight;
        if (adapter != null) {
            cellHeight = 0;
            int cellWidthSpec = MeasureSpec.makeMeasureSpec(width / 7, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                cellHeight = Math.max(cellHeight, getChildAt(i).getMeasuredHeight());
            }
        }
        setMeasuredDimension(width, resolveSize(cellHeight * rows, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            RectF rect = cellRect(i);
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec((int) rect.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) rect.height(), MeasureSpec.EXACTLY));
            getChildAt(i).layout((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        }
    }

    private RectF cellRect(int index) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) (cellCount() / 7);
        return new RectF(index % 7 * cellWidth, index / 7 * cellHeight, (index % 7 + 1) * cellWidth, (index / 7 + 1) * cellHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter != null) return;
        LocalDate date = firstCell();
        for (int i = 0; i < cellCount(); i++) {
            RectF rect = cellRect(i);
            // With neither a painter nor an adapter set, this stub draws only the day numbers of
            // the shown month, all in one grey, with no mark for today or the selected date,
            // whereas NCalendar falls back to its own built-in painter.
            if (painter == null) {
                if (date.getMonthOfYear() == checkedDate.getMonthOfYear()) {
                    canvas.drawText(String.valueOf(date.getDayOfMonth()), rect.centerX(),
                            rect.centerY() - (paint.ascent() + paint.descent()) / 2f, paint);
                }
            } else if (date.equals(LocalDate.now())) {
                painter.onDrawToday(canvas, rect, date);
            } else if (date.getMonthOfYear() == checkedDate.getMonthOfYear()) {
                painter.onDrawCurrentMonthOrWeek(canvas, rect, date);
            } else {
                painter.onDrawLastOrNextMonth(canvas, rect, date);
            }
            date = date.plusDays(1);
        }
    }

    /** Without an adapter a tap is taken here: the date of the cell under the finger. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled here, and no swipe pages between months, unlike NCalendar, whose
        // months sit in a pager that follows the finger; in this stub only toLastPager,
        // toNextPager, jumpDate or a tap on a date of another month changes the month.
        if (adapter != null || getWidth() == 0 || getHeight() == 0) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            int row = Math.min(cellCount() / 7 - 1, (int) (event.getY() / (getHeight() / (float) (cellCount() / 7))));
            select(firstCell().plusDays(row * 7 + column), DateChangeBehavior.CLICK);
        }
        return true;
    }
}
