/*
 * Pools bitmaps grouped by exact width, height and config. put files a bitmap under a key built
 * from its attributes, get returns one stored under an equal key or null, and removeLast evicts
 * from the least recently requested group. Keys come from a small BitmapKeyPool so lookups need
 * not allocate each time, and GroupedLinkedMap hands a key back to that pool when an equal key is
 * already mapped.
 */
package app.pool;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

public class BitmapAttributeStrategy implements SizeStrategy {
    public final GroupedLinkedMap<BitmapKey, Bitmap> groupedMap = new GroupedLinkedMap<>();
    public final BitmapKeyPool keyPool = new BitmapKeyPool();

    /**
     * Mutable key; it must not change while stored in groupedMap, since equals and hashCode read
     * all three fields.
     */
    static class BitmapKey implements Poolable {
        public Bitmap.Config config;
        public int height;
        public final BitmapKeyPool pool;
        public int width;

        @Override
        public void offer() {
            this.pool.release(this);
        }

        public BitmapKey(BitmapKeyPool bitmapKeyPool) {
            this.pool = bitmapKeyPool;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof BitmapKey)) {
                return false;
            }
            BitmapKey bitmapKey = (BitmapKey) obj;
            return this.width == bitmapKey.width && this.height == bitmapKey.height && this.config == bitmapKey.config;
        }

        @Override
        public int hashCode() {
            // For example width 2 and height 3 give (2*31+3)*31 = 2015 before the config hash is
            // added; a null config adds 0.
            int result = ((this.width * 31) + this.height) * 31;
            return result + (this.config != null ? this.config.hashCode() : 0);
        }

        @Override
        public String toString() {
            return BitmapAttributeStrategy.createKey(this.width, this.height, this.config);
        }
    }

    static class BitmapKeyPool extends ObjectPool<BitmapKey> {
        @Override
        public BitmapKey create() {
            return new BitmapKey(this);
        }

        public BitmapKeyPool() {
        }
    }

    @Override
    public void put(Bitmap bitmap) {
        BitmapKeyPool bitmapKeyPool = this.keyPool;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap.Config config = bitmap.getConfig();
        // A pooled key may hold stale fields from its last use, so all three are overwritten
        // before it is used.
        BitmapKey acquire = bitmapKeyPool.acquire();
        acquire.width = width;
        acquire.height = height;
        acquire.config = config;
        this.groupedMap.put(acquire, bitmap);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        BitmapKey acquire = this.keyPool.acquire();
        acquire.width = width;
        acquire.height = height;
        acquire.config = config;
        return this.groupedMap.get(acquire);
    }

    @Override
    public Bitmap removeLast() {
        return this.groupedMap.removeLast();
    }

    @Override
    public String getBitmapKey(Bitmap bitmap) {
        return createKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public String getKey(int width, int height, Bitmap.Config config) {
        return createKey(width, height, config);
    }

    @Override
    public String toString() {
        return "AttributeStrategy:\n  " + this.groupedMap;
    }

    @Override
    public int getSize(Bitmap bitmap) {
        return Util.getBitmapByteSize(bitmap);
    }

    /**
     * For example 100, 50 and ARGB_8888 give "[100x50], ARGB_8888".
     */
    public static String createKey(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }
}
