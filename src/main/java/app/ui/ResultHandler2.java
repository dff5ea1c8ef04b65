/*
 * Holds six result callbacks chosen by kind: showing errors for the admin and messaging screens,
 * passing received bytes for an account to a background task, handling the login response, filling
 * the district picker after a division choice, and opening a chat. State and extra carry the two
 * objects each branch needs. Each branch casts them and the result to the types it expects, so the
 * kind must match the objects given to the constructor. Every branch returns Unit.
 */
package app.ui;

import android.widget.TextView;
import kotlin.text.StringsKt;

import com.biyebari.android.MainActivity;

import kotlin.Pair;
import kotlin.Unit;
import errors.ErrorDisplay;
import kotlin.collections.CollectionsKt;
import androidx.emoji2.text.ChoiceField;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import com.google.firebase.messaging.FormBuilder;

public final class ResultHandler2 implements Function1 {
    public final int kind;
    /**
     * Untyped because its meaning depends on kind. It is a screen for most kinds, and for kind 4 a
     * Ref holding the district picker.
     */
    public final Object state;
	public final Object extra;

    public ResultHandler2(Object state, Object extra, int kind) {
        this.kind = kind;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object result) {
        MainActivity app;
        UiFactory theme;

        switch (this.kind) {
            case 0: {
                AdminPanelScreen screen = (AdminPanelScreen) this.state;
                TextView view = (TextView) this.extra;
                Exception error = (Exception) result;
                Intrinsics.checkNotNullParameter(error, "it");
                app = screen.app;
                theme = app.getAppTheme();
                // The error goes into the text view passed as extra instead of a fixed screen
                // field, so the caller chooses where it appears.
                ErrorDisplay.showError(app, error, theme, view, true);
                break;
            }
            case 1: {
                AdminMemberScreen screen = (AdminMemberScreen) this.state;
                String accountId = (String) this.extra;
                byte[] bytes = (byte[]) result;
                Intrinsics.checkNotNullParameter(bytes, "bytes");
                app = screen.app;
                // Starts a further asynchronous step. BackgroundTask kind 4 gets the screen, the
                // account id and the bytes, and AdminMemberCallback kind 0 is passed with it.
                app.runAsync(
                    new BackgroundTask(screen, accountId, bytes, 4),
                    new AdminMemberCallback(screen, 0),
                    null);
                break;
            }
            case 2: {
                LoginScreen screen = (LoginScreen) this.state;
                FormBuilder form = (FormBuilder) this.extra;
                JSONObject response = (JSONObject) result;
                Intrinsics.checkNotNullParameter(response, "response");
                String token = response.optString("token");
                Intrinsics.checkNotNullExpressionValue(token, "optString(...)");
                // optString returns an empty string for a missing token, so a missing token and a
                // whitespace-only token both take the OTP branch. A non-blank token completes
                // login, selects tab 3 and opens the biodata editor.
                if (!StringsKt.isBlank(token)) {
                    screen.onLoginResult(response);
                    MainActivity activity = screen.app;
                    activity.selectTab(3);
                    activity.pushScreen(new BiodataEditScreen(activity));
                } else {
                    // The phone is read back from the form and stored on the screen, then the
                    // stage switches to OTP. renderStage must follow, because only it redraws the
                    // screen for the new stage.
                    screen.phone = form.getValue("phone");
                    screen.stage = AuthStep.OTP;
                    screen.renderStage();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                MessagingPage page = (MessagingPage) this.state;
                TextView view = (TextView) this.extra;
                Exception exception = (Exception) result;
                Intrinsics.checkNotNullParameter(exception, "it");
                app = page.app;
                theme = app.getAppTheme();
                ErrorDisplay.showError(app, exception, theme, view, true);
                break;
            }
            case 4: {
                Ref.ObjectRef pickerRef = (Ref.ObjectRef) this.state;
                BiodataEditScreen screen = (BiodataEditScreen) this.extra;
                String value = (String) result;
                Intrinsics.checkNotNullParameter(value, "value");
                // element can be null when the picker has not been created yet. The options are
                // then not applied.
                ChoiceField picker = (ChoiceField) pickerRef.element;
                // Find the division whose value matches the selection.
                Iterator iterator = DivisionCatalog.divisions.iterator();
                Object item;
                do {
                    if (!iterator.hasNext()) {
                        item = null;
                        break;
                    }
                    item = iterator.next();
                } while (!((Division) item).value.equals(value));
                Division division = (Division) item;
                Iterable districts;
                if (division != null) {
                    districts = division.districts;
                } else {
                    districts = null;
                }
                // An unknown division gives an empty district list, so the picker receives no
                // options.
                if (districts == null) {
                    districts = CollectionsKt.emptyList();
                }
                // collectionSizeOrDefault uses the list size as the initial capacity, or 10 when
                // districts is not a Collection.
                ArrayList options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(districts, 10));
                for (District district : (Iterable<District>) districts) {
                    String districtValue = district.value;
                    String districtLabel = district.label;
                    options.add(new Pair(districtValue, districtLabel));
                }
                if (picker != null) {
                    String selected = screen.selectedDistrict;
                    // A pending selectedDistrict takes priority over the picker's current value,
                    // so a saved district can be reselected after the options load.
                    picker.setOptions(selected == null ? picker.getValue() : selected, options);
                }
                // selectedDistrict is cleared even when the picker is null, so a saved district is
                // applied at most once. Later division changes keep the picker's own value.
                screen.selectedDistrict = null;
                break;
            }
            default: {
                BaseScreen screen = (BaseScreen) this.state;
                String status = (String) this.extra;
                JSONObject response = (JSONObject) result;
                Intrinsics.checkNotNullParameter(response, "it");
                // Opens a chat for the returned id, which optLong reads as 0 when absent, and
                // passes the status string from extra.
                screen.app.pushScreen(new ChatScreen(screen.app, response.optLong("id"), status));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
