/*
 * Makes threads through the platform default factory, wrapping each task in a PriorityRunnable
 * with argument 2 and giving every thread the fixed name from the constructor.
 */
package app.threads;

import common.PriorityRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegateFactory;
    public final String threadName;


    public NamedThreadFactory(String str) {
        this.delegateFactory = Executors.defaultThreadFactory();
        this.threadName = str;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread;
        newThread = this.delegateFactory.newThread(new PriorityRunnable(runnable, 2));
        // Every thread from one factory gets this same unnumbered name, replacing the name the
        // default factory assigned.
        newThread.setName(this.threadName);
        return newThread;
    }
}
