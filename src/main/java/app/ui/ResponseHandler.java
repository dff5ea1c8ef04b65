/*
 * Handles a JSON response for the login screen by type. Types 0 and 1 finish login and move to a
 * tab, type 2 moves to the password-reset OTP stage, and any other type shows the response message
 * as a toast and returns to the login stage.
 */
package app.ui;

import com.biyebari.android.MainActivity;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import org.json.JSONObject;

public final class ResponseHandler
implements Function1 {
    public final int type;
    public final LoginScreen screen;

    public ResponseHandler(LoginScreen screen, int type) {
        this.type = type;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        JSONObject response = (JSONObject)obj;
        switch (type) {
            case 0: {
                this.screen.onLoginResult(response);
                MainActivity app = this.screen.app;
                Integer pendingTab = app.cachedTabIndex;
                // A tab cached on MainActivity wins, otherwise tab 3. The cache is cleared before
                // `selectTab`, so a cached tab is used only once.
                int tab = pendingTab != null ? pendingTab : 3;
                app.cachedTabIndex = null;
                app.selectTab(tab);
                break;
            }
            case 1: {
                this.screen.onLoginResult(response);
                MainActivity app = this.screen.app;
                Integer pendingTab = app.cachedTabIndex;
                int tab = pendingTab != null ? pendingTab : 3;
                app.cachedTabIndex = null;
                app.selectTab(tab);
                break;
            }
            case 2: {
                // `optString` yields an empty string when the key is absent, so the stored message
                // is not null here.
                String message = response.optString("message");
                this.screen.message = message;
                this.screen.stage = AuthStep.PASSWORD_RESET_OTP;
                this.screen.renderStage();
                break;
            }
            default: {
                MainActivity app = this.screen.app;
                String message = response.optString("message");
                app.showToast(message);
                this.screen.stage = AuthStep.LOGIN;
                this.screen.renderStage();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
