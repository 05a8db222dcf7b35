/*
 * Supplies and takes back bitmaps by size and config, and releases memory on clear or at a trim
 * level.
 */
package app.pool;

import android.graphics.Bitmap;

public interface BitmapPool {
    void clear();

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void trimMemory(int level);
}
