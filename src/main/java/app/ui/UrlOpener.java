package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.net.Uri;

/**
 * Opens url in an ACTION_VIEW intent.
 */
public final class UrlOpener implements Function0 {
    public final String url;
    public final int variant;
    public final AdminMemberScreen screen;

    public UrlOpener(AdminMemberScreen memberScreen, String url, int variant) {
        this.variant = variant;
        this.screen = memberScreen;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        // Every variant opens the URL the same way. If no app handles it, startActivity throws
        // ActivityNotFoundException.
        // That is caught below and shown as a toast.
        try {
            switch (this.variant) {
                case 0:
                    this.screen.app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
                    break;
                default:
                    this.screen.app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
                    break;
            }
        } catch (ActivityNotFoundException e) {
            this.screen.app.showToast("\u09b2\u09bf\u0982\u0995\u099f\u09bf \u0996\u09cb\u09b2\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf\u0964");
        }
        return Unit.INSTANCE;
    }
}
