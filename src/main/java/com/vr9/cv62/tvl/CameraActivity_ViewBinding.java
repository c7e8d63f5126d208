/*
 * Looks up the camera screen's views in the inflated layout and assigns five of them to the
 * activity's fields. Clicks on seven views all go to the single onViewClicked, which has to tell
 * them apart by id. The binder keeps each click view in its own field so unbind can remove the
 * listener. unbind then nulls everything and may run only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;

/**
 * ButterKnife binder for CameraActivity: the camera preview, its title and icons, and its seven buttons.
 */
public class CameraActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It becomes null once unbind has run, and that is how a second unbind is
     * detected.
     */
    public CameraActivity target;

    /**
     * The view_ fields exist only so unbind can detach listeners; there is one for each of the
     * seven click bindings below.
     */
    public View view_iv_camera_back;
    public View view_tv_camera_flip;
    public View view_iv_camera_flash;
    public View view_iv_camera_take;
    public View view_tv_camera_album;
    public View view_iv_camera_tutorial;
    public View view_csl_camera_size;

    @UiThread
    public CameraActivity_ViewBinding(final CameraActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the layout lacks that id or
        // the view has another type. A layout change therefore fails at bind time instead of
        // showing up later as a null.
        target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
        target.tv_camera_title = Utils.findRequiredViewAsType(source, R.id.tv_camera_title, "field 'tv_camera_title'", TextView.class);
        // iv_camera_flash is bound twice, as a typed field here and below as a click source; both
        // resolve to the same view.
        target.iv_camera_flash = Utils.findRequiredViewAsType(source, R.id.iv_camera_flash, "field 'iv_camera_flash'", ImageView.class);
        target.iv_camera_template = Utils.findRequiredViewAsType(source, R.id.iv_camera_template, "field 'iv_camera_template'", ImageView.class);
        target.iv_take_photo = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'iv_take_photo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_camera_back, "method 'onViewClicked'");
        view_iv_camera_back = view;
        // The debouncing listener lets one click through and ignores further clicks until the main
        // thread's next pass, so a double tap on back or capture fires only once. The anonymous
        // listener holds target, which is why unbind must clear it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_camera_flip, "method 'onViewClicked'");
        view_tv_camera_flip = view;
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
        view = Utils.findRequiredView(source, R.id.iv_camera_take, "method 'onViewClicked'");
        view_iv_camera_take = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_camera_album, "method 'onViewClicked'");
        view_tv_camera_album = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera_tutorial, "method 'onViewClicked'");
        view_iv_camera_tutorial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // csl_camera_size is bound for clicks only; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.csl_camera_size, "method 'onViewClicked'");
        view_csl_camera_size = view;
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
        CameraActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the views so the guard above trips on any later call.
        this.target = null;

        target.camera = null;
        target.tv_camera_title = null;
        target.iv_camera_flash = null;
        target.iv_camera_template = null;
        target.iv_take_photo = null;

        // Removing a listener drops its captured reference to the activity, so a view that is
        // still held elsewhere cannot keep the activity alive.
        view_iv_camera_back.setOnClickListener(null);
        view_iv_camera_back = null;
        view_tv_camera_flip.setOnClickListener(null);
        view_tv_camera_flip = null;
        view_iv_camera_flash.setOnClickListener(null);
        view_iv_camera_flash = null;
        view_iv_camera_take.setOnClickListener(null);
        view_iv_camera_take = null;
        view_tv_camera_album.setOnClickListener(null);
        view_tv_camera_album = null;
        view_iv_camera_tutorial.setOnClickListener(null);
        view_iv_camera_tutorial = null;
        view_csl_camera_size.setOnClickListener(null);
        view_csl_camera_size = null;
    }
}
