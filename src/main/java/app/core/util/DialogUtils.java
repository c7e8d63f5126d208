/*
 * Builds the app's shared AnyLayer dialogs: the no-face or many-faces retake prompt and the
 * effect-failed prompt. It also has a network gate that shows a toast instead of running the
 * action when the device is offline. Both dialogs can only be closed by their buttons, not by
 * tapping outside.
 */
package app.core.util;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vr9.cv62.tvl.R;

import per.goweii.anylayer.AnyLayer;

/**
 * Dialogs that several screens show.
 */
public class DialogUtils {

    /** The retake dialog: no usable face (type 0) or several faces (type 1). */
    public static void showDialog(Activity activity, int type) {
        // Unlike the other overload, this is not wrapped in runOnUiThread, so it must be called on
        // the main thread.
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_detect_no_face)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .bindData(layer -> {
                    // Every type other than 1 keeps the layout's own no-face text.
                    if (type == 1) {
                        ((TextView) layer.getView(R.id.tv_update_tip)).setText("检测到多个人脸");
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close, R.id.btn_get_pro)
                .show();
    }

    /** The effect failed: choose another photo. Empty texts keep the layout's own. */
    public static void showDialog(Activity activity, String message, String button) {
        // Posted to the UI thread, so a service callback running on a worker thread can call it
        // directly.
        activity.runOnUiThread(() -> AnyLayer.with(activity)
                .contentView(R.layout.dialog_effect_failed)
                .cancelableOnTouchOutside(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .bindData(layer -> {
                    // message and button must not be null, since isEmpty is called on both.
                    if (!message.isEmpty()) {
                        ((TextView) layer.getView(R.id.tv_failed_tip)).setText(message);
                    }
                    if (!button.isEmpty()) {
                        ((TextView) layer.getView(R.id.tv_failed_ok)).setText(button);
                    }
                })
                .onClickToDismiss(R.id.tv_failed_ok)
                .show());
    }

    /** Runs the action when the network can be reached, which the photo services need. */
    public static void checkAndRun(Activity activity, Runnable action) {
        // Only the local connection is checked, so the action still runs when the service itself
        // is down, and its failure reaches the caller as the service's answer.
        if (DensityUtils.isNetworkAvailable(activity)) {
            action.run();
        } else {
            AppUtils.showToast(activity, "网络异常，请重试");
        }
    }
}
