package ui.font;

import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;

public final class FontRequestWrapper extends ResourcesCompat.FontCallback {

    public final TextAppearance textAppearance;
    public final ProfileCardFactory callback;

    public FontRequestWrapper(TextAppearance textAppearance, ProfileCardFactory callback) {
        this.textAppearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // fontLoaded is set before notifying, so later loadTypeface or loadTypefaceAsync calls
        // return the cached typeface instead of loading again.
        this.textAppearance.fontLoaded = true;
        this.callback.onFontFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearance textAppearance = this.textAppearance;
        // The fetched font is restyled with textStyle before it is cached and passed on. Here immediate is
        // false, whereas loadTypefaceAsync passes true when it answers directly.
        textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontLoaded = true;
        Typeface styled = textAppearance.typeface;
        this.callback.onFontLoaded(styled, false);
    }
}
