/*
 * Steps through a list of items shown in one ImageView and title view. Each invoke moves the index
 * kept in a Ref.IntRef and then calls MainActivity.bindPhotoPage to redraw from it. Because the
 * index lives in the IntRef, every holder of that same reference sees the new position.
 */
package app.ui;

import android.widget.ImageView;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import java.util.ArrayList;

/**
 * Kinds 0 and 2 step back through items, 1 and 3 step forward. Kinds 2 and 3 act only when there
 * is more than one item. position.element holds the current index.
 */
public final class PagerNavigator implements Function0 {
    public final int kind;
    public final MainActivity activity;
    public final ArrayList items;
    public final ImageView imageView;
    public final Ref.IntRef position;
    public final TextView titleView;

    public PagerNavigator(ArrayList items, Ref.IntRef position, MainActivity activity, ImageView imageView, TextView titleView, int kind) {
        this.kind = kind;
        this.items = items;
        this.position = position;
        this.activity = activity;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Ref.IntRef position = this.position;
                // Adding size before the modulo keeps the index non-negative: at 0 with 4 items,
                // (0 - 1 + 4) % 4 = 3, which wraps to the last item. An empty list makes the
                // modulo divide by zero and throw ArithmeticException.
                position.element = ((position.element - 1) + this.items.size()) % this.items.size();
                MainActivity.bindPhotoPage(this.activity, this.items, this.position, this.imageView, this.titleView);
                break;
            case 1:
                Ref.IntRef nextPosition = this.position;
                // Forward wraps as well: index 3 of 4 gives (3 + 1) % 4 = 0.
                nextPosition.element = (nextPosition.element + 1) % this.items.size();
                MainActivity.bindPhotoPage(this.activity, this.items, this.position, this.imageView, this.titleView);
                break;
            case 2:
                // With one item the index could not change, so the guard skips the redraw; it also
                // keeps an empty list away from the modulo.
                if (this.items.size() > 1) {
                    Ref.IntRef swipeBackPosition = this.position;
                    swipeBackPosition.element = ((swipeBackPosition.element - 1) + this.items.size()) % this.items.size();
                    MainActivity.bindPhotoPage(this.activity, this.items, this.position, this.imageView, this.titleView);
                }
                return Unit.INSTANCE;
            default:
                if (this.items.size() > 1) {
                    Ref.IntRef swipeNextPosition = this.position;
                    swipeNextPosition.element = (swipeNextPosition.element + 1) % this.items.size();
                    MainActivity.bindPhotoPage(this.activity, this.items, this.position, this.imageView, this.titleView);
                }
                return Unit.INSTANCE;
        }
        // Kinds 0 and 1 break out to here, while 2 and 3 return inside their cases.
        return Unit.INSTANCE;
    }

    /**
     * Sets the same fields as the first constructor, with position and items taken in the other
     * order.
     */
    public PagerNavigator(Ref.IntRef position, ArrayList items, MainActivity activity, ImageView imageView, TextView titleView, int kind) {
        this.kind = kind;
        this.position = position;
        this.items = items;
        this.activity = activity;
        this.imageView = imageView;
        this.titleView = titleView;
    }
}
