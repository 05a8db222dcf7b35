/*
 * Stores and finds bitmaps by width, height and config, reports a bitmap's size and a readable
 * key, and evicts one through removeLast.
 */
package app.pool;

import android.graphics.Bitmap;

public interface SizeStrategy {
    Bitmap get(int width, int height, Bitmap.Config config);

    String getBitmapKey(Bitmap bitmap);

    String getKey(int width, int height, Bitmap.Config config);

    int getSize(Bitmap bitmap);

    void put(Bitmap bitmap);

    Bitmap removeLast();
}
