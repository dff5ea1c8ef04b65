/*
 * Runnable with two jobs picked by kind: 0 calls MainActivity.refreshData, and any other kind
 * fetches /notifications through the activity's api and posts an UnreadBadgeUpdate to the UI
 * thread.
 */
package app.ui;

import com.biyebari.android.MainActivity;

import org.json.JSONObject;
import com.google.firebase.messaging.UnreadBadgeUpdate;

public final class NotificationRefresher implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public NotificationRefresher(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        JSONObject notifications;
        switch (this.kind) {
            case 0:
                MainActivity app = this.activity;
                app.refreshData();
                break;
            default:
                MainActivity activity = this.activity;
                try {
                    notifications = activity.api.getObject("/notifications");
                } catch (Exception e) {
                    notifications = null;
                }
                activity.runOnUiThread(new UnreadBadgeUpdate(notifications, activity, 8));
                break;
        }
    }
}
