/*
 * Shows the outcome of a login-screen request in the given status view. Kind 0 receives a JSON
 * response and binds its message field as the status text. Every other kind receives an Exception
 * and passes it to ErrorDisplay.showError with the activity's theme. Kinds 1 through default
 * behave the same, so any of them can serve as the error handler.
 */
package app.ui;

import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.biyebari.android.MainActivity;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import errors.ErrorDisplay;

public final class ResultHandler implements Function1 {
    /**
     * 0 selects the response branch; any other value selects the error branch.
     */
    public final int kind;
    public final LoginScreen screen;
    public final TextView statusView;

    public ResultHandler(LoginScreen screen, TextView statusView, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.statusView = statusView;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.kind) {
            case 0: {
                JSONObject response = (JSONObject) result;
                Intrinsics.checkNotNullParameter(response, "it");
                // optString returns an empty string when message is missing, so such a response
                // shows an empty text.
                this.screen.app.getAppTheme().bindStatus(this.statusView, response.optString("message"), false);
                break;
            }
            case 1: {
                // The cast to Exception means a Throwable that is not an Exception fails here
                // before reaching showError.
                Exception error = (Exception) result;
                Intrinsics.checkNotNullParameter(error, "it");
                MainActivity activity = this.screen.app;
                ErrorDisplay.showError(activity, error, activity.getAppTheme(), this.statusView, true);
                break;
            }
            case 2: {
                Exception error = (Exception) result;
                Intrinsics.checkNotNullParameter(error, "it");
                MainActivity activity = this.screen.app;
                ErrorDisplay.showError(activity, error, activity.getAppTheme(), this.statusView, true);
                break;
            }
            case 3: {
                Exception error = (Exception) result;
                Intrinsics.checkNotNullParameter(error, "it");
                MainActivity activity = this.screen.app;
                ErrorDisplay.showError(activity, error, activity.getAppTheme(), this.statusView, true);
                break;
            }
            case 4: {
                Exception error = (Exception) result;
                Intrinsics.checkNotNullParameter(error, "it");
                MainActivity activity = this.screen.app;
                ErrorDisplay.showError(activity, error, activity.getAppTheme(), this.statusView, true);
                break;
            }
            default: {
                Exception error = (Exception) result;
                Intrinsics.checkNotNullParameter(error, "it");
                MainActivity activity = this.screen.app;
                ErrorDisplay.showError(activity, error, activity.getAppTheme(), this.statusView, true);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
