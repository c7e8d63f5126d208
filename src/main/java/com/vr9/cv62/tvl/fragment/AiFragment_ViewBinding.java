/*
 * Wires AiFragment's views when constructed and clears them in unbind. The constructor looks up
 * each required view and stores it in the fragment's fields; a missing view, or one of the wrong
 * type, raises an exception naming the field. Taps on the seven tiles all go to the fragment's
 * single onViewClicked, which must tell tiles apart by view id. The tile views are also kept here
 * so unbind can remove their listeners. unbind must be called only once, and afterwards the
 * fragment's view fields are null.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;

/**
 * ButterKnife binder for AiFragment: the banner, the top spacer and the seven effect tiles.
 */
public class AiFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is null after unbind, which is how a second unbind is detected.
     */
    public AiFragment target;

    /**
     * Kept apart from the fragment's fields so unbind can still reach the tiles after clearing
     * those fields.
     */
    public View view_cl_home_1;
    public View view_cl_home_2;
    public View view_cl_home_3;
    public View view_cl_home_4;
    public View view_cl_home_5;
    public View view_cl_home_6;
    public View view_cl_home_7;

    @UiThread
    public AiFragment_ViewBinding(final AiFragment target, View source) {
        this.target = target;

        View view;
        // The quoted text only feeds the error message raised when the view is missing or is not a
        // Banner.
        target.banner_home = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner_home'", Banner.class);
        target.cl_home_1 = Utils.findRequiredViewAsType(source, R.id.cl_home_1, "field 'cl_home_1'", ConstraintLayout.class);
        target.cl_home_2 = Utils.findRequiredViewAsType(source, R.id.cl_home_2, "field 'cl_home_2'", ConstraintLayout.class);
        target.cl_home_3 = Utils.findRequiredViewAsType(source, R.id.cl_home_3, "field 'cl_home_3'", ConstraintLayout.class);
        target.cl_home_4 = Utils.findRequiredViewAsType(source, R.id.cl_home_4, "field 'cl_home_4'", ConstraintLayout.class);
        target.cl_home_5 = Utils.findRequiredViewAsType(source, R.id.cl_home_5, "field 'cl_home_5'", ConstraintLayout.class);
        target.cl_home_6 = Utils.findRequiredViewAsType(source, R.id.cl_home_6, "field 'cl_home_6'", ConstraintLayout.class);
        target.cl_home_7 = Utils.findRequiredViewAsType(source, R.id.cl_home_7, "field 'cl_home_7'", ConstraintLayout.class);
        // cl_top is typed as an ImageView despite its prefix; any other view type under that id
        // makes the lookup throw.
        target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
        // Each tile is looked up a second time as a plain View for the click binding; this returns
        // the same view already stored in the fragment's field.
        view = Utils.findRequiredView(source, R.id.cl_home_1, "method 'onViewClicked'");
        view_cl_home_1 = view;
        // After one tap is accepted, DebouncingOnClickListener ignores further taps until the main
        // thread runs its posted reset, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_home_2, "method 'onViewClicked'");
        view_cl_home_2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_home_3, "method 'onViewClicked'");
        view_cl_home_3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_home_4, "method 'onViewClicked'");
        view_cl_home_4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_home_5, "method 'onViewClicked'");
        view_cl_home_5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_home_6, "method 'onViewClicked'");
        view_cl_home_6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_home_7, "method 'onViewClicked'");
        view_cl_home_7 = view;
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
        AiFragment target = this.target;
        // Reading target into a local first lets the method detect a second call and still clear
        // fields after this.target is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the destroyed view hierarchy be garbage collected
        // while the fragment itself lives on.
        target.banner_home = null;
        target.cl_home_1 = null;
        target.cl_home_2 = null;
        target.cl_home_3 = null;
        target.cl_home_4 = null;
        target.cl_home_5 = null;
        target.cl_home_6 = null;
        target.cl_home_7 = null;
        target.cl_top = null;

        // Listeners are removed before the references are dropped, because each listener holds the
        // fragment and would otherwise keep it reachable from the views.
        view_cl_home_1.setOnClickListener(null);
        view_cl_home_1 = null;
        view_cl_home_2.setOnClickListener(null);
        view_cl_home_2 = null;
        view_cl_home_3.setOnClickListener(null);
        view_cl_home_3 = null;
        view_cl_home_4.setOnClickListener(null);
        view_cl_home_4 = null;
        view_cl_home_5.setOnClickListener(null);
        view_cl_home_5 = null;
        view_cl_home_6.setOnClickListener(null);
        view_cl_home_6 = null;
        view_cl_home_7.setOnClickListener(null);
        view_cl_home_7 = null;
    }
}
