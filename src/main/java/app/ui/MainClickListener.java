/*
 * Handles two click actions on the activity: action 0 pops the current screen, and any other
 * action opens the dialer filled in with a fixed number without placing the call.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.biyebari.android.MainActivity;

public final class MainClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MainActivity app = this.activity;
        switch (action) {
            case 0: {
                app.popScreen();
                return;
            }
            default: {
                // Uri.fromParts builds the number into a tel: URI.
                app.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "01000000000", null)));
                return;
            }
        }
    }
}
