/*
 * Turns an exception into user-facing text through MainActivity.getErrorMessage and hands it to
 * the theme's status binding.
 */
package errors;

import android.widget.TextView;

import com.biyebari.android.MainActivity;

import app.ui.UiFactory;

/** Shows a failure of background work in a screen's status view. */
public final class ErrorDisplay {
    private ErrorDisplay() {}

    public static void showError(MainActivity activity, Exception error, UiFactory theme, TextView statusView, boolean isError) {
        theme.bindStatus(statusView, MainActivity.getErrorMessage(error), isError);
    }
}
