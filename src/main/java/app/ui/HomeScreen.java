/*
 * Home tab screen. createView stacks a header tile, a grid of four fixed feature cards in two-card
 * rows, a title and hint, then the status line, the profile list and a hidden load-more button,
 * and finally a footer. It resets nextOffset and calls loadPage before returning the layout.
 * loadPage disables more, sets the status and starts PageLoader through app.runAsync;
 * ListResultHandler receives a successful page and PageCallback kind 4 reports a failure. status,
 * list and more must be set by createView before any loadPage call.
 */
package app.ui;

import android.widget.Button;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.Unit;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;


/**
 * Screen with fixed feature cards laid out in rows of two, followed by a list that loadPage fills
 * page by page.
 */
public final class HomeScreen extends BaseScreen {
    /**
     * Offset for the next page request. createView resets it to 0 and loadPage passes it to
     * PageLoader as is.
     */
    public int nextOffset;
    public final String tabTitle;
    public TextView status;
    /**
     * Load-more button: hidden on creation, disabled by every loadPage and re-enabled by
     * PageCallback kind 4 after a failure.
     */
    public Button more;
    public LinearLayout list;

    public HomeScreen(MainActivity app) {
        super(app);
        this.tabTitle = "\u09ac\u09bf\u09af\u09bc\u09c7\u09ac\u09be\u09a1\u09bc\u09bf";
    }

    @Override
    public final String getTitle() {
        return this.tabTitle;
    }

    @Override
    public final LinearLayout createView() {
        MainActivity app = this.app;
        LinearLayout layout = app.getAppTheme().createVerticalLayout(0);
        layout.addView(app.getAppTheme().createIconTile("\u09ac\u09bf\u09af\u09bc\u09c7\u09ac\u09be\u09a1\u09bc\u09bf", "\u09ac\u09be\u0982\u09b2\u09be\u09a6\u09c7\u09b6\u09c7\u09b0 \u09aa\u09b0\u09bf\u09ac\u09be\u09b0\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u09b8\u09b9\u099c, \u09ad\u09b0\u09b8\u09be\u09b0 \u09a0\u09bf\u0995\u09be\u09a8\u09be", "\ud83d\udc8d"));
        // Each pair is one card's label and value. List order fixes the grid, so the first two
        // pairs share the first row.
        List features = CollectionsKt.listOf(new Pair[]{
                new Pair("\u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be", "\u09ab\u09cd\u09b0\u09bf"),
                new Pair("\u0985\u09ad\u09bf\u09ad\u09be\u09ac\u0995 \u09ae\u09cb\u09a1", "\u09ac\u09be\u09ac\u09be-\u09ae\u09be \u099a\u09be\u09b2\u09be\u09a4\u09c7 \u09aa\u09be\u09b0\u09c7\u09a8"),
                new Pair("\u099b\u09ac\u09bf", "\u09ab\u09cd\u09b0\u09bf \u09a6\u09c7\u0996\u09be \u09af\u09be\u09af\u09bc"),
                new Pair("\u099a\u09cd\u09af\u09be\u099f \u0993 \u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0", "\u09ae\u09be\u09b8\u09bf\u0995 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c\u09c7")});
        LinearLayout featureGrid = app.getAppTheme().createVerticalLayout(0);
        featureGrid.setLayoutParams(UiFactory.createLayoutParams(app.getAppTheme(), 0, 12, 3));
        // Split the feature cards into rows of two.
        ArrayList rows;
        // Both branches produce the same rows. The RandomAccess branch indexes directly and sizes
        // the outer list in advance.
        if (features instanceof RandomAccess) {
            int size = features.size();
            // Capacity is size/2 rounded up: 4 features give 2 rows, and 5 give 3 rows with one
            // card in the last.
            int half = size / 2;
            int remainder = size % 2 == 0 ? 0 : 1;
            rows = new ArrayList<>(half + remainder);
            // start >= 0 ends the loop if start += 2 overflows.
            for (int start = 0; start >= 0 && start < size; start += 2) {
                int count = size - start;
                // count is the smaller of 2 and what is left: with 5 features, start 4 leaves
                // count 1, so the last row holds one card.
                if (2 <= count) {
                    count = 2;
                }
                ArrayList row = new ArrayList<>(count);
                for (int offset = 0; offset < count; offset++) {
                    row.add(features.get(offset + start));
                }
                rows.add(row);
            }
        } else {
            // Lists without RandomAccess are chunked through their iterator instead of get(index).
            rows = new ArrayList<>();
            Iterator iterator = features.iterator();
            Intrinsics.checkNotNullParameter(iterator, "iterator");
            Iterator chunks;
            // An empty list yields no rows, so the grid gets no row layouts.
            if (!iterator.hasNext()) {
                chunks = CollectionsKt.emptyList().iterator();
            } else {
                // chunked with size 2 yields the same two-card rows as the indexed branch, with a
                // single card last when the count is odd.
                chunks = CollectionsKt.chunked(features, 2).iterator();
            }
            while (chunks.hasNext()) {
                rows.add((List) chunks.next());
            }
        }
        for (Object row : rows) {
            LinearLayout rowLayout = new LinearLayout(app);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            int index = 0;
            for (Object item : (List) row) {
                int nextIndex = index + 1;
                // Guards against int overflow of the card index.
                if (index < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                }
                Pair pair = (Pair) item;
                String label = (String) pair.getFirst();
                String value = (String) pair.getSecond();
                LinearLayout card = app.getAppTheme().createVerticalLayout(12);
                card.setBackground(app.getAppTheme().createShapeDrawable(app.getAppTheme().surfaceColor, null, 14));
                card.addView(UiFactory.createText(app.getAppTheme(), label, 12.0f, app.getAppTheme().textSecondaryColor, 8));
                card.addView(app.getAppTheme().createTextView(value, 15.0f, app.getAppTheme().textPrimaryColor, true));
                // Only the card with this label is made clickable and focusable.
                if (label.equals("\u099a\u09cd\u09af\u09be\u099f \u0993 \u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0")) {
                    // The listener reads this.app when the card is clicked and selects tab 4. The
                    // lambda returns Unit.INSTANCE because it stands in for a Kotlin function
                    // returning Unit.
                    card.setOnClickListener(new ActionClickListener(() -> { this.app.selectTab(4); return Unit.INSTANCE; }, 3));
                    card.setClickable(true);
                    card.setFocusable(true);
                }
                // Width 0 with weight 1 splits the row evenly. The 5dp end margin on the first
                // card and the 5dp start margin on the second leave a 10dp gap. A lone card in the
                // last row gets only the end margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                if (index == 0) {
                    params.setMarginEnd(app.getAppTheme().dp(5));
                } else {
                    params.setMarginStart(app.getAppTheme().dp(5));
                }
                rowLayout.addView(card, params);
                index = nextIndex;
            }
            featureGrid.addView(rowLayout, UiFactory.createLayoutParams(app.getAppTheme(), 0, 10, 3));
        }
        layout.addView(featureGrid);
        TextView listTitle = app.getAppTheme().createTitle("\u09a8\u09a4\u09c1\u09a8 \u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be");
        listTitle.setPadding(0, app.getAppTheme().dp(18), 0, app.getAppTheme().dp(4));
        layout.addView(listTitle);
        layout.addView(app.getAppTheme().createHint("\u09b8\u09a6\u09cd\u09af \u09aa\u09cd\u09b0\u0995\u09be\u09b6\u09bf\u09a4 \u09aa\u09be\u09a4\u09cd\u09b0-\u09aa\u09be\u09a4\u09cd\u09b0\u09c0\u09a6\u09c7\u09b0 \u09aa\u09b0\u09bf\u099a\u09af\u09bc \u09a6\u09c7\u0996\u09c1\u09a8"));
        // status and list must be assigned before the loadPage call below, which fails with an
        // exception if status is still null.
        this.status = app.getAppTheme().createEmptyText();
        layout.addView(this.status);
        this.list = app.getAppTheme().createVerticalLayout(0);
        layout.addView(this.list);
        // ClickAction kind 3 is the load-more button's action.
        Button moreButton = app.getAppTheme().createOutlineButton("\u0986\u09b0\u0993 \u09b8\u09bf\u09ad\u09bf \u09a6\u09c7\u0996\u09c1\u09a8", new ClickAction(3, this));
        // 8 is View.GONE, so the button is hidden when created.
        moreButton.setVisibility(View.GONE);
        this.more = moreButton;
        layout.addView(moreButton);
        TextView footerText = app.getAppTheme().createHint("\u00a9 \u09ac\u09bf\u09af\u09bc\u09c7\u09ac\u09be\u09a1\u09bc\u09bf \u00b7 matrimony.example");
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(0, app.getAppTheme().dp(20), 0, 0);
        layout.addView(footerText);
        // Page resets to 0 each time the view is rebuilt, before the first load.
        this.nextOffset = 0;
        // The first page is requested before the layout is returned, so the loading text is
        // already bound when the screen appears.
        loadPage(false);
        return layout;
    }

    /**
     * Must run after createView. Before that, more and status are null and the checks below stop
     * with an exception.
     */
    public final void loadPage(boolean append) {
        // Disabling more first keeps a second tap from starting another request while one is
        // running.
        Button button = this.more;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("more");
            throw null;
        }
        // The button is disabled here and is not re-enabled in this method.
        button.setEnabled(false);
        MainActivity app = this.app;
        UiFactory ui = app.getAppTheme();
        TextView statusView = this.status;
        if (statusView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("status");
            throw null;
        }
        // An empty status on append leaves the rows already shown without a loading line. The
        // first call from createView asks for /profiles?limit=5&offset=0. ListResultHandler kind 2
        // receives append with the page, and PageCallback kind 4 handles a failure.
        ui.bindStatus(statusView, append ? "" : "\u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u0986\u09a8\u09be \u09b9\u099a\u09cd\u099b\u09c7\u2026", false);
        // append selects 10 instead of 5 for PageLoader and keeps the status text empty. The current
        // nextOffset is passed as is.
        app.runAsync(new PageLoader(this, append ? 10 : 5, this.nextOffset), new ListResultHandler(append, this, 2), new PageCallback(4, this));
    }
}
