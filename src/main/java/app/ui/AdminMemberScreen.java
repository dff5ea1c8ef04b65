/*
 * Shows and edits one member account for an admin. createView builds an empty root with a loading
 * status and starts ProfileTask kind 1 through runAsync; its success callback calls showProfile
 * with the fetched JSON. showProfile then rebuilds everything: account fields, selectors, a
 * password field, "p."-prefixed profile fields when present, a save button, image buttons and
 * subscription history. AdminMemberCallback calls showProfile again after later loads and saves,
 * so it must cope with repeated calls.
 */
package app.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.font.FormatUtilsKt;
import com.google.firebase.messaging.FormBuilder;
import android.text.InputType;

/**
 * Screen for the single account given by accountId. showProfile rebuilds its whole view from the
 * loaded JSON, adding the profile section only when a "profile" object is present.
 */
public final class AdminMemberScreen extends BaseScreen {
    /**
     * Printed in the heading on every render.
     */
    public final long accountId;
    public final String title;
    /**
     * Holds the JSON last given to showProfile; it starts as an empty object so it is never null
     * before the first load.
     */
    public JSONObject data;
    public boolean hasProfile;
    /**
     * root, form and status stay null until createView and showProfile set them.
     */
    public LinearLayout root;
    public FormBuilder form;
    public TextView status;
    /**
     * Each (key, label) pair names both the JSON key read from the account and the form field that
     * holds its value.
     */
    public final List basicFields;
    /**
     * Profile keys live in the same form under a "p." prefix, which keeps the profile's "status"
     * apart from the account-level keys.
     */
    public final List profileFields;
    /**
     * Only these two profile keys get a number field.
     */
    public final Set numericFields;
    public final Set textFields;
    public final List boolFields;

    public AdminMemberScreen(MainActivity app, long accountId) {
        super(app);
        this.accountId = accountId;
        this.title = "সদস্যের তথ্য";
        this.data = new JSONObject();
        this.basicFields = CollectionsKt.listOf(new Pair[]{new Pair("name", "অ্যাকাউন্টের নাম"), new Pair("email", "ইমেইল"), new Pair("phone", "ফোন"), new Pair("guardian_relation", "অভিভাবকের সম্পর্ক"), new Pair("nid_number", "NID নম্বর")});
        this.profileFields = CollectionsKt.listOf(new Pair[]{new Pair("full_name", "পূর্ণ নাম"), new Pair("date_of_birth", "জন্মতারিখ (YYYY-MM-DD)"), new Pair("sect", "মত/সম্প্রদায়"), new Pair("division", "বিভাগ (ইংরেজি)"), new Pair("district", "জেলা (ইংরেজি)"), new Pair("present_address", "বর্তমান ঠিকানা"), new Pair("permanent_address", "স্থায়ী ঠিকানা"), new Pair("highest_education", "সর্বোচ্চ শিক্ষা"), new Pair("institution", "প্রতিষ্ঠান"), new Pair("profession", "পেশা"), new Pair("monthly_income_range", "মাসিক আয়ের পরিসর"), new Pair("height_cm", "উচ্চতা (সেমি)"), new Pair("family_background", "পারিবারিক পরিচিতি"), new Pair("fathers_profession", "বাবার পেশা"), new Pair("mothers_profession", "মায়ের পেশা"), new Pair("siblings_count", "ভাইবোন সংখ্যা"), new Pair("about", "নিজের সম্পর্কে"), new Pair("partner_expectations", "সঙ্গীর প্রত্যাশা")});
        this.numericFields = SetsKt.setOf(new String[]{"height_cm", "siblings_count"});
        this.textFields = SetsKt.setOf(new String[]{"full_name", "date_of_birth", "division", "district", "highest_education", "profession"});
        // The values are "true" and "false", the two strings String.valueOf can produce for the
        // verified flags.
        this.boolFields = CollectionsKt.listOf(new Pair[]{new Pair("true", "হ্যাঁ"), new Pair("false", "না")});
    }

    @Override
    public final LinearLayout createView() {
        // root is assigned before runAsync starts, because the success callback's showProfile
        // clears and refills it.
        this.root = this.app.getAppTheme().createVerticalLayout(0);
        TextView statusView = this.app.getAppTheme().createEmptyText();
        // status is stored first so that a failing load has a view to report into;
        // AdminMemberCallback variant 2 throws if it is still null.
        this.status = statusView;
        UiFactory theme = this.app.getAppTheme();
        // Placeholder status shown until the asynchronous load started below completes.
        theme.bindStatus(this.status, "আনা হচ্ছে…", false);
        this.root.addView(this.status);
        // Variant 1 receives the loaded JSON and variant 2 any exception.
        this.app.runAsync(new ProfileTask(this, 1), new AdminMemberCallback(this, 1), new AdminMemberCallback(this, 2));
        return this.root;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    public final void showProfile(JSONObject json) {
        this.data = json;
        // Clears the loading status and any earlier render, so a repeated call rebuilds the screen
        // instead of appending a second copy.
        this.root.removeAllViews();
        JSONObject profile = json.optJSONObject("profile");
        // hasProfile is read later to decide whether the profile photo upload button appears. The
        // NID upload button is always shown.
        this.hasProfile = profile != null;
        this.root.addView(this.app.getAppTheme().createTitle("অ্যাকাউন্ট #".concat(FormatUtilsKt.toBengaliDigits(this.accountId))));
        String createdAt = json.optString("created_at");
        // take keeps at most the first 10 characters, the date part of a timestamp like
        // "YYYY-MM-DDThh:mm:ss". A missing created_at gives an empty string.
        this.root.addView(this.app.getAppTheme().createHint("তৈরি: " + StringsKt.take(createdAt, 10) + " · অ্যাডমিন রোল এখান থেকে বদলানো যাবে না।"));
        // A new FormBuilder per call drops the previous form and its values, so no field from an
        // older render is kept.
        this.form = new FormBuilder(this.app.getAppTheme());

        // Input type 32 is an e-mail field, 1 plain text.
        for (Object item : this.basicFields) {
            Pair field = (Pair) item;
            String key = (String) field.getFirst();
            String label = (String) field.getSecond();
            FormBuilder.addTextWithDefaults(this.form, key, label, "", Intrinsics.areEqual(key, "email") ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : InputType.TYPE_CLASS_TEXT, 16);
        }

        List yesNo = this.boolFields;
        // Choices are added with no preset value and filled by the setValue calls below, once
        // every field exists.
        this.form.addChoice("email_verified", "ইমেইল যাচাইকৃত", yesNo, null);
        this.form.addChoice("phone_verified", "ফোন যাচাইকৃত", yesNo, null);
        this.form.addChoice("account_type", "অ্যাকাউন্টের ধরন", Options.toOptionList(null, Options.ACCOUNT_TYPES), null);
        Map nidStatuses = MapsKt.mapOf(new Pair[]{new Pair("unverified", "যাচাই হয়নি"), new Pair("pending", "অপেক্ষায়"), new Pair("verified", "যাচাইকৃত"), new Pair("rejected", "বাতিল")});
        this.form.addChoice("nid_status", "NID অবস্থা", Options.toOptionList(null, nidStatuses), null);
        // Input type 129 is a hidden password field.
        FormBuilder.addTextWithDefaults(this.form, "password", "নতুন পাসওয়ার্ড (ফাঁকা রাখলে অপরিবর্তিত)", "", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 16);

        for (Object item : this.basicFields) {
            String key = (String) ((Pair) item).getFirst();
            this.form.setValue(key, FormatUtilsKt.optNonBlankString(key, json));
        }

        // optBoolean yields false when the key is missing or not a boolean, so these selectors
        // fall back to "false", which matches a key in boolFields.
        this.form.setValue("email_verified", String.valueOf(json.optBoolean("email_verified")));
        this.form.setValue("phone_verified", String.valueOf(json.optBoolean("phone_verified")));
        // optString gives "" when account_type or nid_status is missing, and that string is passed
        // to the selector as is.
        this.form.setValue("account_type", json.optString("account_type"));
        this.form.setValue("nid_status", json.optString("nid_status"));

        if (profile != null) {
            // The profile heading and fields go into the form's own layout, so they sit inside the
            // form block rather than directly under root.
            LinearLayout formLayout = this.form.layout;
            TextView heading = this.app.getAppTheme().createTitle("বায়োডাটার তথ্য");
            heading.setPadding(0, this.app.getAppTheme().dp(16), 0, 0);
            formLayout.addView(heading);

            for (Object item : this.profileFields) {
                Pair field = (Pair) item;
                String key = (String) field.getFirst();
                String label = (String) field.getSecond();
                // Input type 2 is a number field.
                FormBuilder.addTextWithDefaults(this.form, "p." + key, label, "", this.numericFields.contains(key) ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT, 16);
                // opt returns null for a missing key, which leaves the field empty. Example:
                // {"height_cm":170} shows "170", while {"about":null} shows nothing.
                Object raw = profile.opt(key);
                String value;
                if (raw != null) {
                    // JSONObject.opt returns the JSONObject.NULL sentinel for an explicit JSON
                    // null, and its toString is "null". This check maps it to null so the field
                    // never shows the literal text "null".
                    if (!profile.has(key) || profile.isNull(key)) {
                        raw = null;
                    }
                    value = raw != null ? raw.toString() : null;
                } else {
                    value = null;
                }
                // The "p." key here must match the one used when the field was added, or the value
                // lands nowhere.
                this.form.setValue("p." + key, value);
            }

            this.form.addChoice("p.gender", "লিঙ্গ", Options.toOptionList(null, Options.GENDERS), null);
            this.form.addChoice("p.religion", "ধর্ম", Options.toOptionList(null, Options.RELIGIONS), null);
            // The first option has an empty key and acts as a placeholder entry.
            List religiosityOptions = CollectionsKt.listOf(new Pair[]{new Pair("", "নির্বাচন করুন"), new Pair("practicing", "নিয়মিত"), new Pair("moderate", "মধ্যম"), new Pair("liberal", "উদার")});
            this.form.addChoice("p.religiosity", "ধর্মচর্চা", religiosityOptions, null);
            this.form.addChoice("p.complexion", "গায়ের রং", Options.toOptionList("নির্বাচন করুন", Options.SKIN_TONES), null);
            this.form.addChoice("p.marital_status", "বৈবাহিক অবস্থা", Options.toOptionList(null, Options.MARITAL_STATUSES), null);
            List photoPrivacyOptions = CollectionsKt.listOf(new Pair[]{new Pair("public", "সবার জন্য"), new Pair("on_request", "অনুরোধে"), new Pair("hidden", "গোপন")});
            this.form.addChoice("p.photo_privacy", "ছবির গোপনীয়তা", photoPrivacyOptions, null);
            this.form.addChoice("p.status", "বায়োডাটার অবস্থা", Options.toOptionList(null, Options.PROFILE_STATUSES), null);

            // These keys must match the "p."-prefixed selectors added just above.
            for (String key : CollectionsKt.listOf(new String[]{"gender", "religion", "religiosity", "complexion", "marital_status", "photo_privacy", "status"})) {
                this.form.setValue("p." + key, FormatUtilsKt.optNonBlankString(key, profile));
            }
        } else {
            this.form.layout.addView(this.app.getAppTheme().createHint("এই অ্যাকাউন্টে এখনো বায়োডাটা নেই।"));
        }

        this.root.addView(this.form.layout);
        // removeAllViews detached the status view, so it can be added again here without Android's
        // already-has-a-parent error. It sits between the form and the save button.
        this.root.addView(this.status);
        // ProfileTask kind 0 is the save action; it is built now but runs only when tapped.
        this.root.addView(this.app.getAppTheme().createButton("তথ্য সংরক্ষণ", new ProfileTask(this, 0)));

        // The view button appears only when optNonBlankString returns a value for nid_image_url.
        // UrlOpener kind 0 opens it, and kind 1 opens the profile photo below.
        String nidImageUrl = FormatUtilsKt.optNonBlankString("nid_image_url", json);
        if (nidImageUrl != null) {
            this.root.addView(this.app.getAppTheme().createOutlineButton("NID ছবি দেখুন", new UrlOpener(this, nidImageUrl, 0)));
        }

        if (profile != null) {
            // The photo URL is read from the profile object, not the account, so it can only
            // appear when a profile exists.
            String photoUrl = FormatUtilsKt.optNonBlankString("photo_url", profile);
            if (photoUrl != null) {
                this.root.addView(this.app.getAppTheme().createOutlineButton("প্রোফাইল ছবি দেখুন", new UrlOpener(this, photoUrl, 1)));
            }
        }

        // ProfileTask kinds 2 and 3 are the two uploads; kind 3 is offered only when the account
        // has a profile.
        this.root.addView(this.app.getAppTheme().createOutlineButton("NID ছবি আপলোড / পরিবর্তন", new ProfileTask(this, 2)));
        if (this.hasProfile) {
            this.root.addView(this.app.getAppTheme().createOutlineButton("প্রোফাইল ছবি আপলোড / পরিবর্তন", new ProfileTask(this, 3)));
        }

        JSONArray subscriptions = json.optJSONArray("subscriptions");
        // A missing subscriptions array counts as empty, so no history heading is added.
        if (subscriptions == null) {
            subscriptions = new JSONArray();
        }

        if (subscriptions.length() > 0) {
            TextView heading = this.app.getAppTheme().createTitle("সাবস্ক্রিপশন ইতিহাস");
            heading.setPadding(0, this.app.getAppTheme().dp(16), 0, 0);
            this.root.addView(heading);
            // toJsonObjectList turns the array into a list whose items are cast back to JSONObject
            // in the loop.
            ArrayList items = FormatUtilsKt.toJsonObjectList(subscriptions);
            for (Object item : items) {
                JSONObject subscription = (JSONObject) item;
                String plan = subscription.optString("plan");
                // optInt gives 0 when amount_bdt is missing or not numeric.
                String amount = FormatUtilsKt.toBengaliDigits(Integer.valueOf(subscription.optInt("amount_bdt")));
                String subscriptionStatus = subscription.optString("status");
                String expiresAt = subscription.optString("expires_at");
                // Each line joins plan, taka amount, status and the first ten characters of
                // expires_at. Example: plan "gold", amount_bdt 500 and status "active" give gold ·
                // ৳, then 500 passed through toBengaliDigits, then · active · and the date part.
                this.root.addView(this.app.getAppTheme().createHint(plan + " · ৳" + amount + " · " + subscriptionStatus + " · " + StringsKt.take(expiresAt, 10)));
            }
        }
    }

}
