package com.plattysoft.leonids;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.Random;

/**
 * Stand-in for the Leonids particle system (com.plattysoft.leonids, not served). oneShot bursts
 * particles of the drawable from the centre of a view, in every direction, over the activity's
 * content; each moves at a speed, scale and spin from its ranges, under the acceleration, and fades
 * out at the end of its life. Speeds are in dp per millisecond.
 */
public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private float speedMin, speedMax, scaleMin = 1f, scaleMax = 1f, rotationMin, rotationMax, acceleration;
    private int accelerationAngle;
    private long fadeOut;
    private Interpolator fadeInterpolator;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float min, float max) {
        speedMin = min;
        speedMax = max;
        return this;
    }

    public ParticleSystem setScaleRange(float min, float max) {
        scaleMin = min;
        scaleMax = max;
        return this;
    }

    public ParticleSystem setAcceleration(float value, int angle) {
        acceleration = value;
        accelerationAngle = angle;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float min, float max) {
        rotationMin = min;
        rotationMax = max;
        return this;
    }

    public ParticleSystem setFadeOut(long duration, Interpolator interpolator) {
        fadeOut = duration;
        fadeInterpolator = interpolator;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        int[] at = new int[2];
        int[] rootAt = new int[2];
        emitter.getLocationInWindow(at);
        root.getLocationInWindow(rootAt);
        float density = activity.getResources().getDisplayMetrics().density;
        Particles particles = new Particles(activity, Math.min(numParticles, maxParticles),
                at[0] - rootAt[0] + emitter.getWidth() / 2f, at[1] - rootAt[1] + emitter.getHeight() / 2f, density);
        root.addView(particles, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The animator keeps ValueAnimator's default accelerate-decelerate interpolator, so the
        // particles' clock, and with it their movement, spin and fade, starts and ends slowly;
        // Leonids' oneShot runs its clock linearly.
        ValueAnimator life = ValueAnimator.ofFloat(0, timeToLive).setDuration(timeToLive);
        life.addUpdateListener(a -> {
            particles.time = (float) a.getAnimatedValue();
            particles.invalidate();
        });
        life.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                root.removeView(particles);
            }
        });
        life.start();
    }

    private class Particles extends View {
        private final Drawable drawable;
        private final float x0, y0, density;
        private final float[] angle, speed, scale, spin;
        float time;

        Particles(Context context, int count, float x0, float y0, float density) {
            super(context);
            drawable = context.getDrawable(drawableRes);
            this.x0 = x0;
            this.y0 = y0;
            this.density = density;
            Random random = new Random();
            angle = new float[count];
            speed = new float[count];
            scale = new float[count];
            spin = new float[count];
            for (int i = 0; i < count; i++) {
                angle[i] = (float) (random.nextFloat() * 2 * Math.PI);
                speed[i] = speedMin + random.nextFloat() * (speedMax - speedMin);
                scale[i] = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
                spin[i] = rotationMin + random.nextFloat() * (rotationMax - rotationMin);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            double a = Math.toRadians(accelerationAngle);
            float pull = acceleration * time * time / 2 * density;
            float left = timeToLive - time;
            float alpha = fadeOut > 0 && left < fadeOut ? 1 - fadeInterpolator.getInterpolation(1 - left / fadeOut) : 1;
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (4 * density);
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (4 * density);
            for (int i = 0; i < angle.length; i++) {
                float x = x0 + (float) (Math.cos(angle[i]) * speed[i] * time * density + Math.cos(a) * pull);
                float y = y0 + (float) (Math.sin(angle[i]) * speed[i] * time * density + Math.sin(a) * pull);
                canvas.save();
                canvas.translate(x, y);
                canvas.rotate(spin[i] * time / 1000);
                canvas.scale(scale[i], scale[i]);
                drawable.setBounds(-w / 2, -h / 2, w / 2, h / 2);
                drawable.setAlpha((int) (255 * alpha));
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
