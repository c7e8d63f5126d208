package com.bafenyi.zh.bafenyipaylib;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for the com.bafenyi billing SDK (not served). Like the SDK it first asks for the
 * phone-state permission when it is missing and then stops; the caller repeats the action once it
 * is granted. No store can be reached, so every purchase and restore answers unpaid: the result
 * is never called. Only a test's own call to answerPaidForTest makes the answers paid.
 */
public class PayUtil {

    public static final int REQUEST_PHONE_STATE = 1909;
    private static boolean paid;

    public static void answerPaidForTest(boolean answer) {
        paid = answer;
    }

    public static void setGoodInfo(String id, String name) {
    }

    public static void pay(Activity activity, String price, PayListener.GetPayResult result) {
        answer(activity, result);
    }

    public static void restorePay(Activity activity, PayListener.GetPayResult result) {
        answer(activity, result);
    }

    private static void answer(Activity activity, PayListener.GetPayResult result) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
        } else if (paid) {
            result.onSuccess();
        }
    }
}
