package app.pool;

import android.graphics.Bitmap;

/**
 * Supplies bitmaps by width, height and config. put hands a bitmap back to the pool.
 */
public interface BitmapPool {
    void clear();

    Bitmap get(int i, int i2, Bitmap.Config config);

    Bitmap getDirty(int i, int i2, Bitmap.Config config);

    void put(Bitmap bitmap);

    void trimMemory(int i);
}
