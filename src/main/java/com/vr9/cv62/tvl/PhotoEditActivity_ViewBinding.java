/*
 * Connects a PhotoEditActivity to the views under source. The constructor looks up each required
 * view, stores ten of them in the activity's fields, and sends clicks from eight views to the
 * activity's single onViewClicked, which must branch on the clicked view's id. References to the
 * click-bound views are kept here so unbind can later detach their listeners. Construction must
 * run on the UI thread after the layout exists. unbind may run only once, and after it the
 * activity's view fields are null.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhotoEditActivity_ViewBinding implements Unbinder {

  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected and rejected.
   */
  public PhotoEditActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The seven holder fields that follow
   * work the same way.
   */
  public android.view.View viewEditExport;

  public android.view.View viewEditGuide;

  public android.view.View viewMainBeats;

  public android.view.View viewMainRhythm;

  public android.view.View viewMainSetting;

  public android.view.View viewDressUp;

  public android.view.View viewEditBack;

  public android.view.View viewEditIKnow;

  @UiThread
  public PhotoEditActivity_ViewBinding(final PhotoEditActivity target, android.view.View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view has a different type. A
    // layout missing one of these views therefore fails here, at bind time, rather than later
    // through a null field.
    target.csl_photo_background = Utils.findRequiredViewAsType(source, R.id.csl_photo_background, "field 'csl_photo_background'", ConstraintLayout.class);
    target.iv_portrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'iv_portrait'", ImageView.class);
    target.iv_portrait_origin_photo = Utils.findRequiredViewAsType(source, R.id.iv_portrait_origin_photo, "field 'iv_portrait_origin_photo'", ImageView.class);
    // Export is both a field and a click source. It is found untyped first, cast for the
    // activity's field, and the untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_edit_export, "field 'iv_edit_export' and method 'onViewClicked'");
    target.iv_edit_export = Utils.castView(view, R.id.iv_edit_export, "field 'iv_edit_export'", ImageView.class);
    viewEditExport = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending,
    // then passes the view on. All eight listeners call the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_edit_guide, "field 'csl_edit_guide' and method 'onViewClicked'");
    target.csl_edit_guide = Utils.castView(view, R.id.csl_edit_guide, "field 'csl_edit_guide'", ConstraintLayout.class);
    viewEditGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.iv_edit_finger = Utils.findRequiredViewAsType(source, R.id.iv_edit_finger, "field 'iv_edit_finger'", ImageView.class);
    target.rc_background = Utils.findRequiredViewAsType(source, R.id.rc_background, "field 'rc_background'", RecyclerView.class);
    target.rc_background_type = Utils.findRequiredViewAsType(source, R.id.rc_background_type, "field 'rc_background_type'", RecyclerView.class);
    target.iv_edit_marker = Utils.findRequiredViewAsType(source, R.id.iv_edit_marker, "field 'iv_edit_marker'", ImageView.class);
    target.iv_water = Utils.findRequiredViewAsType(source, R.id.iv_water, "field 'iv_water'", ImageView.class);
    // The rbt_ views and the back and i-know views are bound for clicks only. The activity has no
    // field for them, so these holders are the only references to them here.
    view = Utils.findRequiredView(source, R.id.rbt_main_beats, "method 'onViewClicked'");
    viewMainBeats = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_main_rhythm, "method 'onViewClicked'");
    viewMainRhythm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_main_setting, "method 'onViewClicked'");
    viewMainSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_dress_up, "method 'onViewClicked'");
    viewDressUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_back, "method 'onViewClicked'");
    viewEditBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_i_know, "method 'onViewClicked'");
    viewEditIKnow = view;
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
    PhotoEditActivity target = this.target;
    // Fails fast on a second call, because target is cleared just below and nothing resets it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets later callbacks notice a torn-down screen with a null
    // check instead of touching stale views.
    target.csl_photo_background = null;
    target.iv_portrait = null;
    target.iv_portrait_origin_photo = null;
    target.iv_edit_export = null;
    target.csl_edit_guide = null;
    target.iv_edit_finger = null;
    target.rc_background = null;
    target.rc_background_type = null;
    target.iv_edit_marker = null;
    target.iv_water = null;

    // Each listener is cleared before its holder is nulled, so these views no longer carry a
    // listener that reaches the activity.
    viewEditExport.setOnClickListener(null);
    viewEditExport = null;
    viewEditGuide.setOnClickListener(null);
    viewEditGuide = null;
    viewMainBeats.setOnClickListener(null);
    viewMainBeats = null;
    viewMainRhythm.setOnClickListener(null);
    viewMainRhythm = null;
    viewMainSetting.setOnClickListener(null);
    viewMainSetting = null;
    viewDressUp.setOnClickListener(null);
    viewDressUp = null;
    viewEditBack.setOnClickListener(null);
    viewEditBack = null;
    viewEditIKnow.setOnClickListener(null);
    viewEditIKnow = null;
  }
}
