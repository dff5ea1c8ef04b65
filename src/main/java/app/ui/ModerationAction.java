/*
 * Runs one moderation action for an admin list item, chosen by kind: approve or reject a profile,
 * open the NID image, or approve or reject an NID. Each review passes the item's numeric id, a
 * target set name and a verdict to the admin screen's submitReview.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.biyebari.android.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class ModerationAction implements Function0 {
    public final int kind;
    public final AdminPanelScreen owner;
    public final JSONObject item;

    public ModerationAction(AdminPanelScreen owner, JSONObject item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        try {
            // Kinds 0 and 1 act on profiles, and kinds 3 and above act on NIDs. Any kind greater
            // than 3 falls to the default branch and rejects an NID.
            switch (this.kind) {
                case 0:
                    // getLong throws JSONException when id is missing or not numeric. In that case
                    // submitReview is not called and the exception leaves through the outer catch.
                    this.owner.submitReview(this.item.getLong("id"), "profiles", "approve");
                    return Unit.INSTANCE;
                case 1:
                    this.owner.submitReview(this.item.getLong("id"), "profiles", "reject");
                    return Unit.INSTANCE;
                case 2:
                    AdminPanelScreen screen = this.owner;
                    MainActivity app = screen.app;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.item.optString("image_url")));
                    // startActivity throws ActivityNotFoundException when no app can view the URL.
                    // Unlike the JSON errors, it is shown as a toast.
                    try {
                        app.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        app.showToast("\u09b2\u09bf\u0982\u0995\u099f\u09bf \u0996\u09cb\u09b2\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf\u0964");
                    }
                    return Unit.INSTANCE;
                case 3:
                    this.owner.submitReview(this.item.getLong("id"), "nids", "approve");
                    return Unit.INSTANCE;
                default:
                    this.owner.submitReview(this.item.getLong("id"), "nids", "reject");
                    return Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            // The same throwable is rethrown unchanged. The RuntimeException return type only lets
            // this be written as a throw statement, and no value is ever returned.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
