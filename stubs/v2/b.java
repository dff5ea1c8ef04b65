package v2;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Stand-in for Material's collapsing-text helper; Material needs its own generated R. Only the
 * members the app calls: j sets the typeface, h redraws the text paint with it.
 */
public class b {
    public final TextPaint paint = new TextPaint();
    public Typeface typeface;

    /** Sets the typeface; true when it changed. */
    public boolean j(Typeface typeface) {
        if (this.typeface == typeface) {
            return false;
        }
        this.typeface = typeface;
        return true;
    }

    /** Recalculates the text paint from the current typeface. */
    public void h(boolean force) {
        this.paint.setTypeface(this.typeface);
    }
}
