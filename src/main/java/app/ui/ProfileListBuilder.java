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

/**
 * Callback with two behaviours chosen by kind: 0 reloads the admin screen after any result, and
 * any other kind rebuilds the admin dashboard from a stats bundle.
 */
public final class ProfileListBuilder implements Function1 {
    public final int kind;
    public final AdminPanelScreen owner;

    public ProfileListBuilder(AdminPanelScreen adminPanelScreen, int i) {
        this.kind = i;
        this.owner = adminPanelScreen;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The result is only null-checked. Its content is ignored, because refresh()
                // reloads everything itself.
                Intrinsics.checkNotNullParameter((JSONObject) obj, "it");
                this.owner.refresh();
                return Unit.INSTANCE;
            default:
                // The bundle is (site summary, profiles awaiting review, NIDs awaiting review).
                // The casts throw ClassCastException if a caller passes anything else.
                Triple statsBundle = (Triple) obj;
                Intrinsics.checkNotNullParameter(statsBundle, "<destruct>");
                JSONObject jSONObject = (JSONObject) statsBundle.getFirst();
                ArrayList arrayList = (ArrayList) statsBundle.getSecond();
                ArrayList arrayList2 = (ArrayList) statsBundle.getThird();
                AdminPanelScreen adminPanelScreen = this.owner;
                ViewGroup viewGroup = adminPanelScreen.root;
                MainActivity mainActivity = adminPanelScreen.app;
                // root is set later than construction, so reading it before then throws instead of
                // returning null. The throw null after it is never reached.
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                // The whole panel is rebuilt from scratch on every call. Clearing first keeps
                // repeated loads from stacking duplicate sections.
                viewGroup.removeAllViews();
                ViewGroup viewGroup2 = adminPanelScreen.root;
                if (viewGroup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                viewGroup2.addView(mainActivity.getAppTheme().createTitle("সাইটের সারসংক্ষেপ"));
                ViewGroup createCard = mainActivity.getAppTheme().createCard();
                // optInt yields 0 for a missing or non-numeric key, so an incomplete summary shows
                // zeros rather than failing.
                createCard.addView(UiFactory.createText(mainActivity.getAppTheme(), "মোট সদস্য: ".concat(FormatUtilsKt.toBengaliDigits(Integer.valueOf(jSONObject.optInt("members")))), 0.0f, 0, 14));
                createCard.addView(UiFactory.createText(mainActivity.getAppTheme(), "সক্রিয় বায়োডাটা: ".concat(FormatUtilsKt.toBengaliDigits(Integer.valueOf(jSONObject.optInt("active_profiles")))), 0.0f, 0, 14));
                createCard.addView(UiFactory.createText(mainActivity.getAppTheme(), "যাচাই বাকি (বায়োডাটা): ".concat(FormatUtilsKt.toBengaliDigits(Integer.valueOf(jSONObject.optInt("pending_profiles")))), 0.0f, 0, 14));
                createCard.addView(UiFactory.createText(mainActivity.getAppTheme(), "যাচাই বাকি (NID): ".concat(FormatUtilsKt.toBengaliDigits(Integer.valueOf(jSONObject.optInt("pending_nids")))), 0.0f, 0, 14));
                createCard.addView(UiFactory.createText(mainActivity.getAppTheme(), "গত ৩০ দিনের আয়: ৳".concat(FormatUtilsKt.toBengaliDigits(Integer.valueOf(jSONObject.optInt("paid_30d")))), 0.0f, 0, 14));
                ViewGroup viewGroup3 = adminPanelScreen.root;
                if (viewGroup3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                viewGroup3.addView(createCard);
                ViewGroup viewGroup4 = adminPanelScreen.root;
                if (viewGroup4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                // Views are appended in order, so this order of statements is the on-screen order:
                // title, summary card, two buttons, then the two review lists.
                viewGroup4.addView(mainActivity.getAppTheme().createButton("সদস্য তালিকা", new AdminTask(adminPanelScreen, 1)));
                ViewGroup viewGroup5 = adminPanelScreen.root;
                if (viewGroup5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                viewGroup5.addView(mainActivity.getAppTheme().createOutlineButton("ইমেইল পাঠান", new AdminTask(adminPanelScreen, 2)));
                ViewGroup viewGroup6 = adminPanelScreen.root;
                if (viewGroup6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                TextView createTitle = mainActivity.getAppTheme().createTitle("যাচাইয়ের অপেক্ষায় বায়োডাটা");
                // The 16dp top padding separates this section title from the buttons above it.
                createTitle.setPadding(0, mainActivity.getAppTheme().dp(16), 0, 0);
                viewGroup6.addView(createTitle);
                // With no pending profiles, only the hint is shown and the loop below adds
                // nothing.
                if (arrayList.isEmpty()) {
                    ViewGroup viewGroup7 = adminPanelScreen.root;
                    if (viewGroup7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    viewGroup7.addView(mainActivity.getAppTheme().createHint("এখন কোনো বায়োডাটা যাচাইয়ের অপেক্ষায় নেই।"));
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    // Each element must be a JSONObject, or the cast throws.
                    JSONObject jSONObject2 = (JSONObject) it.next();
                    ViewGroup createCard2 = mainActivity.getAppTheme().createCard();
                    UiFactory appTheme = mainActivity.getAppTheme();
                    String optString = jSONObject2.optString("full_name");
                    String bengaliDigits = FormatUtilsKt.toBengaliDigits(jSONObject2.optInt("age"));
                    Object obj2 = Options.GENDERS.get(jSONObject2.optString("gender"));
                    Object obj3 = Options.RELIGIONS.get(jSONObject2.optString("religion"));
                    StringBuilder sb = new StringBuilder();
                    sb.append(optString);
                    sb.append(", ");
                    sb.append(bengaliDigits);
                    sb.append(" · ");
                    sb.append(obj2);
                    sb.append(" · ");
                    sb.append(obj3);
                    createCard2.addView(appTheme.createTextView(sb.toString(), 16.0f, mainActivity.getAppTheme().brandColor, true));
                    createCard2.addView(mainActivity.getAppTheme().createHint(jSONObject2.optString("profession") + " · " + jSONObject2.optString("education")));
                    UiFactory appTheme2 = mainActivity.getAppTheme();
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("ফোন: ");
                    sb2.append(jSONObject2.optString("phone"));
                    sb2.append(" · NID: ");
                    sb2.append(Options.VERIFICATION_STATUSES.get(jSONObject2.optString("nid_status")));
                    createCard2.addView(appTheme2.createHint(sb2.toString()));
                    // The about text gets its own row only when optNonBlankString returns
                    // non-null.
                    String optNonBlankString = FormatUtilsKt.optNonBlankString("about", jSONObject2);
                    if (optNonBlankString != null) {
                        createCard2.addView(UiFactory.createText(mainActivity.getAppTheme(), optNonBlankString, 14.0f, 0, 12));
                    }
                    // Each button gets the same JSONObject. Kinds 0 and 1 approve or send back a
                    // profile by its id.
                    createCard2.addView(mainActivity.getAppTheme().createButton("অনুমোদন করুন", new ModerationAction(adminPanelScreen, jSONObject2, 0)));
                    createCard2.addView(mainActivity.getAppTheme().createOutlineButton("সংশোধনে ফেরত", new ModerationAction(adminPanelScreen, jSONObject2, 1)));
                    ViewGroup viewGroup8 = adminPanelScreen.root;
                    if (viewGroup8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    viewGroup8.addView(createCard2);
                }
                ViewGroup viewGroup9 = adminPanelScreen.root;
                if (viewGroup9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                TextView createTitle2 = mainActivity.getAppTheme().createTitle("যাচাইয়ের অপেক্ষায় NID");
                createTitle2.setPadding(0, mainActivity.getAppTheme().dp(16), 0, 0);
                viewGroup9.addView(createTitle2);
                // Same empty-list handling as for profiles: a hint instead of cards.
                if (arrayList2.isEmpty()) {
                    ViewGroup viewGroup10 = adminPanelScreen.root;
                    if (viewGroup10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    viewGroup10.addView(mainActivity.getAppTheme().createHint("এখন কোনো NID যাচাইয়ের অপেক্ষায় নেই।"));
                }
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    JSONObject jSONObject3 = (JSONObject) it2.next();
                    ViewGroup createCard3 = mainActivity.getAppTheme().createCard();
                    UiFactory appTheme3 = mainActivity.getAppTheme();
                    createCard3.addView(UiFactory.createText(appTheme3, "ফোন: " + jSONObject3.optString("phone"), 0.0f, 0, 14));
                    createCard3.addView(UiFactory.createText(appTheme3, "NID নম্বর: " + jSONObject3.optString("nid_number"), 0.0f, 0, 14));
                    // Kind 2 opens the NID image. Kinds 3 and 4 approve or reject the NID by its
                    // id.
                    createCard3.addView(appTheme3.createOutlineButton("NID-এর ছবি দেখুন", new ModerationAction(adminPanelScreen, jSONObject3, 2)));
                    createCard3.addView(appTheme3.createButton("যাচাই হয়েছে", new ModerationAction(adminPanelScreen, jSONObject3, 3)));
                    createCard3.addView(appTheme3.createDangerButton("বাতিল", new ModerationAction(adminPanelScreen, jSONObject3, 4)));
                    ViewGroup viewGroup11 = adminPanelScreen.root;
                    if (viewGroup11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    viewGroup11.addView(createCard3);
                }
                return Unit.INSTANCE;
        }
    }
}
