package org.litepal;

import android.content.Context;

/**
 * Stand-in for LitePal (org.litepal.android:core, not served). It keeps each model's rows in a
 * file of the app's files folder, without SQLite.
 */
public class LitePal {

    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
