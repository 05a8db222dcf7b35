/*
 * Drives a PrefetchOwner's onServiceConnected against PrefetchServiceStub under Robolectric. With
 * a full task, the service is warmed once with flags 0 and one session is opened. Every url is
 * then prefetched in order, the owner is unbound, and the task's client, session and connection
 * are cleared. With no target nothing is warmed or unbound. With no request the service is warmed
 * but nothing is prefetched or unbound. Before each test, setUp links task, request and owner to
 * one another.
 */
package app.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefetch.PrefetchOwner;
import prefetch.PrefetchRequest;
import prefetch.PrefetchTask;

@RunWith(RobolectricTestRunner.class)
public class PrefetchConnectionTest {
    private static final ComponentName BROWSER = new ComponentName("com.browser", "com.browser.Prefetch");
    private static final List<String> URLS = Arrays.asList("https://a.example/", "https://b.example/x");

    private final PrefetchServiceStub service = new PrefetchServiceStub();
    private final PrefetchTask task = new PrefetchTask();
    private PrefetchOwner owner;

    @Before
    public void setUp() {
        PrefetchRequest request = new PrefetchRequest();
        request.urls = URLS;
        request.task = task;
        // setup() gives a fully created activity, because the connection unbinds the service
        // through this context.
        request.context = Robolectric.buildActivity(Activity.class).setup().get();
        task.request = request;
        owner = ownerOf(task);
        task.connection = owner;
    }

    /**
     * PrefetchOwner is abstract, so each test uses an anonymous subclass whose disconnect callback
     * does nothing.
     */
    private static PrefetchOwner ownerOf(PrefetchTask target) {
        return new PrefetchOwner(target) {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    /**
     * Robolectric's record of the connections passed to unbindService. An empty list means the
     * service was left bound.
     */
    private static List<?> unbound() {
        return shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections();
    }

    @Test
    public void connectingPrefetchesEachUrlThenUnbinds() {
        owner.onServiceConnected(BROWSER, service);

        assertEquals(Arrays.asList(0L), service.warmups);
        assertEquals(1, service.sessions.size());
        assertEquals(URLS, service.urls);
        // Exactly one unbind, and it is this owner.
        assertEquals(Arrays.asList(owner), unbound());
        assertNull(task.client);
        assertNull(task.session);
        assertNull(task.connection);
    }

    @Test
    public void missingTargetLeavesServiceBound() {
        // ownerOf(null) holds a weak reference to null, the same state as a target that has
        // already been collected.
        ownerOf(null).onServiceConnected(BROWSER, service);

        assertTrue(service.warmups.isEmpty());
        assertTrue(unbound().isEmpty());
    }

    @Test
    public void missingRequestLeavesServiceBound() {
        // Leaving the task without a request shows that warm-up happens before the request is
        // looked at.
        task.request = null;

        owner.onServiceConnected(BROWSER, service);

        assertEquals(1, service.warmups.size());
        assertTrue(service.urls.isEmpty());
        assertTrue(unbound().isEmpty());
    }
}
