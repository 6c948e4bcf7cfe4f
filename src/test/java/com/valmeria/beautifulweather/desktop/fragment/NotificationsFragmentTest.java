/*
 * Drives NotificationsFragment inside a bare AppCompatActivity under Robolectric and checks that
 * its month title, calendar and almanac list stay in step. The single test taps a calendar cell at
 * a pixel position computed from the month's layout, then presses the next, previous and today
 * buttons, jumps to month ends where February is shorter, and records the text the calendar draws
 * for one month. After each action the main looper is idled so posted work finishes before the
 * views are read. Expected almanac values come from the lunar library for the same date, so the
 * date-relative checks hold on any day.
 */
package com.valmeria.beautifulweather.desktop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.necer.calendar.Miui10Calendar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.weather.huilong.love.R;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older almanac tab hosted in an activity: today's almanac, a tap on a day, prev/next/today. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {
    private AppCompatActivity activity;

    @Test
    public void almanacFollowsTheSelectedDayAndTheMonthButtons() {
        // setup() takes the activity through create, start and resume, so commitNow can attach the
        // fragment and its views at once.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NotificationsFragment()).commitNow();
        // Idling runs whatever the fragment posted during its first layout before the title is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        LocalDate today = LocalDate.now();

        assertEquals(title(today), text(R.id.time));
        assertAlmanacOf(today);

        // A tap on another day of the month shown.
        LocalDate other = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1);
        Miui10Calendar calendar = activity.findViewById(R.id.miui10Calendar);
        // The grid starts on Sunday: Joda numbers Monday 1 to Sunday 7, so % 7 maps Sunday to
        // column 0. If the 1st is a Wednesday (3), first is 3 and day 1 sits in cell 3.
        int first = other.withDayOfMonth(1).getDayOfWeek() % 7;
        int cell = first + other.getDayOfMonth() - 1;
        // Rows the month needs, rounded up: a 31-day month starting on Saturday (first 6) gives (6
        // + 31 + 6) / 7 = 6. The tap's y divides the view height by this count, so it lands
        // mid-cell when the calendar draws exactly that many rows.
        int rows = (first + other.dayOfMonth().getMaximumValue() + 6) / 7;
        // Taps the centre of the cell, at column cell % 7 and row cell / 7, each offset by half a
        // cell; cell 3 in a 1080-pixel-wide view gives x = 3.5 × 1080 / 7 = 540.
        tap(calendar, (cell % 7 + 0.5f) * calendar.getWidth() / 7f, (cell / 7 + 0.5f) * calendar.getHeight() / rows);
        assertAlmanacOf(other);

        // Next month keeps the selected day of the month, so the almanac moves to the same day one
        // month later.
        click(R.id.timeright);
        assertEquals(title(other.plusMonths(1)), text(R.id.time));
        assertAlmanacOf(other.plusMonths(1));
        // Two presses back from one month ahead land one month before the selected day.
        click(R.id.timeleft);
        click(R.id.timeleft);
        assertEquals(title(other.minusMonths(1)), text(R.id.time));
        assertAlmanacOf(other.minusMonths(1));
        // Today returns both title and almanac to the current date whatever day was selected.
        click(R.id.today);
        assertEquals(title(today), text(R.id.time));
        assertAlmanacOf(today);

        // Next from January 31st and previous from March 31st: February has no 31st.
        calendar.jumpDate(2023, 1, 31);
        // From 31 January the next month has no 31st, so the selection clamps to 28 February 2023;
        // going back from 31 March below clamps the same way.
        click(R.id.timeright);
        assertEquals("2023年2月", text(R.id.time));
        assertAlmanacOf(new LocalDate(2023, 2, 28));
        calendar.jumpDate(2023, 3, 31);
        click(R.id.timeleft);
        assertEquals("2023年2月", text(R.id.time));
        assertAlmanacOf(new LocalDate(2023, 2, 28));

        // October 2023's cells: National Day and its rest days, the make-up workdays of the 7th
        // and 8th, the solar term 寒露 on the 8th; other days their lunar day (the 3rd: 十九).
        calendar.jumpDate(2023, 10, 1);
        List<String> drawn = new ArrayList<>();
        // The anonymous canvas records every string passed to drawText instead of drawing it, so
        // cell labels are checked without reading pixels; the bitmap only gives the canvas its
        // size.
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // containsAll ignores order and duplicates, so each label need only appear once anywhere
        // in the drawn month.
        assertTrue(drawn.containsAll(Arrays.asList("国庆节", "寒露", "十九", "休", "补")));
    }

    /**
     * Builds the title as the header shows it, year then month without zero padding, e.g.
     * 2023-02-28 gives "2023年2月".
     */
    private static String title(LocalDate date) {
        return date.getYear() + "年" + date.getMonthOfYear() + "月";
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click lets any posted month change finish before the caller reads the
     * views.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A down and an up at the same point and time make the tap; idling afterwards lets the
     * selection reach the almanac list.
     */
    private void tap(Miui10Calendar calendar, float x, float y) {
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The day row (the second row, after the ad row) shows the date's day, lunar date and 宜/忌. */
    private void assertAlmanacOf(LocalDate date) {
        Lunar lunar = Solar.fromYmd(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth()).getLunar();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Exactly two rows: the ad row at position 0 and the day row at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals(String.valueOf(date.getDayOfMonth()), ((TextView) row.itemView.findViewById(R.id.number)).getText().toString());
        String lunarLine = ((TextView) row.itemView.findViewById(R.id.textView)).getText().toString();
        // Only the text before the first tab is compared, so whatever follows the lunar date is
        // not checked; with no tab, indexOf gives -1 and substring throws.
        assertEquals("农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), lunarLine.substring(0, lunarLine.indexOf('\t')));
        // The 宜 entries are expected joined by a tab and a space.
        assertEquals(String.join("\t ", lunar.getDayYi()), ((TextView) row.itemView.findViewById(R.id.textView2)).getText().toString());
    }
}
