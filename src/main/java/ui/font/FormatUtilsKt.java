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
        String string = String.valueOf(number);
        ArrayList arrayList = new ArrayList(string.length());
        for (int i = 0; i < string.length(); i++) {
            char cCharAt = string.charAt(i);
            char cCharAt2 = cCharAt;
            // ':' follows '9', so only 0 to 9 are mapped. For example, 27 becomes ২৭, while '-'
            // and '.' pass through unchanged.
            if ('0' <= cCharAt2 && cCharAt2 < ':') {
                cCharAt2 = "০১২৩৪৫৬৭৮৯".charAt(cCharAt - '0');
            }
            arrayList.add(Character.valueOf(cCharAt2));
        }
        return CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null);
    }

    public static final Integer optInteger(String str, JSONObject jSONObject) {
        // A missing key or JSON null gives null. A non-numeric value gives optInt's default of 0.
        if (jSONObject.isNull(str) || !jSONObject.has(str)) {
            return null;
        }
        return Integer.valueOf(jSONObject.optInt(str));
    }

    // Applies the system font weight adjustment, or returns null when none applies
    public static Typeface adjustedTypeface(Configuration configuration, Typeface typeface) {
        // Integer.MAX_VALUE marks an undefined adjustment. The sum is passed with bounds 1 and
        // 1000, the weight range Typeface.create accepts; for example, weight 400 plus 300 asks
        // for 700.
        if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Integer.MAX_VALUE
                && configuration.fontWeightAdjustment != 0 && typeface != null) {
            int weight = typeface.getWeight();
            return Typeface.create(typeface, RangesKt.coerceIn(configuration.fontWeightAdjustment + weight, 1, 1000), typeface.isItalic());
        }
        return null;
    }

    public static final ArrayList toJsonObjectList(JSONArray jSONArray) {
        try {
            int length = jSONArray.length();
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                arrayList.add(jSONArray.getJSONObject(i));
            }
            return arrayList;
        } catch (Throwable thrown) {
            // Any JSONException from getJSONObject, such as a non-object element, is rethrown
            // without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Returns the trimmed value, or null when it is blank or a placeholder
    public static final String optNonBlankString(String str, JSONObject jSONObject) {
        if (jSONObject.isNull(str)) {
            return null;
        }
        String string = jSONObject.optString(str);
        String string2 = StringsKt.trim(string).toString();
        if (StringsKt.isBlank(string2)) {
            return null;
        }
        // The check uses the lowercased text, so "NULL" or "N/A" also count as missing.
        Set setOf = SetsKt.setOf(new String[]{"null", "নাই", "n/a", "na"});
        String lowerCase = string2.toLowerCase(Locale.ROOT);
        if (setOf.contains(lowerCase)) {
            return null;
        }
        return string2;
    }

    public static final String timeAgo(String str) {
        if (str == null || StringsKt.isBlank(str)) {
            return null;
        }
        try {
            // Elapsed time is in whole seconds. Example: 7200 seconds gives ২ ঘণ্টা আগে. A future
            // time is negative, so it falls into the first branch.
            long jCurrentTimeMillis = (System.currentTimeMillis() - OffsetDateTime.parse(str).toInstant().toEpochMilli()) / 1000;
            if (jCurrentTimeMillis < 60) {
                return "এইমাত্র";
            }
            if (jCurrentTimeMillis < 3600) {
                return toBengaliDigits(Long.valueOf(jCurrentTimeMillis / 60)) + " মিনিট আগে";
            }
            if (jCurrentTimeMillis < 86400) {
                return toBengaliDigits(Long.valueOf(jCurrentTimeMillis / 3600)) + " ঘণ্টা আগে";
            }
            return toBengaliDigits(Long.valueOf(jCurrentTimeMillis / 86400)) + " দিন আগে";
        } catch (Exception unused) {
            return null;
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
