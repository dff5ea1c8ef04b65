/*
 * Intercepts navigation inside a payment WebView. Non-HTTPS links are swallowed, and links to
 * other hosts or paths load normally. A link to the configured server's /premium path is treated
 * as a payment result. Its status query parameter picks a toast, pending or completed flags the
 * activity as awaiting payment, and the screen is popped.
 */
package app.ui;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.biyebari.android.MainActivity;

import java.util.Objects;

public final class PremiumWebViewClient extends WebViewClient {
    public final ContentPage page;

    public PremiumWebViewClient(ContentPage contentPage) {
        super();
        this.page = contentPage;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url = webResourceRequest.getUrl();
        MainActivity activity = this.page.app;
        // Non-HTTPS navigations are blocked.
        if (!Objects.equals(url.getScheme(), "https")) {
            return true;
        }
        // The server host comes from the server_url_v2 preference, with the built-in default used
        // when the preference is absent or stored as null.
        String host = url.getHost();
        String serverUrl = activity.getPrefs().getString("server_url_v2", "https://app.example");
        // Returning false lets the WebView load the page itself. Only the exact /premium path on
        // the server host is handled here, so /premium/ or a different host passes through.
        if (!Objects.equals(host, Uri.parse(serverUrl != null ? serverUrl : "https://app.example").getHost())
                || !Objects.equals(url.getPath(), "/premium")) {
            return false;
        }
        // getQueryParameter gives null when there is no status parameter, and that case falls to
        // the final else toast.
        String queryParameter = url.getQueryParameter("status");
        if (queryParameter != null) {
            // Each hash comparison is confirmed with equals. A string that matches a hash but not
            // the text gets the same fallback toast as a missing status, and so does any unlisted
            // status such as pending.
            int hashCode = queryParameter.hashCode();
            if (hashCode != -1402931637) {
                if (hashCode != -1281977283) {
                    if (hashCode == 476588369 && queryParameter.equals("cancelled")) {
                        Toast.makeText(activity, "\u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09ac\u09be\u09a4\u09bf\u09b2 \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7\u0964", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, "\u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09af\u09be\u099a\u09be\u0987 \u099a\u09b2\u099b\u09c7; \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u09aa\u09be\u09a4\u09be\u09af\u09bc \u0985\u09ac\u09b8\u09cd\u09a5\u09be \u0986\u09aa\u09a1\u09c7\u099f \u09b9\u09ac\u09c7\u0964", Toast.LENGTH_LONG).show();
                    }
                } else if (queryParameter.equals("failed")) {
                    Toast.makeText(activity, "\u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7\u0964", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "\u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09af\u09be\u099a\u09be\u0987 \u099a\u09b2\u099b\u09c7; \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u09aa\u09be\u09a4\u09be\u09af\u09bc \u0985\u09ac\u09b8\u09cd\u09a5\u09be \u0986\u09aa\u09a1\u09c7\u099f \u09b9\u09ac\u09c7\u0964", Toast.LENGTH_LONG).show();
                }
            } else if (queryParameter.equals("completed")) {
                Toast.makeText(activity, "\u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4 \u09b9\u09af\u09bc\u09c7\u099b\u09c7\u0964 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c\u09c7\u09b0 \u0985\u09ac\u09b8\u09cd\u09a5\u09be \u09b9\u09be\u09b2\u09a8\u09be\u0997\u09be\u09a6 \u09b9\u099a\u09cd\u099b\u09c7\u0964", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, "\u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09af\u09be\u099a\u09be\u0987 \u099a\u09b2\u099b\u09c7; \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u09aa\u09be\u09a4\u09be\u09af\u09bc \u0985\u09ac\u09b8\u09cd\u09a5\u09be \u0986\u09aa\u09a1\u09c7\u099f \u09b9\u09ac\u09c7\u0964", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, "\u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09af\u09be\u099a\u09be\u0987 \u099a\u09b2\u099b\u09c7; \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u09aa\u09be\u09a4\u09be\u09af\u09bc \u0985\u09ac\u09b8\u09cd\u09a5\u09be \u0986\u09aa\u09a1\u09c7\u099f \u09b9\u09ac\u09c7\u0964", Toast.LENGTH_LONG).show();
        }
        // Only pending and completed mark the activity as awaiting payment and reset
        // paymentPollCount. Failed and cancelled just close the screen.
        if (Objects.equals(queryParameter, "pending") || Objects.equals(queryParameter, "completed")) {
            activity.awaitingPayment = true;
            activity.paymentPollCount = 0;
        }
        // Runs for every status, so the handled URL is never loaded and the web screen always
        // closes.
        activity.popScreen();
        return true;
    }
}
