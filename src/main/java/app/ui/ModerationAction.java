package app.ui;

import android.content.Intent;
import android.net.Uri;

import com.biyebari.android.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * One moderation button action. Kinds 0 and 1 approve or reject a profile, kind 2 opens the NID
 * image, and kind 3 and any other kind approve or reject an NID.
 */
public final class ModerationAction implements Function0 {
    public final int kind;
    public final AdminPanelScreen owner;
    public final JSONObject item;

    public ModerationAction(AdminPanelScreen adminPanelScreen, JSONObject jSONObject, int i) {
        this.kind = i;
        this.owner = adminPanelScreen;
        this.item = jSONObject;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    // getLong throws JSONException when id is missing or not numeric, so no
                    // request is made with a default id.
                    this.owner.loadThread(this.item.getLong("id"), "profiles", "approve");
                    return Unit.INSTANCE;
                case 1:
                    this.owner.loadThread(this.item.getLong("id"), "profiles", "reject");
                    return Unit.INSTANCE;
                case 2:
                    AdminPanelScreen adminPanelScreen = this.owner;
                    MainActivity mainActivity = adminPanelScreen.app;
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.item.optString("image_url")));
                    // startActivity throws ActivityNotFoundException when no app can view the URL.
                    // Like the JSON errors, it propagates out of invoke.
                    mainActivity.startActivity(intent);
                    return Unit.INSTANCE;
                case 3:
                    this.owner.loadThread(this.item.getLong("id"), "nids", "approve");
                    return Unit.INSTANCE;
                default:
                    this.owner.loadThread(this.item.getLong("id"), "nids", "reject");
                    return Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
