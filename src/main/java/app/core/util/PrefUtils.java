/*
 * Typed get and put methods over the default SPUtils store. Overloads named get and put pick the
 * int, boolean or String method by argument type, so all of them share one file and one set of
 * keys.
 */
package app.core.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's settings. Every name lives in one preferences file, the one SPUtils.getInstance()
 * uses, so a value written here is read by every screen.
 */
public class PrefUtils {

    public static int getInt(String key, int defValue) {
        return SPUtils.getInstance().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }

    /**
     * Forwards to the typed method; the int default chooses this overload.
     */
    public static int get(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static void put(String key, int value) {
        putInt(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SPUtils.getInstance().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    /**
     * Here get does the real string read and getString forwards to it, the reverse of the int and
     * boolean pairs.
     */
    public static String get(String key, String defValue) {
        return SPUtils.getInstance().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    public static boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static String getString(String key, String defValue) {
        return get(key, defValue);
    }
}
