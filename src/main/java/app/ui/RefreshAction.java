/*
 * Calls loadMore on the search screen, passing false for mode 0 and true for any other mode, then
 * returns Unit as Function0 requires.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class RefreshAction implements Function0 {
    public final int mode;
    public final SearchListScreen target;

    public RefreshAction(SearchListScreen searchListScreen, int mode) {
        this.mode = mode;
        this.target = searchListScreen;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.target.loadMore(false);
                break;
            default:
                this.target.loadMore(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
