/*
 * Renders one page of member search results into a SearchListScreen. The invoke method takes the
 * parsed JSON response, clears the status text, stores the page number and writes a page/total
 * label in Bengali digits. It then rebuilds the list with one card per user, or a single hint when
 * there are none. Each card has a selection checkbox tied to SelectedMembers.ids, a title, contact
 * and verification lines looked up through Options, and a button that creates a DeferredLoader for
 * that user's id. Checked exceptions from the JSON calls leave through rethrow unwrapped.
 */
package app.ui;

import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import android.widget.CheckBox;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.font.FormatUtilsKt;

public final class UserListCallback implements Function1 {
    public final SearchListScreen screen;
    /**
     * Used as the page number when the response has no current_page field.
     */
    public final int defaultPage;

    public UserListCallback(SearchListScreen screen, int defaultPage) {
        this.screen = screen;
        this.defaultPage = defaultPage;
    }

    @Override
    public final Object invoke(Object input) {
        try {
            JSONObject result = (JSONObject) input;
            // Throws if the callback is invoked with null; a non-JSONObject input has already
            // failed at the cast above.
            Intrinsics.checkNotNullParameter(result, "result");
            SearchListScreen screen = this.screen;
            MainActivity app = screen.app;
            TextView status = screen.statusText;
            if (status == null) {
                Intrinsics.throwUninitializedPropertyAccessException("status");
                throw null;
            }
            app.getAppTheme().bindStatus(status, "", false);
            int page = result.optInt("current_page", defaultPage);
            screen.page = page;
            TextView pageLabel = screen.pageLabel;
            if (pageLabel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pageLabel");
                throw null;
            }
            // The label reads last_page with a default of 1 and total with a default of 0. For
            // example, current_page 2, last_page 5 and total 48 show page 2 of 5 and 48 people,
            // all in Bengali digits.
            pageLabel.setText(
                "পাতা " + FormatUtilsKt.toBengaliDigits(page) + " / " + FormatUtilsKt.toBengaliDigits(result.optInt("last_page", 1))
                    + " · মোট " + FormatUtilsKt.toBengaliDigits(result.optInt("total")) + " জন"
            );
            ViewGroup listView = screen.list;
            if (listView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("list");
                throw null;
            }
            // Old cards are dropped first, so each invocation shows only the current page rather
            // than appending to the previous one.
            listView.removeAllViews();
            JSONArray data = result.optJSONArray("data");
            // A missing or non-array data field is replaced below, so users is never null from here
            // on.
            List users = data != null ? FormatUtilsKt.toJsonObjectList(data) : null;
            if (users == null) {
                users = CollectionsKt.emptyList();
            }
            // The empty-page hint is added here, and the loop below then runs zero times.
            if (users.isEmpty()) {
                ViewGroup container = screen.list;
                if (container == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("list");
                    throw null;
                }
                container.addView(app.getAppTheme().createHint("\u0995\u09cb\u09a8\u09cb \u09b8\u09a6\u09b8\u09cd\u09af \u09aa\u09be\u0993\u09af\u09bc\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf\u0964"));
            }
            for (JSONObject user : (List<JSONObject>) users) {
                ViewGroup container = screen.list;
                if (container == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("list");
                    throw null;
                }
                // Unlike the opt getters, getLong throws JSONException when id is missing or not
                // numeric. That aborts the rest of the page after any earlier cards were already
                // added.
                long id = user.getLong("id");
                ViewGroup card = app.getAppTheme().createCard();
                ViewGroup header = app.getAppTheme().createHorizontalLayout();
                CheckBox selectbox = new CheckBox(app);
                // The initial check state reflects whether the id is in SelectedMembers.ids
                // when the card is built.
                selectbox.setChecked(SelectedMembers.ids.contains(id));
                selectbox.setOnCheckedChangeListener(new SelectedIdListener(id));
                header.addView(selectbox);
                // The name falls back from name to profile.full_name to a fixed placeholder,
                // skipping blank values at each step.
                String name = FormatUtilsKt.optNonBlankString("name", user);
                if (name == null) {
                    JSONObject profile = user.optJSONObject("profile");
                    name = profile != null ? FormatUtilsKt.optNonBlankString("full_name", profile) : null;
                    if (name == null) {
                        name = "নাম নেই";
                    }
                }
                // The title joins the name, the id in Bengali digits, and an admin suffix only
                // when is_admin is true.
                TextView title = app.getAppTheme().createTextView(
                    name + " · #" + FormatUtilsKt.toBengaliDigits(id) + (user.optBoolean("is_admin") ? " · অ্যাডমিন" : ""),
                    16.0f, app.getAppTheme().brandColor, true
                );
                header.addView(title);
                card.addView(header);

                UiFactory ui = app.getAppTheme();
                String phone = FormatUtilsKt.optNonBlankString("phone", user);
                if (phone == null) phone = "ফোন নেই";
                String email = FormatUtilsKt.optNonBlankString("email", user);
                if (email == null) email = "ইমেইল নেই";
                card.addView(ui.createHint(phone+" · "+email));
                String emailState = user.optBoolean("email_verified") ? "যাচাইকৃত" : "\u09af\u09be\u099a\u09be\u0987 \u09b9\u09af\u09bc\u09a8\u09bf";
                String phoneState = user.optBoolean("phone_verified") ? "যাচাইকৃত" : "\u09af\u09be\u099a\u09be\u0987 \u09b9\u09af\u09bc\u09a8\u09bf";
                // Any nid_status not found in VERIFICATION_STATUSES shows a dash.
                String nidStatus = Options.VERIFICATION_STATUSES.get(user.optString("nid_status"));
                if (nidStatus == null) nidStatus = "—";
                JSONObject profile = user.optJSONObject("profile");
                // Without a profile object, get is called here with a null key.
                String profileStatus = Options.PROFILE_STATUSES.get(profile != null ? profile.optString("status") : null);
                if (profileStatus == null) profileStatus = "নেই";
                card.addView(app.getAppTheme().createHint(
                    "ইমেইল: "+emailState+
                    " · ফোন: "+phoneState+
                    " · NID: "+nidStatus+
                    " · \u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be: "+profileStatus
                ));
                card.addView(app.getAppTheme().createOutlineButton("তথ্য দেখুন / সম্পাদনা", new DeferredLoader(screen, id, 0)));
                container.addView(card);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure, including JSONException from getLong, propagates to the caller as
            // thrown rather than wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception object is thrown unchanged. The
        // declared RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
