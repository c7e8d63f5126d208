package com.xinlan.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for PhotoProcessing (ImageEditor-Android's native filters, not served), in plain Java:
 * whitening lightens every pixel towards white, smoothing blurs with a box filter. Both work in
 * place on a mutable bitmap.
 */
public class PhotoProcessing {

    /** Lightens by level tenths of the way to white, through a log curve that spares the highlights. */
    public static void handleWhiteSkin(Bitmap bitmap, float level) {
        int[] pixels = pixels(bitmap);
        double base = 1 + level;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), lighten(Color.red(p), base), lighten(Color.green(p), base), lighten(Color.blue(p), base));
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Box blur whose radius grows with level (level / 100 pixels, at least 1). */
    public static void handleSmooth(Bitmap bitmap, float level) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int r = Math.max(1, Math.round(level / 100));
        int[] pixels = pixels(bitmap);
        int[] pass = new int[pixels.length];
        blur(pixels, pass, w, h, r, 1, w);
        blur(pass, pixels, h, w, r, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static int lighten(int channel, double base) {
        return (int) Math.round(255 * Math.log(channel / 255.0 * (base - 1) + 1) / Math.log(base));
    }

    /** Averages each line of length n over 2r+1 neighbours; step walks a line, stride moves between lines. */
    private static void blur(int[] in, int[] out, int n, int lines, int r, int step, int stride) {
        for (int line = 0; line < lines; line++) {
            int start = line * stride;
            for (int i = 0; i < n; i++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(n - 1, i + r); k++) {
                    int p = in[start + k * step];
                    a += Color.alpha(p);
                    red += Color.red(p);
                    green += Color.green(p);
                    blue += Color.blue(p);
                    count++;
                }
                out[start + i * step] = Color.argb(a / count, red / count, green / count, blue / count);
            }
        }
    }
}
