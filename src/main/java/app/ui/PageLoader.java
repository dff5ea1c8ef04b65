/*
 * Background work item that fetches one page of profiles through the activity's api client, with
 * limit and offset fixed at construction.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * Loads one page of the home tab's new biodata list: limit entries from offset. The answer is
 * {data, next_offset}; ListResultHandler renders it and keeps next_offset for the next page.
 */
public final class PageLoader implements Function0 {
    public final HomeScreen tab;
    public final int limit;
    public final int offset;

    public PageLoader(HomeScreen tab, int limit, int offset) {
        this.tab = tab;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public final Object invoke() {
        // limit 5 and offset 0 give "/profiles?limit=5&offset=0". Exceptions from getObject
        // propagate to whoever invokes this.
        return this.tab.app.api.getObject("/profiles?limit=" + this.limit + "&offset=" + this.offset);
    }
}
