/*
 * Builds and sends one of two login-flow POSTs on the owner screen's API client and returns the
 * client's response. Kind 0 sends the phone and password from the form values. Any other kind
 * sends the phone stored on the screen together with the entered OTP.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import androidx.emoji2.text.ApiClient;
import com.google.firebase.messaging.FormBuilder;

public final class LoginRequest implements Function0 {
    public final int kind;
    public final LoginScreen owner;
    public final FormBuilder params;

    public LoginRequest(LoginScreen owner, FormBuilder params, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final Object invoke() {
        // put can throw the checked JSONException; rethrow lets it leave invoke() unchanged.
        try {
            switch (this.kind) {
                case 0: {
                    ApiClient client = this.owner.app.api;
                    // If a form value is null, put drops that key, so the body lacks the field
                    // instead of carrying null.
                    JSONObject body = new JSONObject().put("phone", this.params.getValue("phone")).put("password", this.params.getValue("password"));
                    Intrinsics.checkNotNullExpressionValue(body, "put(...)");
                    return client.post("/login", body);
                }
                default: {
                    LoginScreen screen = this.owner;
                    ApiClient client = screen.app.api;
                    // The phone comes from the screen rather than the form, so this branch depends
                    // on screen.phone being set beforehand.
                    JSONObject body = new JSONObject().put("phone", screen.phone).put("otp", this.params.getValue("otp"));
                    Intrinsics.checkNotNullExpressionValue(body, "put(...)");
                    return client.post("/verify-otp", body);
                }
            }
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw is never reached; it only lets the catch end
            // without a return value.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
