package prefetch;

import app.connect.PrefetchConnection;

import java.lang.ref.WeakReference;

/**
 * A service connection that holds its target weakly, so a connection outliving the target does not
 * keep it alive.
 */
public abstract class PrefetchOwner extends PrefetchConnection {
    /**
     * get() returns null once the target is collected, so check before use.
     */
    public WeakReference<PrefetchTarget> targetRef;

    public PrefetchOwner(PrefetchTarget target) {
        this.targetRef = new WeakReference<>(target);
    }
}
