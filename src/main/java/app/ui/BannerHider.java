package app.ui;

import com.norbera.videoringtone.ThemeAct;

public class BannerHider implements Runnable {
    public final ThemeAct act;

    public BannerHider(ThemeAct themeActs) {
        this.act = themeActs;
    }

    @Override // java.lang.Runnable
    public void run() {
        // 8 is View.GONE, the same effect as ProgressHider and LoadingHider.
        ThemeAct.getLoadingLayout(this.act).setVisibility(8);
    }
}
