package listeners;

import android.view.View;

import com.norbera.videoringtone.Fragment.Default_videos;

/**
 * Hides Default_videos' ad layer. It changes a view, so it must run on the UI thread.
 */
public class LayoutHideTask implements Runnable {
    public final Default_videos activity;

    public LayoutHideTask(Default_videos activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Running it again has no further effect.
        Default_videos.getLayout(activity).setVisibility(View.GONE);
    }
}
