/*
 * Downloads a GIF on a new thread, decodes the whole byte stream into a GifDrawable, then posts
 * back to the view's thread to size the view and show the animation. Any failure along the way is
 * swallowed.
 */
package app.template.util;

import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Plays an animated GIF from an address in a GifImageView, as wide as width (pixels) with the
 * GIF's proportions. A GIF that can't be fetched or decoded leaves the view as it is.
 */
public class GifImageLoader {

    public static void loadGif(String url, GifImageView view, View progress, Object listener, int width) {
        // A plain thread is started for each call because network reads are not allowed on the
        // main thread.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                GifDrawable gif = new GifDrawable(bytes.toByteArray());
                view.post(() -> {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = width;
                    // The height keeps the GIF's ratio: a width of 600 and a 400×300 GIF give
                    // 600*300/400 = 450. Math.max stops a zero intrinsic width from dividing by
                    // zero.
                    params.height = width * gif.getIntrinsicHeight() / Math.max(1, gif.getIntrinsicWidth());
                    view.setLayoutParams(params);
                    view.setImageDrawable(gif);
                });
            } catch (Throwable e) {
                // the page keeps what it shows
            }
        }).start();
    }
}
