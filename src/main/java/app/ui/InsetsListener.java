/*
 * Fits the main layout to system window insets. The root frame gets fixed dp padding plus the top
 * inset. The bottom inset goes to the bottom bar, or to the view itself while the keyboard is up,
 * in which case the bar is hidden. The insets are returned as received.
 */
package app.ui;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.biyebari.android.MainActivity;


public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final MainActivity activity;
    public final FrameLayout root;
    public final LinearLayout bottomBar;

    public InsetsListener(MainActivity mainActivity, FrameLayout frameLayout, LinearLayout linearLayout) {
        this.activity = mainActivity;
        this.root = frameLayout;
        this.bottomBar = linearLayout;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(windowInsets, "insets");
        int systemWindowInsetTop = windowInsets.getSystemWindowInsetTop();
        int systemWindowInsetBottom = windowInsets.getSystemWindowInsetBottom();
        MainActivity mainActivity = this.activity;
        // A large bottom inset means the soft keyboard is showing
        boolean keyboardVisible = systemWindowInsetBottom > mainActivity.getAppTheme().dp(150);
        // Only the top padding follows an inset; left, right and bottom stay at 8, 16 and 12 dp.
        this.root.setPadding(mainActivity.getAppTheme().dp(8), mainActivity.getAppTheme().dp(12) + systemWindowInsetTop, mainActivity.getAppTheme().dp(16), mainActivity.getAppTheme().dp(12));
        this.bottomBar.setVisibility(keyboardVisible ? View.GONE : View.VISIBLE);
        this.bottomBar.setPadding(0, 0, 0, keyboardVisible ? 0 : systemWindowInsetBottom);
        // For example, an 800 px bottom inset above the dp(150) threshold hides the bar, clears
        // its padding and pads the view by 800 px; a small inset pads the bar instead.
        view.setPadding(0, 0, 0, keyboardVisible ? systemWindowInsetBottom : 0);
        return windowInsets;
    }
}
