// Stand-in for firebase-messaging's FirebaseMessaging, the push token service (not served here).
// The real getToken() answers with a Task; this one answers at once: the token it issued, a new one
// on first ask. A test may set `token` (null: the service has none and getToken fails).
package com.google.firebase.messaging;

import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public static String token = "push-" + UUID.randomUUID();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        if (token == null) {
            throw new IllegalStateException("SERVICE_NOT_AVAILABLE");
        }
        return token;
    }
}
