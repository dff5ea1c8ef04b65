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

/**
 * One screen class for three pages chosen by kind. 0 builds an email form sent by BackgroundTask.
 * 1 lists conversations and interests. 2 shows fixed text and a help button. The title is fixed in
 * the constructor.
 */
public final class MessagingPage extends BaseScreen {
    public final int kind;
    public final String title;

    public MessagingPage(MainActivity mainActivity, int i) {
        super(mainActivity);
        this.kind = i;
        switch (i) {
            case 1:
                this.title = "মেসেজ";
                break;
            case 2:
                Intrinsics.checkNotNullParameter(mainActivity, "app");
                this.title = "গোপনীয়তা";
                break;
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "app");
                this.title = "ইমেইল পাঠান";
                break;
        }
    }

    @Override
    public final LinearLayout createView() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.app;
                LinearLayout linearLayoutCreateVerticalLayout = mainActivity.getAppTheme().createVerticalLayout(0);
                linearLayoutCreateVerticalLayout.addView(mainActivity.getAppTheme().createTitle("সদস্যদের ইমেইল পাঠান"));
                linearLayoutCreateVerticalLayout.addView(mainActivity.getAppTheme().createHint("ইমেইলে সদস্যের নামসহ সম্ভাষণ এবং সরাসরি লগইন লিংক যুক্ত হবে।"));
                FormBuilder form = new FormBuilder(mainActivity.getAppTheme());
                // The member count in the "selected" option is read from ScreenRegistry.instances
                // once, when the view is built.
                String str = "নির্বাচিত সদস্য (" + FormatUtilsKt.toBengaliDigits(ScreenRegistry.instances.size()) + " জন)";
                form.addChoice("audience", "প্রাপক", CollectionsKt.listOf(new Pair("selected", str), new Pair("all", "ইমেইল থাকা সকল সদস্য")), null);
                FormBuilder.addTextWithDefaults(form, "subject", "বিষয়", null, 0, 28);
                form.addText("body", "বার্তা", "", InputType.TYPE_CLASS_TEXT, 6);
                linearLayoutCreateVerticalLayout.addView(form.layout);
                // Status line for the send result, handed to the task together with the form.
                TextView textViewCreateEmptyText = mainActivity.getAppTheme().createEmptyText();
                linearLayoutCreateVerticalLayout.addView(textViewCreateEmptyText);
                linearLayoutCreateVerticalLayout.addView(mainActivity.getAppTheme().createButton("ইমেইল পাঠান", new BackgroundTask(form, this, textViewCreateEmptyText, 3)));
                return linearLayoutCreateVerticalLayout;
            case 1:
                MainActivity mainActivity2 = this.app;
                LinearLayout linearLayoutCreateVerticalLayout2 = mainActivity2.getAppTheme().createVerticalLayout(0);
                TextView textViewCreateEmptyText2 = mainActivity2.getAppTheme().createEmptyText();
                // ConversationListCallback overwrites this loading text once the response arrives.
                mainActivity2.getAppTheme().bindStatus(textViewCreateEmptyText2, "কথোপকথন আনা হচ্ছে…", false);
                linearLayoutCreateVerticalLayout2.addView(textViewCreateEmptyText2);
                LinearLayout linearLayoutCreateVerticalLayout3 = mainActivity2.getAppTheme().createVerticalLayout(0);
                // The card container sits under the status line and is attached before the request
                // starts, so results are added in place.
                linearLayoutCreateVerticalLayout2.addView(linearLayoutCreateVerticalLayout3);
                // ConversationListCallback receives both the status line and the container it
                // fills.
                mainActivity2.runAsync(new ClickAction(0, this), new ConversationListCallback(this, textViewCreateEmptyText2, linearLayoutCreateVerticalLayout3), new ResultHandler2(this, textViewCreateEmptyText2, 3));
                return linearLayoutCreateVerticalLayout2;
            default:
                MainActivity mainActivity3 = this.app;
                LinearLayout linearLayoutCreateVerticalLayout4 = mainActivity3.getAppTheme().createVerticalLayout(0);
                linearLayoutCreateVerticalLayout4.addView(mainActivity3.getAppTheme().createTitle("আপনার তথ্য ও গোপনীয়তা"));
                TextView textViewCreateText = UiFactory.createText(mainActivity3.getAppTheme(), "আপনার অ্যাকাউন্ট ও বায়োডাটার তথ্য সাইটের সেবা ও আপনার অনুমোদিত কথোপকথন পরিচালনার জন্য ব্যবহার করা হয়।", 0.0f, 0, 14);
                textViewCreateText.setPadding(0, mainActivity3.getAppTheme().dp(8), 0, 0);
                linearLayoutCreateVerticalLayout4.addView(textViewCreateText);
                linearLayoutCreateVerticalLayout4.addView(mainActivity3.getAppTheme().createTitle("আপনার অ্যাকাউন্ট নিরাপদ রাখুন"));
                linearLayoutCreateVerticalLayout4.addView(UiFactory.createText(mainActivity3.getAppTheme(), "পাসওয়ার্ড, ফোনে আসা যাচাইকরণ কোড (OTP) বা ব্যক্তিগত তথ্য অন্য কারও সঙ্গে শেয়ার করবেন না। কোনো সমস্যা হলে নীলপদ্ম হেল্পলাইনে যোগাযোগ করুন।", 0.0f, 0, 14));
                linearLayoutCreateVerticalLayout4.addView(mainActivity3.getAppTheme().createButton("হেল্পলাইনে কল করুন: 09000000000", new ClickAction(5, this)));
                return linearLayoutCreateVerticalLayout4;
        }
    }

    @Override
    public final String getTitle() {
        // Every kind returns the title chosen in the constructor.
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
     * Builds one interest card. z is true for received interests and false for sent ones. A
     * missing profile becomes an empty object, so the name reads "" and the age 0.
     */
    public final LinearLayout buildUserCard(JSONObject jSONObject, boolean z) {
        JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("profile");
        if (jSONObjectOptJSONObject == null) {
            jSONObjectOptJSONObject = new JSONObject();
        }
        MainActivity mainActivity = this.app;
        LinearLayout linearLayoutCreateCard = mainActivity.getAppTheme().createCard();
        UiFactory appTheme = mainActivity.getAppTheme();
        String strOptString = jSONObjectOptJSONObject.optString("full_name");
        Intrinsics.checkNotNullExpressionValue(strOptString, "optString(...)");
        linearLayoutCreateCard.addView(appTheme.createTextView(strOptString, 16.0f, mainActivity.getAppTheme().brandColor, true));
        java.lang.Integer numValueOf = Integer.valueOf(jSONObjectOptJSONObject.optInt("age"));
        int iIntValue = numValueOf.intValue();
        String str = null;
        // Only positive ages are shown; a missing age reads as 0 and is dropped.
        Integer num = iIntValue > 0 ? numValueOf : null;
        String strConcat = num != null ? FormatUtilsKt.toBengaliDigits(Integer.valueOf(num.intValue())).concat(" বছর") : null;
        java.lang.String strOptNonBlankString = FormatUtilsKt.optNonBlankString("profession", jSONObjectOptJSONObject);
        java.lang.String strOptNonBlankString2 = FormatUtilsKt.optNonBlankString("district", jSONObjectOptJSONObject);
        if (strOptNonBlankString2 != null) {
            str = Options.findSubLabel(strOptNonBlankString2);
        }
        String summary = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{strConcat, strOptNonBlankString, str}), " · ", "", "", -1, "...", null);
        if (!StringsKt.isBlank(summary)) {
            linearLayoutCreateCard.addView(mainActivity.getAppTheme().createHint(summary));
        }
        String strOptString2 = jSONObject.optString("status");
        UiFactory statusFactory = mainActivity.getAppTheme();
        // A status with no entry in REQUEST_STATUSES is shown as its raw value.
        String strStatusLabel = Options.REQUEST_STATUSES.get(strOptString2);
        linearLayoutCreateCard.addView(statusFactory.createHint("অবস্থা: " + (strStatusLabel != null ? strStatusLabel : strOptString2)));
        // Viewing the biodata gets only the profile. Accepting, declining and messaging get the
        // whole request object.
        linearLayoutCreateCard.addView(mainActivity.getAppTheme().createOutlineButton("বায়োডাটা দেখুন", new RequestResponseAction(this, jSONObjectOptJSONObject, 0)));
        // Pending received requests can be accepted or declined; pending sent ones only show a
        // waiting hint.
        if (z && Intrinsics.areEqual(jSONObject.optString("status"), "pending")) {
            linearLayoutCreateCard.addView(mainActivity.getAppTheme().createButton("গ্রহণ করুন", new RequestResponseAction(this, jSONObject, 1)));
            linearLayoutCreateCard.addView(mainActivity.getAppTheme().createDangerButton("না বলুন", new RequestResponseAction(this, jSONObject, 2)));
        }
        if (!z && Intrinsics.areEqual(jSONObject.optString("status"), "pending")) {
            linearLayoutCreateCard.addView(mainActivity.getAppTheme().createHint("উত্তরের অপেক্ষায়"));
        }
        // An accepted request offers a message button whether it was received or sent.
        if (Intrinsics.areEqual(jSONObject.optString("status"), "accepted")) {
            linearLayoutCreateCard.addView(mainActivity.getAppTheme().createOutlineButton("মেসেজ দিন", new BackgroundTask(this, jSONObject, jSONObjectOptJSONObject, 5)));
        }
        return linearLayoutCreateCard;
    }
}
