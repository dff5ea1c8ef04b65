package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import androidx.emoji2.text.ApiClient;

/**
 * Posts a body built by the caller: kind 0 to /register, any other kind to /password-reset/reset.
 * No fields are added here.
 */
public final class AuthRequest implements Function0 {
    public final JSONObject body;
    public final int kind;
    public final LoginScreen owner;

    public AuthRequest(LoginScreen loginScreen, JSONObject jSONObject, int kind) {
        this.kind = kind;
        this.owner = loginScreen;
        this.body = jSONObject;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ApiClient client = this.owner.app.api;
                JSONObject jSONObject = this.body;
                Intrinsics.checkNotNull(jSONObject);
                return client.post("/register", jSONObject);
            }
            default: {
                ApiClient client = this.owner.app.api;
                JSONObject jSONObject = this.body;
                Intrinsics.checkNotNull(jSONObject);
                return client.post("/password-reset/reset", jSONObject);
            }
        }
    }
}
