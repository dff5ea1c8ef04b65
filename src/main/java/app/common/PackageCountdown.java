/*
 * Each run recomputes the seconds left from the clock and writes days plus hh:mm:ss to the view.
 * It then reposts itself one second later on the Handler held in page.state, so a single post
 * keeps it ticking until expiry.
 */
package app.common;

import android.os.Handler;
import android.widget.TextView;

import app.ui.ContentPage;

import java.time.Duration;
import java.time.Instant;

import ui.font.FormatUtilsKt;
import java.util.Locale;

/** Kind 3: the package countdown to expiry, ticking every second on the page's Handler. */
public final class PackageCountdown implements Runnable {
    public final Object expiry;
    public final TextView view;
    public final ContentPage page;
    public final int kind;

    public PackageCountdown(Object expiry, TextView view, ContentPage page, int kind) {
        this.expiry = expiry;
        this.view = view;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // expiry must be an Instant and page.state a Handler, or the casts throw.
        long left = Duration.between(Instant.now(), (Instant) this.expiry).getSeconds();
        // At or past expiry a fixed text replaces the countdown and no repost is made, which ends
        // the loop.
        if (left <= 0) {
            this.view.setText("\u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c\u09c7\u09b0 \u09ae\u09c7\u09af\u09bc\u09be\u09a6 \u09b6\u09c7\u09b7 \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
            return;
        }
        // Example: 90061 seconds left gives 1 day and 01:01:01; hours wrap at 24 because whole
        // days are shown separately. Locale.US keeps the formatted digits ASCII before
        // toBengaliDigits receives them.
        String time = String.format(Locale.US, "%02d:%02d:%02d", left / 3600 % 24, left / 60 % 60, left % 60);
        this.view.setText("\u09ac\u09be\u0995\u09bf: " + FormatUtilsKt.toBengaliDigits(left / 86400) + " \u09a6\u09bf\u09a8 " + FormatUtilsKt.toBengaliDigits(time));
        ((Handler) this.page.state).postDelayed(this, 1000L);
    }
}
