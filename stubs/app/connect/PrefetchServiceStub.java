// Stand-in for the browser's prefetch service, which is not part of this build. It accepts every
// call and records it for tests to read.
package app.connect;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class PrefetchServiceStub extends ServiceInterface.Stub {
    public final List<Long> warmups = new ArrayList<>();
    public final List<IBinder> sessions = new ArrayList<>();
    public final List<String> urls = new ArrayList<>();

    @Override
    public boolean warmup(long flags) {
        warmups.add(flags);
        return true;
    }

    @Override
    public boolean newSession(IBinder callback) {
        sessions.add(callback);
        return true;
    }

    @Override
    public boolean prefetchUrl(IBinder callback, Uri url, Bundle extras, List<Bundle> others) {
        urls.add(String.valueOf(url));
        return true;
    }
}
