package app.connect;

import android.os.IBinder;

/**
 * A connected prefetch service as the app uses it.
 */
public abstract class ServiceClient {
    /** Warms up the service. Returns false if the service refused or could not be reached. */
    public abstract boolean prepare(long flags);

    /** Opens a session for the callback binder, which may be null; null if none was opened. */
    public abstract ServiceSession createSession(IBinder callback);
}
