package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.InputStream;

/**
 * The app's settings: the chosen videos, the per-contact videos, the caller colours and the on/off
 * switches. Building one sets the static prefs and editor that the screens and the call code use.
 */
public class AppSettings {
    /**
     * Both are null until an AppSettings is constructed. Static reads here throw
     * NullPointerException before that.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static final String nameColorKey = "name_color";
    public static final String numberColorKey = "number_color";

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // One shared editor: values put by any caller are written by whoever commits next.
        editor = prefs.edit();
    }

    /**
     * 0 when the colour was never chosen.
     */
    public static int getColor(String key) {
        // A stored colour of 0 (transparent black) reads the same as an unset one.
        return prefs.getInt(key, 0);
    }

    /**
     * Layout params for a w by h size on a 1080-wide design, scaled to the screen's width.
     */
    public static RelativeLayout.LayoutParams getScaledParams(int w, int h, Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Multiplying before dividing keeps precision. For example, w = 540 on a 720-wide screen
        // gives 540 * 720 / 1080 = 360.
        return new RelativeLayout.LayoutParams(w * screenWidth / 1080, h * screenWidth / 1080);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The name of the contact with this number, or the number itself when none matches.
     */
    public static String getContactName(Context context, String number) {
        Cursor cursor = lookup(context, number, ContactsContract.PhoneLookup.DISPLAY_NAME);
        // query can return null, for example when the provider is unavailable. The number is then
        // shown as it is.
        if (cursor == null) {
            return number;
        }
        try {
            // Only the first match is used. Column 0 is DISPLAY_NAME, the only column projected.
            return cursor.moveToFirst() ? cursor.getString(0) : number;
        } finally {
            cursor.close();
        }
    }

    /**
     * The photo of the contact with this number, or null when there is no such contact or photo.
     */
    public static Bitmap getContactPhoto(Context context, String number) {
        Cursor cursor = lookup(context, number, ContactsContract.PhoneLookup._ID);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ContentResolver resolver = context.getContentResolver();
            // The PhoneLookup _ID is used as the contact id in the Contacts uri.
            Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, cursor.getString(0));
            InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver, contact);
            // decodeStream gives null when the data cannot be decoded.
            return in == null ? null : BitmapFactory.decodeStream(in);
        } finally {
            cursor.close();
        }
    }

    /**
     * Uri.encode escapes characters such as '/' and '#' so the number stays one path segment. The
     * cursor may be null, and callers close it.
     */
    public static Cursor lookup(Context context, String number, String column) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        return context.getContentResolver().query(uri, new String[]{column}, null, null, null);
    }
}
