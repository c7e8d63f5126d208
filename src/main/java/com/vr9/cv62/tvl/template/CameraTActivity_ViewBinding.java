/*
 * Wires CameraTActivity's views for ButterKnife. The constructor looks each id up in source, casts
 * it into the matching target field, and sends six buttons' clicks to target.onViewClicked. It
 * keeps each clicked view so unbind can detach its listener. The required lookups throw when an id
 * is missing from the layout, naming the field or method given in the description, so such a
 * layout fails as soon as the binder is built. After unbind the target's fields are null, and a
 * second unbind throws.
 */
package com.vr9.cv62.tvl.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;
import com.vr9.cv62.tvl.R;

/**
 * ButterKnife binder for CameraTActivity: the preview, its two bottom bars and the camera buttons.
 */
public class CameraTActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already released.
     */
    public CameraTActivity target;

    /**
     * These six views are kept only so unbind can remove their listeners, because unbind nulls the
     * target's own fields before it reaches them.
     */
    public View view_iv_cancel;
    public View view_iv_camera_flash;
    public View view_iv_camera_flip;
    public View view_iv_camera_take;
    public View view_tv_restart;
    public View view_iv_camera_take_over;

    @UiThread
    public CameraTActivity_ViewBinding(final CameraTActivity target, View source) {
        this.target = target;

        // Reused for every button lookup below; a plain View is enough, since only
        // setOnClickListener is called on it.
        View view;
        // Each field gets the view cast to the type it is declared with, so a layout view of a
        // different type fails here rather than at first use.
        target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
        target.csl_bottom_gone = Utils.findRequiredViewAsType(source, R.id.csl_bottom_gone, "field 'csl_bottom_gone'", ConstraintLayout.class);
        target.csl_bottom_over = Utils.findRequiredViewAsType(source, R.id.csl_bottom_over, "field 'csl_bottom_over'", ConstraintLayout.class);
        target.csl_photo_crop = Utils.findRequiredViewAsType(source, R.id.csl_photo_crop, "field 'csl_photo_crop'", ConstraintLayout.class);
        target.iv_camera_flash = Utils.findRequiredViewAsType(source, R.id.iv_camera_flash, "field 'iv_camera_flash'", ImageView.class);
        target.iv_camera_flip = Utils.findRequiredViewAsType(source, R.id.iv_camera_flip, "field 'iv_camera_flip'", ImageView.class);
        target.iv_camera_take = Utils.findRequiredViewAsType(source, R.id.iv_camera_take, "field 'iv_camera_take'", ImageView.class);
        target.iv_camera_take_over = Utils.findRequiredViewAsType(source, R.id.iv_camera_take_over, "field 'iv_camera_take_over'", ImageView.class);
        target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
        target.iv_face_t = Utils.findRequiredViewAsType(source, R.id.iv_face_t, "field 'iv_face_t'", ImageView.class);
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.iv_test = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'iv_test'", ImageView.class);
        target.iv_test_mb = Utils.findRequiredViewAsType(source, R.id.iv_test_mb, "field 'iv_test_mb'", ImageView.class);
        target.tv_restart = Utils.findRequiredViewAsType(source, R.id.tv_restart, "field 'tv_restart'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
        view_iv_cancel = view;
        // Every button shares target.onViewClicked, which must tell them apart by the view's id.
        // ButterKnife's DebouncingOnClickListener ignores further clicks on any bound view until
        // the main thread has handled the first, so a quick double tap calls it once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera_flash, "method 'onViewClicked'");
        view_iv_camera_flash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera_flip, "method 'onViewClicked'");
        view_iv_camera_flip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera_take, "method 'onViewClicked'");
        view_iv_camera_take = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_restart, "method 'onViewClicked'");
        view_tv_restart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_camera_take_over is bound last; it and tv_restart are among the views the target
        // keeps as fields too.
        view = Utils.findRequiredView(source, R.id.iv_camera_take_over, "method 'onViewClicked'");
        view_iv_camera_take_over = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraTActivity target = this.target;
        // Calling unbind twice fails loudly rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above trips on any later call even if the clearing below
        // throws partway.
        this.target = null;

        target.camera = null;
        target.csl_bottom_gone = null;
        target.csl_bottom_over = null;
        target.csl_photo_crop = null;
        target.iv_camera_flash = null;
        target.iv_camera_flip = null;
        target.iv_camera_take = null;
        target.iv_camera_take_over = null;
        target.iv_cancel = null;
        target.iv_face_t = null;
        target.iv_screen = null;
        target.iv_test = null;
        target.iv_test_mb = null;
        target.tv_restart = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer hold the activity.
        view_iv_cancel.setOnClickListener(null);
        view_iv_cancel = null;
        view_iv_camera_flash.setOnClickListener(null);
        view_iv_camera_flash = null;
        view_iv_camera_flip.setOnClickListener(null);
        view_iv_camera_flip = null;
        view_iv_camera_take.setOnClickListener(null);
        view_iv_camera_take = null;
        view_tv_restart.setOnClickListener(null);
        view_tv_restart = null;
        view_iv_camera_take_over.setOnClickListener(null);
        view_iv_camera_take_over = null;
    }
}
