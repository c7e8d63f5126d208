/*
 * Two static checks: whether an active connected network exists, and the dp-to-pixel conversion
 * from the system display density.
 */
package app.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.content.res.Resources;
import android.net.NetworkInfo;

/**
 * Screen density and network helpers.
 */
public class DensityUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that is present but not connected counts as unavailable.
        return info != null && info.isConnected();
    }

    public static float dpToPx(float dp) {
        // System resources are used, so no Context is needed. Example: 8 dp at density 3 gives 24
        // px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
