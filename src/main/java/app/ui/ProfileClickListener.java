/*
 * Click handler that opens a profile screen for a fixed account id on the screen's activity; each
 * click pushes a new instance.
 */
package app.ui;

import android.view.View;

import com.biyebari.android.MainActivity;

public final class ProfileClickListener implements View.OnClickListener {

	public final BaseScreen screen;

	public final long accountId;

	public ProfileClickListener(BaseScreen screen, long accountId) {

		this.screen = screen; this.accountId = accountId;

	}

	@Override
	public void onClick(View v) {

		MainActivity app = screen.app;

		app.pushScreen(new ProfileScreen(app, accountId));
	
	}

}
