/*
 * Turns paged profile-list responses into cards: each row under data becomes a ProfileCardFactory
 * card added to the screen's list. The search branch reads paging from next_page_url and a total
 * count, the home branch reads next_offset and stores it on the screen, and the error branch steps
 * the search page counter back. Every branch ends by enabling the load-more button.
 */
package app.ui;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.font.FormatUtilsKt;
import ui.font.ProfileCardFactory;
import errors.ErrorDisplay;

/**
 * Applies a list response or error to a search screen (kinds 0 and 1) or to the home screen
 * (other kinds). Append separates adding a further page from replacing the list.
 */
public final class ListResultHandler implements Function1 {
    /**
     * When true, new rows are added after the existing cards; when false, the list is cleared and
     * a fresh status text is shown.
     */
    public final boolean append;
    public final int kind;
    public final BaseScreen holder;

    public ListResultHandler(boolean append, BaseScreen screen, int kind) {
        this.kind = kind;
        this.append = append;
        this.holder = screen;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.kind) {
            case 0: {
                SearchListScreen screen = (SearchListScreen) this.holder;
                JSONObject data = (JSONObject) result;
                Intrinsics.checkNotNullParameter(data, "data");
                boolean append = this.append;
                // A fresh result removes the old cards first; an appended page keeps them.
                if (!append) {
                    ViewGroup list = screen.list;
                    if (list == null) {
                        // throwUninitializedPropertyAccessException always throws, so the throw
                        // null after it is never reached; each later null check follows the same
                        // pattern.
                        Intrinsics.throwUninitializedPropertyAccessException("list");
                        throw null;
                    }
                    list.removeAllViews();
                }
                JSONArray dataArray = data.optJSONArray("data");
                // optJSONArray gives null when data is missing or is not an array, and this
                // becomes an empty row list instead of an error.
                List rows = dataArray != null ? FormatUtilsKt.toJsonObjectList(dataArray) : null;
                if (rows == null) {
                    rows = CollectionsKt.emptyList();
                }
                for (JSONObject row : (List<JSONObject>) rows) {
                    ViewGroup list = screen.list;
                    if (list == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("list");
                        throw null;
                    }
                    list.addView(ProfileCardFactory.createProfileCard(screen, row));
                }
                UiFactory theme = screen.app.getAppTheme();
                TextView status = screen.statusText;
                if (status == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                // Only a fresh result gets a count, taken from total or from the row count if
                // total is missing; 20 rows with total 135 show 135, and without total they show
                // 20. An appended page clears the text.
                String text = !append
                        ? "\u09ae\u09cb\u099f " + FormatUtilsKt.toBengaliDigits(Integer.valueOf(data.optInt("total", rows.size())))
                        + "\u099f\u09bf \u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u09aa\u09be\u0993\u09af\u09bc\u09be \u0997\u09c7\u099b\u09c7"
                        : "";
                theme.bindStatus(status, text, false);
                Button button = screen.loadMoreButton;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("more");
                    throw null;
                }
                // isNull is true for a missing key as well as for JSON null, so a response without
                // next_page_url hides the button.
                button.setVisibility(data.isNull("next_page_url") ? View.GONE : View.VISIBLE);
                button = screen.loadMoreButton;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("more");
                    throw null;
                }
                // The button is enabled again after every successful response, whether or not it
                // is visible.
                button.setEnabled(true);
                break;
            }
            case 1: {
                SearchListScreen screen = (SearchListScreen) this.holder;
                MainActivity app = screen.app;
                Exception error = (Exception) result;
                Intrinsics.checkNotNullParameter(error, "it");
                // Only a failed append changes the counter; for example, page 3 becomes 2. A
                // failed fresh load leaves page as it is.
                if (this.append) {
                    screen.page--;
                }
                UiFactory theme = app.getAppTheme();
                TextView status = screen.statusText;
                if (status == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                // The error is shown in the search screen's status text, not in a separate view.
                ErrorDisplay.showError(app, error, theme, status, true);
                Button button = screen.loadMoreButton;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("more");
                    throw null;
                }
                button.setEnabled(true);
                break;
            }
            default: {
                HomeScreen screen = (HomeScreen) this.holder;
                MainActivity app = screen.app;
                JSONObject data = (JSONObject) result;
                Intrinsics.checkNotNullParameter(data, "data");
                boolean append = this.append;
                if (!append) {
                    ViewGroup list = screen.list;
                    if (list == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("list");
                        throw null;
                    }
                    list.removeAllViews();
                }
                JSONArray dataArray = data.optJSONArray("data");
                List rows = dataArray != null ? FormatUtilsKt.toJsonObjectList(dataArray) : null;
                if (rows == null) {
                    rows = CollectionsKt.emptyList();
                }
                for (JSONObject row : (List<JSONObject>) rows) {
                    ViewGroup list = screen.list;
                    if (list == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("list");
                        throw null;
                    }
                    list.addView(ProfileCardFactory.createProfileCard(screen, row));
                }
                UiFactory theme = app.getAppTheme();
                TextView status = screen.status;
                if (status == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                // An empty fresh result gets one of two fixed messages chosen by login state;
                // non-empty results and appended pages clear the status.
                String text = rows.isEmpty() && !append
                        ? app.isLoggedIn()
                        ? "\u0986\u09aa\u09a8\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u098f\u0996\u09a8\u09cb \u0995\u09cb\u09a8\u09cb \u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u09a8\u09c7\u0987\u0964 \u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09c7 \u0985\u09a8\u09c1\u09ae\u09cb\u09a6\u09a8 \u09aa\u09c7\u09b2\u09c7 \u098f\u0996\u09be\u09a8\u09c7 \u09ac\u09bf\u09aa\u09b0\u09c0\u09a4 \u09b2\u09bf\u0999\u09cd\u0997\u09c7\u09b0 \u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u09a6\u09c7\u0996\u09be \u09af\u09be\u09ac\u09c7\u0964"
                        : "\u098f\u0996\u09a8\u09cb \u0995\u09cb\u09a8\u09cb \u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u09aa\u09cd\u09b0\u0995\u09be\u09b6 \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09a8\u09bf\u0964"
                        : "";
                theme.bindStatus(status, text, false);
                // A negative offset means there is no further page
                int nextOffset;
                // For example, next_offset 40 stores 40 and shows the button, while a missing or
                // null next_offset stores -1 and hides it.
                if (data.isNull("next_offset")) {
                    nextOffset = -1;
                } else {
                    nextOffset = data.optInt("next_offset");
                }
                screen.nextOffset = nextOffset;
                View moreButton = screen.more;
                if (moreButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("more");
                    throw null;
                }
                moreButton.setVisibility(nextOffset < 0 ? View.GONE : View.VISIBLE);
                moreButton = screen.more;
                if (moreButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("more");
                    throw null;
                }
                // The button is enabled again whether or not it is visible, as in the search
                // branch.
                moreButton.setEnabled(true);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
