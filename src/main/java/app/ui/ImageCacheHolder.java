/*
 * Holds in public final fields an ApiClient, two caller-supplied callbacks and a bitmap cache it
 * builds itself; only the client is null-checked.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.emoji2.text.ApiClient;
public final class ImageCacheHolder {
    public final ApiClient api;
    public final Function1 runInBackground;
    public final Function1 runOnUi;
    /**
     * Counted in bytes, because BitmapLruCache sizes each entry by its bitmap's byte count.
     */
    public final BitmapLruCache bitmapCache;

    public ImageCacheHolder(ApiClient apiService, Function1 runInBackground, Function1 runOnUi) {
        Intrinsics.checkNotNullParameter(apiService, "api");
        this.api = apiService;
        this.runInBackground = runInBackground;
        this.runOnUi = runOnUi;
        // 24 MiB of bitmap bytes
        this.bitmapCache = new BitmapLruCache(25165824);
    }
}
