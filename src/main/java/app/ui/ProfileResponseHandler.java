/*
 * One callback class serves several responses of the account page, and mode picks the branch. Mode
 * 0 saves a login token and reloads. Modes 1 and 2 record whether the admin check succeeded or
 * failed. Mode 3 shows a fixed toast. Mode 4 rebuilds the page from a JSON response. Any other
 * mode shows an error in the host's status view. The is_admin_v2 preference is shared across
 * modes: 1 and 2 write it, 0 and 4 read it, and mode 4 starts the admin check with modes 1 and 2
 * as its handlers. Mode 4 clears host.content, then adds views in a fixed top-to-bottom order.
 */
package app.ui;

import android.graphics.Color;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.Pair;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biyebari.android.MainActivity;
import com.google.firebase.messaging.FormBuilder;

import errors.ErrorDisplay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ui.font.FormatUtilsKt;
import android.text.InputType;

public final class ProfileResponseHandler implements Function1 {
    /**
     * Fixed for the life of the instance, so each call site builds its own handler for the branch
     * it needs.
     */
    public final int mode;
    /**
     * Page whose app, content root and state view every branch uses.
     */
    public final ContentPage host;

    public ProfileResponseHandler(ContentPage host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object invoke(Object resp) {
        // The argument's runtime type depends on mode: JSONObject for 0, 1 and 4, and Exception
        // for 2, 3 and the default. A mismatch fails with ClassCastException at the cast.
        switch (this.mode) {
            case 0:
                JSONObject loginResponse = (JSONObject) resp;
                Intrinsics.checkNotNullParameter(loginResponse, "it");
                MainActivity app = this.host.app;
                // org.json's optString returns a non-null default when token is absent, so the
                // null check below passes even if no token came back.
                String token = loginResponse.optString("token");
                Intrinsics.checkNotNullExpressionValue(token, "optString(...)");
                // The stored admin flag is passed back in unchanged; if the key was never written
                // it counts as false.
                app.saveLogin(token, this.host.app.getPrefs().getBoolean("is_admin_v2", false));
                this.host.loadAccount();
                break;
            case 1:
                Intrinsics.checkNotNullParameter((JSONObject) resp, "it");
                // SharedPreferences.apply updates the in-memory values at once, so the loadAccount
                // that follows already reads true.
                this.host.app.getPrefs().edit().putBoolean("is_admin_v2", true).apply();
                this.host.loadAccount();
                break;
            case 2:
                Intrinsics.checkNotNullParameter((Exception) resp, "it");
                // Writing false makes contains true, so later mode-4 builds do not start the admin
                // check again; unlike mode 1, this branch does not reload.
                this.host.app.getPrefs().edit().putBoolean("is_admin_v2", false).apply();
                break;
            case 3:
                Intrinsics.checkNotNullParameter((Exception) resp, "it");
                // The toast text is fixed; the exception's content is not shown.
                this.host.app.showToast("\u09a1\u09bf\u09ad\u09be\u0987\u09b8 \u09a5\u09c7\u0995\u09c7 \u09b2\u0997\u0986\u0989\u099f \u09b9\u09af\u09bc\u09c7\u099b\u09c7, \u09a4\u09ac\u09c7 \u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7 \u09b8\u0982\u09af\u09cb\u0997 \u0995\u09b0\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf\u0964");
                break;
            case 4:
                JSONObject response = (JSONObject) resp;
                Intrinsics.checkNotNullParameter(response, "it");
                final MainActivity activity = this.host.app;
                // content acts as a lateinit property: if it is null, the page was never set up,
                // and the code throws UninitializedPropertyAccessException rather than a
                // NullPointerException. The same guard repeats before each later use.
                ViewGroup root = (ViewGroup) this.host.content;
                if (root == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                // Clearing first means a second mode-4 response replaces the page instead of
                // adding a duplicate set of views.
                root.removeAllViews();
                JSONObject user;
                try {
                    // user is required: getJSONObject throws JSONException when it is missing or
                    // not an object. sneakyThrow rethrows that exception unchecked, and this
                    // happens after the root has already been emptied.
                    user = response.getJSONObject("user");
                } catch (JSONException ex) {
                    throw sneakyThrow(ex);
                }
                // profile is optional: null selects the short creation prompt below, anything else
                // the detailed header and rows.
                JSONObject profile = response.optJSONObject("profile");
                // section gathers the title, the rows and the buttons, and is attached to the root
                // only after both branches have filled it.
                LinearLayout section = activity.getAppTheme().createCard();
                section.addView(activity.getAppTheme().createTextView("\u0986\u09ae\u09be\u09b0 \u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be", 17.0f, activity.getAppTheme().brandColor, true));
                if (profile == null) {
                    // Without a profile, the icon tile goes straight onto the root, so it sits
                    // above section.
                    LinearLayout headerRoot = (LinearLayout) this.host.content;
                    if (headerRoot == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    UiFactory headerFactory = activity.getAppTheme();
                    String name = user.optString("name");
                    // optString never returns null here, so isBlank can be called directly; a
                    // blank or missing name falls back to a fixed label.
                    if (StringsKt.isBlank(name)) {
                        name = "\u0986\u09ae\u09be\u09b0 \u0985\u09cd\u09af\u09be\u0995\u09be\u0989\u09a8\u09cd\u099f";
                    }
                    String phone = user.optString("phone");
                    Intrinsics.checkNotNullExpressionValue(phone, "optString(...)");
                    headerRoot.addView(headerFactory.createIconTile(name, phone, "\ud83d\udc64"));
                    section.addView(activity.getAppTheme().createHint("\u098f\u0996\u09a8\u09cb \u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09a8\u09bf\u0964"));
                    section.addView(activity.getAppTheme().createButton("\u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09c1\u09a8", new ActionRunner(this.host, 7)));
                } else {
                    // Header row: the photo on the left and a column of name, phone and status
                    // chip filling the rest. It is added to the root before section.
                    LinearLayout header = activity.getAppTheme().createHorizontalLayout();
                    header.setBackground(activity.getAppTheme().createGradientBackground());
                    int padding = activity.getAppTheme().dp(18);
                    header.setPadding(padding, padding, padding, padding);
                    ImageView photoView = new ImageView(activity);
                    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The background shape also serves as the outline, and with clipToOutline set
                    // the photo is cropped to that shape.
                    photoView.setBackground(activity.getAppTheme().createShapeDrawable(activity.getAppTheme().surfaceColor, null, 40));
                    photoView.setClipToOutline(true);
                    photoView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                    // An 80dp square photo with a 14dp gap before the text column.
                    LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(activity.getAppTheme().dp(80), activity.getAppTheme().dp(80));
                    photoParams.setMarginEnd(activity.getAppTheme().dp(14));
                    header.addView(photoView, photoParams);
                    activity.loadImage(FormatUtilsKt.optNonBlankString("photo_url", profile), photoView, 300);
                    // The column gets width 0 and weight 1.0 below, so it takes all the width the
                    // photo leaves.
                    LinearLayout column = activity.getAppTheme().createVerticalLayout(0);
                    UiFactory nameFactory = activity.getAppTheme();
                    String fullName = profile.optString("full_name");
                    Intrinsics.checkNotNullExpressionValue(fullName, "optString(...)");
                    column.addView(nameFactory.createTextView(fullName, 20.0f, Color.WHITE, true));
                    UiFactory phoneFactory = activity.getAppTheme();
                    String phone = user.optString("phone");
                    Intrinsics.checkNotNullExpressionValue(phone, "optString(...)");
                    column.addView(UiFactory.createText(phoneFactory, phone, 13.0f, Color.parseColor("#D5E8DC"), 8));
                    UiFactory badgeFactory = activity.getAppTheme();
                    // The status code is mapped through PROFILE_STATUSES; a code missing from the
                    // map is shown as the raw status string instead.
                    String statusLabel = Options.PROFILE_STATUSES.get(profile.optString("status"));
                    if (statusLabel == null) {
                        statusLabel = profile.optString("status");
                    }
                    Intrinsics.checkNotNull(statusLabel);
                    TextView status = badgeFactory.createChip(statusLabel);
                    UiFactory spacingFactory = activity.getAppTheme();
                    LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    statusParams.topMargin = spacingFactory.dp(8);
                    column.addView(status, statusParams);
                    header.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    LinearLayout cardRoot = (LinearLayout) this.host.content;
                    if (cardRoot == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    cardRoot.addView(header, UiFactory.createLayoutParams(activity.getAppTheme(), 0, 0, 7));
                    // optInteger yields a Number or null; null age passes null as the row's value.
                    Number age = FormatUtilsKt.optInteger("age", profile);
                    // Example: age 27 is turned into Bengali digits, then a fixed suffix is
                    // appended.
                    ContentPage.addInfoRow(section, this.host, "\u09ac\u09af\u09bc\u09b8", age != null ? FormatUtilsKt.toBengaliDigits(Integer.valueOf(age.intValue())).concat(" \u09ac\u099b\u09b0") : null);
                    LinkedHashMap religions = Options.RELIGIONS;
                    // An unknown religion code gives null from the map, which listOfNotNull then
                    // drops.
                    String religion = (String) religions.get(profile.optString("religion"));
                    String sect = FormatUtilsKt.optNonBlankString("sect", profile);
                    // Religion and sect are joined with a middle dot, and whichever is null is
                    // skipped. With only religion set the value is just that label; with both null
                    // it is an empty string. A limit of -1 means no truncation.
                    ContentPage.addInfoRow(section, this.host, "\u09a7\u09b0\u09cd\u09ae", CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{religion, sect}), " \u00b7 ", "", "", -1, "...", null));
                    // An inline map of three religiosity codes; any other value, including a
                    // missing key, gives null.
                    ContentPage.addInfoRow(section, this.host, "\u09a7\u09b0\u09cd\u09ae\u099a\u09b0\u09cd\u099a\u09be", (String) MapsKt.mapOf(new Pair("practicing", "\u09a8\u09bf\u09af\u09bc\u09ae\u09bf\u09a4"), new Pair("moderate", "\u09ae\u09a7\u09cd\u09af\u09ae"), new Pair("liberal", "\u0989\u09a6\u09be\u09b0")).get(profile.optString("religiosity")));
                    LinkedHashMap maritalStatuses = Options.MARITAL_STATUSES;
                    ContentPage.addInfoRow(section, this.host, "\u09ac\u09c8\u09ac\u09be\u09b9\u09bf\u0995 \u0985\u09ac\u09b8\u09cd\u09a5\u09be", (String) maritalStatuses.get(profile.optString("marital_status")));
                    // District label first, then division. The loop below keeps only non-blank
                    // entries before joining them with commas; for example, a blank district and a
                    // division label give just the division label.
                    Iterable areaParts = CollectionsKt.listOf(new String[]{Options.findSubLabel(FormatUtilsKt.optNonBlankString("district", profile)), Options.findLabel(FormatUtilsKt.optNonBlankString("division", profile))});
                    ArrayList areaNames = new ArrayList<>();
                    for (Object part : areaParts) {
                        if (!StringsKt.isBlank((String) part)) {
                            areaNames.add(part);
                        }
                    }
                    ContentPage.addInfoRow(section, this.host, "\u098f\u09b2\u09be\u0995\u09be", CollectionsKt.joinToString(areaNames, ", ", "", "", -1, "...", null));
                    ContentPage.addInfoRow(section, this.host, "\u09ac\u09b0\u09cd\u09a4\u09ae\u09be\u09a8 \u09a0\u09bf\u0995\u09be\u09a8\u09be", FormatUtilsKt.optNonBlankString("present_address", profile));
                    ContentPage.addInfoRow(section, this.host, "\u09b8\u09cd\u09a5\u09be\u09af\u09bc\u09c0 \u09a0\u09bf\u0995\u09be\u09a8\u09be", FormatUtilsKt.optNonBlankString("permanent_address", profile));
                    ContentPage.addInfoRow(section, this.host, "\u09b8\u09b0\u09cd\u09ac\u09cb\u099a\u09cd\u099a \u09b6\u09bf\u0995\u09cd\u09b7\u09be", FormatUtilsKt.optNonBlankString("highest_education", profile));
                    ContentPage.addInfoRow(section, this.host, "\u09b6\u09bf\u0995\u09cd\u09b7\u09be\u09aa\u09cd\u09b0\u09a4\u09bf\u09b7\u09cd\u09a0\u09be\u09a8", FormatUtilsKt.optNonBlankString("institution", profile));
                    ContentPage.addInfoRow(section, this.host, "\u09aa\u09c7\u09b6\u09be", FormatUtilsKt.optNonBlankString("profession", profile));
                    ContentPage.addInfoRow(section, this.host, "\u09ae\u09be\u09b8\u09bf\u0995 \u0986\u09af\u09bc\u09c7\u09b0 \u09aa\u09b0\u09bf\u09b8\u09b0", FormatUtilsKt.optNonBlankString("monthly_income_range", profile));
                    // Height is stored in centimetres, and the row is added only when a value is
                    // present.
                    Number height = FormatUtilsKt.optInteger("height_cm", profile);
                    if (height != null) {
                        Object[] formatArgs = new Object[1];
                        int heightCm = height.intValue();
                        Locale locale = Locale.US;
                        // centimetres to feet
                        formatArgs[0] = heightCm / 30.48;
                        // Formatting with Locale.US to one decimal gives a dot separator before
                        // toBengaliDigits converts the digits. Example: 170 / 30.48 = 5.577…,
                        // shown as 5.6 with the feet suffix.
                        ContentPage.addInfoRow(section, this.host, "\u0989\u099a\u09cd\u099a\u09a4\u09be", FormatUtilsKt.toBengaliDigits(String.format(locale, "%.1f", Arrays.copyOf(formatArgs, 1))).concat(" \u09ab\u09c1\u099f"));
                    }
                    LinkedHashMap skinTones = Options.SKIN_TONES;
                    ContentPage.addInfoRow(section, this.host, "\u0997\u09be\u09af\u09bc\u09c7\u09b0 \u09b0\u0982", (String) skinTones.get(profile.optString("complexion")));
                    ContentPage.addInfoRow(section, this.host, "\u09aa\u09be\u09b0\u09bf\u09ac\u09be\u09b0\u09bf\u0995 \u09aa\u09b0\u09bf\u099a\u09bf\u09a4\u09bf", FormatUtilsKt.optNonBlankString("family_background", profile));
                    ContentPage.addInfoRow(section, this.host, "\u09ac\u09be\u09ac\u09be\u09b0 \u09aa\u09c7\u09b6\u09be", FormatUtilsKt.optNonBlankString("fathers_profession", profile));
                    ContentPage.addInfoRow(section, this.host, "\u09ae\u09be\u09af\u09bc\u09c7\u09b0 \u09aa\u09c7\u09b6\u09be", FormatUtilsKt.optNonBlankString("mothers_profession", profile));
                    // The siblings row appears whenever a count is present, including zero.
                    Number siblings = FormatUtilsKt.optInteger("siblings_count", profile);
                    if (siblings != null) {
                        ContentPage.addInfoRow(section, this.host, "\u09ad\u09be\u0987\u09ac\u09cb\u09a8\u09c7\u09b0 \u09b8\u0982\u0996\u09cd\u09af\u09be", FormatUtilsKt.toBengaliDigits(siblings.intValue()));
                    }
                    ContentPage.addInfoRow(section, this.host, "\u09a8\u09bf\u099c\u09c7\u09b0 \u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995\u09c7", FormatUtilsKt.optNonBlankString("about", profile));
                    ContentPage.addInfoRow(section, this.host, "\u09b8\u0999\u09cd\u0997\u09c0\u09b0 \u09aa\u09cd\u09b0\u09a4\u09cd\u09af\u09be\u09b6\u09be", FormatUtilsKt.optNonBlankString("partner_expectations", profile));
                    // The extra hint appears only when status is exactly pending_review.
                    if (Intrinsics.areEqual(profile.optString("status"), "pending_review")) {
                        section.addView(activity.getAppTheme().createHint("\u0985\u09cd\u09af\u09be\u09a1\u09ae\u09bf\u09a8 \u09af\u09be\u099a\u09be\u0987 \u0995\u09b0\u099b\u09c7\u09a8\u0964 \u0985\u09a8\u09c1\u09ae\u09cb\u09a6\u09a8\u09c7\u09b0 \u09aa\u09b0 \u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u09aa\u09cd\u09b0\u0995\u09be\u09b6\u09bf\u09a4 \u09b9\u09ac\u09c7\u0964"));
                    }
                    // The edit button (ActionRunner mode 9) and the view button appear only on the
                    // profile branch. AccountAction receives the profile JSON itself.
                    section.addView(activity.getAppTheme().createButton("\u09b8\u09ae\u09cd\u09aa\u09be\u09a6\u09a8\u09be \u0995\u09b0\u09c1\u09a8", new ActionRunner(this.host, 9)));
                    section.addView(activity.getAppTheme().createOutlineButton("\u0986\u09ae\u09be\u09b0 \u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u09a6\u09c7\u0996\u09c1\u09a8", new AccountAction(this.host, profile, 2)));
                }
                // Attached after the header or tile, so the profile section always sits below it.
                LinearLayout sectionRoot = (LinearLayout) this.host.content;
                if (sectionRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                sectionRoot.addView(section);
                LinearLayout account = activity.getAppTheme().createCard();
                account.addView(activity.getAppTheme().createTextView("\u0985\u09cd\u09af\u09be\u0995\u09be\u0989\u09a8\u09cd\u099f\u09c7\u09b0 \u09a4\u09a5\u09cd\u09af", 17.0f, activity.getAppTheme().brandColor, true));
                // Account form with name, email and phone fields, each filled from the user
                // object.
                FormBuilder form = new FormBuilder(activity.getAppTheme());
                FormBuilder.addTextWithDefaults(form, "name", "\u09a8\u09be\u09ae", null, 0, 28);
                FormBuilder.addTextWithDefaults(form, "email", "\u0987\u09ae\u09c7\u0987\u09b2", "", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 16);
                FormBuilder.addTextWithDefaults(form, "phone", "\u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09ae\u09cd\u09ac\u09b0", "", InputType.TYPE_CLASS_PHONE, 16);
                // It cannot be null here, because getJSONObject would have thrown earlier; this is
                // only a Kotlin assertion.
                Intrinsics.checkNotNull(user);
                form.setValue("name", FormatUtilsKt.optNonBlankString("name", user));
                form.setValue("email", FormatUtilsKt.optNonBlankString("email", user));
                form.setValue("phone", FormatUtilsKt.optNonBlankString("phone", user));
                account.addView(form.layout);
                // The same msg view goes to the save task and to every verification action below.
                TextView msg = activity.getAppTheme().createEmptyText();
                account.addView(msg);
                account.addView(activity.getAppTheme().createButton("\u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09a3 \u0995\u09b0\u09c1\u09a8", new BackgroundTask(form, this.host, msg)));
                String email = FormatUtilsKt.optNonBlankString("email", user);
                // The email-link button appears only for a non-blank email whose email_verified is
                // false or missing, since optBoolean defaults to false.
                if (email != null && !StringsKt.isBlank(email) && !user.optBoolean("email_verified")) {
                    account.addView(activity.getAppTheme().createHint("\u0987\u09ae\u09c7\u0987\u09b2 \u098f\u0996\u09a8\u09cb \u09af\u09be\u099a\u09be\u0987 \u09b9\u09af\u09bc\u09a8\u09bf\u0964"));
                    account.addView(activity.getAppTheme().createOutlineButton("\u0987\u09ae\u09c7\u0987\u09b2 \u09af\u09be\u099a\u09be\u0987\u09af\u09bc\u09c7\u09b0 \u09b2\u09bf\u0982\u0995 \u09aa\u09be\u09a0\u09be\u09a8", new BackgroundTask2(this.host, msg, 1)));
                }
                // The phone_verified default is true, so a missing flag hides the OTP controls;
                // only an explicit false shows them.
                if (!user.optBoolean("phone_verified", true)) {
                    account.addView(activity.getAppTheme().createHint("\u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0 \u09af\u09be\u099a\u09be\u0987 \u09b9\u09af\u09bc\u09a8\u09bf\u0964 \u09aa\u09be\u09a0\u09be\u09a8\u09cb \u09ec \u09b8\u0982\u0996\u09cd\u09af\u09be\u09b0 \u0995\u09cb\u09a1 \u09a6\u09bf\u09a8\u0964"));
                    // A separate FormBuilder holds just the otp field and is handed, with user and
                    // msg, to the verify Action.
                    FormBuilder otpForm = new FormBuilder(activity.getAppTheme());
                    FormBuilder.addTextWithDefaults(otpForm, "otp", "\u09af\u09be\u099a\u09be\u0987 \u0995\u09cb\u09a1", "", InputType.TYPE_CLASS_NUMBER, 16);
                    account.addView(otpForm.layout);
                    account.addView(activity.getAppTheme().createButton("\u09ab\u09cb\u09a8 \u09af\u09be\u099a\u09be\u0987 \u0995\u09b0\u09c1\u09a8", new Action(user, this.host, otpForm, msg)));
                    account.addView(activity.getAppTheme().createOutlineButton("\u09a8\u09a4\u09c1\u09a8 \u0995\u09cb\u09a1 \u09aa\u09be\u09a0\u09be\u09a8", new BackgroundTask(this.host, user, msg, 0)));
                }
                // The account card is attached after section, followed by the package item, the
                // privacy item, the admin control and the logout button.
                LinearLayout accountRoot = (LinearLayout) this.host.content;
                if (accountRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                accountRoot.addView(account);
                LinearLayout packageRoot = (LinearLayout) this.host.content;
                if (packageRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                packageRoot.addView(UiFactory.createListItem(activity.getAppTheme(), "\u2b50", "\u09ae\u09be\u09b8\u09bf\u0995 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c (\u099a\u09cd\u09af\u09be\u099f \u0993 \u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0)", new ActionRunner(this.host, 0)));
                LinearLayout privacyRoot = (LinearLayout) this.host.content;
                if (privacyRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                privacyRoot.addView(UiFactory.createListItem(activity.getAppTheme(), "\ud83d\udd12", "\u09a4\u09a5\u09cd\u09af \u0993 \u0997\u09cb\u09aa\u09a8\u09c0\u09af\u09bc\u09a4\u09be / \u09b9\u09c7\u09b2\u09cd\u09aa\u09b2\u09be\u0987\u09a8", new ActionRunner(this.host, 1)));
                // getBoolean treats a stored false and a missing key alike as false; the else
                // branch tells them apart with contains.
                if (activity.getPrefs().getBoolean("is_admin_v2", false)) {
                    LinearLayout adminRoot = (LinearLayout) this.host.content;
                    if (adminRoot == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    adminRoot.addView(activity.getAppTheme().createButton("\u0985\u09cd\u09af\u09be\u09a1\u09ae\u09bf\u09a8 \u09aa\u09cd\u09af\u09be\u09a8\u09c7\u09b2", new ActionRunner(this.host, 2)));
                } else {
                    // Admin status not known yet: ask the server once and remember the answer.
                    if (!activity.getPrefs().contains("is_admin_v2")) {
                        // The result reaches new handlers in modes 1 and 2, which write the flag.
                        // Mode 1 also reloads the page, so a true answer shows the admin button on
                        // the rebuilt page.
                        activity.runAsync(new ActionRunner(this.host, 4), new ProfileResponseHandler(this.host, 1), new ProfileResponseHandler(this.host, 2));
                    }
                }
                LinearLayout logoutRoot = (LinearLayout) this.host.content;
                if (logoutRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                // The logout button is added last on every mode-4 build.
                logoutRoot.addView(activity.getAppTheme().createDangerButton("\u09b2\u0997\u0986\u0989\u099f", new ActionRunner(this.host, 8)));
                break;
            default:
                // Any mode outside 0 to 4 treats the argument as an Exception.
                Exception error = (Exception) resp;
                Intrinsics.checkNotNullParameter(error, "it");
                MainActivity errorActivity = this.host.app;
                UiFactory errorFactory = errorActivity.getAppTheme();
                // state is a lateinit status view: if it is set, showError renders the error
                // there; if it was never set, the code throws
                // UninitializedPropertyAccessException.
                TextView statusView = (TextView) this.host.state;
                if (statusView != null) {
                    ErrorDisplay.showError(errorActivity, error, errorFactory, statusView, true);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("status");
                throw null;
        }
        // Every branch ends by returning Unit, which Kotlin's Function1 callers expect.
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets call sites write throw sneakyThrow(ex), so the
        // compiler sees user as assigned afterwards. The method itself never returns normally.
        throw (T) thrown;
    }
}
