/*
 * Reuses poolable objects: acquire takes an idle one from the queue or has the subclass create
 * one, and release drops objects once 20 are idle.
 */
package app.pool;

import java.util.Queue;

import com.bumptech.glide.util.Util;

public abstract class ObjectPool<T extends Poolable> {
    // keeps at most 20 idle objects for reuse
    public final Queue<T> pool = Util.createQueue(20);

    public abstract T create();

    public void release(T obj) {
        if (this.pool.size() < 20) {
            this.pool.offer(obj);
        }
    }

    public T acquire() {
        T pooled = this.pool.poll();
        return pooled != null ? pooled : create();
    }
}
