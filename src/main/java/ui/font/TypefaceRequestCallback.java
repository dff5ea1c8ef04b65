/*
 * Delivers font-load results to the collapsed text of the Material CollapsingTextHelper reached
 * through holder, using the stored typeface when loading fails. Results are dropped while
 * cancelled is true, and the helper is recalculated only when setCollapsedTypefaceInternal returns
 * true. The immediate flag is ignored.
 */
package ui.font;

import android.graphics.Typeface;

import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.internal.CollapsingTextHelper.FontCallbackHolder;

public final class TypefaceRequestCallback extends ProfileCardFactory {

    public boolean cancelled;
    public final Typeface typeface;
    public final FontCallbackHolder holder;

    public TypefaceRequestCallback(FontCallbackHolder fontRequestHolder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = fontRequestHolder;
    }

    // Falls back to the stored typeface when loading failed
    @Override
    public final void onFontFailed(int reason) {
        if (!this.cancelled) {
            // holder.helper must be a CollapsingTextHelper. Any other type throws ClassCastException
            // here.
            CollapsingTextHelper helper = (CollapsingTextHelper) this.holder.helper;
            if (helper.setCollapsedTypefaceInternal(this.typeface)) {
                helper.recalculate(false);
            }
        }
    }

    @Override
    public final void onFontLoaded(Typeface tf, boolean immediate) {
        if (!this.cancelled) {
            CollapsingTextHelper helper = (CollapsingTextHelper) this.holder.helper;
            if (helper.setCollapsedTypefaceInternal(tf)) {
                helper.recalculate(false);
            }
        }
    }
}
