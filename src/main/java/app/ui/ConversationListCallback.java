package app.ui;

import android.widget.LinearLayout;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import errors.ErrorDisplay;
import ui.font.FormatUtilsKt;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.firebase.messaging.FormBuilder;
import android.view.ViewGroup;
import android.graphics.Color;

/**
 * One callback class serving two screens. The constructor used fixes kind, which picks the branch
 * in invoke: 0 handles a login failure, 1 renders the conversation list response.
 */
public final class ConversationListCallback implements Function1 {
    public final int kind;
    public final BaseScreen owner;
    public final Object payload;
    public final TextView view;

    public ConversationListCallback(MessagingPage messagingPage, TextView textView, LinearLayout linearLayout) {
        this.kind = 1;
        this.owner = messagingPage;
        this.view = textView;
        this.payload = linearLayout;
    }

    public ConversationListCallback(TextView textView, FormBuilder form, LoginScreen loginScreen) {
        this.kind = 0;
        this.owner = loginScreen;
        this.payload = form;
        this.view = textView;
    }

    @Override
    public final Object invoke(Object obj) {
        java.util.List<JSONObject> arrayList2;
        java.util.List<JSONObject> list;
        switch (this.kind) {
            case 0:
                LoginScreen loginScreen = (LoginScreen) this.owner;
                FormBuilder form = (FormBuilder) this.payload;
                Exception exc = (Exception) obj;
                Intrinsics.checkNotNullParameter(exc, "error");
                MainActivity mainActivity = loginScreen.app;
                // A retryable ApiException is not shown as an error. Instead the phone from the
                // form is kept and the screen moves to the OTP step. phone and stage must be set
                // before renderStage, which draws from them.
                if ((exc instanceof ApiException) && ((ApiException) exc).retryable) {
                    loginScreen.phone = form.getValue("phone");
                    loginScreen.stage = AuthStep.OTP;
                    loginScreen.renderStage();
                } else {
                    ErrorDisplay.showError(mainActivity, exc, mainActivity.getAppTheme(), this.view, true);
                }
                return Unit.INSTANCE;
            default:
                // Here obj is the response JSONObject. payload is the container that receives the
                // cards, and view is the status line that showed the loading text.
                MessagingPage messagingPage = (MessagingPage) this.owner;
                LinearLayout linearLayout = (LinearLayout) this.payload;
                JSONObject jSONObject = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(jSONObject, "data");
                JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("conversations");
                if (jSONArrayOptJSONArray != null) {
                    arrayList2 = FormatUtilsKt.toJsonObjectList(jSONArrayOptJSONArray);
                } else {
                    arrayList2 = null;
                }
                // A missing "conversations" array falls back to emptyList, so the code below never
                // sees null.
                List emptyList = CollectionsKt.emptyList();
                if (arrayList2 == null) {
                    arrayList2 = emptyList;
                }
                MainActivity mainActivity2 = messagingPage.app;
                // Once any conversation exists, an empty string replaces the loading text. With
                // none, the empty-state message is shown in its place.
                String str5 = !arrayList2.isEmpty() ? "" : "এখনো কোনো কথোপকথন নেই।";
                mainActivity2.getAppTheme().bindStatus(this.view, str5, false);
                for (JSONObject jSONObject2 : arrayList2) {
                    JSONObject jSONObjectOptJSONObject = jSONObject2.optJSONObject("profile");
                    // A conversation without "profile" gets an empty JSONObject, so optString and
                    // optInt below return "" and 0 instead of throwing.
                    if (jSONObjectOptJSONObject == null) {
                        jSONObjectOptJSONObject = new JSONObject();
                    }
                    String strOptString = jSONObjectOptJSONObject.optString("full_name");
                    LinearLayout linearLayoutCreateCard = mainActivity2.getAppTheme().createCard();
                    linearLayoutCreateCard.setOnClickListener(new ProfileOpenListener(messagingPage, jSONObject2, strOptString));
                    LinearLayout linearLayoutCreateHorizontalLayout = mainActivity2.getAppTheme().createHorizontalLayout();
                    UiFactory appTheme = mainActivity2.getAppTheme();
                    Intrinsics.checkNotNull(strOptString);
                    // Width 0 with weight 1 lets the name take all free width in the row, pushing
                    // the unread badge to the right end. -2 is WRAP_CONTENT height.
                    linearLayoutCreateHorizontalLayout.addView(appTheme.createTextView(strOptString, 17.0f, mainActivity2.getAppTheme().brandColor, true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    int iOptInt = jSONObject2.optInt("unread_messages");
                    // optInt gives 0 for a missing count, so the badge appears only for one or
                    // more unread messages, drawn in Bengali digits.
                    if (iOptInt > 0) {
                        TextView textViewCreateTextView = mainActivity2.getAppTheme().createTextView(FormatUtilsKt.toBengaliDigits(iOptInt), 12.0f, Color.WHITE, true);
                        textViewCreateTextView.setBackground(mainActivity2.getAppTheme().createShapeDrawable(mainActivity2.getAppTheme().maroonColor, null, 20));
                        textViewCreateTextView.setPadding(mainActivity2.getAppTheme().dp(9), mainActivity2.getAppTheme().dp(2), mainActivity2.getAppTheme().dp(9), mainActivity2.getAppTheme().dp(2));
                        linearLayoutCreateHorizontalLayout.addView(textViewCreateTextView);
                    }
                    linearLayoutCreateCard.addView(linearLayoutCreateHorizontalLayout);
                    java.lang.Integer numValueOf = Integer.valueOf(jSONObjectOptJSONObject.optInt("age"));
                    int iIntValue = numValueOf.intValue();
                    // Age 0, which also covers a missing age, is dropped. An age of 27 becomes
                    // Bengali digits followed by " বছর".
                    Integer num = iIntValue > 0 ? numValueOf : null;
                    String strConcat = num != null ? FormatUtilsKt.toBengaliDigits(Integer.valueOf(num.intValue())).concat(" বছর") : null;
                    java.lang.String strOptNonBlankString = FormatUtilsKt.optNonBlankString("profession", jSONObjectOptJSONObject);
                    java.lang.String strOptNonBlankString2 = FormatUtilsKt.optNonBlankString("district", jSONObjectOptJSONObject);
                    java.lang.String strFindSubLabel = strOptNonBlankString2 != null ? Options.findSubLabel(strOptNonBlankString2) : null;
                    // Any of the three parts may be null; they are passed with " · " as the
                    // separator.
                    String summary = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{strConcat, strOptNonBlankString, strFindSubLabel}), " · ", "", "", -1, "...", null);
                    if (!StringsKt.isBlank(summary)) {
                        linearLayoutCreateCard.addView(mainActivity2.getAppTheme().createHint(summary));
                    }
                    String strOptNonBlankString3 = FormatUtilsKt.optNonBlankString("last_message_sender", jSONObject2);
                    java.lang.String strTimeAgo = FormatUtilsKt.timeAgo(FormatUtilsKt.optNonBlankString("last_message_at", jSONObject2));
                    // The last-message line needs both a sender and a formatted time; if either is
                    // null the line is omitted.
                    if (strOptNonBlankString3 != null && strTimeAgo != null) {
                        linearLayoutCreateCard.addView(mainActivity2.getAppTheme().createHint("শেষ বার্তা: " + strOptNonBlankString3 + " · " + strTimeAgo));
                    }
                    linearLayout.addView(linearLayoutCreateCard);
                }
                // optBoolean is false when the flag is absent, so both interest sections are then
                // skipped.
                if (jSONObject.optBoolean("interests_enabled")) {
                    TextView textViewCreateTitle = mainActivity2.getAppTheme().createTitle("আপনার কাছে আসা আগ্রহ");
                    textViewCreateTitle.setPadding(0, mainActivity2.getAppTheme().dp(16), 0, 0);
                    linearLayout.addView(textViewCreateTitle);
                    JSONArray jSONArrayOptJSONArray2 = jSONObject.optJSONArray("received");
                    if (jSONArrayOptJSONArray2 != null) {
                        list = FormatUtilsKt.toJsonObjectList(jSONArrayOptJSONArray2);
                    } else {
                        list = null;
                    }
                    java.util.List<JSONObject> list2 = emptyList;
                    if (list != null) {
                        list2 = list;
                    }
                    // The empty hint is added before the loop, which adds nothing for an empty
                    // list.
                    if (list2.isEmpty()) {
                        linearLayout.addView(mainActivity2.getAppTheme().createHint("এখনো কোনো আগ্রহ আসেনি।"));
                    }
                    Iterator<JSONObject> it = list2.iterator();
                    while (it.hasNext()) {
                        // true marks received interests, which get accept and decline buttons
                        // while pending.
                        linearLayout.addView(messagingPage.buildUserCard(it.next(), true));
                    }
                    TextView textViewCreateTitle2 = mainActivity2.getAppTheme().createTitle("আপনার পাঠানো আগ্রহ");
                    textViewCreateTitle2.setPadding(0, mainActivity2.getAppTheme().dp(16), 0, 0);
                    linearLayout.addView(textViewCreateTitle2);
                    JSONArray jSONArrayOptJSONArray3 = jSONObject.optJSONArray("sent");
                    java.util.List<JSONObject> list3 = jSONArrayOptJSONArray3 != null ? FormatUtilsKt.toJsonObjectList(jSONArrayOptJSONArray3) : null;
                    java.util.List<JSONObject> list4 = emptyList;
                    if (list3 != null) {
                        list4 = list3;
                    }
                    if (list4.isEmpty()) {
                        linearLayout.addView(mainActivity2.getAppTheme().createHint("আপনি এখনো কাউকে আগ্রহ পাঠাননি।"));
                    }
                    Iterator<JSONObject> it2 = list4.iterator();
                    while (it2.hasNext()) {
                        // false marks sent interests, which show a waiting hint while pending.
                        linearLayout.addView(messagingPage.buildUserCard(it2.next(), false));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
