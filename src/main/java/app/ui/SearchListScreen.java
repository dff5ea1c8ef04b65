/*
 * Builds one of two list screens, chosen by mode, and starts its first load as soon as the view is
 * built. In mode 0, createView lays out an email button, a page label, the status and list views
 * and a three-button pager, then calls loadPage. In any other mode it builds a four-choice filter
 * form and calls loadMore(false). Both loaders first set a loading message in statusText and then
 * hand a BackgroundTask2 and its result handlers to the activity's runAsync, passing this screen
 * along. page carries the current page number from one search call to the next.
 */
package app.ui;

import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biyebari.android.MainActivity;
import com.google.firebase.messaging.FormBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.view.View;
import android.view.ViewGroup;

/**
 * Mode 0 is the admin member list, paged by PagerAction and rendered by UserListCallback. Any other
 * mode is the public biodata search of tab 1: filters, a total, cards and "more".
 */
public final class SearchListScreen extends BaseScreen {
    /**
     * Fixed when the screen is constructed. Both the title and the layout built in createView are
     * chosen by comparing it with 0.
     */
    public final int mode;
    public final String title;
    public FormBuilder form;
    public LinearLayout list;
    public TextView statusText;
    public TextView pageLabel;
    public Button loadMoreButton;
    /**
     * Starts at 0. loadMore resets it to 1 or increments it before each request, while loadPage
     * only passes its argument on and never stores it here.
     */
    public int page;

    public SearchListScreen(MainActivity app, int mode) {
        super(app);
        this.mode = mode;
        this.title = mode == 0 ? "সদস্য তালিকা" : "বায়োডাটা অনুসন্ধান";
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final LinearLayout createView() {
        UiFactory ui = this.app.getAppTheme();
        LinearLayout root = ui.createVerticalLayout(0);
        this.statusText = ui.createEmptyText();
        this.list = ui.createVerticalLayout(0);
        if (this.mode == 0) {
            root.addView(ui.createOutlineButton("নির্বাচিত সদস্যদের ইমেইল পাঠান", new PagerAction(this, 1)));
            this.pageLabel = ui.createHint("");
            root.addView(this.pageLabel);
            root.addView(this.statusText);
            root.addView(this.list);
            LinearLayout pager = ui.createHorizontalLayout();
            pager.addView(ui.createOutlineButton("‹ আগের পাতা", new PagerAction(this, 2)), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            pager.addView(ui.createOutlineButton("প্রথম পাতা", new PagerAction(this, 0)), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            pager.addView(ui.createOutlineButton("পরের পাতা ›", new PagerAction(this, 3)), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            root.addView(pager);
            // createView runs again on every display, so this load repeats each time the screen is
            // shown. A page of 0 falls back to 1, for example on the first build.
            loadPage(this.page > 0 ? this.page : 1);
            return root;
        }
        this.form = new FormBuilder(ui);
        this.form.addChoice("gender", "পাত্র / পাত্রী", Options.toOptionList("সব", Options.GENDERS), null);
        this.form.addChoice("religion", "ধর্ম", Options.toOptionList("সব", Options.RELIGIONS), null);
        this.form.addChoice("marital_status", "বৈবাহিক অবস্থা", Options.toOptionList("সব", Options.MARITAL_STATUSES), null);
        // Maps each division's value to its label. LinkedHashMap keeps the catalog order, so the
        // choice list shows the divisions in the same order as DivisionCatalog.
        LinkedHashMap divisions = new LinkedHashMap();
        for (Division division : DivisionCatalog.divisions) {
            divisions.put(division.value, division.label);
        }
        this.form.addChoice("division", "বিভাগ", Options.toOptionList("সব", divisions), null);
        root.addView(this.form.layout);
        root.addView(ui.createButton("অনুসন্ধান করুন", new RefreshAction(this, 0)));
        root.addView(this.statusText);
        root.addView(this.list);
        this.loadMoreButton = ui.createOutlineButton("আরও দেখুন", new RefreshAction(this, 1));
        // Starts hidden, and nothing in this class makes it visible again.
        this.loadMoreButton.setVisibility(View.GONE);
        root.addView(this.loadMoreButton);
        // Must stay after loadMoreButton is created, because loadMore disables that button first
        // and would throw a NullPointerException otherwise. This first search uses the choices'
        // starting values, so the list fills before the user presses search.
        loadMore(false);
        return root;
    }

    /** Admin mode: loads one page of members. */
    public final void loadPage(int page) {
        this.app.getAppTheme().bindStatus(this.statusText, "সদস্য আনা হচ্ছে…", false);
        // The page goes into the query, so page 3 requests /admin/users?page=3. The error handler
        // is null, so failures fall back to runAsync's default handling.
        this.app.runAsync(new BackgroundTask2(this, "/admin/users?page=" + page, 4), new UserListCallback(this, page), null);
    }

    /** Search mode: a new search from page 1, or the next page appended to the cards. */
    public final void loadMore(boolean append) {
        // With append, page 2 becomes 3 and the result is meant for the existing cards. Without
        // it, the search restarts at page 1.
        this.page = append ? this.page + 1 : 1;
        // Disabled before the request is queued, so a repeated tap cannot send the same page again
        // while this request runs.
        this.loadMoreButton.setEnabled(false);
        // Appending leaves the status text as it is, so only a fresh search shows the searching
        // message.
        if (!append) {
            this.app.getAppTheme().bindStatus(this.statusText, "খোঁজা হচ্ছে…", false);
        }
        // Only chosen filters are sent; "all" is the empty value.
        ArrayList params = new ArrayList();
        // The keys follow a fixed order. Uri.encode percent-encodes each value, so a space or a
        // non-ASCII character cannot break the query string.
        for (String key : CollectionsKt.listOf("gender", "religion", "marital_status", "division")) {
            String value = this.form.getValue(key);
            if (!StringsKt.isBlank(value)) {
                params.add(key + "=" + Uri.encode(value));
            }
        }
        // page is always added last, even when no filter is chosen, which gives just page=1 in
        // that case.
        params.add("page=" + this.page);
        // The same handler type serves both outcomes: kind 0 for success and kind 1 for failure.
        // Both are told whether this request appends.
        this.app.runAsync(new BackgroundTask2(this, params, 12), new ListResultHandler(append, this, 0), new ListResultHandler(append, this, 1));
    }
}
