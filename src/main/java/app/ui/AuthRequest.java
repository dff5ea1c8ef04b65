package app.ui;

import n4.a_2;
import o4.d_2;

import org.json.JSONObject;

/**
 * Posts a body built by the caller: kind 0 to /register, any other kind to /password-reset/reset.
 * No fields are added here.
 */
public final class AuthRequest implements a_2 {
    public final JSONObject body;
    public final int kind;
    public final LoginScreen owner;

    public AuthRequest(LoginScreen loginScreen, JSONObject jSONObject, int kind) {
        this.kind = kind;
        this.owner = loginScreen;
        this.body = jSONObject;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0: {
                androidx.emoji2.text.r_2 client = this.owner.app.requestQueue;
                JSONObject jSONObject = this.body;
                d_2.b(jSONObject);
                return client.A("/register", jSONObject);
            }
            default: {
                androidx.emoji2.text.r_2 client = this.owner.app.requestQueue;
                JSONObject jSONObject = this.body;
                d_2.b(jSONObject);
                return client.A("/password-reset/reset", jSONObject);
            }
        }
    }
}
