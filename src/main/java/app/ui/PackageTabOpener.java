/*
 * Runnable that selects tab 4 on the stored activity every time it runs.
 */
package app.ui;

import com.biyebari.android.MainActivity;

/** Kind 2 opens the monthly package page (tab 4). */
public final class PackageTabOpener implements Runnable {
    public final MainActivity app;
    public final int kind;

    public PackageTabOpener(MainActivity app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.app.selectTab(4);
    }
}
