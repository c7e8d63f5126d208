/*
 * Runnable that the old-photo repair screen posts to move its dialog on. It writes the given text
 * into the activity's tvIdContent view and schedules the activity's dotsRunnable on its handler,
 * 1500 ms later.
 */
package app.core.repair.task;

import com.vr9.cv62.tvl.template.oldphoto.AgeCameraTwoActivity;

/**
 * The repair dialog's next step: shows the second text, and 1.5 s later starts the dots loop
 * after the third (which the screen already holds).
 */
public class ProcessingRunnable implements Runnable {

    private final AgeCameraTwoActivity activity;
    private final String text;

    public ProcessingRunnable(AgeCameraTwoActivity activity, String text, String loadingText) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Skips everything once the screen is finishing or its view is null, so a post that
        // arrives late neither writes text nor starts the dots.
        if (activity.isFinishing() || activity.tvIdContent == null) {
            return;
        }
        activity.tvIdContent.setText(text);
        activity.handler.postDelayed(activity.dotsRunnable, 1500);
    }
}
