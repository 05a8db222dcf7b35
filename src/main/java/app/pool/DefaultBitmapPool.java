/*
 * Pools nothing: get and getDirty each allocate a new bitmap, put recycles the bitmap it receives,
 * and clear and trimMemory do nothing.
 */
package app.pool;

import android.graphics.Bitmap;

public class DefaultBitmapPool implements BitmapPool {
    @Override
    public void clear() {
    }

    @Override
    public Bitmap getDirty(int w, int h, Bitmap.Config config) {
        return Bitmap.createBitmap(w, h, config);
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        // Callers must not use the bitmap after putting it here.
        bitmap.recycle();
    }
}
