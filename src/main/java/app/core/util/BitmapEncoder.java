/*
 * Converts image bytes and bitmaps to the single-line Base64 the photo services take. It also
 * decodes bytes back to a bitmap and strips whitespace from Base64 that was made with line breaks.
 */
package app.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Image bytes as the photo services take them: Base64 without line breaks.
 */
public class BitmapEncoder {

    public static String encodeBase64(byte[] bytes) {
        // NO_WRAP puts the whole encoding on one line with no trailing newline.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String encodeToBase64(Bitmap bitmap) {
        return encodeBase64(AppUtils.convertBitmap(bitmap));
    }

    public static Bitmap decode(byte[] bytes) {
        // Returns null when the bytes are not a picture the platform can decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Base64 as the services take it: without the line breaks of Base64.DEFAULT. */
    public static String transform(String base64) {
        return base64.replaceAll("\\s", "");
    }
}
