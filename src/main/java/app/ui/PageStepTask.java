/*
 * Wraps one photo move as a no-argument callback. When invoked, it reads the shared index in
 * position, adds or subtracts one according to kind, and passes the new index, the list, the
 * screen and both views to ProfileScreen.showPhoto. The IntRef is read on each call, not at
 * construction, so a change made to it between calls moves the starting point. No bounds are
 * checked here: an index of -1 or items.size() goes on unchanged.
 */
package app.ui;

import android.widget.ImageView;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Deferred step through a photo list. The fields are fixed at construction, so each instance
 * always makes the same one-photo move from the index held in position.element at run time.
 */
public final class PageStepTask implements Function0 {
    public final int kind;
    /**
     * A shared mutable holder; this class only reads element and never writes it.
     */
    public final Ref.IntRef position;
    public final ArrayList items;
    public final ProfileScreen screen;
    public final ImageView imageView;
    public final TextView statusView;

    /**
     * Kind comes last among the parameters but first among the fields; callers must pass it in
     * this order.
     */
    public PageStepTask(Ref.IntRef position, ArrayList items, ProfileScreen screen, ImageView imageView, TextView statusView, int kind) {
        this.kind = kind;
        this.position = position;
        this.items = items;
        this.screen = screen;
        this.imageView = imageView;
        this.statusView = statusView;
    }

    // Kinds 0 and 2 step back one photo, the others step forward one.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Ref.IntRef position = this.position;
                // Example: element 3 gives index 2; element 0 gives -1, which showPhoto receives
                // as is.
                int index = position.element - 1;
                ProfileScreen.showPhoto(position, this.items, this.screen, this.imageView, this.statusView, index);
                break;
            case 1:
                Ref.IntRef nextPosition = this.position;
                // Example: with 4 items and element 3, nextIndex is 4, one past the last item, and
                // no check stops it here.
                int nextIndex = nextPosition.element + 1;
                ProfileScreen.showPhoto(nextPosition, this.items, this.screen, this.imageView, this.statusView, nextIndex);
                break;
            case 2:
                Ref.IntRef swipeBackPosition = this.position;
                int swipeBackIndex = swipeBackPosition.element - 1;
                ProfileScreen.showPhoto(swipeBackPosition, this.items, this.screen, this.imageView, this.statusView, swipeBackIndex);
                break;
            default:
                Ref.IntRef swipeNextPosition = this.position;
                int swipeNextIndex = swipeNextPosition.element + 1;
                ProfileScreen.showPhoto(swipeNextPosition, this.items, this.screen, this.imageView, this.statusView, swipeNextIndex);
                break;
        }
        // Kotlin's Function0 expects a value back, so the callback returns Unit.
        return Unit.INSTANCE;
    }
}
