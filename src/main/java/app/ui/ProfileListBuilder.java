/*
 * Builds the admin panel from fetched data, or reloads it after an action. With kind 0, a JSON
 * result just triggers a refresh of the panel. Otherwise, a Triple of the site summary, the
 * pending profiles and the pending NIDs is rendered into the screen's root. Root is emptied first,
 * then a summary card, two navigation buttons and one card per pending item are appended in
 * on-screen order. Each item card carries ModerationAction buttons bound to that item's JSON, so a
 * review acts on that item's id.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import ui.font.FormatUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class ProfileListBuilder implements Function1 {
    public final int kind;
    public final AdminPanelScreen owner;

    public ProfileListBuilder(AdminPanelScreen screen, int kind) {
        this.kind = kind;
        this.owner = screen;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((JSONObject) obj, "it");
                // The JSON content is not read. Only its arrival triggers refresh.
                this.owner.refresh();
                return Unit.INSTANCE;
            default:
                Triple statsBundle = (Triple) obj;
                // The Triple holds the summary, then the pending profiles, then the pending NIDs.
                // Both lists are cast to ArrayList.
                Intrinsics.checkNotNullParameter(statsBundle, "<destruct>");
                JSONObject summary = (JSONObject) statsBundle.getFirst();
                ArrayList pendingProfiles = (ArrayList) statsBundle.getSecond();
                ArrayList pendingNids = (ArrayList) statsBundle.getThird();
                AdminPanelScreen screen = this.owner;
                ViewGroup root = screen.root;
                MainActivity app = screen.app;
                if (root == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                // Removing every child first lets the panel be rebuilt on each load without adding
                // a second copy of its content.
                root.removeAllViews();
                ViewGroup titleRoot = screen.root;
                if (titleRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                titleRoot.addView(app.getAppTheme().createTitle("সাইটের সারসংক্ষেপ"));
                ViewGroup summaryCard = app.getAppTheme().createCard();
                // Each summary figure is read with optInt, so a missing or non-numeric count shows
                // as 0. The number is converted to Bengali digits before it is appended to its
                // label.
                summaryCard.addView(UiFactory.createText(app.getAppTheme(), "মোট সদস্য: ".concat(FormatUtilsKt.toBengaliDigits(Integer.valueOf(summary.optInt("members")))), 0.0f, 0, 14));
                summaryCard.addView(UiFactory.createText(app.getAppTheme(), "সক্রিয় বায়োডাটা: ".concat(FormatUtilsKt.toBengaliDigits(Integer.valueOf(summary.optInt("active_profiles")))), 0.0f, 0, 14));
                summaryCard.addView(UiFactory.createText(app.getAppTheme(), "যাচাই বাকি (বায়োডাটা): ".concat(FormatUtilsKt.toBengaliDigits(Integer.valueOf(summary.optInt("pending_profiles")))), 0.0f, 0, 14));
                summaryCard.addView(UiFactory.createText(app.getAppTheme(), "যাচাই বাকি (NID): ".concat(FormatUtilsKt.toBengaliDigits(Integer.valueOf(summary.optInt("pending_nids")))), 0.0f, 0, 14));
                // The thirty-day income follows a taka sign and is read as an int like the other
                // counts.
                summaryCard.addView(UiFactory.createText(app.getAppTheme(), "গত ৩০ দিনের আয়: ৳".concat(FormatUtilsKt.toBengaliDigits(Integer.valueOf(summary.optInt("paid_30d")))), 0.0f, 0, 14));
                ViewGroup summaryRoot = screen.root;
                if (summaryRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                summaryRoot.addView(summaryCard);
                ViewGroup membersRoot = screen.root;
                if (membersRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                // The two navigation buttons run AdminTask kinds 1 and 2 on the same screen.
                membersRoot.addView(app.getAppTheme().createButton("সদস্য তালিকা", new AdminTask(screen, 1)));
                ViewGroup emailRoot = screen.root;
                if (emailRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                emailRoot.addView(app.getAppTheme().createOutlineButton("ইমেইল পাঠান", new AdminTask(screen, 2)));
                ViewGroup profilesRoot = screen.root;
                if (profilesRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                TextView profilesTitle = app.getAppTheme().createTitle("যাচাইয়ের অপেক্ষায় বায়োডাটা");
                // Only the top padding is set, to 16 dp, which separates this section title from
                // the buttons above. The NID section title gets the same padding.
                profilesTitle.setPadding(0, app.getAppTheme().dp(16), 0, 0);
                profilesRoot.addView(profilesTitle);
                // An empty list adds a hint line, and the loop below then adds nothing. The
                // section then shows only its title and the hint.
                if (pendingProfiles.isEmpty()) {
                    ViewGroup hintRoot = screen.root;
                    if (hintRoot == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    hintRoot.addView(app.getAppTheme().createHint("এখন কোনো বায়োডাটা যাচাইয়ের অপেক্ষায় নেই।"));
                }
                Iterator profileIterator = pendingProfiles.iterator();
                while (profileIterator.hasNext()) {
                    JSONObject profile = (JSONObject) profileIterator.next();
                    ViewGroup card = app.getAppTheme().createCard();
                    UiFactory ui = app.getAppTheme();
                    String fullName = profile.optString("full_name");
                    // Age is read with optInt, so a missing age becomes 0 before it is converted
                    // to Bengali digits.
                    String ageText = FormatUtilsKt.toBengaliDigits(profile.optInt("age"));
                    // The gender and religion codes are looked up in the Options maps. The title
                    // line is then assembled as name, age, gender and religion, joined by the
                    // separators below.
                    Object gender = Options.GENDERS.get(profile.optString("gender"));
                    Object religion = Options.RELIGIONS.get(profile.optString("religion"));
                    StringBuilder titleLine = new StringBuilder();
                    titleLine.append(fullName);
                    titleLine.append(", ");
                    titleLine.append(ageText);
                    titleLine.append(" · ");
                    titleLine.append(gender);
                    titleLine.append(" · ");
                    titleLine.append(religion);
                    card.addView(ui.createTextView(titleLine.toString(), 16.0f, app.getAppTheme().brandColor, true));
                    card.addView(app.getAppTheme().createHint(profile.optString("profession") + " · " + profile.optString("education")));
                    UiFactory contactUi = app.getAppTheme();
                    StringBuilder contactLine = new StringBuilder();
                    contactLine.append("ফোন: ");
                    contactLine.append(profile.optString("phone"));
                    contactLine.append(" · NID: ");
                    // The NID status code is also mapped through Options.VERIFICATION_STATUSES.
                    // The phone is shown as stored, without digit conversion.
                    contactLine.append(Options.VERIFICATION_STATUSES.get(profile.optString("nid_status")));
                    card.addView(contactUi.createHint(contactLine.toString()));
                    // The about text is added only when it is present and non-blank.
                    String about = FormatUtilsKt.optNonBlankString("about", profile);
                    if (about != null) {
                        card.addView(UiFactory.createText(app.getAppTheme(), about, 14.0f, 0, 12));
                    }
                    // Kinds 0 and 1 send approve and reject for this profile's id to the profiles
                    // review.
                    card.addView(app.getAppTheme().createButton("অনুমোদন করুন", new ModerationAction(screen, profile, 0)));
                    card.addView(app.getAppTheme().createOutlineButton("সংশোধনে ফেরত", new ModerationAction(screen, profile, 1)));
                    ViewGroup cardRoot = screen.root;
                    if (cardRoot == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    cardRoot.addView(card);
                }
                ViewGroup nidsRoot = screen.root;
                if (nidsRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                TextView nidsTitle = app.getAppTheme().createTitle("যাচাইয়ের অপেক্ষায় NID");
                nidsTitle.setPadding(0, app.getAppTheme().dp(16), 0, 0);
                nidsRoot.addView(nidsTitle);
                if (pendingNids.isEmpty()) {
                    ViewGroup hintRoot = screen.root;
                    if (hintRoot == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    hintRoot.addView(app.getAppTheme().createHint("এখন কোনো NID যাচাইয়ের অপেক্ষায় নেই।"));
                }
                Iterator nidIterator = pendingNids.iterator();
                while (nidIterator.hasNext()) {
                    JSONObject nid = (JSONObject) nidIterator.next();
                    ViewGroup card = app.getAppTheme().createCard();
                    UiFactory ui = app.getAppTheme();
                    // The phone and NID number are shown as stored, with no Bengali digit
                    // conversion.
                    card.addView(UiFactory.createText(ui, "ফোন: " + nid.optString("phone"), 0.0f, 0, 14));
                    card.addView(UiFactory.createText(ui, "NID নম্বর: " + nid.optString("nid_number"), 0.0f, 0, 14));
                    // Kind 2 opens the item's image_url, kind 3 approves the NID, and kind 4
                    // reaches ModerationAction's default branch, which rejects it.
                    card.addView(ui.createOutlineButton("NID-এর ছবি দেখুন", new ModerationAction(screen, nid, 2)));
                    card.addView(ui.createButton("যাচাই হয়েছে", new ModerationAction(screen, nid, 3)));
                    card.addView(ui.createDangerButton("বাতিল", new ModerationAction(screen, nid, 4)));
                    ViewGroup cardRoot = screen.root;
                    if (cardRoot == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    cardRoot.addView(card);
                }
                return Unit.INSTANCE;
        }
    }
}
