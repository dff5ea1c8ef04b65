/*
 * Declares the two font-result callbacks that TextAppearance reports through, and holds static
 * builders for profile screens. createProfileCard turns one profile JSON object into a horizontal
 * card: a rounded photo, a name row with age and a message badge, an optional district and
 * profession line and an optional gender chip, with taps going to ProfileClickListener.
 * promptLogin gates messaging on the app's login state. Both builders take theme and app services
 * from screen.app.
 */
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

public abstract class ProfileCardFactory {

    /**
     * reason is a FontsContractCompat failure code, such as FAIL_REASON_FONT_NOT_FOUND when the
     * resource is missing.
     */
    public abstract void onFontFailed(int reason);

    /**
     * immediate is true when TextAppearance had the typeface ready at request time, and false when
     * it arrived later through FontRequestWrapper.
     */
    public abstract void onFontLoaded(Typeface typeface, boolean immediate);

    /**
     * Logged-in users start DeferredLoader for id targetId, with the result going to ResultHandler2 with
     * name. Otherwise a long toast asks them to log in before messaging, and tab 3 is selected.
     */
    public static final void promptLogin(BaseScreen screen, long targetId, String name) {
        MainActivity app = screen.app;
        if (app.isLoggedIn()) {
            app.runAsync(new DeferredLoader(screen, targetId, 2), new ResultHandler2(screen, name, 5), null);
            return;
        }
        Toast.makeText(app, "মেসেজ করতে আগে লগইন করুন।", Toast.LENGTH_LONG).show();
        app.selectTab(3);
    }

    public static final LinearLayout createProfileCard(BaseScreen screen, JSONObject profile) {
        try {
            // getLong throws JSONException when id is missing or not numeric; the catch below
            // rethrows it undeclared, so a bad profile yields no card at all.
            final long id = profile.getLong("id");
            // optString gives an empty string for a missing name, so the card still builds.
            final String name = profile.optString("full_name");
            MainActivity app = screen.app;
            LinearLayout card = app.getAppTheme().createHorizontalLayout();
            card.setBackground(UiFactory.createRoundedBackground(app.getAppTheme(), Color.WHITE, app.getAppTheme().cardStrokeColor, 4));
            card.setPadding(app.getAppTheme().dp(12), app.getAppTheme().dp(12), app.getAppTheme().dp(12), app.getAppTheme().dp(12));
            card.setLayoutParams(UiFactory.createLayoutParams(app.getAppTheme(), 0, 10, 3));
            card.setOnClickListener(new ProfileClickListener(screen, id));
            ImageView photoView = new ImageView(app);
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photoView.setBackground(UiFactory.createRoundedBackground(app.getAppTheme(), app.getAppTheme().brandLightColor, null, 6));
            // Clipping to the rounded background's outline gives the photo rounded corners.
            photoView.setClipToOutline(true);
            photoView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            card.addView(photoView, new LinearLayout.LayoutParams(app.getAppTheme().dp(68), app.getAppTheme().dp(68)));
            // A missing, blank or placeholder photo_url reaches loadImage as null.
            app.loadImage(FormatUtilsKt.optNonBlankString("photo_url", profile), photoView, 200);
            LinearLayout details = app.getAppTheme().createVerticalLayout(0);
            details.setPadding(app.getAppTheme().dp(12), 0, 0, 0);
            int age = profile.optInt("age", 0);
            LinearLayout nameRow = app.getAppTheme().createHorizontalLayout();
            // Age 0 or a missing age adds nothing; e.g. age 27 appends a comma, a space and 27 in
            // Bengali digits.
            TextView nameView = app.getAppTheme().createTextView(Intrinsics.stringPlus(name, age > 0 ? ", ".concat(FormatUtilsKt.toBengaliDigits(Integer.valueOf(age))) : ""), 17.0f, app.getAppTheme().brandColor, true);
            nameView.setMaxLines(1);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            // Zero width with weight 1 lets the name take the row's spare width and ellipsize on
            // one line, so the badge beside it keeps its size.
            nameRow.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            // The badge's MatchResponder gets the same id and name as the card.
            nameRow.addView(app.getAppTheme().createMessageBadge(new MatchResponder(screen, id, name, 1)), UiFactory.createLayoutParams(app.getAppTheme(), -2, 0, 4));
            details.addView(nameRow);
            String district = FormatUtilsKt.optNonBlankString("district", profile);
            // listOfNotNull drops a missing district label or profession before joining with " ·
            // ", so one value shows alone and none gives an empty string that the next check
            // skips.
            String subtitle = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{district != null ? Options.findSubLabel(district) : null, FormatUtilsKt.optNonBlankString("profession", profile)}), " · ", "", "", -1, "...", null);
            if (!StringsKt.isBlank(subtitle)) {
                details.addView(UiFactory.createText(app.getAppTheme(), subtitle, 14.0f, app.getAppTheme().textSecondaryColor, 8));
            }
            // A gender code with no entry in Options.GENDERS gives null, and no chip is added.
            String gender = Options.GENDERS.get(profile.optString("gender"));
            if (gender != null) {
                TextView genderChip = app.getAppTheme().createChip(gender);
                LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                chipParams.topMargin = app.getAppTheme().dp(4);
                details.addView(genderChip, chipParams);
            }
            // Zero width with weight 1 gives the details column all width left after the 68dp
            // photo.
            card.addView(details, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            return card;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
