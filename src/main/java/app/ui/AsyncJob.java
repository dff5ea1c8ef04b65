/*
 * Wraps one background computation: run invokes work directly on whatever thread calls it, then
 * posts a ResultDelivery to the activity's UI thread carrying either the result with onSuccess or
 * the thrown Exception with onError. All four fields are set once in the constructor, so each
 * instance carries exactly one job and one pair of callbacks.
 */
package app.ui;

import com.biyebari.android.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.emoji2.text.ResultDelivery;

/**
 * Runs work off the UI thread and delivers either its result or its failure back on the UI thread.
 */
public final class AsyncJob implements Runnable {
	public final Function1 onError;
    public final Function1 onSuccess;
    public final Function0 work;
    public final MainActivity activity;

    public AsyncJob(
        Function0 work,
        MainActivity activity,
        Function1 onSuccess,
        Function1 onError
    ) {
        this.work = work;
        this.activity = activity;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        Function1 onSuccess = this.onSuccess;

        // Only Exception is caught. An Error thrown by work escapes run() and never reaches
        // onError.
        try {
            Object result = this.work.invoke();
            // Both outcomes go through runOnUiThread so the callbacks may touch views.
            activity.runOnUiThread(new ResultDelivery(activity, onSuccess, result, 4));
        } catch (final Exception exception) {
            // The failure path hands ResultDelivery the exception and onError, with 5 as the last
            // argument where the success path passes 4, so exactly one of the two callbacks is
            // scheduled per run.
            activity.runOnUiThread(new ResultDelivery(activity, exception, this.onError, 5));
        }
    }
}
