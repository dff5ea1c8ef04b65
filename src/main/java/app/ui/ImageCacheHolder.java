package app.ui;

public final class ImageCacheHolder {
    public final androidx.emoji2.text.r_2 api;
    public final ImageLoader primaryLoader;
    public final ImageLoader secondaryLoader;
    public final BitmapLruCache bitmapCache;

    public ImageCacheHolder(androidx.emoji2.text.r_2 apiService, ImageLoader imageLoader, ImageLoader imageLoader2) {
        o4.d_2.e(apiService, "api");
        this.api = apiService;
        this.primaryLoader = imageLoader;
        this.secondaryLoader = imageLoader2;
        // 24 MiB of bitmap bytes
        this.bitmapCache = new BitmapLruCache(25165824);
    }
}
