package app.connect;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * A ServiceClient over the ServiceInterface given by PrefetchConnection. The connection and
 * component name are part of the caller's constructor call but are not needed here.
 */
public class SessionConnection extends ServiceClient {
    private final ServiceInterface service;

    public SessionConnection(PrefetchConnection connection, ServiceInterface service,
            ComponentName componentName) {
        this.service = service;
    }

    @Override
    public boolean prepare(long flags) {
        try {
            return service.warmup(flags);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * The session's service is a Proxy over the service's binder, even when the service is local,
     * so that its calls go through a Parcel as PrefetchConnection expects.
     */
    @Override
    public ServiceSession createSession(IBinder callback) {
        try {
            // A refusal and a failed call both give null, so callers cannot tell them apart.
            if (!service.newSession(callback)) {
                return null;
            }
        } catch (RemoteException e) {
            return null;
        }
        // When the service is a local Stub, asBinder is the Stub itself, and the Proxy transacts
        // into it in-process.
        return new ServiceSession(new ServiceInterface.Stub.Proxy(service.asBinder()), callback);
    }
}
