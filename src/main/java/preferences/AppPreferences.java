package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cache of the catalog JSON and its fetch times, shared by the start and exit screens.
 */
public class AppPreferences {
    public static AppPreferences instance;
    public final SharedPreferences prefs;

    public AppPreferences(Context context) {
        // The application context keeps the singleton from holding an Activity.
        prefs = context.getApplicationContext().getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two threads cannot create two instances. The context passed after the first
     * call is ignored.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * An unset key reads as "".
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes synchronously and blocks the caller.
        prefs.edit().putString(key, value).commit();
    }
}
