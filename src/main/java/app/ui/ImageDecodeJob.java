/*
 * Runs the decode off the calling thread's caller: it fetches the bytes, reads only their bounds
 * to choose a sample size, then decodes for real. On success the bitmap goes into
 * cache.bitmapCache and a BackgroundTask of kind 6 is posted through cache.runOnUi, which sets it
 * on target only while target's tag still equals cacheKey. Any exception in fetching or decoding
 * gives null, and then nothing is cached or posted.
 */
package app.ui;

import android.graphics.Bitmap;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import androidx.emoji2.text.ApiClient;

/**
 * Decodes the image at url into a bitmap reduced by a power-of-two sample size, caches it under cacheKey and
 * hands it on for target.
 */
public final class ImageDecodeJob implements Function0 {
    public final ImageCacheHolder cache;
    public final String url;
    public final String cacheKey;
    public final ImageView target;
    public final int reqSize;

    public ImageDecodeJob(ImageCacheHolder cache, String url, int reqSize, String cacheKey, ImageView target) {
        this.cache = cache;
        this.url = url;
        this.reqSize = reqSize;
        this.cacheKey = cacheKey;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Bitmap decodedBitmap;
        try {
            byte[] decodedByteArray;
            BitmapFactory.Options boundsOptions;
            ImageCacheHolder cache = this.cache;
            String url = this.url;
            decodedByteArray = ApiClient.fetchBytes(url);
            boundsOptions = new BitmapFactory.Options();
            // The bounds pass fills only outWidth and outHeight without allocating pixels.
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length, boundsOptions);
            int targetSize = this.reqSize;
            // A reqSize below 1 is treated as 1, so the limit is at least 2.
            if (targetSize < 1) {
                targetSize = 1;
            }
            // Halve the sample size until the image fits within twice the requested size.
            int inSampleSize = 1;
            while (true) {
                // For a 1600 by 1200 image with reqSize 300 the limit is 600; sample 1 and 2 leave
                // 1600 and 800 wide, too big, and sample 4 gives 400 by 300, so inSampleSize is 4.
                int width = boundsOptions.outWidth / inSampleSize;
                int limit = 2 * targetSize;
                if (width <= limit && boundsOptions.outHeight / inSampleSize <= limit) {
                    break;
                }
                inSampleSize *= 2;
            }
            int length = decodedByteArray.length;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // inScaled false keeps the decoded size from being changed by display density.
            options.inScaled = false;
            decodedBitmap = BitmapFactory.decodeByteArray(decodedByteArray, 0, length, options);
        } catch (Exception ignored) {
            decodedBitmap = null;
        }
        if (decodedBitmap != null) {
            ImageCacheHolder cache = this.cache;
            String key = this.cacheKey;
            // Cached before the UI post, so a later lookup under the same key finds it even if the
            // view has moved on.
            cache.bitmapCache.put(key, decodedBitmap);
            cache.runOnUi.invoke(new BackgroundTask(this.target, key, decodedBitmap, 6));
        }
        return Unit.INSTANCE;
    }
}
