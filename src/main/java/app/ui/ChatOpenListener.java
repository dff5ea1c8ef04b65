/*
 * Click listener for one conversation row: on click it reads the numeric "id" from the stored JSON
 * item and pushes a ChatScreen for that id and the stored name onto the owner's activity.
 */
package app.ui;

import android.view.View;

import com.biyebari.android.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Click listener that opens the chat screen for one list item.
 */
public final class ChatOpenListener implements View.OnClickListener {
    public final MessagingPage owner;
    public final JSONObject item;
    public final String name;

    public ChatOpenListener(MessagingPage owner, JSONObject item, String name) {
        this.owner = owner;
        this.item = item;
        this.name = name;
    }

    @Override
    public final void onClick(View clickedView) {
        try {
            BaseScreen owner = this.owner;
            MainActivity app = owner.app;
            // getLong throws if the item has no numeric id, and a null name fails the check below.
            // Either error leaves onClick unwrapped.
            long id = this.item.getLong("id");
            String name = this.name;
            Intrinsics.checkNotNull(name);
            app.pushScreen(new ChatScreen(app, id, name));
        } catch (Throwable thrown) {
            // Any Throwable is rethrown unchanged, including the checked JSONException that
            // getLong can throw. sneakyThrow never returns; its return type only lets the call sit
            // inside a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves with its own type
        // and no wrapper.
        throw (T) thrown;
    }
}
