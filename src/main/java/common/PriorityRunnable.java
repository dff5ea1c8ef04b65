/*
 * Wraps another runnable so that each run first sets the priority of the thread running it, then
 * delegates.
 */
package common;

import android.os.Process;

/**
 * Runs the wrapped runnable after setting the calling thread's Linux priority.
 */
public final class PriorityRunnable implements Runnable {
    public final Runnable runnable;
    public final int priority;

    public PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public final void run() {
        // The new priority stays on the thread after run returns, so a pooled thread keeps it for
        // later tasks.
        Process.setThreadPriority(this.priority);
        this.runnable.run();
    }
}
