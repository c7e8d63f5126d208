package app.core.util;

import android.util.Base64;

/**
 * Image bytes as the photo services take them: Base64 without line breaks.
 */
public class BitmapEncoder {

    public static String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
