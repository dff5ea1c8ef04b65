/*
 * Switches the activity to the tab at the position fixed at construction; for example, position 2
 * calls selectTab(2).
 */
package app.ui;

import android.view.View;

import com.biyebari.android.MainActivity;

public final class TabClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int position;

    public TabClickListener(MainActivity mainActivity, int position) {
        this.activity = mainActivity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectTab(this.position);
    }
}
