package com.norbera.videoringtone;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.ui.AppSettings;

/**
 * Keeps call-state listening on while the app runs, as CallReceiver does on each phone-state
 * broadcast: CallStateListener is registered while "onoff" is on, and removed when it is off or the
 * service ends.
 */
public class ServiceAllOn extends Service {
    public MyCallScreenService.CallStateListener listener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sets the static prefs even when the service starts before any screen has.
        new AppSettings(this);
        // Kept across starts, so a repeated start changes the events of the one registered
        // listener instead of adding another.
        if (listener == null) {
            listener = new MyCallScreenService.CallStateListener(this);
        }
        listen(AppSettings.prefs.getBoolean("onoff", true) ? PhoneStateListener.LISTEN_CALL_STATE : PhoneStateListener.LISTEN_NONE);
        // After the process is killed, the system restarts the service with a null intent, which
        // is unused here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Null only if onStartCommand never ran, so there is nothing to unregister.
        if (listener != null) {
            listen(PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    public void listen(int events) {
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, events);
    }
}
