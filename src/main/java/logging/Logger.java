/*
 * Sends debug messages to Logcat, always under the one tag "Prefetch".
 */
package logging;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Prefetch";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
