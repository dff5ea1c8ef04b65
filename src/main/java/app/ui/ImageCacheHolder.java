package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.emoji2.text.ApiClient;
public final class ImageCacheHolder {
    public final ApiClient api;
    public final Function1 primaryLoader;
    public final Function1 secondaryLoader;
    public final BitmapLruCache bitmapCache;

    public ImageCacheHolder(ApiClient apiService, Function1 imageLoader, Function1 imageLoader2) {
        Intrinsics.checkNotNullParameter(apiService, "api");
        this.api = apiService;
        this.primaryLoader = imageLoader;
        this.secondaryLoader = imageLoader2;
        // 24 MiB of bitmap bytes
        this.bitmapCache = new BitmapLruCache(25165824);
    }
}
