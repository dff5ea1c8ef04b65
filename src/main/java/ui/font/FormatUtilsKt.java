/*
 * Static helpers that read optional values from org.json objects, format numbers and ISO-8601
 * offset timestamps as Bengali-digit text, and adjust a typeface for the system font weight
 * setting. The JSON readers return null for absent, JSON-null or placeholder values, so callers
 * can skip a field by testing for null. timeAgo builds its counts with toBengaliDigits, and
 * toJsonObjectList passes org.json's checked exceptions up through sneakyThrow.
 */
package ui.font;

import android.content.res.Configuration;
import kotlin.text.StringsKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import android.graphics.Typeface;
import android.os.Build;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FormatUtilsKt {

    // Replaces ASCII digits with Bengali digits
    public static final String toBengaliDigits(Object number) {
        String text = String.valueOf(number);
        ArrayList chars = new ArrayList(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            char mapped = ch;
            // The upper bound ':' is the char after '9', so only ASCII 0-9 are mapped, each by its
            // offset from '0'; e.g. "-12.5" keeps '-' and '.' as they are.
            if ('0' <= mapped && mapped < ':') {
                mapped = "০১২৩৪৫৬৭৮৯".charAt(ch - '0');
            }
            chars.add(Character.valueOf(mapped));
        }
        // Joins with no separator, prefix or postfix; the -1 limit means nothing is truncated.
        return CollectionsKt.joinToString(chars, "", "", "", -1, "...", null);
    }

    public static final Integer optInteger(String key, JSONObject json) {
        // Absent and JSON-null keys give null rather than 0; a present value that is not numeric
        // still reaches optInt, which yields 0.
        if (json.isNull(key) || !json.has(key)) {
            return null;
        }
        return Integer.valueOf(json.optInt(key));
    }

    // Applies the system font weight adjustment, or returns null when none applies
    public static Typeface adjustedTypeface(Configuration configuration, Typeface typeface) {
        // Integer.MAX_VALUE is the platform's marker for an unset adjustment and 0 means no
        // change, so both give null, as do SDKs below 31 and a null typeface.
        if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Integer.MAX_VALUE
                && configuration.fontWeightAdjustment != 0 && typeface != null) {
            int weight = typeface.getWeight();
            // The sum is clamped to 1..1000 and italic is kept; e.g. weight 400 with +300 gives
            // 700, while 900 with +300 gives 1200, clamped to 1000.
            return Typeface.create(typeface, RangesKt.coerceIn(configuration.fontWeightAdjustment + weight, 1, 1000), typeface.isItalic());
        }
        return null;
    }

    public static final ArrayList toJsonObjectList(JSONArray array) {
        try {
            int length = array.length();
            ArrayList list = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                // getJSONObject throws on any element that is not an object, so one bad entry
                // fails the whole conversion; an empty array gives an empty list.
                list.add(array.getJSONObject(i));
            }
            return list;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Returns the trimmed value, or null when it is blank or a placeholder
    public static final String optNonBlankString(String key, JSONObject json) {
        // isNull is true both for a missing key and for JSON null.
        if (json.isNull(key)) {
            return null;
        }
        String raw = json.optString(key);
        String trimmed = StringsKt.trim(raw).toString();
        if (StringsKt.isBlank(trimmed)) {
            return null;
        }
        Set placeholders = SetsKt.setOf(new String[]{"null", "নাই", "n/a", "na"});
        // Placeholders are matched case-insensitively on the trimmed text, so " N/A " gives null,
        // while a returned value keeps its original case.
        String lowered = trimmed.toLowerCase(Locale.ROOT);
        if (placeholders.contains(lowered)) {
            return null;
        }
        return trimmed;
    }

    public static final String timeAgo(String timestamp) {
        if (timestamp == null || StringsKt.isBlank(timestamp)) {
            return null;
        }
        try {
            // Elapsed whole seconds since the parsed instant; a future timestamp gives a negative
            // count and falls into the first bucket.
            long seconds = (System.currentTimeMillis() - OffsetDateTime.parse(timestamp).toInstant().toEpochMilli()) / 1000;
            if (seconds < 60) {
                return "এইমাত্র";
            }
            // Each bucket truncates; e.g. 90 s gives 1 minute, 7,199 s gives 1 hour and 200,000 s
            // gives 2 days.
            if (seconds < 3600) {
                return toBengaliDigits(Long.valueOf(seconds / 60)) + " মিনিট আগে";
            }
            if (seconds < 86400) {
                return toBengaliDigits(Long.valueOf(seconds / 3600)) + " ঘণ্টা আগে";
            }
            return toBengaliDigits(Long.valueOf(seconds / 86400)) + " দিন আগে";
        } catch (Exception e) {
            return null;
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast a no-op, so the throwable propagates unchanged, checked or not;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
