/*
 * Carries one background result and applies it when run. Because it calls setUnreadCount, which
 * changes views, it has to run on the UI thread.
 */
package com.google.firebase.messaging;

import com.biyebari.android.MainActivity;

import org.json.JSONObject;

/**
 * Kind 8: applies the answer of /notifications ({"unread_messages": n}) to the unread badge of the
 * messages tab; a failed fetch (null) leaves the badge as it is.
 */
public final class UnreadBadgeUpdate implements Runnable {
    public final Object value;
    public final MainActivity activity;
    public final int kind;

    public UnreadBadgeUpdate(Object value, MainActivity activity, int kind) {
        this.value = value;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (value != null) {
            // optInt gives 0 when the key is missing, which hides the badge.
            activity.setUnreadCount(((JSONObject) value).optInt("unread_messages"));
        }
    }
}
