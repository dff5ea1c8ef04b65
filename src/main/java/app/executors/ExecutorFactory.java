package app.executors;

import com.google.firebase.messaging.c0_2;

import h3.b;
import h3.c_2;

import i3.e_2;
import i3.q_2;

import java.util.concurrent.Executor;

import o4.d_2;

/**
 * Each instance picks one qualified Executor from the container by index and wraps it in s4.d_2.
 */
public final class ExecutorFactory implements e_2 {
    public static final ExecutorFactory backgroundFactory, blockingFactory, lightweightFactory, uiFactory;
    public final int index;

    static {
        // These indices must stay in step with the switch cases below.
        backgroundFactory = new ExecutorFactory(0);
        blockingFactory = new ExecutorFactory(1);
        lightweightFactory = new ExecutorFactory(2);
        uiFactory = new ExecutorFactory(3);
    }

    public ExecutorFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object b(c0_2 container) {
        Executor executor;
        // Index 3 and any unknown index share one branch, so an unlisted index gets the same
        // executor as uiFactory.
        switch (index) {
            case 3:
            default:
                // The lookup key pairs a qualifier class with Executor.class; branches differ only
                // in the qualifier.
                Object line = container.e(new q_2(h3.d_2.class, Executor.class));
                d_2.d(line, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                executor = (Executor) line;
                return new s4.d_2(executor);
            case 2:
                line = container.e(new q_2(b.class, Executor.class));
                d_2.d(line, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                executor = (Executor) line;
                return new s4.d_2(executor);
            case 1:
                line = container.e(new q_2(c_2.class, Executor.class));
                d_2.d(line, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                executor = (Executor) line;
                return new s4.d_2(executor);
            case 0:
                line = container.e(new q_2(h3.a_2.class, Executor.class));
                d_2.d(line, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                executor = (Executor) line;
                return new s4.d_2(executor);
        }
    }
}
