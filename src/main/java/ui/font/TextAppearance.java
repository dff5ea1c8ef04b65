/*
 * Reads a text appearance style resource once into final fields, then resolves a typeface for it
 * and applies typeface, style, size, color, shadow and letter spacing to a TextPaint. typeface and
 * fontLoaded are mutable state shared with FontRequestWrapper: once fontLoaded is true the cached
 * typeface is reused and no further load is attempted, even after a failure. Synchronous callers
 * use loadTypeface; asynchronous ones go through applyFontWithCallback, which paints a fallback
 * now and, through loadTypefaceAsync, FontRequestWrapper and PaintingFontCallback, repaints and
 * notifies the caller when the real font arrives.
 */
package ui.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat;

import com.biyebari.android.R;
import android.graphics.Color;

public final class TextAppearance {
    public Typeface typeface;
    /**
     * Set once a load path finishes, with or without a font; loadTypeface and loadTypefaceAsync
     * return early on it.
     */
    public boolean fontLoaded = false;
    public float textSize;
    public final ColorStateList textColor;
    public final int textStyle;
    /**
     * Generic family code from android:typeface; 1, 2 and 3 pick sans serif, serif and monospace
     * in resolveFallbackTypeface, and the default is 1.
     */
    public final int fontFamilyType;
    /**
     * 0 when the chosen attribute holds no resource reference, which rules out resource and async
     * loading.
     */
    public final int fontResId;
    public final String fontFamily;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;

    public TextAppearance(Context context, int resId) {
        TypedArray array = context.obtainStyledAttributes(resId, R.styleable.TextAppearance);
        textSize = array.getDimension(R.styleable.TextAppearance_android_textSize, 0.0F);
        textColor = array.getColorStateList(R.styleable.TextAppearance_android_textColor);
        array.getColorStateList(R.styleable.TextAppearance_android_textColorHint);
        array.getColorStateList(R.styleable.TextAppearance_android_textColorLink);
        textStyle = array.getInt(R.styleable.TextAppearance_android_textStyle, 0);
        fontFamilyType = array.getInt(R.styleable.TextAppearance_android_typeface, 1);
        // Prefer the app's fontFamily attribute for the font, else android:fontFamily
        int fontIndex = R.styleable.TextAppearance_fontFamily;
        if (!array.hasValue(R.styleable.TextAppearance_fontFamily)) {
            fontIndex = R.styleable.TextAppearance_android_fontFamily;
        }
        // The same index gives both a resource id for a font resource and a plain family name
        // string for resolveFallbackTypeface.
        fontResId = array.getResourceId(fontIndex, 0);
        fontFamily = array.getString(fontIndex);
        array.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        shadowColor = array.getColorStateList(R.styleable.TextAppearance_android_shadowColor);
        shadowDx = array.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0F);
        shadowDy = array.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0F);
        shadowRadius = array.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0F);
        // The first array is recycled before the second is obtained; every value needed has
        // already been copied into fields.
        array.recycle();
        TypedArray spacingArray = context.obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
        hasLetterSpacing = spacingArray.hasValue(R.styleable.MaterialTextAppearance_android_letterSpacing);
        letterSpacing = spacingArray.getFloat(R.styleable.MaterialTextAppearance_android_letterSpacing, 0.0F);
        spacingArray.recycle();
    }

    // Uses the font family name or the generic family type when no typeface is set
    public final void resolveFallbackTypeface() {
        Typeface typeface = this.typeface;
        int textStyle = this.textStyle;
        // A typeface already set is kept; only a null one is replaced, first by family name, then
        // by generic family.
        if (typeface == null) {
            String fontFamily = this.fontFamily;
            if (fontFamily != null) {
                this.typeface = Typeface.create(fontFamily, textStyle);
            }
        }
        if (this.typeface == null) {
            int fontFamilyType = this.fontFamilyType;
            if (fontFamilyType != 1) {
                if (fontFamilyType != 2) {
                    if (fontFamilyType != 3) {
                        this.typeface = Typeface.DEFAULT;
                    } else {
                        this.typeface = Typeface.MONOSPACE;
                    }
                } else {
                    this.typeface = Typeface.SERIF;
                }
            } else {
                this.typeface = Typeface.SANS_SERIF;
            }
            // The generic family is restyled with textStyle; e.g. type 2 with textStyle BOLD gives
            // bold serif.
            this.typeface = Typeface.create(this.typeface, textStyle);
        }
    }

    public final Typeface loadTypeface(Context context) {
        if (fontLoaded) {
            return typeface;
        }
        // A restricted context skips the resource lookup and goes straight to the fallback.
        if (!context.isRestricted()) {
            try {
                // fontResId 0 makes getFont throw NotFoundException, which is caught silently like
                // any missing font.
                Typeface font = ResourcesCompat.getFont(context, fontResId);
                typeface = font;
                if (font != null) {
                    typeface = Typeface.create(font, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                // falls back to the fallback typeface below
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            }
        }
        resolveFallbackTypeface();
        // Marked loaded even when only the fallback was found, so later calls do not retry the
        // resource.
        fontLoaded = true;
        return typeface;
    }

    public final void loadTypefaceAsync(Context context, ProfileCardFactory callback) {
        // A font already in the cache loads synchronously, which also sets fontLoaded; otherwise
        // only the fallback is resolved and the typeface is not yet final.
        if (isFontResourceAvailable(context)) {
            loadTypeface(context);
        } else {
            resolveFallbackTypeface();
        }
        int fontResId = this.fontResId;
        // With no font resource there is nothing to fetch, so the fallback counts as final.
        if (fontResId == 0) {
            fontLoaded = true;
        }
        if (fontLoaded) {
            // This early report also covers every later call after an earlier success or failure.
            callback.onFontLoaded(typeface, true);
            return;
        }
        try {
            ResourcesCompat.FontCallback fontCallback = new FontRequestWrapper(this, callback);
            if (context.isRestricted()) {
                // A restricted context cannot load resources, so the request ends with a security violation and
                // is never issued.
                fontCallback.callbackFailAsync(FontsContractCompat.FontRequestCallback.FAIL_REASON_SECURITY_VIOLATION, null);
                return;
            }
            // The result comes back through FontRequestWrapper, which sets fontLoaded and, on
            // success, restyles and caches the typeface before forwarding.
            ResourcesCompat.getFont(context, fontResId, fontCallback, null);
            return;
        } catch (Resources.NotFoundException e) {
            // Both failure branches mark the font loaded, so later calls report the fallback
            // typeface at once instead of retrying.
            fontLoaded = true;
            callback.onFontFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            fontLoaded = true;
            callback.onFontFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    /**
     * Probes ResourcesCompat.getCachedFont with no callback. Always false for resource 0 or a restricted context.
     */
    public final boolean isFontResourceAvailable(Context context) {
        Typeface typeface = null;
        int fontResId = this.fontResId;
        if (fontResId != 0) {
            if (!context.isRestricted()) {
                typeface = ResourcesCompat.getCachedFont(context, fontResId);
            }
        }
        return typeface != null;
    }

    public final void applyToPaintAsync(Context context, TextPaint paint, ProfileCardFactory callback) {
        applyFontWithCallback(context, paint, callback);
        // Color and shadow are picked for the paint's drawableState, falling back to each list's
        // default color when no state matches.
        ColorStateList textColor = this.textColor;
        // Opaque black is used when no text color is set. The shadow falls
        // back to 0, which is fully transparent.
        paint.setColor(textColor != null ? textColor.getColorForState(paint.drawableState, textColor.getDefaultColor()) : Color.BLACK);
        ColorStateList shadowColor = this.shadowColor;
        int color = shadowColor != null ? shadowColor.getColorForState(paint.drawableState, shadowColor.getDefaultColor()) : 0;
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, color);
    }

    public final void applyFontWithCallback(Context context, TextPaint paint, ProfileCardFactory callback) {
        // When the font is available now, it is painted directly and callback is never
        // called.
        if (isFontResourceAvailable(context)) {
            applyTypefaceToPaint(context, paint, loadTypeface(context));
            return;
        }
        resolveFallbackTypeface();
        // The fallback is painted now so text can be drawn before the request ends;
        // PaintingFontCallback repaints with the fetched font, and on failure the paint keeps this
        // fallback.
        applyTypefaceToPaint(context, paint, typeface);
        loadTypefaceAsync(context, new PaintingFontCallback(this, context, paint, callback));
    }

    public final void applyTypefaceToPaint(Context context, TextPaint paint, Typeface font) {
        Typeface adjusted = FormatUtilsKt.adjustedTypeface(context.getResources().getConfiguration(), font);
        if (adjusted != null) {
            font = adjusted;
        }
        // font must be non-null, since its style is read next.
        paint.setTypeface(font);
        // Styles the typeface lacks are faked on the paint
        int missingStyle = ~font.getStyle() & textStyle;
        paint.setFakeBoldText((missingStyle & Typeface.BOLD) != 0);
        paint.setTextSkewX((missingStyle & Typeface.ITALIC) != 0 ? -0.25F : 0.0F);
        paint.setTextSize(textSize);
        if (hasLetterSpacing) {
            // Without a declared spacing the paint keeps whatever letter spacing it had.
            paint.setLetterSpacing(letterSpacing);
        }
    }
}
