package app.ui;

import e4.f_2;
import n4.a_2;

/**
 * Only mode 0 passes false to loadMore; every other mode, including unexpected values, passes
 * true.
 */
public final class RefreshAction implements a_2 {
    public final int mode;
    public final SearchListScreen target;

    public RefreshAction(SearchListScreen searchListScreen, int mode) {
        this.mode = mode;
        this.target = searchListScreen;
    }

    @Override
    public final Object a() {
        switch (this.mode) {
            case 0:
                this.target.loadMore(false);
                break;
            default:
                this.target.loadMore(true);
                break;
        }
        return f_2.c;
    }
}
