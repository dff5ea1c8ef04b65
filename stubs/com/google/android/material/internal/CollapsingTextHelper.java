package com.google.android.material.internal;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Stand-in for Material's collapsing-text helper and the holder that hands it a loaded font;
 * Material needs its own generated R. Only the members the app calls.
 */
public class CollapsingTextHelper {
    public final TextPaint paint = new TextPaint();
    public Typeface typeface;

    /** Sets the typeface; true when it changed. */
    public boolean setCollapsedTypefaceInternal(Typeface typeface) {
        if (this.typeface == typeface) {
            return false;
        }
        this.typeface = typeface;
        return true;
    }

    /** Recalculates the text paint from the current typeface. */
    public void recalculate(boolean force) {
        // Only sets the paint's typeface and ignores force; Material's recalculate also recomputes
        // the text's sizes and positions.
        this.paint.setTypeface(this.typeface);
    }

    /** The font callback's holder (the lambda that hands a loaded font to its helper). */
    public static final class FontCallbackHolder {
        /** The helper the font goes to: a CollapsingTextHelper. */
        public final Object helper;

        public FontCallbackHolder(Object helper) {
            this.helper = helper;
        }
    }
}
