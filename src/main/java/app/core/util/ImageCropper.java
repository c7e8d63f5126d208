package app.core.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap transforms.
 */
public class ImageCropper {

    /** A copy of src turned by degrees. */
    public static Bitmap rotate(int degrees, Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    public static Bitmap resize(int degrees, Bitmap src) {
        return rotate(degrees, src);
    }

    public static Bitmap cropToWidth(int degrees, Bitmap src) {
        return rotate(degrees, src);
    }

    public static Bitmap rotateBitmap(int degrees, Bitmap src) {
        return rotate(degrees, src);
    }
}
