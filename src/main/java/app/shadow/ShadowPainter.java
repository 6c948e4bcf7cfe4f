/*
 * Holds the paints and colours used for drawing a shadow. updateShadowColor derives a start,
 * middle and end colour by passing one base colour to b0.a_2.f with 68, 20 and 0, then gives
 * shadowPaint the start colour.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPainter {

    /**
     * These stop arrays are static and shared. The colour arrays start zero-filled, and any change
     * to them is seen by every instance.
     */
    public static final int[] threeStopColors = new int[3];
    public static final float[] threeStopPositions = new float[]{0.0f, 0.5f, 1.0f};
    public static final int[] fourStopColors = new int[4];
    /**
     * Four stops whose first two both sit at 0.0, compared with the three evenly spaced stops
     * above.
     */
    public static final float[] fourStopPositions = new float[]{0.0f, 0.0f, 0.5f, 1.0f};

    public final Paint clearPaint;
    public final Paint copyPaint;
    public final Paint fillPaint;
    public final Paint shadowPaint;
    public int shadowStartColor;
    public int shadowMiddleColor;
    public int shadowEndColor;

    public final Path outlinePath = new Path();

    public ShadowPainter() {
        this.clearPaint = new Paint();
        this.shadowPaint = new Paint();
        // Must come after shadowPaint is created, because updateShadowColor sets that paint's
        // colour.
        updateShadowColor(-16777216);
        this.clearPaint.setColor(0);
        this.fillPaint = new Paint(4);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // Copies fillPaint's settings as they are at this point. Later changes to fillPaint do not
        // reach copyPaint.
        this.copyPaint = new Paint(this.fillPaint);
    }

    public final void updateShadowColor(int color) {
        this.shadowStartColor = b0.a_2.f(color, 68);
        this.shadowMiddleColor = b0.a_2.f(color, 20);
        this.shadowEndColor = b0.a_2.f(color, 0);
        this.shadowPaint.setColor(this.shadowStartColor);
    }

}
