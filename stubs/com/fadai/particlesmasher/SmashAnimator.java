package com.fadai.particlesmasher;

import android.view.View;

/**
 * Stand-in for ParticleSmasher's animator (com.ifadai:particlesmasher, not served). It has the
 * explosion style only: the view spreads by the given multiples while it fades, then is hidden.
 */
public class SmashAnimator {

    private final View view;
    private float horizontalMultiple = 3f;
    private float verticalMultiple = 6f;

    SmashAnimator(View view) {
        this.view = view;
    }

    public SmashAnimator setStyle(int style) {
        return this;
    }

    public SmashAnimator setHorizontalMultiple(float multiple) {
        horizontalMultiple = multiple;
        return this;
    }

    public SmashAnimator setVerticalMultiple(float multiple) {
        verticalMultiple = multiple;
        return this;
    }

    /**
     * Scales and fades the view itself; ParticleSmasher hides it and draws particles of its
     * snapshot.
     */
    public void start() {
        view.animate().scaleX(horizontalMultiple).scaleY(verticalMultiple).alpha(0f).setDuration(1000)
                .withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }
}
