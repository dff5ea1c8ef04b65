/*
 * Callback that does nothing and returns Unit.INSTANCE.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NoOpTask implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
