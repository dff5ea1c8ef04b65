/*
 * Builds the admin panel screen and fills it on each refresh. createView makes the root layout and
 * calls refresh, which clears it, shows a loading status text and hands a loader, a success
 * handler and an error handler to the activity's runAsync. submitReview sends a review decision
 * through the same runAsync, with its own success handler and no error handler.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

// ---------------------------------------------------------------------------
// Admin panel — loads its content into the root layout on each refresh.
// ---------------------------------------------------------------------------

public final class AdminPanelScreen extends BaseScreen {
    public final String title;

    /**
     * Set by createView; refresh writes into it, so refresh must not run before createView.
     */
    public LinearLayout root;

    public AdminPanelScreen(MainActivity app) {
        super(app);
        this.title = "অ্যাডমিন প্যানেল";
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final LinearLayout createView() {
        root = app.getAppTheme().createVerticalLayout(0);
        refresh();
        return root;
    }

    public final void refresh() {
        // Clearing first keeps repeated refreshes from stacking old rows under the new status
        // text.
        root.removeAllViews();
        MainActivity activity = app;
        TextView status = activity.getAppTheme().createEmptyText();
        root.addView(status);
        activity.getAppTheme().bindStatus(status, "তথ্য আনা হচ্ছে…", false);
        AdminTask loader = new AdminTask(this, 0);
        ProfileListBuilder onSuccess = new ProfileListBuilder(this, 1);
        // The error handler receives the status view, so it works on the same text that shows the
        // loading message.
        ResultHandler2 onError = new ResultHandler2(this, status, 0);
        activity.runAsync(loader, onSuccess, onError);
    }

    public final void submitReview(long reviewId, String entityType, String action) {
        ReviewSubmitter loader = new ReviewSubmitter(this, entityType, reviewId, action);
        // Passes kind 0 where refresh passes kind 1 to ProfileListBuilder.
        ProfileListBuilder onSuccess = new ProfileListBuilder(this, 0);
        app.runAsync(loader, onSuccess, null);
    }
}
