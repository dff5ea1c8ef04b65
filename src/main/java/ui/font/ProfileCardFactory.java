package ui.font;

import android.graphics.Typeface;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import android.text.TextUtils;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.BaseScreen;
import app.ui.DeferredLoader;
import app.ui.MatchResponder;
import app.ui.Options;
import app.ui.ProfileClickListener;
import app.ui.ResultHandler2;
import app.ui.UiFactory;

import com.biyebari.android.MainActivity;

import kotlin.jvm.internal.Intrinsics;


import org.json.JSONObject;
import android.view.ViewGroup;
import android.graphics.Color;

/**
 * Holds the abstract font callbacks plus static helpers that build profile card views.
 */
public abstract class ProfileCardFactory {

    public abstract void onFontFailed(int i);

    public abstract void onFontLoaded(Typeface typeface, boolean z);

    /**
     * Logged-in users start DeferredLoader for id j, with the result going to ResultHandler2 with
     * str. Otherwise a long toast asks them to log in before messaging, and tab 3 is selected.
     */
    public static final void promptLogin(BaseScreen baseScreen, long j, String str) {
        MainActivity mainActivity = baseScreen.app;
        if (mainActivity.isLoggedIn()) {
            mainActivity.runAsync(new DeferredLoader(baseScreen, j, 2), new ResultHandler2(baseScreen, str, 5), null);
            return;
        }
        Toast.makeText(mainActivity, "মেসেজ করতে আগে লগইন করুন।", Toast.LENGTH_LONG).show();
        mainActivity.selectTab(3);
    }

    /**
     * getLong throws JSONException for a missing or non-numeric id. The other fields are optional
     * and simply omit their views when absent.
     */
    public static final LinearLayout createProfileCard(BaseScreen baseScreen, JSONObject jSONObject) {
        try {
            final long j = jSONObject.getLong("id");
            final String optString = jSONObject.optString("full_name");
            MainActivity mainActivity = baseScreen.app;
            LinearLayout linearLayoutCreateHorizontalLayout = mainActivity.getAppTheme().createHorizontalLayout();
            linearLayoutCreateHorizontalLayout.setBackground(UiFactory.createRoundedBackground(mainActivity.getAppTheme(), Color.WHITE, mainActivity.getAppTheme().cardStrokeColor, 4));
            linearLayoutCreateHorizontalLayout.setPadding(mainActivity.getAppTheme().dp(12), mainActivity.getAppTheme().dp(12), mainActivity.getAppTheme().dp(12), mainActivity.getAppTheme().dp(12));
            linearLayoutCreateHorizontalLayout.setLayoutParams(UiFactory.createLayoutParams(mainActivity.getAppTheme(), 0, 10, 3));
            linearLayoutCreateHorizontalLayout.setOnClickListener(new ProfileClickListener(baseScreen, j));
            ImageView imageView = new ImageView(mainActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackground(UiFactory.createRoundedBackground(mainActivity.getAppTheme(), mainActivity.getAppTheme().brandLightColor, null, 6));
            imageView.setClipToOutline(true);
            imageView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            linearLayoutCreateHorizontalLayout.addView(imageView, new LinearLayout.LayoutParams(mainActivity.getAppTheme().dp(68), mainActivity.getAppTheme().dp(68)));
            // A blank or placeholder photo_url reaches loadImage as null.
            mainActivity.loadImage(FormatUtilsKt.optNonBlankString("photo_url", jSONObject), imageView, 200);
            LinearLayout linearLayoutCreateVerticalLayout = mainActivity.getAppTheme().createVerticalLayout(0);
            linearLayoutCreateVerticalLayout.setPadding(mainActivity.getAppTheme().dp(12), 0, 0, 0);
            int iOptInt = jSONObject.optInt("age", 0);
            LinearLayout linearLayoutCreateHorizontalLayout2 = mainActivity.getAppTheme().createHorizontalLayout();
            // The age is appended only when positive. For example, 27 gives the name followed by
            // ", ২৭". A missing age gives 0, so only the name is shown.
            TextView textViewCreateTextView = mainActivity.getAppTheme().createTextView(Intrinsics.stringPlus(optString, iOptInt > 0 ? ", ".concat(FormatUtilsKt.toBengaliDigits(Integer.valueOf(iOptInt))) : ""), 17.0f, mainActivity.getAppTheme().brandColor, true);
            textViewCreateTextView.setMaxLines(1);
            textViewCreateTextView.setEllipsize(TextUtils.TruncateAt.END);
            // Zero width with weight 1 lets the name take the remaining space, so the badge keeps
            // its size while the name ellipsizes on one line.
            linearLayoutCreateHorizontalLayout2.addView(textViewCreateTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            linearLayoutCreateHorizontalLayout2.addView(mainActivity.getAppTheme().createMessageBadge(new MatchResponder(baseScreen, j, optString, 1)), UiFactory.createLayoutParams(mainActivity.getAppTheme(), -2, 0, 4));
            linearLayoutCreateVerticalLayout.addView(linearLayoutCreateHorizontalLayout2);
            String strOptNonBlankString = FormatUtilsKt.optNonBlankString("district", jSONObject);
            String strJoin = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{strOptNonBlankString != null ? Options.findSubLabel(strOptNonBlankString) : null, FormatUtilsKt.optNonBlankString("profession", jSONObject)}), " · ", "", "", -1, "...", null);
            // The secondary line is added only when the joined district and profession text is not
            // blank.
            if (!StringsKt.isBlank(strJoin)) {
                linearLayoutCreateVerticalLayout.addView(UiFactory.createText(mainActivity.getAppTheme(), strJoin, 14.0f, mainActivity.getAppTheme().textSecondaryColor, 8));
            }
            // A gender missing from Options.GENDERS produces no chip.
            String str = Options.GENDERS.get(jSONObject.optString("gender"));
            if (str != null) {
                TextView textViewCreateChip = mainActivity.getAppTheme().createChip(str);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = mainActivity.getAppTheme().dp(4);
                linearLayoutCreateVerticalLayout.addView(textViewCreateChip, layoutParams);
            }
            linearLayoutCreateHorizontalLayout.addView(linearLayoutCreateVerticalLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            return linearLayoutCreateHorizontalLayout;
        } catch (Throwable thrown) {
            // Any failure, including JSONException, is rethrown as-is without being wrapped or
            // declared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
