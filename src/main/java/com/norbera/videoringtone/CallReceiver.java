/*
 * Turns each received broadcast into a call-state subscription. One shared CallStateListener is
 * made on the first broadcast, then registered with TelephonyManager for call-state changes or
 * unregistered, depending on the "onoff" preference.
 */
package com.norbera.videoringtone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.ui.AppSettings;

public class CallReceiver extends BroadcastReceiver {
    /**
     * The one listener the broadcasts register, so a repeated broadcast adds no other and
     * LISTEN_NONE removes this one.
     */
    public static MyCallScreenService.CallStateListener listener;

    public CallReceiver() {
    }

    public void onReceive(Context context, Intent intent) {
        new AppSettings(context);
        // The application context is kept rather than the receiver's, because the static listener
        // outlives this onReceive call.
        if (listener == null) {
            listener = new MyCallScreenService.CallStateListener(context.getApplicationContext());
        }

        if (AppSettings.prefs.getBoolean("onoff", true)) {

            ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, android.telephony.PhoneStateListener.LISTEN_CALL_STATE);
        } else {
            ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).listen(listener,android.telephony.PhoneStateListener.LISTEN_NONE);
        }
    }
}
