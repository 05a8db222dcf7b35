/*
 * Checks the bitmap and array pools. BitmapAttributeStrategy matches on both size and config and
 * drains its least recently used group first. ObjectPool keeps at most twenty released objects.
 * DefaultBitmapPool returns a bitmap of the asked size and config. The array adapters measure
 * bytes as element size times length.
 */
package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapPoolTest {
    private static final Bitmap.Config ARGB = Bitmap.Config.ARGB_8888;

    @Test
    public void strategyGetsBitmapBySizeAndConfig() {
        BitmapAttributeStrategy strategy = new BitmapAttributeStrategy();
        Bitmap bitmap = Bitmap.createBitmap(10, 20, ARGB);
        strategy.put(bitmap);

        // Same size but a different config finds nothing, so the config is part of the match.
        assertNull(strategy.get(10, 20, Bitmap.Config.RGB_565));
        assertSame(bitmap, strategy.get(10, 20, ARGB));
    }

    @Test
    public void removeLastDrainsLeastRecentlyUsedGroupFirst() {
        BitmapAttributeStrategy strategy = new BitmapAttributeStrategy();
        Bitmap small1 = Bitmap.createBitmap(10, 10, ARGB);
        Bitmap small2 = Bitmap.createBitmap(10, 10, ARGB);
        Bitmap big1 = Bitmap.createBitmap(20, 20, ARGB);
        Bitmap big2 = Bitmap.createBitmap(20, 20, ARGB);
        strategy.put(small1);
        strategy.put(small2);
        strategy.put(big1);
        strategy.put(big2);

        // Using the big group moves it to the front, so the small group goes first.
        assertSame(big2, strategy.get(20, 20, ARGB));
        // After the get, the 10x10 group is the least recently used one. Within that group the
        // bitmap put last comes out first.
        assertSame(small2, strategy.removeLast());
        assertSame(small1, strategy.removeLast());
        // The 20x20 group now holds only big1, because big2 was taken by the get.
        assertSame(big1, strategy.removeLast());
        // An empty strategy gives null rather than throwing.
        assertNull(strategy.removeLast());
    }

    @Test
    public void objectPoolKeepsAtMostTwentyReleased() {
        // A one-element array serves as the counter, because the anonymous class can only capture
        // an effectively final local.
        int[] created = {0};
        ObjectPool<Poolable> pool = new ObjectPool<Poolable>() {
            @Override
            public Poolable create() {
                created[0]++;
                // Poolable has a single method, so a lambda is enough.
                return () -> { };
            }
        };
        // Twenty-five objects are released but only twenty are kept. Resetting the counter
        // afterwards means only creations made inside acquire are counted.
        for (int i = 0; i < 25; i++) {
            pool.release(pool.create());
        }
        created[0] = 0;

        for (int i = 0; i < 20; i++) {
            pool.acquire();
        }
        assertEquals(0, created[0]);
        // The 21st acquire finds the pool empty and has to create a new object.
        pool.acquire();
        assertEquals(1, created[0]);
    }

    @Test
    public void defaultPoolGetsBitmapOfAskedSize() {
        Bitmap bitmap = new DefaultBitmapPool().get(30, 40, ARGB);

        assertEquals(30, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
        assertEquals(ARGB, bitmap.getConfig());
    }

    @Test
    public void arrayAdaptersCountBytesAsElementSizeTimesLength() {
        ByteArrayPoolAdapter bytes = new ByteArrayPoolAdapter();
        IntegerArrayPoolAdapter ints = new IntegerArrayPoolAdapter();

        // One byte per element times 8 elements gives 8 bytes.
        assertEquals(8, bytes.getElementSize() * bytes.getLength(bytes.newArray(8)));
        // Four bytes per int times 8 elements gives 32 bytes.
        assertEquals(32, ints.getElementSize() * ints.getLength(ints.newArray(8)));
    }
}
