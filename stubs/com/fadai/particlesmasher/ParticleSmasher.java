package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for ParticleSmasher (com.ifadai:particlesmasher, not served): with(view) smashes a view
 * away, reShowView brings it back as it was.
 */
public class ParticleSmasher {

    /**
     * Ignores the activity; ParticleSmasher adds its own drawing overlay to it.
     */
    public ParticleSmasher(Activity activity) {
    }

    public SmashAnimator with(View view) {
        return new SmashAnimator(view);
    }

    public void reShowView(View view) {
        view.animate().cancel();
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
    }
}
