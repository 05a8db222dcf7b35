package prefetch;

import app.connect.PrefetchConnection;
import app.connect.ServiceClient;
import app.connect.ServiceSession;

/**
 * State of one prefetch: the bound connection, the client and session once connected, and the
 * request to serve.
 */
public class PrefetchTask implements PrefetchTarget {
    /**
     * client and session are null until the service connects.
     */
    public ServiceClient client;
    public ServiceSession session;
    public PrefetchConnection connection;
    public PrefetchRequest request;
}
