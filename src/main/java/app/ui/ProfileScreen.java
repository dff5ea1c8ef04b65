/*
 * Profile screen that shows a loading message, starts loading the profile in the background and
 * lets callbacks fill its layout. Static helpers build overlay buttons, step through a photo list
 * and add label and value rows to a card.
 */
package app.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import java.util.List;

import ui.font.FormatUtilsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class ProfileScreen extends BaseScreen {
    public final long accountId;
    public final String title;
    /**
     * Kept as fields so the callbacks, which receive this screen, can reach the layout and status
     * view after createView returns.
     */
    public LinearLayout root;
    public TextView status;

    public ProfileScreen(MainActivity app, long accountId) {
        super(app);
        this.accountId = accountId;
        this.title = "বায়োডাটা";
    }

    @Override public String getTitle() { return title; }
    @Override public LinearLayout createView() {
        root = app.getAppTheme().createVerticalLayout(0);
        status = app.getAppTheme().createEmptyText();
        app.getAppTheme().bindStatus(status, "তথ্য আনা হচ্ছে…", false); root.addView(status);
        // The root is returned holding only the loading status; the load task and its two
        // callbacks are handed off here.
        app.runAsync(new ProfileAction(this, 0), new ProfileCallback(this, 0), new ProfileCallback(this, 1));
        return root;
    }

    /** Clickable text on a rounded, semi-transparent dark background. */
    public static TextView createOverlayButton(ProfileScreen screen, String text, String description, Function0 onClick) {
        MainActivity app = screen.app;
        TextView view = app.getAppTheme().createTextView(text, 28.0F, Color.WHITE, true);
        view.setContentDescription(description);
        view.setGravity(Gravity.CENTER);
        view.setBackground(app.getAppTheme().createShapeDrawable(Color.parseColor("#99000000"), app.getAppTheme().cardStrokeColor, 24));
        view.setClickable(true);
        view.setFocusable(true);
        view.setOnClickListener(new ActionClickListener(onClick, 1));
        return view;
    }

    /** Shows the photo at the given position (wrapping around the list) and updates the "n / total" counter. */
    public static void showPhoto(Ref.IntRef index, List list, ProfileScreen screen, ImageView image, TextView counter, int position) {
        // Adding the size before the modulo lets a step back wrap: with 3 photos, position -1
        // gives (3-1)%3 = 2 and position 3 gives 0. An empty list makes the modulo throw
        // ArithmeticException.
        int current = index.element = (list.size() + position) % list.size();
        screen.app.loadImage((String) list.get(current), image, 2048);
        // The counter is one-based and in Bengali digits, so index 2 of 3 photos shows the digits
        // for 3 / 3.
        counter.setText(FormatUtilsKt.toBengaliDigits(Integer.valueOf(index.element + 1)) + " / " + FormatUtilsKt.toBengaliDigits(Integer.valueOf(list.size())));
    }

    public static void row(LinearLayout card, ProfileScreen screen, String label, String value) {
        // Null or blank values add nothing, so an empty field leaves no bare label.
        if (value == null || StringsKt.isBlank(value)) return; MainActivity app = screen.app;
        TextView l = UiFactory.createText(app.getAppTheme(),label,12.0F,app.getAppTheme().textSecondaryColor,8); l.setPadding(0,app.getAppTheme().dp(8),0,0); card.addView(l);
        card.addView(UiFactory.createText(app.getAppTheme(),value,15.0F,0,12));
    }
}
