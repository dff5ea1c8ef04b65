package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Deferred step through a photo list. The fields are fixed at construction, so each instance
 * always makes the same one-photo move from the index held in state.a at run time.
 */
public final class PageStepTask implements n4.a_2 {
    public final int kind;
    public final o4.g_2 state;
    public final ArrayList items;
    public final ProfileScreen pager;
    public final ImageView imageView;
    public final TextView statusView;

    public PageStepTask(o4.g_2 position, ArrayList arrayList, ProfileScreen profileScreen, ImageView imageView, TextView textView, int i) {
        this.kind = i;
        this.state = position;
        this.items = arrayList;
        this.pager = profileScreen;
        this.imageView = imageView;
        this.statusView = textView;
    }

    // Kinds 0 and 2 step back one photo, the others step forward one.
    @Override // n4.a_2
    public final Object a() {
        switch (this.kind) {
            case 0:
                o4.g_2 position = this.state;
                // Nothing is clamped here. At the first photo this passes -1, and at the last it
                // passes the list size.
                int index = position.a - 1;
                ProfileScreen.showPhoto(position, this.items, this.pager, this.imageView, this.statusView, index);
                break;
            case 1:
                o4.g_2 position2 = this.state;
                int index2 = position2.a + 1;
                ProfileScreen.showPhoto(position2, this.items, this.pager, this.imageView, this.statusView, index2);
                break;
            case 2:
                o4.g_2 position3 = this.state;
                int index3 = position3.a - 1;
                ProfileScreen.showPhoto(position3, this.items, this.pager, this.imageView, this.statusView, index3);
                break;
            default:
                o4.g_2 position4 = this.state;
                int index4 = position4.a + 1;
                ProfileScreen.showPhoto(position4, this.items, this.pager, this.imageView, this.statusView, index4);
                break;
        }
        return e4.f_2.c;
    }
}
