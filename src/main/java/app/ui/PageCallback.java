/*
 * One Function1 serving three result handlers, where kind decides how target and result are read.
 * Each kind must be paired with its target type (MessagingPage for 1, HomeScreen for 4,
 * ContentPage otherwise), or the casts throw ClassCastException.
 */
package app.ui;

import com.biyebari.android.MainActivity;

import errors.ErrorDisplay;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Result callback chosen by kind: 1 refreshes the messages page, 4 shows the home list's error
 * and re-enables its button, 5 opens the payment page from the payment answer.
 */
public final class PageCallback implements Function1 {
    public final int kind;
    public final Object target;

    public PageCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.kind) {
            case 1:
                ((MessagingPage) this.target).app.refreshData();
                break;
            case 4: {
                HomeScreen tab = (HomeScreen) this.target;
                ErrorDisplay.showError(tab.app, (Exception) result, tab.app.getAppTheme(), tab.status, true);
                // Re-enabling more undoes the disable from loadPage, so the list can be requested
                // again.
                tab.more.setEnabled(true);
                break;
            }
            // Every kind other than 1 and 4 lands here; optString gives an empty string when
            // payment_url is missing.
            default: {
                MainActivity app = ((ContentPage) this.target).app;
                app.pushScreen(new ContentPage(app, ((JSONObject) result).optString("payment_url")));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
