package app.ui;

import android.widget.TextView;

import com.biyebari.android.MainActivity;

import e4.f_2;
import n4.l_2;
import o4.d_2;

import org.json.JSONObject;

import util.ErrorDisplay;

/**
 * Callback that reports one request outcome on the status view. Kind 0 expects a JSONObject; every
 * other kind expects an Exception, and a mismatched result fails the cast.
 */
public final class ResultHandler implements l_2 {
    public final int kind;
    public final LoginScreen screen;
    public final TextView statusView;

    public ResultHandler(LoginScreen loginScreen, TextView textView, int kind) {
        this.kind = kind;
        this.screen = loginScreen;
        this.statusView = textView;
    }

    @Override
    public final Object b(Object result) {
        switch (this.kind) {
            case 0: {
                JSONObject jSONObject = (JSONObject) result;
                d_2.e(jSONObject, "it");
                // optString returns an empty string when "message" is absent, so the status is
                // cleared rather than left stale.
                this.screen.app.getAppTheme().bindStatus(this.statusView, jSONObject.optString("message"), false);
                break;
            }
            // Kinds 1 to 4 and the default branch all behave the same, passing true to showError.
            case 1: {
                Exception error = (Exception) result;
                d_2.e(error, "it");
                MainActivity activity = this.screen.app;
                ErrorDisplay.showError(activity, error, activity.getAppTheme(), this.statusView, true);
                break;
            }
            case 2: {
                Exception error = (Exception) result;
                d_2.e(error, "it");
                MainActivity activity = this.screen.app;
                ErrorDisplay.showError(activity, error, activity.getAppTheme(), this.statusView, true);
                break;
            }
            case 3: {
                Exception error = (Exception) result;
                d_2.e(error, "it");
                MainActivity activity = this.screen.app;
                ErrorDisplay.showError(activity, error, activity.getAppTheme(), this.statusView, true);
                break;
            }
            case 4: {
                Exception error = (Exception) result;
                d_2.e(error, "it");
                MainActivity activity = this.screen.app;
                ErrorDisplay.showError(activity, error, activity.getAppTheme(), this.statusView, true);
                break;
            }
            default: {
                Exception error = (Exception) result;
                d_2.e(error, "it");
                MainActivity activity = this.screen.app;
                ErrorDisplay.showError(activity, error, activity.getAppTheme(), this.statusView, true);
                break;
            }
        }
        return f_2.c;
    }
}
