/*
 * Draws scatter-chart points as bitmaps, choosing a rain or a no-rain image and anchoring each one
 * bottom-centre on its point. The interface method always draws the no-rain image, while the Entry
 * overload checks the entry's attached day record. Both use the same placement, and the overload
 * also records the drawn height for getImageHeight.
 */
package com.valmeria.beautifulweather.view.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.valmeria.beautifulweather.bean.FortyWeatherBean;

public class RainScatterShapeRenderer implements IShapeRenderer {
    private Bitmap noRainBitmap;
    private Bitmap rainBitmap;
    private float imageHeight;

    public RainScatterShapeRenderer(Bitmap noRainBitmap, Bitmap rainBitmap) {
        this.noRainBitmap = noRainBitmap;
        this.rainBitmap = rainBitmap;
        // Until the Entry overload draws something, the reported height is that of the no-rain
        // image.
        imageHeight = noRainBitmap.getHeight();
    }

    @Override
    public void renderShape(Canvas c, IScatterDataSet dataSet, ViewPortHandler viewPortHandler, float posX, float posY, Paint renderPaint) {
        Bitmap bitmap = this.noRainBitmap;
        // Centres the image horizontally and puts its bottom edge on the point: a 40 px wide image
        // at posX 100 is drawn from x 80.
        c.drawBitmap(bitmap, posX - bitmap.getWidth() / 2.0f, posY - bitmap.getHeight(), renderPaint);
    }

    public void renderShape(Canvas c, Entry e, IScatterDataSet dataSet, ViewPortHandler viewPortHandler, float posX, float posY, Paint renderPaint) {
        FortyWeatherBean.WeatherDataBean dataBean = (FortyWeatherBean.WeatherDataBean) e.getData();
        Bitmap bitmap = this.noRainBitmap;
        // Only the codes yu and lei select the rain image; every other code falls back to the
        // no-rain one.
        if (dataBean.getWea_img().equals("yu") || dataBean.getWea_img().equals("lei")) {
            bitmap = this.rainBitmap;
        }
        c.drawBitmap(bitmap, posX - bitmap.getWidth() / 2.0f, posY - (imageHeight = bitmap.getHeight()), renderPaint);
    }

    public float getImageHeight() {
        return imageHeight;
    }
}
