/*
 * Wires HomeFragment's views when constructed and releases them in unbind. The banner, its dot row
 * and the top layout are only stored. The five category tiles and the history entry have no fields
 * on the fragment and are bound only as click targets. All of them go to one onViewClicked, which
 * must branch on the view id. unbind may run once; a second call throws.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;

/**
 * ButterKnife binder for HomeFragment: the banner with its dots, the top spacer, the five size tiles and history.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it as its already-cleared flag.
     */
    public HomeFragment target;

    /**
     * The six click targets are kept only here because the fragment has no fields for them, so
     * this is the only place that can later remove their listeners.
     */
    public View view_csl_type_card;
    public View view_csl_type_certificate;
    public View view_csl_common_language;
    public View view_csl_common_size;
    public View view_csl_common_travel;
    public View view_tv_home_history;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of the wrong class, throws at once with the field named in the
        // message, so the layout and the fragment must stay in step.
        target.banner_home = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'banner_home'", Banner.class);
        target.ll_point_group = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'll_point_group'", LinearLayout.class);
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        // findRequiredView checks only that the view exists, not its class, because the tile is
        // needed only as a click source.
        view = Utils.findRequiredView(source, R.id.csl_type_card, "method 'onViewClicked'");
        view_csl_type_card = view;
        // Debounced: after one tap is accepted, further taps are ignored until the main thread
        // runs the posted reset, so a double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.csl_type_certificate, "method 'onViewClicked'");
        view_csl_type_certificate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.csl_common_language, "method 'onViewClicked'");
        view_csl_common_language = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.csl_common_size, "method 'onViewClicked'");
        view_csl_common_size = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.csl_common_travel, "method 'onViewClicked'");
        view_csl_common_travel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_history, "method 'onViewClicked'");
        view_tv_home_history = view;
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
        HomeFragment target = this.target;
        // Guards against a second unbind, which would otherwise reach the click views below after
        // they were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner_home = null;
        target.ll_point_group = null;
        target.ll_top = null;

        // Removing each listener drops the view's reference to the fragment; clearing the field
        // then drops this binder's hold on the view.
        view_csl_type_card.setOnClickListener(null);
        view_csl_type_card = null;
        view_csl_type_certificate.setOnClickListener(null);
        view_csl_type_certificate = null;
        view_csl_common_language.setOnClickListener(null);
        view_csl_common_language = null;
        view_csl_common_size.setOnClickListener(null);
        view_csl_common_size = null;
        view_csl_common_travel.setOnClickListener(null);
        view_csl_common_travel = null;
        view_tv_home_history.setOnClickListener(null);
        view_tv_home_history = null;
    }
}
