/*
 * Binds a DownloadActivity's view fields to views in an inflated layout and routes clicks on nine
 * views to the activity's single onViewClicked handler. The constructor looks up each required
 * view by id, casting it when the activity field has a specific view type. For each clickable view
 * it keeps its own reference and attaches a debouncing click listener. unbind reverses this: it
 * clears the activity's fields, detaches every listener and drops the kept views. A binding can be
 * cleared only once, because the second call finds target null and throws.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DownloadActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the binding as cleared.
   */
  public DownloadActivity target;

  /**
   * Each of these View fields keeps one clickable view so that unbind can remove the listener the
   * constructor set on it.
   */
  public View backToMainView;

  public View downloadBackView;

  public View vipPrintView;

  public View singlePhotoView;

  public View singleDownloadView;

  public View unlimitedDownloadView;

  public View toPayView;

  public View seeDetailView;

  public View saveCertificateView;

  @UiThread
  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same object can be cast into the activity's typed
    // field and also kept here as a plain View.
    View view;
    target.iv_download_background = Utils.findRequiredViewAsType(source, R.id.iv_download_background, "field 'iv_download_background'", ImageView.class);
    target.tv_single_download = Utils.findRequiredViewAsType(source, R.id.tv_single_download, "field 'tv_single_download'", TextView.class);
    target.tv_unlimited_download = Utils.findRequiredViewAsType(source, R.id.tv_unlimited_download, "field 'tv_unlimited_download'", TextView.class);
    target.view_single = Utils.findRequiredView(source, R.id.view_single, "field 'view_single'");
    target.view_unlimited = Utils.findRequiredView(source, R.id.view_unlimited, "field 'view_unlimited'");
    target.csl_single_download = Utils.findRequiredViewAsType(source, R.id.csl_single_download, "field 'csl_single_download'", ConstraintLayout.class);
    target.csl_unlimited_download = Utils.findRequiredViewAsType(source, R.id.csl_unlimited_download, "field 'csl_unlimited_download'", ConstraintLayout.class);
    target.vp_download = Utils.findRequiredViewAsType(source, R.id.vp_download, "field 'vp_download'", ViewPager.class);
    target.csl_download_unvip = Utils.findRequiredViewAsType(source, R.id.csl_download_unvip, "field 'csl_download_unvip'", ConstraintLayout.class);
    target.csl_download_vip = Utils.findRequiredViewAsType(source, R.id.csl_download_vip, "field 'csl_download_vip'", ConstraintLayout.class);
    target.tv_unlimited_price = Utils.findRequiredViewAsType(source, R.id.tv_unlimited_price, "field 'tv_unlimited_price'", TextView.class);
    target.ll_point_group = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'll_point_group'", LinearLayout.class);
    // The view is found once as a plain View, and castView then checks it against the field's
    // type, so a layout element of the wrong class fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.tv_back_to_main, "field 'tv_back_to_main' and method 'onViewClicked'");
    target.tv_back_to_main = Utils.castView(view, R.id.tv_back_to_main, "field 'tv_back_to_main'", TextView.class);
    backToMainView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another bound click
    // has been handled, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same method, so the activity must tell the views apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download_back, "field 'iv_download_back' and method 'onViewClicked'");
    target.iv_download_back = Utils.castView(view, R.id.iv_download_back, "field 'iv_download_back'", ImageView.class);
    downloadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_unlimited_origin_price = Utils.findRequiredViewAsType(source, R.id.tv_unlimited_origin_price, "field 'tv_unlimited_origin_price'", TextView.class);
    target.tv_single_origin_price = Utils.findRequiredViewAsType(source, R.id.tv_single_origin_price, "field 'tv_single_origin_price'", TextView.class);
    target.tv_single_price = Utils.findRequiredViewAsType(source, R.id.tv_single_price, "field 'tv_single_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip_print, "field 'iv_vip_print' and method 'onViewClicked'");
    target.iv_vip_print = Utils.castView(view, R.id.iv_vip_print, "field 'iv_vip_print'", ImageView.class);
    vipPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.csl_vip_save = Utils.findRequiredViewAsType(source, R.id.csl_vip_save, "field 'csl_vip_save'", ConstraintLayout.class);
    target.csl_download_normal = Utils.findRequiredViewAsType(source, R.id.csl_download_normal, "field 'csl_download_normal'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_single_photo, "field 'iv_single_photo' and method 'onViewClicked'");
    target.iv_single_photo = Utils.castView(view, R.id.iv_single_photo, "field 'iv_single_photo'", ImageView.class);
    singlePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_title_left = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    target.tv_print_size = Utils.findRequiredViewAsType(source, R.id.tv_print_size, "field 'tv_print_size'", TextView.class);
    target.tv_pixed_size = Utils.findRequiredViewAsType(source, R.id.tv_pixed_size, "field 'tv_pixed_size'", TextView.class);
    target.tv_file_size = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tv_file_size'", TextView.class);
    // This view and the four after it have no field in the activity; they are bound only for
    // clicks, so this class holds the only reference to them.
    view = Utils.findRequiredView(source, R.id.ll_single_download, "method 'onViewClicked'");
    singleDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unlimited_download, "method 'onViewClicked'");
    unlimitedDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_to_pay, "method 'onViewClicked'");
    toPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_see_detail, "method 'onViewClicked'");
    seeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_certificate, "method 'onViewClicked'");
    saveCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call it, because only this method nulls the activity's
   * fields and removes the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // A second unbind, or an unbind after a failed construction that never set target, ends up
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other work so that any later call takes the exception path above.
    this.target = null;

    // After this point any activity code that reads these fields gets null, so it must not touch
    // them once the binding is cleared.
    target.iv_download_background = null;
    target.tv_single_download = null;
    target.tv_unlimited_download = null;
    target.view_single = null;
    target.view_unlimited = null;
    target.csl_single_download = null;
    target.csl_unlimited_download = null;
    target.vp_download = null;
    target.csl_download_unvip = null;
    target.csl_download_vip = null;
    target.tv_unlimited_price = null;
    target.ll_point_group = null;
    target.tv_back_to_main = null;
    target.iv_download_back = null;
    target.tv_unlimited_origin_price = null;
    target.tv_single_origin_price = null;
    target.tv_single_price = null;
    target.iv_vip_print = null;
    target.csl_vip_save = null;
    target.csl_download_normal = null;
    target.iv_single_photo = null;
    target.tv_title_left = null;
    target.tv_print_size = null;
    target.tv_pixed_size = null;
    target.tv_file_size = null;

    // Removing the listeners stops the views from calling back into the activity after unbind; the
    // kept references are then dropped as well.
    backToMainView.setOnClickListener(null);
    backToMainView = null;
    downloadBackView.setOnClickListener(null);
    downloadBackView = null;
    vipPrintView.setOnClickListener(null);
    vipPrintView = null;
    singlePhotoView.setOnClickListener(null);
    singlePhotoView = null;
    singleDownloadView.setOnClickListener(null);
    singleDownloadView = null;
    unlimitedDownloadView.setOnClickListener(null);
    unlimitedDownloadView = null;
    toPayView.setOnClickListener(null);
    toPayView = null;
    seeDetailView.setOnClickListener(null);
    seeDetailView = null;
    saveCertificateView.setOnClickListener(null);
    saveCertificateView = null;
  }
}
