/*
 * Keeps at most one loading dialog in a static field. show() replaces it, and dismiss() closes it
 * and clears the field.
 */
package app.core.util;

import android.content.Context;

/**
 * One loading dialog for the whole app, shown and dismissed by name.
 */
public class LoadingUtils {

    private static LoadingDialog dialog;

    public static void show(Context context, String message) {
        // Closes any dialog already showing first, so two shows never stack.
        dismiss();
        dialog = LoadingDialog.create(context, message);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the old screen's dialog is not held.
        dialog = null;
    }
}
