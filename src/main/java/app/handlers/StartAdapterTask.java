/*
 * Runnable that binds the ThumbnailAdapter given at construction to the grid view of the given
 * StartActivity when run, so the binding can be posted and done later.
 */
package app.handlers;

import com.norbera.videoringtone.SplashExit.StartActivity;

import adapters.ThumbnailAdapter;

// Runnable attaching the adapter to the activity's grid.
public class StartAdapterTask implements Runnable {
    public final StartActivity activity;
    public final ThumbnailAdapter adapter;

    public StartAdapterTask(StartActivity activity, ThumbnailAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Replaces any adapter already on the grid, and touches a view, so it must run on the UI
        // thread.
        activity.gridView.setAdapter(adapter);
    }
}
