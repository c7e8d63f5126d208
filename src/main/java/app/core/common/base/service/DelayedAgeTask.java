/*
 * Runnable that the age-effect screen posts to move its dialog on. It writes the given text into
 * the activity's idContent view and then schedules the activity's own dotsRunnable on the
 * activity's handler, 1500 ms later.
 */
package app.core.common.base.service;

import com.vr9.cv62.tvl.template.AgeCameraActivity;

/**
 * The effect dialog's next step: shows the second text, and 1.5 s later starts the dots loop
 * after the third (which the screen already holds).
 */
public class DelayedAgeTask implements Runnable {

    private final AgeCameraActivity activity;
    private final String text;

    public DelayedAgeTask(AgeCameraActivity activity, String text, String effectText) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Does nothing once the screen is closing or its view is gone, so a late post never
        // touches a dead screen and the dots loop is not started.
        if (activity.isFinishing() || activity.idContent == null) {
            return;
        }
        activity.idContent.setText(text);
        activity.handler.postDelayed(activity.dotsRunnable, 1500);
    }
}
