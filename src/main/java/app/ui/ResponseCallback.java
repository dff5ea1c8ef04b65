/*
 * Serves as a one-argument result callback for a ProfileScreen, chosen by kind. Kind 0 takes a
 * JSONObject response and shows its "message" string in view through bindStatus with false as the
 * last argument. Every other kind takes an Exception and passes it with the theme and view to
 * ErrorDisplay.showError.
 */
package app.ui;

import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import com.biyebari.android.MainActivity;

import errors.ErrorDisplay;

import org.json.JSONObject;

public final class ResponseCallback implements Function1 {
    public final int kind;
    public final ProfileScreen owner;
    public final TextView view;

    public ResponseCallback(ProfileScreen owner, TextView view, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                JSONObject response = (JSONObject) obj;
                // Throws if the response is null instead of showing an empty status.
                Intrinsics.checkNotNullParameter(response, "it");
                UiFactory ui = this.owner.app.getAppTheme();
                // optString gives "" when the response has no "message", which then shows as empty
                // status text.
                String message = response.optString("message");
                Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
                ui.bindStatus(this.view, message, false);
                break;
            default:
                Exception exception = (Exception) obj;
                // Any object that is not an Exception fails this cast with a ClassCastException.
                Intrinsics.checkNotNullParameter(exception, "it");
                MainActivity app = this.owner.app;
                ErrorDisplay.showError(app, exception, app.getAppTheme(), this.view, true);
                break;
        }
        return Unit.INSTANCE;
    }
}
