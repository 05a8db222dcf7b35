package app.connect;

import android.os.IBinder;

/**
 * A session opened with the prefetch service. service is always a ServiceInterface.Stub.Proxy, so
 * its calls go through a Parcel.
 */
public class ServiceSession {
    /**
     * Declared as the interface, but the constructor only accepts a Proxy.
     */
    public final ServiceInterface service;
    public final IBinder callback;

    public ServiceSession(ServiceInterface.Stub.Proxy service, IBinder callback) {
        this.service = service;
        this.callback = callback;
    }
}
