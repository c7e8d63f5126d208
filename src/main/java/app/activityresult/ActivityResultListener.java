/*
 * Contract for registering a Marker and for receiving activity request codes, result codes and
 * data.
 */
package app.activityresult;

import android.content.Intent;

public interface ActivityResultListener {
    void register(Marker marker);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
