/*
 * Connects AboutFragment's fields and click handler to the inflated layout. The constructor looks
 * up each view by id and stores it in the fragment's public fields. It gives every clickable view
 * a DebouncingOnClickListener that forwards the tapped view to onViewClicked. It keeps its own
 * references to the six clickable views so that unbind can detach their listeners. unbind works
 * once after construction: it nulls the fragment's fields and throws on a repeat call.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;

public class AboutFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. It is set to null in unbind, which is how a repeat call is detected.
     */
    public AboutFragment target;

    /**
     * Clickable views, kept only so that unbind can remove their listeners.
     */
    public View viewMoreApp;
    public View viewFeedback;
    public View viewAbout;
    public View viewScore;
    public View viewShare;

    public View viewCloseBanner;

    @UiThread
    public AboutFragment_ViewBinding(final AboutFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when source lacks the id, and the description string goes into
        // that failure. rly_moreapp is both a field and a click target, so it is found once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.rly_moreapp, "field 'rly_moreapp' and method 'onViewClicked'");
        target.rly_moreapp = Utils.castView(view, R.id.rly_moreapp, "field 'rly_moreapp'", ConstraintLayout.class);
        viewMoreApp = view;
        // Each listener passes the tapped view itself, so onViewClicked tells the rows apart with
        // view.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are fields only and have no click handling, so a typed lookup is enough.
        target.csl_setting_pro = Utils.findRequiredViewAsType(source, R.id.csl_setting_pro, "field 'csl_setting_pro'", ConstraintLayout.class);
        target.banner_more = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'banner_more'", Banner.class);
        target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
        target.iv_red = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'iv_red'", ImageView.class);
        target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);

        // This id and the ones below are click targets only; the fragment gets no field for them.
        view = Utils.findRequiredView(source, R.id.rly_l_about, "method 'onViewClicked'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rly_feedback, "method 'onViewClicked'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_score, "method 'onViewClicked'");
        viewScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_share, "method 'onViewClicked'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_close_banner, "method 'onViewClicked'");
        viewCloseBanner = view;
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
        AboutFragment target = this.target;
        // A second call fails fast instead of dereferencing cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's view fields, so code that runs after unbind sees null views.
        target.rly_moreapp = null;
        target.csl_setting_pro = null;
        target.banner_more = null;
        target.cl_top = null;
        target.iv_red = null;
        target.rl_banner = null;

        // Removing each listener drops the anonymous class's reference to the fragment, so the
        // fragment is no longer reachable through its views.
        viewMoreApp.setOnClickListener(null);
        viewMoreApp = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewScore.setOnClickListener(null);
        viewScore = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewCloseBanner.setOnClickListener(null);
        viewCloseBanner = null;
    }
}
