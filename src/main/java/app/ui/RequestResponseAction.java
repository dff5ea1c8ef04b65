/*
 * Turns a match request into three user actions behind a Function0 callback. Kind 0 opens the
 * requester's profile, kind 1 accepts, and any other kind declines. Every branch reads the id
 * field of payload and returns Unit.
 */
package app.ui;

import com.biyebari.android.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import org.json.JSONObject;

public final class RequestResponseAction implements Function0 {
    public final int kind;
    public final MessagingPage owner;
    public final JSONObject payload;

    public RequestResponseAction(MessagingPage messagingPage, JSONObject jsonObject, int i) {
        this.kind = i;
        this.owner = messagingPage;
        this.payload = jsonObject;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MainActivity activity = this.owner.app;
                // optLong yields 0 when id is missing or not numeric, so in that case a profile
                // screen for id 0 is pushed.
                long id = this.payload.optLong("id");
                activity.pushScreen(new ProfileScreen(activity, id));
                break;
            }
            case 1: {
                long id = this.payload.optLong("id");
                MessagingPage messagingPage = this.owner;
                MainActivity activity = messagingPage.app;
                // Accept and decline differ only in the action string. Both use PageCallback kind
                // 1 for success and pass no error handler to runAsync.
                MatchResponder action = new MatchResponder(messagingPage, id, "accept", 0);
                PageCallback success = new PageCallback(1, this.owner);
                activity.runAsync(action, success, null);
                break;
            }
            default: {
                long id = this.payload.optLong("id");
                MessagingPage messagingPage = this.owner;
                MainActivity activity = messagingPage.app;
                MatchResponder action = new MatchResponder(messagingPage, id, "decline", 0);
                PageCallback success = new PageCallback(1, this.owner);
                activity.runAsync(action, success, null);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
