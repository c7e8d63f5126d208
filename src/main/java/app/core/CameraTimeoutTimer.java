/*
 * A countdown timer whose ticks do nothing. When it expires, it reopens the activity's camera if
 * there is one, dismisses the activity's layer on the UI thread and shows a retry toast.
 */
package app.core;

import android.os.CountDownTimer;

import com.vr9.cv62.tvl.CameraActivity;

import app.core.util.AppUtils;

public class CameraTimeoutTimer extends CountDownTimer {
    public final CameraActivity activity;

    public CameraTimeoutTimer(CameraActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // The null check lets the timer finish even before the camera exists.
        if (activity.camera != null) {
            activity.camera.open();
        }
        activity.dismissLayerOnUiThread();
        AppUtils.showToast(activity, "操作异常，请重试");
    }

}
