/*
 * Wraps another font callback so that a loaded typeface is first applied to the stored TextPaint
 * through the stored TextAppearance, then passed on with its immediate flag unchanged. Failures
 * are forwarded untouched, leaving the paint with whatever typeface it already had.
 */
package ui.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class PaintingFontCallback extends ProfileCardFactory {
    public final Context context;
    public final TextPaint paint;
    public final TextAppearance textAppearance;
    public final ProfileCardFactory callback;

    public PaintingFontCallback(TextAppearance textAppearance, Context context, TextPaint paint, ProfileCardFactory callback) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontFailed(int reason) {
        this.callback.onFontFailed(reason);
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean immediate) {
        Context context = this.context;
        TextPaint paint = this.paint;
        this.textAppearance.applyTypefaceToPaint(context, paint, typeface);
        this.callback.onFontLoaded(typeface, immediate);
    }
}
