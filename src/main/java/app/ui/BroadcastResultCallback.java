/*
 * Reports the outcome of queueing emails to members, as one Function1 whose kind picks the branch.
 * Kind 0 treats the argument as the JSON response and writes the queued recipient count into the
 * status view. Any other kind treats the argument as an Exception and shows it in that same view
 * through ErrorDisplay.
 */
package app.ui;

import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import com.biyebari.android.MainActivity;

import errors.ErrorDisplay;
import ui.font.FormatUtilsKt;

import org.json.JSONObject;

public final class BroadcastResultCallback implements Function1 {
    public final MessagingPage page;
    public final TextView view;
    public final int kind;

    public BroadcastResultCallback(MessagingPage page, TextView statusView, int kind) {
        this.kind = kind;
        this.page = page;
        this.view = statusView;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                JSONObject response = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                // optInt reads a missing recipient_count as 0, so the message then reports zero
                // recipients rather than failing.
                this.page.app.getAppTheme().bindStatus(this.view, FormatUtilsKt.toBengaliDigits(response.optInt("recipient_count")) + " জনের জন্য ইমেইল কিউতে যোগ হয়েছে।", false);
                return Unit.INSTANCE;
            default:
                Exception error = (Exception) obj;
                Intrinsics.checkNotNullParameter(error, "it");
                MainActivity app = this.page.app;
                ErrorDisplay.showError(app, error, app.getAppTheme(), this.view, true);
                return Unit.INSTANCE;
        }
    }
}
