package app.ui;

import com.biyebari.android.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NoOpTask implements Function0 {
    @Override
    public final Object invoke() {
        // Only reads MainActivity so that its static state is initialised.
        int value = MainActivity.DEFAULT_TAB;
        // The result never depends on the value read above.
        return Unit.INSTANCE;
    }
}
