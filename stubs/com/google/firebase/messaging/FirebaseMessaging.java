// Stand-in for firebase-messaging's FirebaseMessaging, the push token service (not served here).
// The real getToken() answers with a Task; this one answers at once with the token it issued.
package com.google.firebase.messaging;

import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    /**
     * Random per process; Firebase's real token comes from its servers.
     */
    private static final String TOKEN = "push-" + UUID.randomUUID();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return TOKEN;
    }
}
