/*
 * On each draw, reads its horizontal scroll offset and maximum offset and passes them to the
 * attached hourly view, which picks the highlighted hour; nothing is passed until
 * setToday24HourView attaches one.
 */
package com.valmeria.beautifulweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class IndexHorizontalScrollView extends HorizontalScrollView {
    public HourlyForecastView hourlyView;

    public IndexHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int scrollOffset = computeHorizontalScrollOffset();
        // Subtracting the display width gives the maximum offset: 1500px of content on a 1080px
        // screen gives 420.
        int scrollRange = computeHorizontalScrollRange() - getContext().getResources().getDisplayMetrics().widthPixels;
        if (hourlyView != null) {
            hourlyView.updateScrollState(scrollOffset, scrollRange);
        }
    }

    public void setToday24HourView(HourlyForecastView view) {
        this.hourlyView = view;
    }
}
