/*
 * Runnable that the face-merge screen posts to move its dialog on. It writes the given text into
 * the activity's idContentView and schedules the activity's dotsRunnable on its handler, 1500 ms
 * later.
 */
package app.template;

import com.vr9.cv62.tvl.template.CameraTActivity;

/**
 * The face-merge dialog's next step: shows the second text, and 1.5 s later starts the dots loop
 * after the third (which the screen already holds).
 */
public class FusionStarter implements Runnable {

    private final CameraTActivity activity;
    private final String text;

    public FusionStarter(CameraTActivity activity, String text, String loadingText) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Stops once the screen is finishing or its view is null, so a late post changes nothing
        // and does not start the dots.
        if (activity.isFinishing() || activity.idContentView == null) {
            return;
        }
        activity.idContentView.setText(text);
        activity.handler.postDelayed(activity.dotsRunnable, 1500);
    }
}
