/*
 * Turns server results into UI for two screens. On the login side it receives a failure: a
 * retryable ApiException moves LoginScreen on to the OTP stage, keeping the phone that was
 * entered, and other errors go to ErrorDisplay. On the messaging side it receives the
 * conversations JSON and appends cards to the container it was given: one per conversation, then,
 * if interests are enabled, received and sent interest cards built by MessagingPage.buildUserCard.
 * The status view is shared with the screen that created it, and this callback either clears it or
 * replaces its text with an empty-list message.
 */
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

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.firebase.messaging.FormBuilder;
import android.view.ViewGroup;
import android.graphics.Color;
import java.util.List;

/**
 * One callback class serving two screens. The constructor used fixes kind, which picks the branch
 * in invoke: 0 handles a login failure, 1 renders the conversation list response.
 */
public final class ConversationListCallback implements Function1 {
    public final int kind;
    public final BaseScreen owner;
    /**
     * Holds the LinearLayout container for kind 1 or the FormBuilder for kind 0; invoke casts it
     * according to kind, so each constructor must keep that pairing.
     */
    public final Object payload;
    public final TextView view;

    /**
     * Success handler for MessagingPage's conversation fetch; every card is appended to container
     * and nothing already in it is removed.
     */
    public ConversationListCallback(MessagingPage page, TextView statusView, LinearLayout container) {
        this.kind = 1;
        this.owner = page;
        this.view = statusView;
        this.payload = container;
    }

    /**
     * Failure handler for login; form supplies the phone value when the server signals a retryable
     * error.
     */
    public ConversationListCallback(TextView statusView, FormBuilder form, LoginScreen screen) {
        this.kind = 0;
        this.owner = screen;
        this.payload = form;
        this.view = statusView;
    }

    @Override
    public final Object invoke(Object obj) {
        List<JSONObject> conversations;
        List<JSONObject> receivedList;
        switch (this.kind) {
            case 0:
                LoginScreen screen = (LoginScreen) this.owner;
                FormBuilder form = (FormBuilder) this.payload;
                Exception error = (Exception) obj;
                Intrinsics.checkNotNullParameter(error, "error");
                MainActivity activity = screen.app;
                // A retryable ApiException counts as a step forward: the form's phone is stored on
                // the screen, the stage becomes OTP and renderStage redraws. Any other exception,
                // including a non-retryable ApiException, is shown in the status view.
                if ((error instanceof ApiException) && ((ApiException) error).retryable) {
                    screen.phone = form.getValue("phone");
                    screen.stage = AuthStep.OTP;
                    screen.renderStage();
                } else {
                    ErrorDisplay.showError(activity, error, activity.getAppTheme(), this.view, true);
                }
                return Unit.INSTANCE;
            default:
                MessagingPage page = (MessagingPage) this.owner;
                LinearLayout container = (LinearLayout) this.payload;
                JSONObject data = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(data, "data");
                // A missing or non-array conversations field gives null here and falls back to the
                // empty list below, so the card loop then runs zero times.
                JSONArray conversationArray = data.optJSONArray("conversations");
                if (conversationArray != null) {
                    conversations = FormatUtilsKt.toJsonObjectList(conversationArray);
                } else {
                    conversations = null;
                }
                List emptyList = CollectionsKt.emptyList();
                if (conversations == null) {
                    conversations = emptyList;
                }
                MainActivity app = page.app;
                // An empty string clears the loading text; only an empty list puts the
                // no-conversations message in its place.
                String statusText = !conversations.isEmpty() ? "" : "এখনো কোনো কথোপকথন নেই।";
                app.getAppTheme().bindStatus(this.view, statusText, false);
                for (JSONObject conversation : conversations) {
                    // A conversation without a profile gets an empty object, so the name reads ""
                    // and the age reads 0.
                    JSONObject profile = conversation.optJSONObject("profile");
                    if (profile == null) {
                        profile = new JSONObject();
                    }
                    String name = profile.optString("full_name");
                    LinearLayout card = app.getAppTheme().createCard();
                    // Tapping the card opens the chat through ChatOpenListener, which gets the
                    // whole conversation and the display name.
                    card.setOnClickListener(new ChatOpenListener(page, conversation, name));
                    LinearLayout header = app.getAppTheme().createHorizontalLayout();
                    UiFactory ui = app.getAppTheme();
                    Intrinsics.checkNotNull(name);
                    header.addView(ui.createTextView(name, 17.0f, app.getAppTheme().brandColor, true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    // The badge appears only for a positive count; a missing or zero
                    // unread_messages adds nothing.
                    int unread = conversation.optInt("unread_messages");
                    if (unread > 0) {
                        TextView badge = app.getAppTheme().createTextView(FormatUtilsKt.toBengaliDigits(unread), 12.0f, Color.WHITE, true);
                        badge.setBackground(app.getAppTheme().createShapeDrawable(app.getAppTheme().maroonColor, null, 20));
                        badge.setPadding(app.getAppTheme().dp(9), app.getAppTheme().dp(2), app.getAppTheme().dp(9), app.getAppTheme().dp(2));
                        header.addView(badge);
                    }
                    card.addView(header);
                    // An age of 0 or below, including a missing age, becomes null and drops out of
                    // the summary; age 27 gives the digits from toBengaliDigits followed by the
                    // years suffix.
                    Integer boxedAge = Integer.valueOf(profile.optInt("age"));
                    int age = boxedAge.intValue();
                    Integer positiveAge = age > 0 ? boxedAge : null;
                    String ageText = positiveAge != null ? FormatUtilsKt.toBengaliDigits(Integer.valueOf(positiveAge.intValue())).concat(" বছর") : null;
                    String profession = FormatUtilsKt.optNonBlankString("profession", profile);
                    String district = FormatUtilsKt.optNonBlankString("district", profile);
                    // The district value is mapped to a label through Options.findSubLabel; a null
                    // label is dropped by listOfNotNull just like the other parts.
                    String districtLabel = district != null ? Options.findSubLabel(district) : null;
                    // The non-null parts are joined with " · ", no prefix, no postfix and no limit
                    // (-1). For example, age, profession and district give three parts, and with
                    // none of them the hint below is skipped.
                    String summary = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{ageText, profession, districtLabel}), " · ", "", "", -1, "...", null);
                    if (!StringsKt.isBlank(summary)) {
                        card.addView(app.getAppTheme().createHint(summary));
                    }
                    String lastSender = FormatUtilsKt.optNonBlankString("last_message_sender", conversation);
                    String lastTime = FormatUtilsKt.timeAgo(FormatUtilsKt.optNonBlankString("last_message_at", conversation));
                    // The last-message line appears only when both the sender and the timeAgo text
                    // are non-null.
                    if (lastSender != null && lastTime != null) {
                        card.addView(app.getAppTheme().createHint("শেষ বার্তা: " + lastSender + " · " + lastTime));
                    }
                    container.addView(card);
                }
                // The interest sections render only when interests_enabled is true; optBoolean
                // reads a missing flag as false.
                if (data.optBoolean("interests_enabled")) {
                    TextView receivedTitle = app.getAppTheme().createTitle("আপনার কাছে আসা আগ্রহ");
                    receivedTitle.setPadding(0, app.getAppTheme().dp(16), 0, 0);
                    container.addView(receivedTitle);
                    JSONArray receivedArray = data.optJSONArray("received");
                    if (receivedArray != null) {
                        receivedList = FormatUtilsKt.toJsonObjectList(receivedArray);
                    } else {
                        receivedList = null;
                    }
                    // Both received and sent fall back to the same shared empty list, which is
                    // only read, never added to.
                    List<JSONObject> received = emptyList;
                    if (receivedList != null) {
                        received = receivedList;
                    }
                    // The section header is added even when the list is empty; only the cards are
                    // replaced by a hint.
                    if (received.isEmpty()) {
                        container.addView(app.getAppTheme().createHint("এখনো কোনো আগ্রহ আসেনি।"));
                    }
                    Iterator<JSONObject> receivedIterator = received.iterator();
                    while (receivedIterator.hasNext()) {
                        // Passing true lets buildUserCard offer accept and decline buttons on
                        // pending requests.
                        container.addView(page.buildUserCard(receivedIterator.next(), true));
                    }
                    TextView sentTitle = app.getAppTheme().createTitle("আপনার পাঠানো আগ্রহ");
                    sentTitle.setPadding(0, app.getAppTheme().dp(16), 0, 0);
                    container.addView(sentTitle);
                    JSONArray sentArray = data.optJSONArray("sent");
                    List<JSONObject> sentList = sentArray != null ? FormatUtilsKt.toJsonObjectList(sentArray) : null;
                    List<JSONObject> sent = emptyList;
                    if (sentList != null) {
                        sent = sentList;
                    }
                    if (sent.isEmpty()) {
                        container.addView(app.getAppTheme().createHint("আপনি এখনো কাউকে আগ্রহ পাঠাননি।"));
                    }
                    Iterator<JSONObject> sentIterator = sent.iterator();
                    while (sentIterator.hasNext()) {
                        // Passing false marks sent interests, so a pending one shows a waiting
                        // hint instead of buttons.
                        container.addView(page.buildUserCard(sentIterator.next(), false));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
