/*
 * Posted as a Runnable, it calls one of its stored objects as a Function1 with the other as
 * argument; which of first and second is the callback depends on kind.
 */
package androidx.emoji2.text;

import app.ui.PushCallback;

import com.biyebari.android.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * Hands the outcome of MainActivity.runAsync to its callbacks on the UI thread: kind 4 delivers the
 * result (first: onSuccess, second: the value), kind 5 the failure (first: the exception, second:
 * onError; without onError, PushCallback kind 1 shows it as a toast).
 */
public final class ResultDelivery implements Runnable {
    public final MainActivity activity;
    public final Object first;
    public final Object second;
    public final int kind;

    public ResultDelivery(MainActivity activity, Object first, Object second, int kind) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 4 counts as success; every other kind is taken as a failure. A null onError
        // falls back to PushCallback kind 1 with the exception.
        if (kind == 4) {
            ((Function1) first).invoke(second);
        } else if (second != null) {
            ((Function1) second).invoke(first);
        } else {
            new PushCallback(activity, 1).invoke(first);
        }
    }
}
