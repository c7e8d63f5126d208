package com.bafenyi.zh.bafenyipaylib;

import android.app.Activity;

/**
 * Stand-in for the com.bafenyi billing SDK (not served). No store can be reached, so every
 * purchase and restore answers unpaid: the result is never called. Only a test's own call to
 * answerPaidForTest makes the next answers paid.
 */
public class PayUtil {

    private static boolean paid;
    private static String goodsId;
    private static String goodsName;

    public static void answerPaidForTest(boolean answer) {
        paid = answer;
    }

    public static void setGoodInfo(String id, String name) {
        goodsId = id;
        goodsName = name;
    }

    public static void pay(Activity activity, String price, PayListener.GetPayResult result) {
        if (paid) {
            result.onSuccess();
        }
    }

    public static void restorePay(Activity activity, PayListener.GetPayResult result) {
        if (paid) {
            result.onSuccess();
        }
    }
}
