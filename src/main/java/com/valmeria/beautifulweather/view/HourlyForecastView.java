/*
 * Draws a horizontal strip of hourly forecast cards from hourlyList, each showing the hour, a
 * weather icon on a tinted tile, the condition text and the temperature, with one card
 * highlighted. updateScrollState turns a scroll offset and range into selectedIndex and
 * invalidates. onDraw then gives only that card a shadow, a card background and a bold time label.
 * onMeasure sizes the width to fit every card. initDimensions runs in the constructor and again on
 * every measure, and fills the pixel sizes that measuring, drawing and selection share. The paints
 * are built once in the constructor, and onDraw recolours the shared card and icon-tile paints
 * card by card.
 */
package com.valmeria.beautifulweather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.qweather.sdk.response.weather.WeatherHourly;
import com.weather.huilong.love.R;

import java.util.ArrayList;
import java.util.List;

import app.weather.WeatherViewUtils;

import forecast.ForecastView;

/**
 * 首页小时预报视图。
 * <p>
 * 按小时依次绘制卡片：时间、天气图标、天气描述和气温，
 * 当前滚动位置对应的小时卡片以选中样式高亮。
 */
public class HourlyForecastView extends View implements ForecastView {
    /**
     * Kept for the dp and sp conversions done in initDimensions and onDraw.
     */
    public final Context context;

    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts white, but onDraw sets a pale tint just before each use, so only that tint is ever
     * drawn.
     */
    public final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Translucent black, drawn 1dp below the selected card as its shadow.
     */
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The constructor colour is overwritten by onDraw before every icon tile, with a darker tint
     * for the selected card.
     */
    public final Paint iconBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint timePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint selectedTimePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 温度文字（12sp）。
     */
    public final TextPaint tempPaint;
    /**
     * 天气描述文字（8sp）。
     */
    public final TextPaint conditionPaint;

    /**
     * One card per element, laid out in list order; an empty list measures as one card wide and
     * draws nothing.
     */
    public List<WeatherHourly> hourlyList = new ArrayList<>();

    public int contentHeight;
    public int itemWidth;
    public int itemGap;
    /**
     * Distance between the left edges of neighbouring cards (card width plus gap): the unit for
     * card position, measured width and selection.
     */
    public int itemStep;
    public int chartLeft;
    public int chartTop;
    public int chartEndPadding;
    /**
     * Last values passed to updateScrollState, clamped there to at least 1 and at least 0;
     * getScrollBarX turns them into a position along the strip.
     */
    public int scrollRange;
    public int scrollOffset;
    /**
     * Index of the highlighted card, kept within 0 to size - 1, or 0 for an empty list; it starts
     * at 0 before any scroll update.
     */
    public int selectedIndex;

    public HourlyForecastView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initDimensions();
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(WeatherViewUtils.dpToPx(context,2));
        linePaint.setColor(getResources().getColor(R.color.home_chart_line));

        Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);

        // Filtering smooths the icon bitmaps, which onDraw scales to 20dp.
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        Paint itemBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemBackgroundPaint.setColor(Color.parseColor("#F4F8FF"));
        Paint selectedItemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedItemPaint.setColor(Color.parseColor("#EAF4FF"));
        Paint itemHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemHighlightPaint.setColor(Color.parseColor("#E9F3FF"));

        Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.parseColor("#E5E7EB"));
        dividerPaint.setStrokeWidth(WeatherViewUtils.dpToPx(context,1));

        cardPaint.setColor(Color.WHITE);

        shadowPaint.setColor(Color.parseColor("#0F000000"));

        iconBackgroundPaint.setColor(Color.parseColor("#EFF6FF"));

        // Centre alignment makes the x passed to drawText the card's centre.
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setTextSize(WeatherViewUtils.spToPx(context,11));
        timePaint.setColor(Color.parseColor("#7A8496"));

        selectedTimePaint.setTextAlign(Paint.Align.CENTER);
        selectedTimePaint.setTextSize(WeatherViewUtils.spToPx(context,11));
        selectedTimePaint.setFakeBoldText(true);
        selectedTimePaint.setColor(Color.parseColor("#27346A"));

        TextPaint scrollBarPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        scrollBarPaint.setTextAlign(Paint.Align.CENTER);
        scrollBarPaint.setTextSize(WeatherViewUtils.spToPx(context,11));
        scrollBarPaint.setColor(Color.parseColor("#FF27346A"));

        TextPaint tempScalePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tempScalePaint.setTextSize(WeatherViewUtils.spToPx(context,11));
        tempScalePaint.setColor(Color.parseColor("#9CA3AF"));
        tempScalePaint.setTextAlign(Paint.Align.RIGHT);

        tempPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tempPaint.setTextAlign(Paint.Align.CENTER);
        tempPaint.setTextSize(WeatherViewUtils.spToPx(context,12));
        tempPaint.setFakeBoldText(true);
        tempPaint.setColor(Color.parseColor("#1E2939"));

        conditionPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        conditionPaint.setTextAlign(Paint.Align.CENTER);
        conditionPaint.setTextSize(WeatherViewUtils.spToPx(context,8));
        conditionPaint.setColor(Color.parseColor("#6C7394"));//卡片中间描述文字
    }

    public void setLowestTemp(int temperature) {
    }


    public void setHighestTemp(int temperature) {
    }

    /**
     * The strip scrolled: redraw, so the highlight follows the hour under the scroll position.
     */
    @Override
    public final void onScrolled() {
        invalidate();
    }

    /**
     * 根据横向滚动位置计算当前选中的小时卡片并重绘。
     */
    public final void updateScrollState(int scrollOffset, int scrollRange) {
        // Clamping keeps the range a positive divisor and the offset non-negative. Example with
        // itemStep 62px, 24 hours, range 1000 and offset 250: getScrollBarX gives round(0.25 × 23
        // × 62) = 357, and 357 / 62 ≈ 5.76 rounds to index 6.
        this.scrollRange = Math.max(scrollRange, 1);
        this.scrollOffset = Math.max(scrollOffset, 0);
        int centerX = getScrollBarX();
        // An offset equal to the range maps to the last card. An empty list gives min(0, -1) = -1,
        // then max with 0, so index 0.
        selectedIndex = Math.max(0, Math.min(Math.round((float) centerX / itemStep), hourlyList.size() - 1));
        invalidate();
    }

    public final void initDimensions() {
        getResources().getDisplayMetrics();
        // Sizes are converted from dp, and itemStep is derived from the two values above it, so it
        // changes whenever either of them does.
        itemGap = WeatherViewUtils.dpToPx(context,6);
        itemWidth = WeatherViewUtils.dpToPx(context,56);
        itemStep = itemWidth + itemGap;
        contentHeight = WeatherViewUtils.dpToPx(context,106);
        chartLeft = WeatherViewUtils.dpToPx(context,2);
        chartTop = WeatherViewUtils.dpToPx(context,2);
        chartEndPadding = WeatherViewUtils.dpToPx(context,10);
        WeatherViewUtils.dpToPx(context,28);
        WeatherViewUtils.dpToPx(context,10);
        WeatherViewUtils.dpToPx(context,16);
        WeatherViewUtils.dpToPx(context,106);
        WeatherViewUtils.dpToPx(context,140);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        initDimensions();
        // Room for every card plus the left inset and end padding, with at least one card. If dp
        // equals px, 24 hours give 2 + 10 + 24 × 62 = 1500px.
        int desiredWidth = chartLeft + chartEndPadding + Math.max(hourlyList.size(), 1) * itemStep;
        int desiredHeight = contentHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Any mode other than EXACTLY takes the desired size, even when it is above an AT_MOST
        // limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : desiredWidth;
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : desiredHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hourlyList.isEmpty()) return;

        for (int index = 0; index < hourlyList.size(); index++) {
            WeatherHourly hourly = hourlyList.get(index);
            // Cards sit a fixed step apart from chartLeft; the 100dp card fits inside the 106dp
            // contentHeight.
            float cardLeft = chartLeft + index * itemStep;
            float cardTop = chartTop;
            RectF cardRect = new RectF(cardLeft, cardTop, cardLeft + itemWidth, cardTop + WeatherViewUtils.dpToPx(context,100));
            boolean selected = index == selectedIndex;

            // The shared tile paint is recoloured for every card, so the selected tint does not
            // carry over to later cards.
            iconBackgroundPaint.setColor(Color.parseColor(selected ? "#DCEEFF" : "#F1F7FF"));

            // Unselected cards get no card shape, only their content.
            if (selected) {
                cardPaint.setColor(Color.parseColor("#F8FBFF"));
                // The shadow is the card rectangle moved 1dp down and drawn first, so only a 1dp
                // strip shows below the card.
                RectF shadowRect = new RectF(cardRect.left, cardRect.top + WeatherViewUtils.dpToPx(context,1), cardRect.right, cardRect.bottom + WeatherViewUtils.dpToPx(context,1));
                canvas.drawRoundRect(shadowRect, WeatherViewUtils.dpToPx(context,18), WeatherViewUtils.dpToPx(context,18), shadowPaint);
                canvas.drawRoundRect(cardRect, WeatherViewUtils.dpToPx(context,18), WeatherViewUtils.dpToPx(context,18), cardPaint);
            }

            float centerX = cardRect.centerX();
            String timeText = "";
            // Takes the two characters that end 9 places before the end and appends :00, so a
            // value ending in 15:00+08:00 gives 15:00. A null entry, a null time or a time shorter
            // than 13 characters leaves the label empty.
            if (hourly != null && hourly.getFxTime() != null && hourly.getFxTime().length() >= 13) {
                timeText = hourly.getFxTime().substring(hourly.getFxTime().length() - 11, hourly.getFxTime().length() - 9) + ":00";
            }
            canvas.drawText(timeText, centerX, cardRect.top + WeatherViewUtils.dpToPx(context,17), selected ? selectedTimePaint : timePaint);

            // A 32dp square tile, 28dp to 60dp below the card top, centred on the card.
            RectF iconCardRect = new RectF(
                    centerX - WeatherViewUtils.dpToPx(context,16),
                    cardRect.top + WeatherViewUtils.dpToPx(context,28),
                    centerX + WeatherViewUtils.dpToPx(context,16),
                    cardRect.top + WeatherViewUtils.dpToPx(context,60)
            );
            canvas.drawRoundRect(iconCardRect, WeatherViewUtils.dpToPx(context,11), WeatherViewUtils.dpToPx(context,11), iconBackgroundPaint);

            String iconName = hourly.getIcon();
            BitmapDrawable iconDrawable = null;
            // An icon code containing d counts as a day icon and has every d removed before the
            // lookup. Anything else, null included, has every n removed and goes to the night
            // icons. The drawables returned must be bitmap drawables, or the cast throws.
            if (iconName != null && iconName.contains("d")) {
                iconName = iconName.replace("d", "");
                iconDrawable = (BitmapDrawable) getResources().getDrawable(WeatherViewUtils.getDayIcon(iconName));
            } else {
                iconName = iconName == null ? "" : iconName.replace("n", "");
                iconDrawable = (BitmapDrawable) getResources().getDrawable(WeatherViewUtils.getNightIcon(iconName));
            }

            if (iconDrawable != null) {
                Bitmap bitmap = iconDrawable.getBitmap();
                float targetWidth = WeatherViewUtils.dpToPx(context,20);
                float targetHeight = WeatherViewUtils.dpToPx(context,20);
                Matrix matrix = new Matrix();
                // Scales the source to a 20dp square whatever its size, then centres it on the
                // tile.
                matrix.postScale(targetWidth / bitmap.getWidth(), targetHeight / bitmap.getHeight());
                Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                canvas.drawBitmap(scaledBitmap, centerX - scaledBitmap.getWidth() / 2f, iconCardRect.centerY() - scaledBitmap.getHeight() / 2f, bitmapPaint);
            }

            Paint.FontMetricsInt tempMetrics = tempPaint.getFontMetricsInt();
            // The temperature baseline puts the font's bottom 5dp above the card bottom.
            int tempBaseline = (int) (cardRect.bottom - WeatherViewUtils.dpToPx(context,5) - tempMetrics.bottom);
            int desiredConditionBaseline = tempBaseline + tempMetrics.ascent - WeatherViewUtils.dpToPx(context,3);
            Paint.FontMetricsInt conditionMetrics = conditionPaint.getFontMetricsInt();
            int maxConditionBaseline = desiredConditionBaseline - conditionMetrics.descent;
            int minConditionBaseline = (int) (iconCardRect.bottom + WeatherViewUtils.dpToPx(context,5) - conditionMetrics.ascent);
            // The condition line prefers a baseline 74dp below the card top. It is pulled up so
            // its descent ends 3dp above the temperature's ascent, then pushed down so its ascent
            // starts 5dp below the icon tile. When the two limits clash, the tile limit wins.
            int conditionBaseline = Math.max(Math.min((int) (cardRect.top + WeatherViewUtils.dpToPx(context,74)), maxConditionBaseline), minConditionBaseline);
            String condition = hourly.getText() == null ? "" : hourly.getText();
            canvas.drawText(condition, centerX, conditionBaseline, conditionPaint);

            // getTemp is joined as returned, followed by a degree sign.
            String temperature = hourly.getTemp() + "°";
            canvas.drawText(temperature, centerX, tempBaseline, tempPaint);
        }
    }

    private float getChartRight() {
        // x of the last card's centre. With 24 cards, itemStep 62, itemWidth 56 and chartLeft 2
        // this is 2 + 28 + 23 × 62 = 1456; an empty or one-item list gives the first card's
        // centre.
        return chartLeft + itemWidth / 2f + Math.max(hourlyList.size() - 1, 0) * itemStep;
    }

    private int getScrollBarX() {
        if (hourlyList.isEmpty()) return 0;
        // Maps scroll progress linearly onto the span from the first card's left edge to the last
        // card's left edge, at least one step wide. Progress 0 gives 0 and progress 1 gives (size
        // - 1) × itemStep.
        float progress = (float) scrollOffset / Math.max(scrollRange, 1);
        int scrollableContentWidth = Math.max(Math.max(hourlyList.size() - 1, 1) * itemStep, 1);
        return Math.round(progress * scrollableContentWidth);
    }

}
