/*
 * Bundles many small deferred jobs behind one Function0, with kind choosing the branch. The input
 * and context fields hold objects specific to each kind, and each branch casts them, so a kind
 * that does not match its constructor arguments fails with ClassCastException only when invoke
 * runs. Some kinds send a request and return the API response: logout, admin email and update,
 * search, OTP, chat message and device token. The other kinds start further work through the
 * activity's runAsync or open a login prompt, and these return Unit.
 */
package app.ui;

import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import android.widget.Toast;

import com.biyebari.android.MainActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

import org.json.JSONObject;

import ui.font.ProfileCardFactory;
import androidx.emoji2.text.ApiClient;

public final class BackgroundTask2 implements Function0 {
    public final int kind;
    public final Object context;
    public final Object input;

    /**
     * Argument order is input, then context; the second constructor takes them the other way
     * round.
     */
    public BackgroundTask2(Object input, Object context, int kind) {
        this.kind = kind;
        this.input = input;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Every Throwable, including the checked JSONException that put can throw, leaves invoke()
        // unchanged through rethrow.
        try {
            switch (this.kind) {
                // Kind 0: input is the push token and may be null, and context is the ApiClient.
                // The logout POST runs whether or not the token deletion succeeded.
                case 0: {
                    String token = (String) this.input;
                    ApiClient client = (ApiClient) this.context;
                    // Best-effort removal of the push token before logging out
                    if (token != null) {
                        try {
                            JSONObject body = new JSONObject().put("token", token);
                            Intrinsics.checkNotNullExpressionValue(body, "put(...)");
                            Object response = client.request("DELETE", "/device-tokens", body);
                            // A response that is not a JSONObject is treated as a failure, but the
                            // empty catch swallows it like any other exception.
                            if (!(response instanceof JSONObject)) {
                                throw ApiClient.unreadableAnswer();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    return ApiClient.postWithoutBody(client, "/logout");
                }
                // Kind 1 sends no request itself; it hands ActionRunner kind 6 and two
                // StatusCallback instances, kinds 3 and 4, to runAsync and returns Unit at once.
                case 1: {
                    ContentPage page = (ContentPage) this.input;
                    TextView statusView = (TextView) this.context;
                    page.app.runAsync(new ActionRunner(page, 6), new StatusCallback(page, statusView, 3), new StatusCallback(page, statusView, 4));
                    return Unit.INSTANCE;
                }
                case 2: {
                    // Kind 2: input is the messaging page and context is the JSON payload; a null
                    // payload is rejected before posting.
                    BaseScreen messagingPage = (MessagingPage) this.input;
                    JSONObject payload = (JSONObject) this.context;
                    ApiClient client = messagingPage.app.api;
                    Intrinsics.checkNotNull(payload);
                    return client.post("/admin/users/email", payload);
                }
                case 3: {
                    // Kind 3 builds the path from the member screen's accountId, so 42 gives
                    // /admin/users/42, and sends the payload with PUT without a null check.
                    AdminMemberScreen memberScreen = (AdminMemberScreen) this.input;
                    JSONObject payload = (JSONObject) this.context;
                    return memberScreen.app.api.put("/admin/users/" + memberScreen.accountId, payload);
                }
                case 4: {
                    // Kind 4 reverses the roles: context is the screen and input is the full path
                    // to fetch.
                    BaseScreen searchListScreen = (SearchListScreen) this.context;
                    String path = (String) this.input;
                    return searchListScreen.app.api.getObject(path);
                }
                case 5: {
                    BaseScreen loginScreen = (LoginScreen) this.context;
                    String phone = (String) this.input;
                    ApiClient client = loginScreen.app.api;
                    // With Android's org.json, put with a null value removes the key, so a null
                    // phone sends an empty object.
                    JSONObject body = new JSONObject().put("phone", phone);
                    Intrinsics.checkNotNullExpressionValue(body, "put(...)");
                    return client.post("/password-reset/send-otp", body);
                }
                case 6: {
                    LoginScreen loginScreen = (LoginScreen) this.input;
                    TextView statusView = (TextView) this.context;
                    // ResultHandler kind 0 takes the JSON response and kind 1 takes an Exception,
                    // which matches the second and third arguments of runAsync.
                    loginScreen.app.runAsync(new StateAction(loginScreen, 1), new ResultHandler(loginScreen, statusView, 0), new ResultHandler(loginScreen, statusView, 1));
                    return Unit.INSTANCE;
                }
                case 7: {
                    ChatScreen chatScreen = (ChatScreen) this.context;
                    String message = (String) this.input;
                    ApiClient client = chatScreen.app.api;
                    // The path embeds matchId, e.g. 17 gives /matches/17/messages.
                    String path = "/matches/" + chatScreen.matchId + "/messages";
                    JSONObject body = new JSONObject().put("body", message);
                    Intrinsics.checkNotNullExpressionValue(body, "put(...)");
                    return client.post(path, body);
                }
                case 8: {
                    ContentPage page = (ContentPage) this.input;
                    TextView statusView = (TextView) this.context;
                    // Kind 8 requires a login. A logged-out user gets a long toast, cachedTabIndex
                    // is set to 4 and tab 3 is selected. Otherwise a status text is bound and the
                    // subscription work starts.
                    MainActivity app = page.app;
                    if (!app.isLoggedIn()) {
                        Toast.makeText(app,
                                "\u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u09a8\u09bf\u09a4\u09c7 \u0986\u0997\u09c7 \u09b2\u0997\u0987\u09a8 \u0995\u09b0\u09c1\u09a8\u0964",
                                1).show();
                        app.cachedTabIndex = 4;
                        app.selectTab(3);
                    } else {
                        app.getAppTheme().bindStatus(statusView,
                                "\u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09aa\u09be\u09a4\u09be \u0996\u09cb\u09b2\u09be \u09b9\u099a\u09cd\u099b\u09c7\u2026",
                                false);
                        app.runAsync(new SubscriptionAction(page, 4), new PageCallback(5, page), new PackageCallback(page, statusView, 0));
                    }
                    return Unit.INSTANCE;
                }
                case 9: {
                    // Kind 9 binds the status text before scheduling, so it is visible while
                    // ProfileAction kind 2 runs.
                    ProfileScreen profileScreen = (ProfileScreen) this.input;
                    TextView statusView = (TextView) this.context;
                    MainActivity app = profileScreen.app;
                    app.getAppTheme().bindStatus(statusView,
                            "\u0986\u0997\u09cd\u09b0\u09b9 \u09aa\u09be\u09a0\u09be\u09a8\u09cb \u09b9\u099a\u09cd\u099b\u09c7\u2026",
                            false);
                    app.runAsync(new ProfileAction(profileScreen, 2), new ResponseCallback(profileScreen, statusView, 0), new ResponseCallback(profileScreen, statusView, 1));
                    return Unit.INSTANCE;
                }
                case 10: {
                    ProfileScreen profileScreen = (ProfileScreen) this.context;
                    String text = (String) this.input;
                    long accountId = profileScreen.accountId;
                    // Kind 10 rejects null text before passing the profile's accountId and the
                    // text to promptLogin.
                    Intrinsics.checkNotNull(text);
                    ProfileCardFactory.promptLogin(profileScreen, accountId, text);
                    return Unit.INSTANCE;
                }
                case 11: {
                    // Kind 11 registers the token with a POST to /device-tokens; kind 0 removes it
                    // with DELETE on the same path.
                    MainActivity app = (MainActivity) this.context;
                    String token = (String) this.input;
                    ApiClient client = app.api;
                    JSONObject body = new JSONObject().put("token", token);
                    Intrinsics.checkNotNullExpressionValue(body, "put(...)");
                    return client.post("/device-tokens", body);
                }
                default: {
                    // Default: the parameter list is joined with & after /search? with no limit,
                    // so ["age=25", "city=x"] gives /search?age=25&city=x, and an empty list gives
                    // /search? alone.
                    BaseScreen searchListScreen = (SearchListScreen) this.input;
                    ArrayList params = (ArrayList) this.context;
                    return searchListScreen.app.api.getObject("/search?".concat(CollectionsKt.joinToString(params, "&", "", "", -1, "...", null)));
                }
            }
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw is never reached; it only lets the catch block
            // end without a return value.
            throw rethrow(thrown);
        }
    }

    /**
     * Takes context before input, the reverse of the other constructor; both fill the same three
     * fields.
     */
    public BackgroundTask2(Object context, String input, int kind) {
        this.kind = kind;
        this.context = context;
        this.input = input;
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
