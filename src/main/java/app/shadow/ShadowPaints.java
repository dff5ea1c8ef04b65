/*
 * Holds the shared setup for drawing shadows. The constructor builds a fresh Path and Paint
 * objects plus three alpha steps of black, while static arrays pair gradient colours with stop
 * positions.
 */
package app.shadow;

import android.graphics.Paint;
import androidx.core.graphics.ColorUtils;
import android.graphics.Path;
import android.graphics.Color;

public final class ShadowPaints {
    public static final int[] spotColors;
    public static final float[] spotStops;
    public static final int[] ambientColors;
    public static final float[] ambientStops;
    public final Path path;
    public final Paint clearPaint;
    public final Paint ambientPaint;
    public final int startShadowColor;
    public final int midShadowColor;
    public final int endShadowColor;
    public final Paint blurPaint;
    public final Paint cornerPaint;

    static {
        // Both colour arrays are allocated as zeros. The three entries here line up with the three
        // positions in spotStops, as ambientColors' four entries do with ambientStops.
        spotColors = new int[3];
        spotStops = new float[] {0.0f, 0.5f, 1.0f};
        ambientColors = new int[4];
        ambientStops = new float[] {0.0f, 0.0f, 0.5f, 1.0f};
    }

    public ShadowPaints() {
        this.path = new Path();
        this.clearPaint = new Paint();
        this.ambientPaint = new Paint();
        // Alpha values of 68, 20 and 0 out of 255 give a fade from roughly a quarter opaque to
        // fully transparent black.
        this.startShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);
        this.midShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 20);
        this.endShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);
        this.ambientPaint.setColor(this.startShadowColor);
        this.clearPaint.setColor(0);
        this.blurPaint = new Paint(Paint.DITHER_FLAG);
        this.blurPaint.setStyle(Paint.Style.FILL);
        // Copies blurPaint after its dither flag and fill style are set, so cornerPaint starts
        // with both.
        this.cornerPaint = new Paint(this.blurPaint);
    }
}
