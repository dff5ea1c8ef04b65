/*
 * Forwards push events to the started activity held in MainActivity.running, and does nothing
 * while no activity is running. A token from the service goes through PushCallback kind 3, the
 * same callback MainActivity uses for its stored token and after a login. An incoming message
 * posts a NotificationRefresher to the UI thread. fetch and fetchFallback give callers a token
 * directly, preferring the live one.
 */
package com.biyebari.android;

import app.ui.NotificationRefresher;
import app.ui.PushCallback;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/** The push service: a new token is stored and sent, a message refreshes the running app. */
public final class BiyebariMessagingService extends FirebaseMessagingService {

    /** The push token from the token service; the stored one when the service has none. */
    public static String fetch(String stored) {
        try {
            return FirebaseMessaging.getInstance().getToken();
        } catch (RuntimeException e) {
            return fetchFallback(stored);
        }
    }

    /** The token stored before, when there is one. */
    public static String fetchFallback(String stored) {
        if (stored == null) {
            throw new IllegalStateException("no push token");
        }
        return stored;
    }

    @Override
    public void onNewToken(String token) {
        // Read once into a local, so that onDestroy clearing running between the null check and
        // the call cannot matter.
        MainActivity app = MainActivity.running;
        if (app != null) {
            new PushCallback(app, 3).invoke(token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        MainActivity app = MainActivity.running;
        if (app != null) {
            // Message callbacks of a FirebaseMessagingService do not arrive on the main thread, so
            // the refresh is posted to the UI thread.
            app.runOnUiThread(new NotificationRefresher(app, 0));
        }
    }
}
