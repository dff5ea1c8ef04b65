/*
 * Base for screens: keeps the activity, demands a title and root view, and by default ignores show
 * and hide and permits going back.
 */
package app.ui;

import android.widget.LinearLayout;

import com.biyebari.android.MainActivity;

public abstract class BaseScreen {

	public final MainActivity app;

	public BaseScreen(MainActivity context) {

		app = context;

	}

	public abstract String getTitle();

	public abstract LinearLayout createView();

	public void onShow() {}

	public void onHide() {}

	public boolean canGoBack() {

		return true;
	}

}
