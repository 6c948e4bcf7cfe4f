package app.chart.weather;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public final class WeatherIcons implements IShapeRenderer {
    public Bitmap normalIcon;
    public Bitmap rainIcon;
    public float iconHeight;

    public WeatherIcons(Bitmap normalIcon, Bitmap rainIcon) {
        this.normalIcon = normalIcon;
        this.rainIcon = rainIcon;
        // normalIcon must not be null. The renderer overwrites this value with each icon it draws.
        this.iconHeight = normalIcon.getHeight();
    }

    /** Draws the normal icon with its bottom centre on the point (the rain icon needs the entry, which ScatterHighlightRenderer has). */
    @Override
    public void renderShape(Canvas c, IScatterDataSet dataSet, ViewPortHandler viewPortHandler, float posX, float posY, Paint renderPaint) {
        c.drawBitmap(normalIcon, posX - normalIcon.getWidth() / 2.0f, posY - normalIcon.getHeight(), renderPaint);
    }
}
