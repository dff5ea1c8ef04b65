package app.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache<String, Bitmap> {

    public BitmapLruCache(int i) {
        super(i);
    }

    /**
     * Weighs each entry by its bitmap's byte count, so maxSize is a limit in bytes, not an entry
     * count.
     */
    @Override // android.util.LruCache
    public final int sizeOf(String key, Bitmap bitmap) {
        Bitmap bitmap2 = bitmap;
        o4.d_2.e(key, "key");
        o4.d_2.e(bitmap2, "value");
        return bitmap2.getByteCount();
    }
}
