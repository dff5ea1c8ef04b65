/*
 * Builds coroutine dispatchers for a component container. Each of the four shared factory
 * instances carries a fixed index. The create method uses that index to look up an Executor
 * registered under a matching concurrency qualifier, null-checks it and wraps it. The instances
 * hold no state beyond the index, so one factory can serve any number of create calls.
 */
package app.executors;

import com.google.firebase.components.ComponentContainer;
import kotlinx.coroutines.ExecutorsKt;
import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.annotations.concurrent.Lightweight;
import com.google.firebase.annotations.concurrent.Blocking;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import java.util.concurrent.Executor;


/**
 * Each instance picks one qualified Executor from the container by index and wraps it in a CoroutineDispatcher (ExecutorsKt.from).
 */
public final class ExecutorFactory implements ComponentFactory {
    /**
     * There is one shared instance per qualifier, and the numbers passed below are the indexes
     * that create switches on.
     */
    public static final ExecutorFactory backgroundFactory, blockingFactory, lightweightFactory, uiFactory;
    /**
     * Selects the qualifier: 0 is Background, 1 is Blocking, 2 is Lightweight and 3 is UiThread.
     * Any other value falls through to the UiThread branch as well, so index 7, for example,
     * yields the UI dispatcher.
     */
    public final int index;

    static {
        backgroundFactory = new ExecutorFactory(0);
        blockingFactory = new ExecutorFactory(1);
        lightweightFactory = new ExecutorFactory(2);
        uiFactory = new ExecutorFactory(3);
    }

    public ExecutorFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object create(ComponentContainer container) {
        Executor executor;
        switch (index) {
            case 3:
            default:
                Object line = container.get(new Qualified(com.google.firebase.annotations.concurrent.UiThread.class, Executor.class));
                // Throws a NullPointerException carrying this message if the container hands back
                // null, before the cast and wrap happen.
                Intrinsics.checkNotNullExpressionValue(line, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                executor = (Executor) line;
                return ExecutorsKt.from(executor);
            case 2:
                line = container.get(new Qualified(Lightweight.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(line, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                executor = (Executor) line;
                return ExecutorsKt.from(executor);
            case 1:
                line = container.get(new Qualified(Blocking.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(line, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                executor = (Executor) line;
                return ExecutorsKt.from(executor);
            case 0:
                line = container.get(new Qualified(com.google.firebase.annotations.concurrent.Background.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(line, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                executor = (Executor) line;
                return ExecutorsKt.from(executor);
        }
    }
}
