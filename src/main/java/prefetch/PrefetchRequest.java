package prefetch;

import android.content.Context;

import java.util.List;

/**
 * Urls to prefetch. context must be an Activity: PrefetchConnection unbinds the service from it.
 */
public class PrefetchRequest {
    /**
     * task points back to the PrefetchTask holding this request.
     */
    public List<String> urls;
    public PrefetchTask task;
    public Context context;
}
