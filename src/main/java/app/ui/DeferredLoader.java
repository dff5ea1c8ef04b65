/*
 * Defers one of three actions keyed by a numeric id, chosen by kind. Kind 0 pushes an
 * AdminMemberScreen for id from a SearchListScreen owner, and kind 1 loads a ChatScreen's messages
 * after id as a list of JSON objects. Every other kind posts with no body to the conversation path
 * of match id and returns that result.
 */
package app.ui;

import com.biyebari.android.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import ui.font.FormatUtilsKt;
import androidx.emoji2.text.ApiClient;

public final class DeferredLoader implements Function0 {
    public final int kind;
    public final BaseScreen owner;
    public final long id;

    public DeferredLoader(BaseScreen owner, long id, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MainActivity app = ((SearchListScreen) this.owner).app;
                app.pushScreen(new AdminMemberScreen(app, this.id));
                return Unit.INSTANCE;
            case 1:
                ChatScreen chat = (ChatScreen) this.owner;
                // after_id is added only when id > 0. matchId 7 with id 15 gives
                // "/matches/7/messages?after_id=15", and id 0 gives "/matches/7/messages".
                return FormatUtilsKt.toJsonObjectList(chat.app.api.getArray("/matches/" + chat.matchId + "/messages" + (this.id > 0 ? "?after_id=" + this.id : "")));
            default:
                // With id 7 the path is "/matches/7/conversation"; here owner may be any
                // BaseScreen, since only its app is used.
                return ApiClient.postWithoutBody(this.owner.app.api, "/matches/" + this.id + "/conversation");
        }
    }
}
