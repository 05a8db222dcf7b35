/*
 * When the bound service connects, wraps its binder in a SessionConnection, stores it as the
 * client of the PrefetchTask found through the owner's target and prepares it. Every URL of that
 * task's pending request is then sent to the service for prefetching through a session created
 * lazily on the request's task. Afterwards the request's activity unbinds the connection, and the
 * task's client, session and connection are cleared.
 */
package app.connect;

import logging.Logger;

import prefetch.PrefetchOwner;
import prefetch.PrefetchRequest;
import prefetch.PrefetchTarget;
import prefetch.PrefetchTask;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

public abstract class PrefetchConnection implements ServiceConnection {
    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        SessionConnection sessionConnection = new SessionConnection(this, ServiceInterface.Stub.fromBinder(binder), componentName);
        // Subclasses must also be PrefetchOwner and the target a PrefetchTask, or these casts
        // throw; a null target skips everything.
        PrefetchTarget target = ((PrefetchOwner) this).targetRef.get();
        if (target != null) {
            PrefetchTask task = (PrefetchTask) target;
            task.client = sessionConnection;
            task.client.prepare(0L);
            PrefetchRequest request = task.request;
            if (request != null) {
                for (String url : request.urls) {
                    Logger.log("Pinging url: " + url);
                    Uri uri = Uri.parse(url);
                    PrefetchTask owner = request.task;
                    ServiceClient client = owner.client;
                    if (client == null) {
                        continue;
                    }
                    // One session is made and reused for later URLs; a null result is retried on
                    // the next URL.
                    if (owner.session == null) {
                        owner.session = client.createSession(null);
                    }
                    ServiceSession session = owner.session;
                    if (session == null) {
                        continue;
                    }
                    try {
                        session.service.prefetchUrl(session.callback, uri, null, null);
                    } catch (RemoteException e) {
                        // a failed service call only skips this url
                    }
                }
                // all urls are handled, so the service is no longer needed
                PrefetchTask owner = request.task;
                Activity activity = (Activity) request.context;
                PrefetchConnection connection = owner.connection;
                // Clearing the three fields makes a later connect build a new client and session.
                if (connection != null) {
                    activity.unbindService(connection);
                    owner.client = null;
                    owner.session = null;
                    owner.connection = null;
                }
            }
        }
    }
}
