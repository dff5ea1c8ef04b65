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
    public final Ref.IntRef position;
    public final ArrayList items;
    public final ProfileScreen screen;
    public final ImageView imageView;
    public final TextView statusView;

    public PageStepTask(Ref.IntRef position, ArrayList arrayList, ProfileScreen profileScreen, ImageView imageView, TextView textView, int i) {
        this.kind = i;
        this.position = position;
        this.items = arrayList;
        this.screen = profileScreen;
        this.imageView = imageView;
        this.statusView = textView;
    }

    // Kinds 0 and 2 step back one photo, the others step forward one.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Ref.IntRef position = this.position;
                // Nothing is clamped here. At the first photo this passes -1, and at the last it
                // passes the list size.
                int index = position.element - 1;
                ProfileScreen.showPhoto(position, this.items, this.screen, this.imageView, this.statusView, index);
                break;
            case 1:
                Ref.IntRef position2 = this.position;
                int index2 = position2.element + 1;
                ProfileScreen.showPhoto(position2, this.items, this.screen, this.imageView, this.statusView, index2);
                break;
            case 2:
                Ref.IntRef position3 = this.position;
                int index3 = position3.element - 1;
                ProfileScreen.showPhoto(position3, this.items, this.screen, this.imageView, this.statusView, index3);
                break;
            default:
                Ref.IntRef position4 = this.position;
                int index4 = position4.element + 1;
                ProfileScreen.showPhoto(position4, this.items, this.screen, this.imageView, this.statusView, index4);
                break;
        }
        return Unit.INSTANCE;
    }
}
