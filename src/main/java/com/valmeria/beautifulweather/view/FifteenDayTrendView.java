/*
 * Draws a horizontal strip of daily forecast columns, each itemWidth wide, from a list of
 * WeatherDaily items. setData copies the list and computes the temperature range, and onMeasure
 * sizes the view to one column per day. onDraw then paints each column's weekday, date, icon and
 * weather text, followed by three grid lines, the high and low temperature paths with their dots
 * and labels, and a wind row. getXForIndex and getYForTemp turn a day index and a temperature into
 * the pixel positions that every drawing pass shares. onTouchEvent turns a short tap into a day
 * index for the DayClickListener.
 */
package com.valmeria.beautifulweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qweather.sdk.response.weather.WeatherDaily;

import java.util.ArrayList;
import java.util.List;

import app.weather.CityUtils;
import app.weather.WeatherViewUtils;

public class FifteenDayTrendView extends View {

    public interface DayClickListener {
        void onDayClick(int day);
    }

    public final Context context;

    public final Paint highLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint lowLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint dateTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint subTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint highTempPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint lowTempPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Rect iconRect = new Rect();
    /**
     * The view's own list, which setData clears and refills, so later additions or removals in the
     * caller's list do not reach the drawing.
     */
    public final ArrayList<WeatherDaily> days = new ArrayList<>();

    public int itemWidth;
    public int marginLeft;
    public int paddingTop;
    public int textY;// 天气文字 y 坐标
    public int chartTop;// 温度曲线区域顶部
    public int chartBottom;// 温度曲线区域底部
    /**
     * Set by setData from the parsed daily highs and lows; getYForTemp maps this range onto the
     * chart band.
     */
    public int minTemp;//最小温度
    public int maxTemp;// 最大温度
    /**
     * Stored on ACTION_DOWN and compared with the ACTION_UP position to tell a tap from a swipe.
     */
    public float touchDownX;// touch 起始x
    public float touchDownY; //touch 起始y
    public DayClickListener dayClickListener;

    public FifteenDayTrendView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // 最高温线
        highLinePaint.setStyle(Paint.Style.STROKE);
        highLinePaint.setStrokeWidth(WeatherViewUtils.dpToPx(context, 2));
        highLinePaint.setStrokeCap(Paint.Cap.ROUND);
        highLinePaint.setStrokeJoin(Paint.Join.ROUND);
        highLinePaint.setColor(Color.parseColor("#FFFF9A2E"));
        // 最低温线
        lowLinePaint.setStyle(Paint.Style.STROKE);
        lowLinePaint.setStrokeWidth(WeatherViewUtils.dpToPx(context, 2));
        lowLinePaint.setStrokeCap(Paint.Cap.ROUND);
        lowLinePaint.setStrokeJoin(Paint.Join.ROUND);
        lowLinePaint.setColor(Color.parseColor("#FF3B82F6"));
        // 圆点
        dotPaint.setStyle(Paint.Style.FILL);
        // 网格线
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(WeatherViewUtils.dpToPx(context, 1));
        gridPaint.setColor(Color.parseColor("#FFE8EEF6"));
        // 日期
        dateTextPaint.setTextAlign(Paint.Align.CENTER);
        dateTextPaint.setTextSize(WeatherViewUtils.spToPx(context, 10));
        dateTextPaint.setFakeBoldText(true);
        dateTextPaint.setColor(Color.parseColor("#FF1E2939"));
        // 日期
        subTextPaint.setTextAlign(Paint.Align.CENTER);
        subTextPaint.setTextSize(WeatherViewUtils.spToPx(context, 9));
        subTextPaint.setColor(Color.parseColor("#FF6A7282"));
        // 高温
        highTempPaint.setTextAlign(Paint.Align.CENTER);
        highTempPaint.setTextSize(WeatherViewUtils.spToPx(context, 10));
        highTempPaint.setFakeBoldText(true);
        highTempPaint.setColor(Color.parseColor("#FFFF7A00"));
        // 低温
        lowTempPaint.setTextAlign(Paint.Align.CENTER);
        lowTempPaint.setTextSize(WeatherViewUtils.spToPx(context, 10));
        lowTempPaint.setFakeBoldText(true);
        lowTempPaint.setColor(Color.parseColor("#FF2B7FFF"));
        initDimensions();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (days.isEmpty()) return;
        int iconSize = WeatherViewUtils.dpToPx(context, 22);
        for (int i = 0; i < days.size(); i++) {
            WeatherDaily day = days.get(i);
            float centerX = getXForIndex(i);
            // The first two columns are labelled today and tomorrow whatever their dates say;
            // later columns use CityUtils.getWeekdayName on the forecast date.
            String week = i == 0 ? "今天" : i == 1 ? "明天" : CityUtils.getWeekdayName(day.getFxDate());
            canvas.drawText(week, centerX, paddingTop + WeatherViewUtils.dpToPx(context, 10), dateTextPaint);
            String dateText = "";
            String date = day.getFxDate();
            // Dropping the first five characters (the year and its dash) and turning the remaining
            // dashes into slashes shows a yyyy-MM-dd date as MM/dd; a null or shorter date leaves
            // this line blank.
            if (date != null && date.length() >= 10) {
                dateText = date.substring(5).replace("-", "/");
            }
            canvas.drawText(dateText, centerX, paddingTop + WeatherViewUtils.dpToPx(context, 24), subTextPaint);
            int iconY = paddingTop + WeatherViewUtils.dpToPx(context, 32);
            Drawable icon = getResources().getDrawable(WeatherViewUtils.getDayIcon(day.getIconDay()));
            if (icon != null) {
                iconRect.set((int) (centerX - iconSize / 2f), iconY, (int) (centerX + iconSize / 2f), iconY + iconSize);
                icon.setBounds(iconRect);
                icon.draw(canvas);
            }
            String weather = day.getTextDay();
            if (weather != null) {
                // Longer weather text is cut to its first three characters.
                if (weather.length() > 3) {
                    weather = weather.substring(0, 3);
                }
            } else {
                weather = "";
            }
            canvas.drawText(weather, centerX, textY, subTextPaint);
        }
        int gridStart = marginLeft;
        // The grid lines run from the left margin to the right edge of the last column, at the
        // top, middle and bottom of the chart band.
        int gridEnd = marginLeft + itemWidth * days.size();
        float topY = chartTop;
        float midY = (chartTop + chartBottom) / 2f;
        float bottomY = chartBottom;
        canvas.drawLine(gridStart, topY, gridEnd, topY, gridPaint);
        canvas.drawLine(gridStart, midY, gridEnd, midY, gridPaint);
        canvas.drawLine(gridStart, bottomY, gridEnd, bottomY, gridPaint);
        // 画温度曲线
        Path highPath = new Path();
        Path lowPath = new Path();
        // addCurvePoint looks back at the previous day in days, so points must be added in index
        // order starting at 0.
        for (int i = 0; i < days.size(); i++) {
            WeatherDaily day = days.get(i);
            float x = getXForIndex(i);
            float highY = getYForTemp(parseTemp(day.getTempMax()));
            float lowY = getYForTemp(parseTemp(day.getTempMin()));
            addCurvePoint(highPath, i, x, highY, true);
            addCurvePoint(lowPath, i, x, lowY, false);
        }
        canvas.drawPath(highPath, highLinePaint);
        canvas.drawPath(lowPath, lowLinePaint);
        // Dots are drawn after the paths so they sit on top of the lines: a 3 dp white disc with a
        // 1 dp dot in the line's colour.
        for (int i = 0; i < days.size(); i++) {
            WeatherDaily day = days.get(i);
            float x = getXForIndex(i);
            float highY = getYForTemp(parseTemp(day.getTempMax()));
            float lowY = getYForTemp(parseTemp(day.getTempMin()));
            dotPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, highY, WeatherViewUtils.dpToPx(context, 3), dotPaint);
            dotPaint.setColor(highLinePaint.getColor());
            canvas.drawCircle(x, highY, WeatherViewUtils.dpToPx(context, 1), dotPaint);
            dotPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, lowY, WeatherViewUtils.dpToPx(context, 3), dotPaint);
            dotPaint.setColor(lowLinePaint.getColor());
            canvas.drawCircle(x, lowY, WeatherViewUtils.dpToPx(context, 1), dotPaint);
            // The high label sits 6 dp above its point but never above 82 dp (6 + 58 + 18), which
            // is exactly where a point at chartTop (88 dp) puts its label.
            float highTextY = highY - WeatherViewUtils.dpToPx(context, 6);
            int minHighY = textY + WeatherViewUtils.dpToPx(context, 18);
            canvas.drawText(day.getTempMax() + "°", x,
                    Math.max(highTextY, minHighY), highTempPaint);
            canvas.drawText(day.getTempMin() + "°", x, lowY + WeatherViewUtils.dpToPx(context, 15), lowTempPaint);
        }
        int windY = chartBottom + WeatherViewUtils.dpToPx(context, 30);
        for (int i = 0; i < days.size(); i++) {
            WeatherDaily day = days.get(i);
            String wind = day.getWindDirDay();
            if (wind == null || wind.trim().isEmpty()) {
                wind = "--";
            } else {
                // Direction text is reduced to a short compass label, with north and south tested
                // before east and west, so "东北风" becomes "东北"; text with none of the four
                // characters is cut to three characters.
                if (wind.contains("北")) {
                    if (wind.contains("东")) {
                        wind = "东北";
                    } else if (wind.contains("西")) {
                        wind = "西北";
                    } else {
                        wind = "北风";
                    }
                } else if (wind.contains("南")) {
                    if (wind.contains("东")) {
                        wind = "东南";
                    } else if (wind.contains("西")) {
                        wind = "西南";
                    } else {
                        wind = "南风";
                    }
                } else if (wind.contains("东")) {
                    wind = "东风";
                } else if (wind.contains("西")) {
                    wind = "西风";
                } else if (wind.length() > 3) {
                    wind = wind.substring(0, 3);
                }
            }
            canvas.drawText(wind, getXForIndex(i), windY, subTextPaint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 判断是点击事件（而非滑动）
                float moveX = Math.abs(event.getX() - touchDownX);
                float moveY = Math.abs(event.getY() - touchDownY);
                // A tap is an up event within 20 raw pixels, not dp, of the down point on both
                // axes.
                if (moveX < 20 && moveY < 20 && dayClickListener != null && !days.isEmpty()) {
                    // 计算点击的是哪一天
                    int clickedIndex = (int) ((event.getX() - marginLeft) / itemWidth);
                    if (clickedIndex >= 0 && clickedIndex < days.size()) {
                        dayClickListener.onDayClick(clickedIndex);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setData(List<WeatherDaily> dailyList) {
        days.clear();
        if (dailyList != null) {
            days.addAll(dailyList);
        }
        // Starting at -100 and 100 lets the first day set both bounds: days of 5 to 12 and 3 to 9
        // give a range of 3 to 12. An empty list falls back to 0 to 1.
        maxTemp = -100;
        minTemp = 100;
        for (WeatherDaily day : days) {
            maxTemp = Math.max(maxTemp, parseTemp(day.getTempMax()));
            minTemp = Math.min(minTemp, parseTemp(day.getTempMin()));
        }
        if (days.isEmpty()) {
            minTemp = 0;
            maxTemp = 1;
        }
        // requestLayout is needed because the measured width depends on the number of days.
        requestLayout();
        invalidate();
    }

    /**
     * Index 0 only moves the pen. Each later point adds a quad from the previous point to the
     * midpoint, then one ending at the point itself; each control point equals an end of its quad,
     * so the pen traces straight runs.
     */
    public final void addCurvePoint(Path path, int index, float x, float y, boolean high) {
        if (index == 0) {
            path.moveTo(x, y);
            return;
        }
        int prev = index - 1;
        float prevX = getXForIndex(prev);
        WeatherDaily prevDay = days.get(prev);
        float prevY = getYForTemp(parseTemp(high ? prevDay.getTempMax() : prevDay.getTempMin()));
        float controlX1 = (prevX + x) / 2f;
        float controlY1 = (prevY + y) / 2f;
        path.quadTo(prevX, prevY, controlX1, controlY1);
        path.quadTo(x, y, x, y);
    }

    /**
     * Returns a column's centre: index 2 sits at 8 + 2 × 58 + 29 = 153 dp.
     */
    public final float getXForIndex(int index) {
        return marginLeft + index * itemWidth + itemWidth / 2f;
    }

    /**
     * Converts every size from dp to pixels; the temperature band runs from 88 dp to 148 dp, and
     * the weather text sits at 64 dp.
     */
    public final void initDimensions() {
        itemWidth = WeatherViewUtils.dpToPx(context, 58);
        marginLeft = WeatherViewUtils.dpToPx(context, 8);
        paddingTop = WeatherViewUtils.dpToPx(context, 6);
        textY = paddingTop + WeatherViewUtils.dpToPx(context, 58);
        chartTop = WeatherViewUtils.dpToPx(context, 88);
        chartBottom = WeatherViewUtils.dpToPx(context, 148);
    }

    /**
     * Only whole numbers parse: "-3" gives -3, while "12.5", empty text or null give 0, and that 0
     * also enters the range in setData.
     */
    public final int parseTemp(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        initDimensions();
        // Allows one column per day and a margin on each side, with at least one column: 15 days
        // give 16 + 15 × 58 = 886 dp.
        int width = marginLeft * 2 + itemWidth * Math.max(days.size(), 1);
        int height = WeatherViewUtils.dpToPx(context, 198);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public final float getYForTemp(int temp) {
        // When all temperatures are equal, the top is raised by one to avoid dividing by zero.
        // With a range of 3 to 12, a temperature of 9 gives progress 6 / 9 ≈ 0.67 and y ≈ 148 −
        // 0.67 × 60 = 108 dp.
        int topTemp = maxTemp - minTemp == 0 ? maxTemp + 1 : maxTemp;
        float progress = (float) (temp - minTemp) / (float) (topTemp - minTemp);
        return chartBottom - progress * (chartBottom - chartTop);
    }

    /**
     * A null listener turns taps off, because onTouchEvent checks for it.
     */
    public void setOnDayClickListener(DayClickListener listener) {
        this.dayClickListener=listener;
    }
}
