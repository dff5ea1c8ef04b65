/*
 * Builds one activity-bound value each time invoke is called, chosen by the kind fixed at
 * construction: the private preferences store, a new UiFactory, the server URL, the activity's API
 * token, or a new ImageCacheHolder built from the activity's api and two PushCallbacks.
 */
package app.ui;

import com.biyebari.android.MainActivity;
import kotlin.jvm.functions.Function0;
import android.content.Context;

public final class AppProvider implements Function0 {
    public final MainActivity activity;
    public final int kind;

    public AppProvider(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                return activity.getSharedPreferences("biyebari_android", Context.MODE_PRIVATE);
            case 1:
                return new UiFactory(activity);
            case 2:
                // Example: with no "server_url_v2" key stored, getString returns the default URL.
                String url = activity.getPrefs().getString("server_url_v2", "https://server.example");
                // If getString still yields null, the same default is used, so kind 2 never
                // returns null.
                if (url == null) {
                    url = "https://server.example";
                }
                return url;
            case 3:
                return activity.getApiToken();
            default:
                // Kind 4 and any other unlisted number land here.
                return new ImageCacheHolder(activity.api, new PushCallback(activity, 2), new PushCallback(activity, 0));
        }
    }
}
