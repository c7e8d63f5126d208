/*
 * Connects a SettingActivity to the views under source. The constructor finds each required view,
 * fills nine activity fields, and routes clicks from eight views to the activity's single
 * onViewClicked switch. The click-bound views are held here so unbind can detach their listeners
 * later. After unbind the activity's fields are null. The activity's delayed animation tasks
 * depend on that, because they check cl_show_ad_over_tips and ll_tips for null before touching
 * them.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;

public class SettingActivity_ViewBinding implements Unbinder {

  /**
   * The bound activity. unbind clears it, and a second unbind call is rejected because of that.
   */
  public SettingActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The other seven holder fields work
   * the same way.
   */
  public android.view.View viewMoreApp;

  public android.view.View viewSettingPro;

  public android.view.View viewAbout;

  public android.view.View viewSettingClose;

  public android.view.View viewFeedback;

  public android.view.View viewScore;

  public android.view.View viewShare;

  public android.view.View viewCloseBanner;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, android.view.View source) {
    this.target = target;

    View view;
    // The more-app view is both a field and a click source. It is found untyped, cast for the
    // field, and the untyped reference is kept for unbind. The lookup throws if the id is missing
    // or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.rly_moreapp, "field 'rly_moreapp' and method 'onViewClicked'");
    target.rly_moreapp = Utils.castView(view, R.id.rly_moreapp, "field 'rly_moreapp'", ConstraintLayout.class);
    viewMoreApp = view;
    // Drops a click arriving while an earlier one is still pending, then forwards the view to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_setting_pro, "field 'csl_setting_pro' and method 'onViewClicked'");
    target.csl_setting_pro = Utils.castView(view, R.id.csl_setting_pro, "field 'csl_setting_pro'", ConstraintLayout.class);
    viewSettingPro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views are bound as fields only and get no listener here. Clicks on them are not routed
    // through this class.
    target.banner_more = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'banner_more'", Banner.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.tv_main_tip = Utils.findRequiredViewAsType(source, R.id.tv_main_tip, "field 'tv_main_tip'", TextView.class);
    target.iv_red = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'iv_red'", ImageView.class);
    target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);
    // About, close, feedback, score, share and banner close are bound for clicks only. The
    // activity keeps no field for them, so these holders are the only references here.
    view = Utils.findRequiredView(source, R.id.rly_l_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting_close, "method 'onViewClicked'");
    viewSettingClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_score, "method 'onViewClicked'");
    viewScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_banner, "method 'onViewClicked'");
    viewCloseBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Fails fast if bindings were already cleared, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the activity's null checks in its delayed tasks rely on.
    target.rly_moreapp = null;
    target.csl_setting_pro = null;
    target.banner_more = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
    target.tv_main_tip = null;
    target.iv_red = null;
    target.rl_banner = null;

    // Each listener is cleared before its holder is dropped, so these views no longer hold a
    // listener that calls into the activity.
    viewMoreApp.setOnClickListener(null);
    viewMoreApp = null;
    viewSettingPro.setOnClickListener(null);
    viewSettingPro = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewSettingClose.setOnClickListener(null);
    viewSettingClose = null;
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
