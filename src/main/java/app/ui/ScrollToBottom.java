/*
 * Runnable with two jobs picked by kind. Kind 0 starts another message poll on the chat screen and
 * serves as the delayed step of the polling chain. Any other kind scrolls the chat ScrollView to
 * its bottom.
 */
package app.ui;

import android.widget.ScrollView;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class ScrollToBottom implements Runnable {
    public final int kind;
    public final ChatScreen owner;

    public ScrollToBottom(ChatScreen chatScreen, int i) {
        this.kind = i;
        this.owner = chatScreen;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.pollMessages();
                return;
            default:
                ScrollView scrollView = this.owner.scroll;
                if (scrollView != null) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }
        }
    }
}
