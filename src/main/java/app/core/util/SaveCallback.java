/*
 * Callback that runs once an image has been written, on the thread that did the saving.
 */
package app.core.util;

/**
 * Told when an image has been written (on the saving thread).
 */
public interface SaveCallback {
    void onSaved();
}
