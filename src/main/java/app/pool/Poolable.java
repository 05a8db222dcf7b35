package app.pool;

/**
 * An object that can be handed back to the pool it came from.
 */
public interface Poolable {
    /**
     * Takes no pool argument, so each implementation must know its own pool.
     */
    void offer();
}
