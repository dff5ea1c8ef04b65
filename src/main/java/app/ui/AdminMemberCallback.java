/*
 * Serves as the success and failure callbacks that AdminMemberScreen and its tasks pass to
 * runAsync. Variant 0 starts a fresh load wired back to variants 1 and 2, the same pair createView
 * uses, so a save ends by refetching and redrawing. The error variants and variant 3 write to the
 * screen's status view. showProfile re-adds that view after clearing the root, so text bound there
 * survives a redraw.
 */
package app.ui;

import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.widget.Toast;

import errors.ErrorDisplay;

import com.biyebari.android.MainActivity;

import org.json.JSONObject;

/**
 * One handler class whose behaviour is chosen by variant. Variants 2 and 4+ show an exception on
 * the status view, 1 and 3 show a profile, and 0 reports a message and then reloads.
 */
public final class AdminMemberCallback implements Function1 {
    public final int variant;
    public final AdminMemberScreen screen;

    public AdminMemberCallback(AdminMemberScreen memberScreen, int variant) {
        this.variant = variant;
        this.screen = memberScreen;
    }

    @Override
    public final Object invoke(Object obj) {
        // variant selects which callback of the profile screen this instance acts as
        switch (this.variant) {
            case 0:
                // checkNotNullParameter throws if obj is null, and every variant makes this check
                // first.
                Intrinsics.checkNotNullParameter(obj, "it");
                AdminMemberScreen memberScreen = this.screen;
                MainActivity app = memberScreen.app;
                // optString gives an empty string when "message" is absent, so the toast then
                // shows no text rather than failing.
                String message = ((JSONObject) obj).optString("message");
                Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
                Toast.makeText(app, message, Toast.LENGTH_LONG).show();
                // The reload is given variant 1 to show the fetched profile and variant 2 to
                // report an exception.
                memberScreen.app.runAsync(new ProfileTask(memberScreen, 1), new AdminMemberCallback(memberScreen, 1), new AdminMemberCallback(memberScreen, 2));
                break;
            case 1:
                Intrinsics.checkNotNullParameter(obj, "it");
                this.screen.showProfile((JSONObject) obj);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(obj, "it");
                MainActivity loadApp = this.screen.app;
                UiFactory loadUi = loadApp.getAppTheme();
                TextView loadStatusView = this.screen.status;
                // statusView must be set before this callback runs; a null view ends in an
                // exception instead of showing the error.
                if (loadStatusView != null) {
                    // obj must be an Exception here, or the cast throws ClassCastException.
                    ErrorDisplay.showError(loadApp, (Exception) obj, loadUi, loadStatusView, true);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    // throwUninitializedPropertyAccessException always throws; throw null only
                    // satisfies the compiler.
                    throw null;
                }
            case 3:
                Intrinsics.checkNotNullParameter(obj, "it");
                UiFactory ui = this.screen.app.getAppTheme();
                TextView statusView = this.screen.status;
                if (statusView != null) {
                    // The status text is bound before the profile is redrawn.
                    ui.bindStatus(statusView, "\u09a4\u09a5\u09cd\u09af \u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09a3 \u09b9\u09af\u09bc\u09c7\u099b\u09c7\u0964", false);
                    // The redraw keeps the text just bound, because showProfile adds this same
                    // TextView back into the new layout rather than making a new one.
                    this.screen.showProfile((JSONObject) obj);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
            // Every variant other than 0 to 3 behaves like variant 2.
            default:
                // As in variant 2, obj must be an Exception; anything else fails the cast.
                Intrinsics.checkNotNullParameter(obj, "it");
                MainActivity saveApp = this.screen.app;
                UiFactory saveUi = saveApp.getAppTheme();
                TextView saveStatusView = this.screen.status;
                if (saveStatusView != null) {
                    ErrorDisplay.showError(saveApp, (Exception) obj, saveUi, saveStatusView, true);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
        }
        return Unit.INSTANCE;
    }
}
