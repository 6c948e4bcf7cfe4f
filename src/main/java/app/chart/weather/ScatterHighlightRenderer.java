package app.chart.weather;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.Log;

import com.valmeria.beautifulweather.bean.FortyWeatherBean;

import java.util.List;

import app.chart.f_2;

import t3.i_2;

import v3.g_2;

/**
 * Draws each entry as a bitmap icon. The vertical highlight line is cut short by the last icon
 * height.
 */
public final class ScatterHighlightRenderer extends g_2 {
    public s3.d chart;
    public float[] pointBuffer = new float[2];
    public Path linePath = new Path();
    public WeatherIcons icons;

    public ScatterHighlightRenderer(s3.d chart, m3.a_2 animator,
                                    x3.g_2 viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
    }

    @Override
    public final void i() {

    }

    @Override
    public final void e(Canvas canvas) {

        for (i_2 set : chart.getScatterData().i) {
            // Sets that are hidden or have no entries are skipped.
            if (set.isVisible() && set.X() >= 1) {
                x3.g_2 viewPort = (x3.g_2) a;
                x3.e_2 trans = ((n3.b_2) chart).a(set.W());
                // set.O() must be a WeatherIcons. When it is null, the set is logged and skipped,
                // and this.icons stays null for drawHighlightLines.
                this.icons = (WeatherIcons) set.O();
                if (this.icons == null) {
                    Log.i("MISSING", "There's no IShapeRenderer specified for ScatterDataSet");
                    continue;
                }
                // Always equals set.X(): the ceiling of X * 1.0 is capped at X.
                int max = (int) Math.min(
                        Math.ceil(set.X() * 1.0f),
                        (float) set.X());

                for (int j = 0; j < max; j++) {
                    f_2 e = set.y(j);

                    pointBuffer[0] = e.c();
                    pointBuffer[1] = e.b();

                    trans.g(pointBuffer);
                    // A failing f check ends drawing for this whole set. A failing e or i check
                    // skips only this entry.
                    if (!viewPort.f(pointBuffer[0])) {
                        break;
                    }
                    if (!viewPort.e(pointBuffer[0]) || !viewPort.i(pointBuffer[1])) {
                        continue;
                    }

                    c.setColor(set.E(j / 2));
                    WeatherIcons renderer = this.icons;
                    float x = pointBuffer[0];
                    float y = pointBuffer[1];
                    FortyWeatherBean.WeatherDataBean dataBean = (FortyWeatherBean.WeatherDataBean) e.b;
                    // Each draw below writes its icon height into iconHeight, so it ends holding
                    // the height of the last icon drawn.
                    Bitmap icon = renderer.normalIcon;
                    // getWea_img() must not be null. "yu" or "lei" selects rainIcon; every other
                    // value uses normalIcon.
                    if (dataBean.getWea_img().equals("yu") || dataBean.getWea_img().equals("lei")) {
                        icon = renderer.rainIcon;
                    }
                    // draw the icon centred above the point and remember its height for the highlight line
                    canvas.drawBitmap(icon, x - icon.getWidth() / 2.0f, y - (renderer.iconHeight = icon.getHeight()), c);
                }
            }
        }


    }

    @Override
    public final void f(Canvas canvas) {

    }

    @Override
    public final void g(Canvas canvas, r3.b_2[] indices) {
        p3.d scatterData = this.chart.getScatterData();
        for (r3.b_2 high : indices) {
            i_2 set = (i_2) scatterData.b(high.f);

            if (set == null || !set.b0())
                continue;

            // Lines are drawn only when this entry passes k for its set.
            final f_2 e = set.j(high.a, high.b);

            if (k(e, set)) {

                x3.e_2 trans = ((n3.b_2) this.chart).a(set.W());

                float x = e.c();

                float y = e.b();

                x3.b_2 pixel = trans.a(x, y);

                // The pixel position is stored in high before the lines are drawn.
                high.i = (float) pixel.b;
                high.j = (float) pixel.c;

                drawHighlightLines(canvas, (float) pixel.b, (float) pixel.c, set);
            }
        }
    }

    public final void drawHighlightLines(Canvas c,
                                         float x,
                                         float y, t3.g_2 set) {
        // Color, width and dash effect all come from the set, so d is reset for each highlight.
        d.setColor(set.U());
        d.setStrokeWidth(set.o());
        d.setPathEffect(set.J());
        WeatherIcons icons = this.icons;
        // the vertical line stops at the icon
        float iconHeight = icons != null ? icons.iconHeight : 0f;
        // The line runs from the viewport top down to bottom minus iconHeight. For example, bottom
        // 800 and icon 48 end it at 752; without icons it reaches the bottom.
        if (set.c0()) {
            linePath.reset();
            linePath.moveTo(x, ((x3.g_2) a).b.top);
            linePath.lineTo(x, ((x3.g_2) a).b.bottom - iconHeight);
            c.drawPath(linePath, d);
        }

        if (set.e0()) {
            linePath.reset();
            linePath.moveTo(((x3.g_2) a).b.left, y);
            linePath.lineTo(((x3.g_2) a).b.right, y);
            c.drawPath(linePath, d);
        }

    }

    @Override
    public final void h(Canvas canvas) {
        if (!j(chart)) {
            return;
        }
        List<i_2> dataSets = chart.getScatterData().i;
        for (int i = 0; i < chart.getScatterData().c(); i = i + 1) {
            i_2 dataSet = dataSets.get(i);
            if (l(dataSet) && dataSet.X() >= 1) {
                d(dataSet);
                f.a(chart, dataSet);


                x3.e_2 trans = ((n3.b_2) chart).a(dataSet.W());

                int min;
                min = f.a;
                // Two floats (x, y) per entry from f.a to f.b inclusive; for example, a 3 and b 7
                // give 10.
                int range = (int) ((f.b - min) * 1.0f + 1.0f) * 2;

                // The buffer is reallocated only when the needed size changes.
                if (trans.d.length != range) {
                    trans.d = new float[range];
                }

                float[] values = trans.d;

                for (int j = 0; j < values.length; j = j + 2) {
                    f_2 e = dataSet.y(j / 2 + min);
                    // A missing entry is mapped from (0, 0) so pairs stay aligned with their
                    // indices.
                    if (e != null) {
                        values[j] = e.c();
                        values[j + 1] = e.b();
                    } else {
                        values[j] = 0;
                        values[j + 1] = 0;
                    }
                }

                trans.b().mapPoints(values);

                x3.f_2.c(dataSet.H());

                x3.c_2 iconsOffset = x3.c_2.c(dataSet.Y());
                iconsOffset.b = x3.f_2.c(iconsOffset.b);
                iconsOffset.c = x3.f_2.c(iconsOffset.c);

                for (int j = 0; j < values.length; j = j + 2) {
                    float x = values[j];
                    float y = values[j + 1];

                    if (!((x3.g_2) a).f(x)) {
                        break;
                    }

                    if (!((x3.g_2) a).e(x) || !((x3.g_2) a).i(y)) {
                        continue;
                    }

                    dataSet.y(j / 2 + f.a);
                    dataSet.R();
                }

                x3.c_2.d(iconsOffset);
            }
        }
    }
}
