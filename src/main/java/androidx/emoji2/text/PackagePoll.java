/*
 * Each run only asks the ContentPage to reload its package page; the delay before it runs again is
 * set by whoever posts this Runnable.
 */
package androidx.emoji2.text;

import app.ui.ContentPage;

/** Kind 12: the package page's 5-second payment poll, which reloads the page. */
public final class PackagePoll implements Runnable {
    public final int kind;
    public final ContentPage page;

    public PackagePoll(int kind, ContentPage page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void run() {
        this.page.loadPackagePage();
    }
}
