package app.ui;

import com.biyebari.android.MainActivity;

public final class NoOpTask implements n4.a_2 {
    @Override
    public final Object a() {
        // Only reads MainActivity so that its static state is initialised.
        int value = MainActivity.DEFAULT_TAB;
        // The result never depends on the value read above.
        return e4.f_2.c;
    }
}
