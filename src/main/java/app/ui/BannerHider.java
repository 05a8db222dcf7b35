package app.ui;

import android.view.View;

import com.norbera.videoringtone.ThemeAct;

public class BannerHider implements Runnable {
    public final ThemeAct act;

    public BannerHider(ThemeAct themeActs) {
        this.act = themeActs;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The same effect as ProgressHider and LoadingHider.
        ThemeAct.getLoadingLayout(this.act).setVisibility(View.GONE);
    }
}
