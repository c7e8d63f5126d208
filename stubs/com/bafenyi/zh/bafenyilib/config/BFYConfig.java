package com.bafenyi.zh.bafenyilib.config;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the remote configuration of the com.bafenyi SDK (not served). The SDK's server
 * can't be reached, so the values come from a local settings file, the shared preferences
 * "bfy_config"; a key it doesn't hold answers the caller's default.
 */
public class BFYConfig {

    public static final String FILE = "bfy_config";

    public static String getOtherParamsForKey(String key, String defaultValue) {
        return Utils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /** The ad server's address, "adServer" in the settings file. */
    public static String getAdServer() {
        return getOtherParamsForKey("adServer", "");
    }

    /** The more-apps pictures, "MoreAppPics" split at commas; null when the file has none. */
    public static ArrayList<String> getMoreAppPics() {
        String pics = getOtherParamsForKey("MoreAppPics", null);
        if (pics == null) {
            return null;
        }
        return pics.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(pics.split(",")));
    }
}
