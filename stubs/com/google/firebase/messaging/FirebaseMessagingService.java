// Stand-in for firebase-messaging's FirebaseMessagingService (the push service's parent; the library
// is not served here). Only the members the app calls or overrides. A test delivers a push by
// starting the service and calling onNewToken / onMessageReceived itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null; Firebase's real service binds with its own binder.
        return null;
    }
}
