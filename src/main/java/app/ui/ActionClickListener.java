/*
 * Adapts a no-argument callback to an Android click listener; onClick ignores the clicked view,
 * and every branch of the switch on kind, including default, makes the same call.
 */
package app.ui;

import android.view.View;
import kotlin.jvm.functions.Function0;


public final class ActionClickListener implements View.OnClickListener {
    public final Function0 callback;
    public final int kind;

    public ActionClickListener(Function0 lambda, int i) {
        this.kind = i;
        this.callback = lambda;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any kind value gives the same result: the callback runs once and its return value is
        // dropped.
        switch (this.kind) {
            case 0:
                this.callback.invoke();
                return;
            case 1:
                this.callback.invoke();
                return;
            case 2:
                this.callback.invoke();
                return;
            case 3:
                this.callback.invoke();
                return;
            default:
                this.callback.invoke();
                return;
        }
    }
}
