package app.ui;

import android.hardware.Camera;

import com.norbera.videoringtone.MyCallScreenService;

/**
 * Toggles the torch once per run while the phone is ringing, then calls startFlash again. When
 * ringing has stopped, a lit torch is turned off and its camera released.
 */
public final class FlashOffTask implements Runnable {
    public final Camera.Parameters parameters;
    public final Camera camera;

    public FlashOffTask(Camera.Parameters parameters, Camera camera) {
        this.parameters = parameters;
        this.camera = camera;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (MyCallScreenService.isRinging || MyCallScreenService.wasCallHandled) {
            try {
                // wasCallHandled is used as the torch state here: true means the previous run
                // turned the torch on.
                if (MyCallScreenService.wasCallHandled) {
                    this.parameters.setFlashMode("off");
                    this.camera.setParameters(this.parameters);
                    this.camera.stopPreview();
                    MyCallScreenService.wasCallHandled = false;
                } else {
                    this.parameters.setFlashMode("torch");
                    this.camera.setParameters(this.parameters);
                    this.camera.startPreview();
                    MyCallScreenService.wasCallHandled = true;
                }
                if (MyCallScreenService.isRinging) {
                    MyCallScreenService.startFlash();
                } else {
                    this.camera.release();
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    }
}
