package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;

/**
 * Stand-in for the com.bafenyi SDK's helpers (not served): opening its pages, rating and sharing
 * are sent as plain Android intents. A page's address comes from the configuration under the
 * UrlType's name. The ad and review states gate the paid features, so they are the SDK's
 * defaults (ads shown, not in review) and only a test's own call changes them.
 */
public class BFYMethod {

    private static boolean showAdState = true;
    private static boolean reviewState = false;

    public static void setStatesForTest(boolean showAd, boolean review) {
        showAdState = showAd;
        reviewState = review;
    }

    public static boolean isShowAdState() {
        return showAdState;
    }

    public static boolean isReviewState() {
        return reviewState;
    }

    /** The more-apps entry shows unless the configuration's "MoreAppShow" is "false". */
    public static void setShowMoreApp(View view) {
        view.setVisibility("false".equals(BFYConfig.getOtherParamsForKey("MoreAppShow", "true")) ? View.GONE : View.VISIBLE);
    }

    public static void openUrl(Activity activity, Enum.UrlType type) {
        String url = BFYConfig.getOtherParamsForKey(type.name(), "about:blank");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void score(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void share(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, context.getApplicationInfo().loadLabel(context.getPackageManager()));
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
