/*
 * Static helpers that the screens share. They cover the Pro purchase flow with its price keys and
 * "isPro" flag, event calls that only write to the Android log, and bitmap work: view captures,
 * PNG or JPEG encoding and EXIF rotation. Saves go either to the public pictures folder, with a
 * media scan, or to the app's private "photos" folder. Many methods only forward to another
 * (onEvent, trackEvent and trackPage all end in Log.i), so changing the target changes every
 * alias.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * App-wide helpers: the Pro goods, the installed version, the analytics events (written to the
 * log), view captures and gallery saves.
 */
public class AppUtils {

    /** A new order id for each Pro purchase, from the current time. */
    public static String getGoodsId() {
        // The id comes from the device clock at second precision, so ids differ only between
        // purchases started in different seconds.
        return new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date());
    }

    public static String getGoodsName() {
        return "证件照专业版";
    }

    public static int getVersionCode(Context context) {
        try {
            // Returns the int versionCode. The NameNotFoundException path gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void logEvent(Context context, String eventId) {
        // Events go only to the log under the tag "event", so every alias that lands here behaves
        // the same.
        Log.i("event", eventId);
    }

    /** A step of a funnel, such as "007_.2.0.0_paid7". */
    public static void reportEvent(Context context, String stepId) {
        // Funnel steps go to the log under the tag "step".
        Log.i("step", stepId);
    }

    public static void onEvent(Context context, String eventId) {
        logEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId) {
        logEvent(context, eventId);
    }

    public static void reportFunnel(Context context, String stepId) {
        reportEvent(context, stepId);
    }

    public static void reportPaidEvent(Context context, String stepId) {
        reportEvent(context, stepId);
    }

    /**
     * Reports the event, then pays: "..._vip_to_pay" buys Pro at the config's "money", any other
     * event a single photo at "oneMoney". A paid answer marks Pro for the Pro event, then runs onPaid.
     */
    public static void openPayPage(Activity activity, String event, Runnable onPaid) {
        logEvent(activity, event);
        // The choice rests only on the suffix. Example: "home_vip_to_pay" buys Pro at "money",
        // while "home_one_to_pay" buys one photo at "oneMoney".
        boolean vip = event.endsWith("vip_to_pay");
        // The price is the config string under the key. "18" or "1.5" is used when the config
        // holds nothing for it.
        PayUtil.pay(activity, BFYConfig.getOtherParamsForKey(vip ? "money" : "oneMoney", vip ? "18" : "1.5"), () -> {
            if (vip) {
                // Stored before onPaid runs, so code started by onPaid already sees isVip() as
                // true.
                PrefUtils.putBoolean("isPro", true);
            }
            onPaid.run();
        });
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** What the laid-out view shows, at its size. */
    public static Bitmap viewToBitmap(View view) {
        // The view must already be laid out. A width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the view and its children at the view's own origin, without whatever lies
        // behind it on screen.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getViewBitmap(View view) {
        return viewToBitmap(view);
    }

    /** The bitmap as PNG, which keeps transparency. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Scales the bitmap to width x height, writes it as a JPEG into the public pictures folder,
     * tells the media store, and returns the file's path.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, int width, int height) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the folder when it is missing; when it already exists the call changes nothing.
        dir.mkdirs();
        // nanoTime gives each save in a run its own file name.
        File file = new File(dir, "IDPhoto_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // The image is resized, not cropped, to exactly width x height. Example: a 600x800
            // capture saved at 295x413 is stretched slightly, because the two sizes have different
            // ratios.
            Bitmap.createScaledBitmap(bitmap, width, height, true).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The scan adds the new file to the media store, so gallery apps list it.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }

    public static String saveToGallery(Context context, Bitmap bitmap, int width, int height) throws IOException {
        return saveBitmap(context, bitmap, width, height);
    }

    public static void trackPage(Context context, String pageId) {
        reportEvent(context, pageId);
    }

    /** The date shown with a record. */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** The key that joins a record and its photo: unique to the millisecond. */
    public static String formatCurrentTime(long millis) {
        // Example: hour 09, minute 05, second 03 and 42 ms end the key with "090503042". Two
        // records made in the same millisecond would share a key.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(millis));
    }

    /** Writes the bytes to a new file of the app's own and returns its path. */
    public static String saveFile(Context context, byte[] bytes) throws IOException {
        // The app's private storage, which needs no storage permission.
        File dir = new File(context.getFilesDir(), "photos");
        dir.mkdirs();
        // ".png" is only in the file name; the bytes are written exactly as given.
        File file = new File(dir, System.nanoTime() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getAbsolutePath();
    }

    /** The picture at uri, upright as its EXIF orientation says; null when it can't be read. */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // The uri is opened twice. Decoding uses up the first stream, so the EXIF tag is read
            // from a fresh stream that starts at the beginning.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            try (InputStream exif = context.getContentResolver().openInputStream(uri)) {
                int degrees = new ExifInterface(exif).getRotationDegrees();
                // A failed decode (null) is returned as it is. Example: a shot tagged with
                // rotation 90 comes back turned 90 degrees clockwise, with width and height
                // swapped.
                return degrees == 0 || bitmap == null ? bitmap : ImageCropper.rotate(degrees, bitmap);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Loading already turned the picture upright (loadBitmap), so it is returned as it is. */
    public static Bitmap fixOrientation(Bitmap bitmap) {
        return bitmap;
    }

    /** The photo as image bytes for the services: JPEG, or PNG when it has transparency. */
    public static byte[] convertBitmap(Bitmap bitmap) {
        // Example: a cut-out whose bitmap config carries alpha goes as PNG, which keeps a
        // transparent background. A camera photo goes as JPEG at quality 100.
        if (bitmap.hasAlpha()) {
            return bitmapToBytes(bitmap);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static void logEventWithValue(Context context, String eventId, String key, String value) {
        Log.i("event", eventId + " " + key + "=" + value);
    }

    /** Pro, bought with a paid answer. */
    public static boolean isVip() {
        // Reads the flag that openPayPage writes. It is false when the flag was never set.
        return PrefUtils.getBoolean("isPro", false);
    }

    public static int dp2px(Resources resources, int dp) {
        // Example: 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    /** The photo as JPEG bytes, for the services. */
    public static byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90, lower than convertBitmap's 100, which gives fewer bytes to encode and send.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        // Base64.DEFAULT inserts line breaks, which BitmapEncoder.transform can strip again.
        return Base64.encodeToString(compressBitmap(bitmap), Base64.DEFAULT);
    }

    /** The text of an asset, lines joined; null when it can't be read. */
    public static String readAsset(Context context, String name) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name)))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Line separators are dropped: a file holding "a" and "b" on two lines reads as
                // "ab".
                text.append(line);
            }
            return text.toString();
        } catch (IOException e) {
            return null;
        }
    }

    /** The reward ad's configuration. */
    public static String getAdId() {
        // An empty string when the config has no "adJson".
        return BFYConfig.getOtherParamsForKey("adJson", "");
    }

    /** Saves the photo (PNG) in the app's own storage; returns its path, "" when it fails. */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        try {
            // Any write failure becomes "", so callers test for an empty path instead of catching.
            return saveFile(context, bitmapToBytes(bitmap));
        } catch (IOException e) {
            return "";
        }
    }
}
