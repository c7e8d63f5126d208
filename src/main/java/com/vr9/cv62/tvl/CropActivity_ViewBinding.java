/*
 * Connects CropActivity to its inflated layout. The constructor looks up each required view by id
 * in the source hierarchy and casts it into the activity's field. For clickable views it also
 * installs a debouncing click listener that forwards to the activity's single onViewClicked
 * handler. The seven clickable views are kept in this object's own fields so that unbind can
 * detach their listeners later. unbind nulls the activity's fields, removes every listener it
 * installed and drops its references; a second call throws IllegalStateException.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.view.ClipViewLayout;

public class CropActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  public CropActivity target;

  /**
   * Views that hold click listeners, kept only so unbind can reach them again; tv_result_back,
   * iv_crop_i_know and iv_scale_i_know are stored here without any matching activity field.
   */
  public View viewResultMake;

  public View viewCropGuideOne;

  public View viewCropGuideTwo;

  public View viewCropBeauty;

  public View viewResultBack;

  public View viewCropIKnow;

  public View viewScaleIKnow;

  @UiThread
  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class, and the description string names the field in that error.
    target.rc_crop = Utils.findRequiredViewAsType(source, R.id.rc_crop, "field 'rc_crop'", RecyclerView.class);
    target.rc_crop_guide = Utils.findRequiredViewAsType(source, R.id.rc_crop_guide, "field 'rc_crop_guide'", RecyclerView.class);
    target.iv_dialog_result_photo = Utils.findRequiredViewAsType(source, R.id.iv_dialog_result_photo, "field 'iv_dialog_result_photo'", ClipViewLayout.class);
    target.iv_crop_origin = Utils.findRequiredViewAsType(source, R.id.iv_crop_origin, "field 'iv_crop_origin'", ImageView.class);
    // Views that are both fields and click targets are first found as plain View and then cast, so
    // the same reference can take the listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_result_make, "field 'iv_result_make' and method 'onViewClicked'");
    target.iv_result_make = Utils.castView(view, R.id.iv_result_make, "field 'iv_result_make'", ImageView.class);
    viewResultMake = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once; the handler tells the views apart
    // by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_crop_model = Utils.findRequiredViewAsType(source, R.id.iv_crop_model, "field 'iv_crop_model'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.csl_crop_guide_one, "field 'csl_crop_guide_one' and method 'onViewClicked'");
    target.csl_crop_guide_one = Utils.castView(view, R.id.csl_crop_guide_one, "field 'csl_crop_guide_one'", ConstraintLayout.class);
    viewCropGuideOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_crop_guide_two, "field 'csl_crop_guide_two' and method 'onViewClicked'");
    target.csl_crop_guide_two = Utils.castView(view, R.id.csl_crop_guide_two, "field 'csl_crop_guide_two'", ConstraintLayout.class);
    viewCropGuideTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_scale_point = Utils.findRequiredViewAsType(source, R.id.iv_scale_point, "field 'iv_scale_point'", ImageView.class);
    target.iv_edit_compare = Utils.findRequiredViewAsType(source, R.id.iv_edit_compare, "field 'iv_edit_compare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_crop_beauty, "field 'll_crop_beauty' and method 'onViewClicked'");
    target.ll_crop_beauty = Utils.castView(view, R.id.ll_crop_beauty, "field 'll_crop_beauty'", LinearLayout.class);
    viewCropBeauty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only views: the activity gets no field for these, only the handler call.
    view = Utils.findRequiredView(source, R.id.tv_result_back, "method 'onViewClicked'");
    viewResultBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_crop_i_know, "method 'onViewClicked'");
    viewCropIKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scale_i_know, "method 'onViewClicked'");
    viewScaleIKnow = view;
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
    CropActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail at once instead of touching
    // fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_crop = null;
    target.rc_crop_guide = null;
    target.iv_dialog_result_photo = null;
    target.iv_crop_origin = null;
    target.iv_result_make = null;
    target.iv_crop_model = null;
    target.csl_crop_guide_one = null;
    target.csl_crop_guide_two = null;
    target.iv_scale_point = null;
    target.iv_edit_compare = null;
    target.ll_crop_beauty = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer hold a reference to it.
    viewResultMake.setOnClickListener(null);
    viewResultMake = null;
    viewCropGuideOne.setOnClickListener(null);
    viewCropGuideOne = null;
    viewCropGuideTwo.setOnClickListener(null);
    viewCropGuideTwo = null;
    viewCropBeauty.setOnClickListener(null);
    viewCropBeauty = null;
    viewResultBack.setOnClickListener(null);
    viewResultBack = null;
    viewCropIKnow.setOnClickListener(null);
    viewCropIKnow = null;
    viewScaleIKnow.setOnClickListener(null);
    viewScaleIKnow = null;
  }
}
