package app.ui;

import android.view.View;

import com.biyebari.android.MainActivity;

/**
 * Runs the stored callback on click. Every kind, including values outside 0 to 3, reaches the same
 * call, so the callback must be non-null.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final n4.Callback callback;
    public final int kind;

    public ActionClickListener(n4.Callback lambda, int i) {
        this.kind = i;
        this.callback = lambda;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i = MainActivity.DEFAULT_TAB;
                this.callback.call();
                return;
            case 1:
                this.callback.call();
                return;
            case 2:
                this.callback.call();
                return;
            case 3:
                this.callback.call();
                return;
            default:
                this.callback.call();
                return;
        }
    }
}
