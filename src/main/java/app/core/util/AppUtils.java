package app.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * App-wide helpers: the Pro goods, the installed version and the analytics events (written to
 * the log).
 */
public class AppUtils {

    /** A new order id for each Pro purchase, from the current time. */
    public static String getGoodsId() {
        return new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date());
    }

    public static String getGoodsName() {
        return "证件照专业版";
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void logEvent(Context context, String eventId) {
        Log.i("event", eventId);
    }

    /** A step of a funnel, such as "007_.2.0.0_paid7". */
    public static void reportEvent(Context context, String stepId) {
        Log.i("step", stepId);
    }
}
