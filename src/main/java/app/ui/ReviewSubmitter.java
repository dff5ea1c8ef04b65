/*
 * Posts an admin review decision: invoke sends a JSON body {"action": action} to
 * "/admin/{entityType}/{reviewId}/review" through the screen's app api and returns the api's
 * result as is.
 */
package app.ui;

import org.json.JSONObject;
import kotlin.jvm.functions.Function0;

public final class ReviewSubmitter implements Function0 {
    public final String entityType, action;
    public final long reviewId;
    public final AdminPanelScreen screen;

    public ReviewSubmitter(AdminPanelScreen screen, String entityType, long reviewId, String action) {
        this.screen = screen;
        this.entityType = entityType;
        this.reviewId = reviewId;
        this.action = action;
    }

    @Override public final Object invoke() {
        try {
            // Example: entityType "user", reviewId 42 and action "approve" post
            // {"action":"approve"} to "/admin/user/42/review". JSONObject.put can throw the
            // checked JSONException, which the catch passes on unchanged.
            return screen.app.api.post("/admin/" + entityType + "/" + reviewId + "/review", new JSONObject().put("action", action));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the checked JSONException without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
