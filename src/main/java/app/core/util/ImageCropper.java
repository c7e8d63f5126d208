/*
 * Rotation and fit-inside scaling of bitmaps. Both keep the original picture and return it or a
 * new bitmap.
 */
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
        // With filter true the turned pixels are smoothed. For 90 or 270 degrees the width and
        // height swap.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /** Scaled down, keeping its proportions, to fit in maxWidth x maxHeight; never scaled up. */
    public static Bitmap scale(Bitmap src, int maxWidth, int maxHeight) {
        if (src == null) {
            return null;
        }
        // Example: 4000x3000 into 1080x1920 gives min(0.27, 0.64) = 0.27, so the result is
        // 1080x810. An 800x600 picture gives 1 and is returned itself, not copied.
        float factor = Math.min(1f, Math.min(maxWidth * 1f / src.getWidth(), maxHeight * 1f / src.getHeight()));
        // max(1, ...) keeps a very thin picture from rounding a side down to 0, which
        // createScaledBitmap rejects.
        return factor == 1f ? src : Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * factor)),
                Math.max(1, Math.round(src.getHeight() * factor)), true);
    }
}
