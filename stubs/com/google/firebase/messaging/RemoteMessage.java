// Stand-in for firebase-messaging's RemoteMessage (not served here): a push message; the app reads nothing of it.
package com.google.firebase.messaging;

/**
 * Unlike Firebase's, it carries no data.
 */
public final class RemoteMessage {
}
