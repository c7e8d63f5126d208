/*
 * A Dialog with the dialog_loading layout. create() sets its message and makes it non-cancelable;
 * the caller then shows it.
 */
package app.core.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;

/**
 * A small modal dialog with a spinner and a message.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        // Not cancelable, so Back does not close it; only dismiss() does.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_loading)).setText(message);
        return dialog;
    }
}
