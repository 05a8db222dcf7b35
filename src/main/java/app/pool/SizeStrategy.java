package app.pool;

import android.graphics.Bitmap;

/**
 * Decides how bitmaps are grouped for reuse. removeLast returns a stored bitmap to evict, or null
 * when none remain.
 */
public interface SizeStrategy {
    Bitmap get(int i, int i2, Bitmap.Config config);

    String getBitmapKey(Bitmap bitmap);

    String getKey(int i, int i2, Bitmap.Config config);

    int getSize(Bitmap bitmap);

    void put(Bitmap bitmap);

    Bitmap removeLast();
}
