/*
 * Wraps a deferred match action as a no-argument function, with the variant fixed at construction
 * choosing the path. Variant 0 posts a respond request for the match and action, and needs the
 * screen to be a MessagingPage or the cast throws ClassCastException. Any other variant hands
 * screen, match id and action to ProfileCardFactory.promptLogin. Checked exceptions escape invoke
 * unwrapped through sneakyThrow.
 */
package app.ui;

import ui.font.ProfileCardFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import org.json.JSONObject;

public final class MatchResponder implements Function0 {
    public final String action;
    public final long matchId;
    public final int variant;
    public final BaseScreen screen;

    public MatchResponder(BaseScreen baseScreen, long matchId, String action, int variant) {
        this.variant = variant;
        this.screen = baseScreen;
        this.matchId = matchId;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.variant) {
                case 0:
                    // Returns whatever api.post returns; e.g. matchId 42 with action "accept"
                    // posts {"action":"accept"} to /matches/42/respond.
                    return ((MessagingPage) this.screen).app.api.post("/matches/" + this.matchId + "/respond", new JSONObject().put("action", this.action));
                default:
                    String action = this.action;
                    // Outside variant 0 the action must be non-null; a null throws here before
                    // promptLogin runs.
                    Intrinsics.checkNotNull(action);
                    ProfileCardFactory.promptLogin(this.screen, this.matchId, action);
                    return Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Passes checked exceptions through the interface method unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
