/*
 * Each kind either pushes a new screen, returns a server JSON object, or starts logout. Kinds 3, 4
 * and 6 block on the network and so belong in a background task, while the screen-pushing kinds
 * act on the activity directly.
 */
package app.ui;

import androidx.emoji2.text.ApiClient;

import com.biyebari.android.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The account page's actions, chosen by kind: 0 package page, 1 privacy and help, 2 admin panel,
 * 3 load the account, 4 ask whether the user is an admin, 6 send the email verification link,
 * 8 log out, 7 and 9 the biodata editor.
 */
public final class ActionRunner implements Function0 {
    public final ContentPage page;
    public final int kind;

    public ActionRunner(ContentPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        MainActivity app = page.app;
        switch (kind) {
            case 0:
                app.pushScreen(new ContentPage(app, 2));
                return Unit.INSTANCE;
            case 1:
                app.pushScreen(new MessagingPage(app, 2));
                return Unit.INSTANCE;
            case 2:
                app.pushScreen(new AdminPanelScreen(app));
                return Unit.INSTANCE;
            case 3:
                // {user, profile}; profile is null until the biodata is made.
                return app.api.getObject("/account");
            case 4:
                // Only admins may read the admin summary.
                return app.api.getObject("/admin/summary");
            case 6:
                // The POST carries no body, but the reply must still be a JSON object or
                // unreadableAnswer is thrown.
                return ApiClient.postWithoutBody(app.api, "/email/verification-notification");
            case 8: {
                // The server is told with the token of this login, which is cleared at once.
                ApiClient client = new ApiClient(new AppProvider(app, 2), new ValueAction(app.getApiToken(), 0));
                // A missing fcm_token preference passes null to the task.
                app.runAsync(new BackgroundTask2(app.getPrefs().getString("fcm_token", null), client, 0), new ResultCheck(0), new ProfileResponseHandler(page, 3));
                app.saveLogin(null, false);
                return Unit.INSTANCE;
            }
            // Kinds 7 and 9 land here, and so does any other unlisted kind, such as 5.
            default:
                app.pushScreen(new BiodataEditScreen(app));
                return Unit.INSTANCE;
        }
    }
}
