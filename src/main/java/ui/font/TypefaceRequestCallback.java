package ui.font;

import android.graphics.Typeface;

import s1.l_2;

public final class TypefaceRequestCallback extends ProfileCardFactory {

    /**
     * While this is true, both callbacks return without touching the helper.
     */
    public boolean cancelled;
    public final Typeface typeface;
    public final l_2 holder;

    public TypefaceRequestCallback(l_2 fontRequestHolder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = fontRequestHolder;
    }

    // Falls back to the stored typeface when loading failed
    @Override
    public final void onFontFailed(int i) {
        if (!this.cancelled) {
            // holder.a must be a v2.b. Any other type throws ClassCastException here.
            v2.b helper = (v2.b) this.holder.a;
            if (helper.j(this.typeface)) {
                helper.h(false);
            }
        }
    }

    @Override
    public final void onFontLoaded(Typeface tf, boolean z) {
        if (!this.cancelled) {
            v2.b helper = (v2.b) this.holder.a;
            if (helper.j(tf)) {
                helper.h(false);
            }
        }
    }
}
