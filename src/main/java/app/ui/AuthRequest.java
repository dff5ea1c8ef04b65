/*
 * Runs one POST through the owner screen's API client with the stored JSON body and returns the
 * client's response: kind 0 posts to the registration endpoint, and any other kind posts to the
 * password-reset endpoint.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import androidx.emoji2.text.ApiClient;

public final class AuthRequest implements Function0 {
    public final JSONObject body;
    public final int kind;
    public final LoginScreen owner;

    public AuthRequest(LoginScreen owner, JSONObject body, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.body = body;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ApiClient client = this.owner.app.api;
                JSONObject body = this.body;
                // checkNotNull throws before any request is made if the body is null, and the
                // default branch applies the same check.
                Intrinsics.checkNotNull(body);
                return client.post("/register", body);
            }
            default: {
                ApiClient client = this.owner.app.api;
                JSONObject body = this.body;
                Intrinsics.checkNotNull(body);
                return client.post("/password-reset/reset", body);
            }
        }
    }
}
