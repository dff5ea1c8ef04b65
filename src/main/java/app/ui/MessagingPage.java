/*
 * One BaseScreen class serves three pages, and kind picks the page when the screen is constructed.
 * Kind 0 builds an email form to members, kind 1 loads conversations and interests in the
 * background, and kind 2 shows fixed privacy guidance with a helpline call button. The constructor
 * also sets, from kind, the title that getTitle returns. For kind 1, createView returns its layout
 * at once with a loading status, and runAsync fills the card list later through
 * ConversationListCallback. buildUserCard is shared with that callback to draw each interest card.
 */
package app.ui;

import android.widget.LinearLayout;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import ui.font.FormatUtilsKt;


import org.json.JSONObject;
import com.google.firebase.messaging.FormBuilder;
import android.text.InputType;

public final class MessagingPage extends BaseScreen {
    /**
     * In createView, 0 builds the email page, 1 the messages page and 2 the privacy page.
     */
    public final int kind;
    public final String title;

    public MessagingPage(MainActivity app, int kind) {
        super(app);
        this.kind = kind;
        switch (kind) {
            case 1:
                this.title = "মেসেজ";
                break;
            case 2:
                Intrinsics.checkNotNullParameter(app, "app");
                this.title = "গোপনীয়তা";
                break;
            default:
                Intrinsics.checkNotNullParameter(app, "app");
                this.title = "ইমেইল পাঠান";
                break;
        }
    }

    @Override
    public final LinearLayout createView() {
        switch (this.kind) {
            case 0:
                MainActivity app = this.app;
                LinearLayout emailLayout = app.getAppTheme().createVerticalLayout(0);
                emailLayout.addView(app.getAppTheme().createTitle("সদস্যদের ইমেইল পাঠান"));
                emailLayout.addView(app.getAppTheme().createHint("ইমেইলে সদস্যের নামসহ সম্ভাষণ এবং সরাসরি লগইন লিংক যুক্ত হবে।"));
                FormBuilder form = new FormBuilder(app.getAppTheme());
                // The member count in the "selected" option is read from SelectedMembers.ids
                // once, when the view is built.
                String selectedLabel = "নির্বাচিত সদস্য (" + FormatUtilsKt.toBengaliDigits(SelectedMembers.ids.size()) + " জন)";
                // The audience choice offers only "selected" and "all"; the selected label shows
                // the count as the view is built.
                form.addChoice("audience", "প্রাপক", CollectionsKt.listOf(new Pair("selected", selectedLabel), new Pair("all", "ইমেইল থাকা সকল সদস্য")), null);
                FormBuilder.addTextWithDefaults(form, "subject", "বিষয়", null, 0, 28);
                form.addText("body", "বার্তা", "", InputType.TYPE_CLASS_TEXT, 6);
                emailLayout.addView(form.layout);
                TextView sendStatus = app.getAppTheme().createEmptyText();
                emailLayout.addView(sendStatus);
                // The send button hands the form, this page and sendStatus to BackgroundTask with
                // kind 3.
                emailLayout.addView(app.getAppTheme().createButton("ইমেইল পাঠান", new BackgroundTask(form, this, sendStatus, 3)));
                return emailLayout;
            case 1:
                MainActivity activity = this.app;
                LinearLayout messagesLayout = activity.getAppTheme().createVerticalLayout(0);
                TextView loadStatus = activity.getAppTheme().createEmptyText();
                // The status starts as a loading message; on success ConversationListCallback
                // clears it or replaces it with the empty message.
                activity.getAppTheme().bindStatus(loadStatus, "কথোপকথন আনা হচ্ছে…", false);
                messagesLayout.addView(loadStatus);
                LinearLayout cardList = activity.getAppTheme().createVerticalLayout(0);
                messagesLayout.addView(cardList);
                // The work is ClickAction kind 0. ConversationListCallback fills cardList with the
                // result, and ResultHandler2 kind 3 is handed loadStatus. The layout is returned
                // before any result arrives.
                activity.runAsync(new ClickAction(0, this), new ConversationListCallback(this, loadStatus, cardList), new ResultHandler2(this, loadStatus, 3));
                return messagesLayout;
            default:
                MainActivity context = this.app;
                LinearLayout privacyLayout = context.getAppTheme().createVerticalLayout(0);
                privacyLayout.addView(context.getAppTheme().createTitle("আপনার তথ্য ও গোপনীয়তা"));
                TextView infoText = UiFactory.createText(context.getAppTheme(), "আপনার অ্যাকাউন্ট ও বায়োডাটার তথ্য সাইটের সেবা ও আপনার অনুমোদিত কথোপকথন পরিচালনার জন্য ব্যবহার করা হয়।", 0.0f, 0, 14);
                infoText.setPadding(0, context.getAppTheme().dp(8), 0, 0);
                privacyLayout.addView(infoText);
                privacyLayout.addView(context.getAppTheme().createTitle("আপনার অ্যাকাউন্ট নিরাপদ রাখুন"));
                privacyLayout.addView(UiFactory.createText(context.getAppTheme(), "পাসওয়ার্ড, ফোনে আসা যাচাইকরণ কোড (OTP) বা ব্যক্তিগত তথ্য অন্য কারও সঙ্গে শেয়ার করবেন না। কোনো সমস্যা হলে নীলপদ্ম হেল্পলাইনে যোগাযোগ করুন।", 0.0f, 0, 14));
                // ClickAction kind 5 handles the helpline button.
                privacyLayout.addView(context.getAppTheme().createButton("হেল্পলাইনে কল করুন: 09000000000", new ClickAction(5, this)));
                return privacyLayout;
        }
    }

    @Override
    public final String getTitle() {
        switch (this.kind) {
            case 0:
                return this.title;
            case 1:
                return this.title;
            default:
                return this.title;
        }
    }

    /**
     * Builds one interest card. received is true for received interests and false for sent ones. A
     * missing profile becomes an empty object, so the name reads "" and the age 0.
     */
    public final LinearLayout buildUserCard(JSONObject request, boolean received) {
        JSONObject profile = request.optJSONObject("profile");
        if (profile == null) {
            profile = new JSONObject();
        }
        MainActivity app = this.app;
        LinearLayout card = app.getAppTheme().createCard();
        UiFactory ui = app.getAppTheme();
        String name = profile.optString("full_name");
        Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
        card.addView(ui.createTextView(name, 16.0f, app.getAppTheme().brandColor, true));
        Integer boxedAge = Integer.valueOf(profile.optInt("age"));
        int age = boxedAge.intValue();
        String districtLabel = null;
        Integer positiveAge = age > 0 ? boxedAge : null;
        String ageText = positiveAge != null ? FormatUtilsKt.toBengaliDigits(Integer.valueOf(positiveAge.intValue())).concat(" বছর") : null;
        String profession = FormatUtilsKt.optNonBlankString("profession", profile);
        String district = FormatUtilsKt.optNonBlankString("district", profile);
        if (district != null) {
            districtLabel = Options.findSubLabel(district);
        }
        // The age, profession and district label are joined with " · " as in the conversation
        // cards; if all three are missing, the hint is skipped.
        String summary = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{ageText, profession, districtLabel}), " · ", "", "", -1, "...", null);
        if (!StringsKt.isBlank(summary)) {
            card.addView(app.getAppTheme().createHint(summary));
        }
        String status = request.optString("status");
        UiFactory statusFactory = app.getAppTheme();
        // The status code is shown through Options.REQUEST_STATUSES; an unknown code shows the raw
        // status, and a missing one leaves the text after the label empty.
        String statusLabel = Options.REQUEST_STATUSES.get(status);
        card.addView(statusFactory.createHint("অবস্থা: " + (statusLabel != null ? statusLabel : status)));
        // The biodata button is always added and gets only the profile, not the request.
        card.addView(app.getAppTheme().createOutlineButton("বায়োডাটা দেখুন", new RequestResponseAction(this, profile, 0)));
        // Accept (kind 1) and decline (kind 2) appear only on received pending requests and get
        // the whole request.
        if (received && Intrinsics.areEqual(request.optString("status"), "pending")) {
            card.addView(app.getAppTheme().createButton("গ্রহণ করুন", new RequestResponseAction(this, request, 1)));
            card.addView(app.getAppTheme().createDangerButton("না বলুন", new RequestResponseAction(this, request, 2)));
        }
        if (!received && Intrinsics.areEqual(request.optString("status"), "pending")) {
            card.addView(app.getAppTheme().createHint("উত্তরের অপেক্ষায়"));
        }
        // The message button appears on any accepted request, whether received or sent, through
        // BackgroundTask kind 5 with both request and profile.
        if (Intrinsics.areEqual(request.optString("status"), "accepted")) {
            card.addView(app.getAppTheme().createOutlineButton("মেসেজ দিন", new BackgroundTask(this, request, profile, 5)));
        }
        return card;
    }
}
