package app.ui;

import com.biyebari.android.MainActivity;

import org.json.JSONObject;
import com.google.firebase.messaging.UnreadBadgeUpdate;

/**
 * kind 0 triggers a data refresh; any other kind fetches notifications.
 */
public final class NotificationRefresher implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public NotificationRefresher(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        JSONObject notifications;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                mainActivity.refreshData();
                break;
            default:
                MainActivity mainActivity2 = this.activity;
                // Any request failure becomes null, which is still posted to the UI thread, so the
                // follow-up runs in both cases.
                try {
                    notifications = mainActivity2.api.getObject("/notifications");
                } catch (Exception unused) {
                    notifications = null;
                }
                mainActivity2.runOnUiThread(new UnreadBadgeUpdate(notifications, mainActivity2, 8));
                break;
        }
    }
}
