package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import java.util.ArrayList;

/**
 * Kinds 0 and 2 step back through items, 1 and 3 step forward. Kinds 2 and 3 act only when there
 * is more than one item. state.a holds the current index.
 */
public final class PagerNavigator implements n4.a_2 {
    public final int kind;
    public final MainActivity activity;
    public final ArrayList items;
    public final ImageView imageView;
    public final o4.g_2 state;
    public final TextView titleView;

    public PagerNavigator(ArrayList arrayList, o4.g_2 position, MainActivity mainActivity, ImageView imageView, TextView textView, int i) {
        this.kind = i;
        this.items = arrayList;
        this.state = position;
        this.activity = mainActivity;
        this.imageView = imageView;
        this.titleView = textView;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                int i = MainActivity.DEFAULT_TAB;
                o4.g_2 position = this.state;
                // size is added before % because Java's % keeps the sign. With 3 items, index 0
                // gives (0 - 1 + 3) % 3 = 2, not -1. items must be non-empty, since % 0 throws
                // ArithmeticException.
                position.a = ((position.a - 1) + this.items.size()) % this.items.size();
                MainActivity.bindPhotoPage(this.activity, this.items, this.state, this.imageView, this.titleView);
                break;
            case 1:
                int i2 = MainActivity.DEFAULT_TAB;
                o4.g_2 position2 = this.state;
                // Wraps from the last index to the first: with 3 items, index 2 becomes (2 + 1) %
                // 3 = 0.
                position2.a = (position2.a + 1) % this.items.size();
                MainActivity.bindPhotoPage(this.activity, this.items, this.state, this.imageView, this.titleView);
                break;
            case 2:
                int i3 = MainActivity.DEFAULT_TAB;
                // With a single item the index could only stay 0, so the rebind is skipped.
                if (this.items.size() > 1) {
                    o4.g_2 position3 = this.state;
                    position3.a = ((position3.a - 1) + this.items.size()) % this.items.size();
                    MainActivity.bindPhotoPage(this.activity, this.items, this.state, this.imageView, this.titleView);
                }
                return e4.f_2.c;
            default:
                int i4 = MainActivity.DEFAULT_TAB;
                if (this.items.size() > 1) {
                    o4.g_2 position4 = this.state;
                    position4.a = (position4.a + 1) % this.items.size();
                    MainActivity.bindPhotoPage(this.activity, this.items, this.state, this.imageView, this.titleView);
                }
                return e4.f_2.c;
        }
        return e4.f_2.c;
    }

    /**
     * Same fields as the other constructor, with the first two parameters in swapped order.
     */
    public PagerNavigator(o4.g_2 position, ArrayList arrayList, MainActivity mainActivity, ImageView imageView, TextView textView, int i) {
        this.kind = i;
        this.state = position;
        this.items = arrayList;
        this.activity = mainActivity;
        this.imageView = imageView;
        this.titleView = textView;
    }
}
