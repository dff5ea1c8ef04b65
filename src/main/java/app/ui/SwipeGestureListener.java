/*
 * Turns touch gestures into three callbacks. A confirmed single tap calls onTap, and a fast enough
 * horizontal fling calls onSwipeNext or onSwipePrev depending on its direction.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.biyebari.android.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Function0 onSwipeNext;
    public final Function0 onSwipePrev;
    public final Function0 onTap;
    public final MainActivity activity;

    public SwipeGestureListener(Function0 onTap, MainActivity activity, Function0 onSwipeNext, Function0 onSwipePrev) {
        super();

        this.onTap = onTap;
        this.activity = activity;
        this.onSwipeNext = onSwipeNext;
        this.onSwipePrev = onSwipePrev;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Returning true marks the gesture as handled, so its later events keep arriving and
        // flings and taps can still be detected.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent event, MotionEvent event2, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(event2, "current");

        if (event == null) {
            return false;
        }

        float deltaX = event2.getX() - event.getX();
        // A fling counts only with at least dp(64) of horizontal travel and dp(120) pixels per
        // second of horizontal speed. If dp(64) is 128, a move from x 300 to 100 gives deltaX
        // -200, passes the distance check, and calls onSwipeNext. A rightward move calls
        // onSwipePrev.
        if (Math.abs(deltaX) < this.activity.getAppTheme().dp(64) || Math.abs(velocityX) < this.activity.getAppTheme().dp(120)) {
            return false;
        }

        Function0 callback;
        if (deltaX < 0) {
            callback = this.onSwipeNext;
        } else {
            callback = this.onSwipePrev;
        }

        callback.invoke();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // This fires only after the detector has ruled out a double tap.
        this.onTap.invoke();
        return true;
    }
}
