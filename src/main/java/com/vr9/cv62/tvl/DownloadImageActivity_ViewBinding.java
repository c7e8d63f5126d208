/*
 * Connects a DownloadImageActivity to the views of its layout. The constructor finds each required
 * view by resource id under the given source view, casts it to the class the activity field
 * expects, and stores it in that field. For fifteen of the views it also installs a debounced
 * click listener that forwards to the activity's onViewClicked. The binding keeps its own
 * references to those fifteen clickable views so that unbind can later detach their listeners.
 * Construct it once, on the UI thread, after the layout exists, and call unbind at most once,
 * because a second call throws IllegalStateException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so the activity can hold this object and release every bound
 * view and listener through a single unbind call.
 */
public class DownloadImageActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind sets it to
   * null, and unbind uses that null to detect a repeated call.
   */
  public DownloadImageActivity target;

  /**
   * Each View field from here down to extraTwoView holds one view that received a click listener.
   * These fields are assigned in the constructor and read only in unbind, where each listener is
   * cleared.
   */
  public View unlimitedDownloadView;

  public View backToMainView;

  public View downloadBackView;

  public View vipPrintView;

  public View singlePhotoView;

  public View clickDownView;

  public View saveView;

  /**
   * priceTwoView is the same object that is stored in target.csl_price_two. Unbind nulls both,
   * because clearing only the activity field would leave this reference in place.
   */
  public View priceTwoView;

  public View backToHomeView;

  public View saveCertificateView;

  /**
   * priceOneView, priceThreeView and priceFourView have no matching activity field, and neither do
   * saveCertificateView or the two extra views. For these six, this binding is the only place the
   * constructor keeps them.
   */
  public View priceOneView;

  public View priceThreeView;

  public View priceFourView;

  public View extraOneView;

  public View extraTwoView;

  /**
   * Must run on the UI thread because it sets listeners on views. A missing id makes the Utils
   * lookups throw IllegalStateException that quotes the description string, and a view of the
   * wrong class makes the cast throw the same way. So if the layout drops or retypes any of these
   * ids, the failure happens here at bind time. Fields assigned before the failing lookup stay
   * set, and later views get no field or listener.
   */
  @UiThread
  public DownloadImageActivity_ViewBinding(DownloadImageActivity target, View source) {
    // Stored so that unbind can reach the activity later. The listeners below do not read this
    // field; they capture the target parameter instead.
    this.target = target;

    // A scratch variable, reused for each view that needs both a field and a listener. It keeps
    // the found view as a plain View for the listener while a cast copy of the reference goes into
    // the activity field.
    View view;
    // The description string is used only in the error message. It names both the field and the
    // click method, so a failure points at whichever of the two bindings is affected.
    view = Utils.findRequiredView(source, R.id.csl_unlimited_download, "field 'csl_unlimited_download' and method 'onViewClicked'");
    // castView checks the view against ConstraintLayout and returns the same instance. Afterwards,
    // view and the activity field refer to one object.
    target.csl_unlimited_download = Utils.castView(view, R.id.csl_unlimited_download, "field 'csl_unlimited_download'", ConstraintLayout.class);
    unlimitedDownloadView = view;
    // DebouncingOnClickListener drops further clicks until a re-enable it posts to the main thread
    // has run, so a quick double tap produces one onViewClicked call. The library keeps that flag
    // static, so a tap on any other debounced view in the same frame is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
	// Here target is the constructor parameter, not the field. This listener therefore keeps the
	// activity reachable even after unbind nulls this.target, and only removing the listener in
	// unbind breaks that link. Every listener calls the same method with the clicked view, so any
	// difference in handling must come from inspecting v, for example its id.
	target.onViewClicked(v);
      }
    });
    // Views that need no listener go through findRequiredViewAsType, which finds and casts in one
    // step and keeps no reference in the binding.
    target.vp_download = Utils.findRequiredViewAsType(source, R.id.vp_download, "field 'vp_download'", ViewPager.class);
    target.tv_unlimited_price = Utils.findRequiredViewAsType(source, R.id.tv_unlimited_price, "field 'tv_unlimited_price'", TextView.class);
    target.ll_point_group = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'll_point_group'", LinearLayout.class);
    // Follows the same find, cast, store and listen sequence as the first clickable view. This one
    // is a TextView but feeds the same onViewClicked path.
    view = Utils.findRequiredView(source, R.id.tv_back_to_main, "field 'tv_back_to_main' and method 'onViewClicked'");
    target.tv_back_to_main = Utils.castView(view, R.id.tv_back_to_main, "field 'tv_back_to_main'", TextView.class);
    backToMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
	target.onViewClicked(v);
      }
    });
    // Bound with the same sequence. The activity field and downloadBackView end up holding the
    // same ImageView.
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
    view = Utils.findRequiredView(source, R.id.iv_vip_print, "field 'iv_vip_print' and method 'onViewClicked'");
    target.iv_vip_print = Utils.castView(view, R.id.iv_vip_print, "field 'iv_vip_print'", ImageView.class);
    vipPrintView = view;
    // Like every other listener here, this one forwards the view unchanged, so how iv_vip_print
    // behaves depends only on onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
	target.onViewClicked(v);
      }
    });
    // Cast to LinearLayout. The layout element with this id must be a LinearLayout or a subclass
    // of it, otherwise castView throws.
    target.csl_vip_save = Utils.findRequiredViewAsType(source, R.id.csl_vip_save, "field 'csl_vip_save'", LinearLayout.class);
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
    target.ll_vip_one = Utils.findRequiredViewAsType(source, R.id.ll_vip_one, "field 'll_vip_one'", LinearLayout.class);
    // Only the RecyclerView reference is taken here. Nothing in this class sets an adapter or a
    // layout manager on it.
    target.rc_photo = Utils.findRequiredViewAsType(source, R.id.rc_photo, "field 'rc_photo'", RecyclerView.class);
    target.ll_specification = Utils.findRequiredViewAsType(source, R.id.ll_specification, "field 'll_specification'", LinearLayout.class);
    // No listener is attached to iv_click_expand; of the views bound around it, only ll_click_down
    // below receives one.
    target.iv_click_expand = Utils.findRequiredViewAsType(source, R.id.iv_click_expand, "field 'iv_click_expand'", ImageView.class);
    target.iv_price_one = Utils.findRequiredViewAsType(source, R.id.iv_price_one, "field 'iv_price_one'", ImageView.class);
    target.iv_price_two = Utils.findRequiredViewAsType(source, R.id.iv_price_two, "field 'iv_price_two'", ImageView.class);
    target.iv_price_three = Utils.findRequiredViewAsType(source, R.id.iv_price_three, "field 'iv_price_three'", ImageView.class);
    target.tv_save_certificate = Utils.findRequiredViewAsType(source, R.id.tv_save_certificate, "field 'tv_save_certificate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_click_down, "field 'll_click_down' and method 'onViewClicked'");
    target.ll_click_down = Utils.castView(view, R.id.ll_click_down, "field 'll_click_down'", LinearLayout.class);
    clickDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
	target.onViewClicked(v);
      }
    });
    // The white, blue and red groups share one shape: a ConstraintLayout, three LinearLayouts, one
    // wucun image, and 2 + 4 + 8 = 14 further ImageViews. That is 19 lookups per group and 57 for
    // all three. Adding a slot to one group means adding its id to the layout, a line here, and a
    // line in unbind.
    target.csl_white_print_real = Utils.findRequiredViewAsType(source, R.id.csl_white_print_real, "field 'csl_white_print_real'", ConstraintLayout.class);
    target.ll_white_two = Utils.findRequiredViewAsType(source, R.id.ll_white_two, "field 'll_white_two'", LinearLayout.class);
    target.ll_white_four = Utils.findRequiredViewAsType(source, R.id.ll_white_four, "field 'll_white_four'", LinearLayout.class);
    target.iv_white_wucun = Utils.findRequiredViewAsType(source, R.id.iv_white_wucun, "field 'iv_white_wucun'", ImageView.class);
    target.ll_white_eight = Utils.findRequiredViewAsType(source, R.id.ll_white_eight, "field 'll_white_eight'", LinearLayout.class);
    target.iv_white_two_one = Utils.findRequiredViewAsType(source, R.id.iv_white_two_one, "field 'iv_white_two_one'", ImageView.class);
    target.iv_white_two_two = Utils.findRequiredViewAsType(source, R.id.iv_white_two_two, "field 'iv_white_two_two'", ImageView.class);
    target.iv_white_four_one = Utils.findRequiredViewAsType(source, R.id.iv_white_four_one, "field 'iv_white_four_one'", ImageView.class);
    target.iv_white_four_two = Utils.findRequiredViewAsType(source, R.id.iv_white_four_two, "field 'iv_white_four_two'", ImageView.class);
    target.iv_white_four_three = Utils.findRequiredViewAsType(source, R.id.iv_white_four_three, "field 'iv_white_four_three'", ImageView.class);
    target.iv_white_four_four = Utils.findRequiredViewAsType(source, R.id.iv_white_four_four, "field 'iv_white_four_four'", ImageView.class);
    target.iv_white_eight_one = Utils.findRequiredViewAsType(source, R.id.iv_white_eight_one, "field 'iv_white_eight_one'", ImageView.class);
    target.iv_white_eight_two = Utils.findRequiredViewAsType(source, R.id.iv_white_eight_two, "field 'iv_white_eight_two'", ImageView.class);
    target.iv_white_eight_three = Utils.findRequiredViewAsType(source, R.id.iv_white_eight_three, "field 'iv_white_eight_three'", ImageView.class);
    target.iv_white_eight_four = Utils.findRequiredViewAsType(source, R.id.iv_white_eight_four, "field 'iv_white_eight_four'", ImageView.class);
    target.iv_white_eight_five = Utils.findRequiredViewAsType(source, R.id.iv_white_eight_five, "field 'iv_white_eight_five'", ImageView.class);
    target.iv_white_eight_six = Utils.findRequiredViewAsType(source, R.id.iv_white_eight_six, "field 'iv_white_eight_six'", ImageView.class);
    target.iv_white_eight_seven = Utils.findRequiredViewAsType(source, R.id.iv_white_eight_seven, "field 'iv_white_eight_seven'", ImageView.class);
    target.iv_white_eight_eight = Utils.findRequiredViewAsType(source, R.id.iv_white_eight_eight, "field 'iv_white_eight_eight'", ImageView.class);
    // The blue group, with the same 19 lookups in the same order as the white group.
    target.csl_blue_print_real = Utils.findRequiredViewAsType(source, R.id.csl_blue_print_real, "field 'csl_blue_print_real'", ConstraintLayout.class);
    target.ll_blue_two = Utils.findRequiredViewAsType(source, R.id.ll_blue_two, "field 'll_blue_two'", LinearLayout.class);
    target.ll_blue_four = Utils.findRequiredViewAsType(source, R.id.ll_blue_four, "field 'll_blue_four'", LinearLayout.class);
    target.iv_blue_wucun = Utils.findRequiredViewAsType(source, R.id.iv_blue_wucun, "field 'iv_blue_wucun'", ImageView.class);
    target.ll_blue_eight = Utils.findRequiredViewAsType(source, R.id.ll_blue_eight, "field 'll_blue_eight'", LinearLayout.class);
    target.iv_blue_two_one = Utils.findRequiredViewAsType(source, R.id.iv_blue_two_one, "field 'iv_blue_two_one'", ImageView.class);
    target.iv_blue_two_two = Utils.findRequiredViewAsType(source, R.id.iv_blue_two_two, "field 'iv_blue_two_two'", ImageView.class);
    target.iv_blue_four_one = Utils.findRequiredViewAsType(source, R.id.iv_blue_four_one, "field 'iv_blue_four_one'", ImageView.class);
    target.iv_blue_four_two = Utils.findRequiredViewAsType(source, R.id.iv_blue_four_two, "field 'iv_blue_four_two'", ImageView.class);
    target.iv_blue_four_three = Utils.findRequiredViewAsType(source, R.id.iv_blue_four_three, "field 'iv_blue_four_three'", ImageView.class);
    target.iv_blue_four_four = Utils.findRequiredViewAsType(source, R.id.iv_blue_four_four, "field 'iv_blue_four_four'", ImageView.class);
    target.iv_blue_eight_one = Utils.findRequiredViewAsType(source, R.id.iv_blue_eight_one, "field 'iv_blue_eight_one'", ImageView.class);
    target.iv_blue_eight_two = Utils.findRequiredViewAsType(source, R.id.iv_blue_eight_two, "field 'iv_blue_eight_two'", ImageView.class);
    target.iv_blue_eight_three = Utils.findRequiredViewAsType(source, R.id.iv_blue_eight_three, "field 'iv_blue_eight_three'", ImageView.class);
    target.iv_blue_eight_four = Utils.findRequiredViewAsType(source, R.id.iv_blue_eight_four, "field 'iv_blue_eight_four'", ImageView.class);
    target.iv_blue_eight_five = Utils.findRequiredViewAsType(source, R.id.iv_blue_eight_five, "field 'iv_blue_eight_five'", ImageView.class);
    target.iv_blue_eight_six = Utils.findRequiredViewAsType(source, R.id.iv_blue_eight_six, "field 'iv_blue_eight_six'", ImageView.class);
    target.iv_blue_eight_seven = Utils.findRequiredViewAsType(source, R.id.iv_blue_eight_seven, "field 'iv_blue_eight_seven'", ImageView.class);
    target.iv_blue_eight_eight = Utils.findRequiredViewAsType(source, R.id.iv_blue_eight_eight, "field 'iv_blue_eight_eight'", ImageView.class);
    // The red group, again 19 lookups. Like the other groups, it has no listener on any of its
    // views.
    target.csl_red_print_real = Utils.findRequiredViewAsType(source, R.id.csl_red_print_real, "field 'csl_red_print_real'", ConstraintLayout.class);
    target.ll_red_two = Utils.findRequiredViewAsType(source, R.id.ll_red_two, "field 'll_red_two'", LinearLayout.class);
    target.ll_red_four = Utils.findRequiredViewAsType(source, R.id.ll_red_four, "field 'll_red_four'", LinearLayout.class);
    target.iv_red_wucun = Utils.findRequiredViewAsType(source, R.id.iv_red_wucun, "field 'iv_red_wucun'", ImageView.class);
    target.ll_red_eight = Utils.findRequiredViewAsType(source, R.id.ll_red_eight, "field 'll_red_eight'", LinearLayout.class);
    target.iv_red_two_one = Utils.findRequiredViewAsType(source, R.id.iv_red_two_one, "field 'iv_red_two_one'", ImageView.class);
    target.iv_red_two_two = Utils.findRequiredViewAsType(source, R.id.iv_red_two_two, "field 'iv_red_two_two'", ImageView.class);
    target.iv_red_four_one = Utils.findRequiredViewAsType(source, R.id.iv_red_four_one, "field 'iv_red_four_one'", ImageView.class);
    target.iv_red_four_two = Utils.findRequiredViewAsType(source, R.id.iv_red_four_two, "field 'iv_red_four_two'", ImageView.class);
    target.iv_red_four_three = Utils.findRequiredViewAsType(source, R.id.iv_red_four_three, "field 'iv_red_four_three'", ImageView.class);
    target.iv_red_four_four = Utils.findRequiredViewAsType(source, R.id.iv_red_four_four, "field 'iv_red_four_four'", ImageView.class);
    target.iv_red_eight_one = Utils.findRequiredViewAsType(source, R.id.iv_red_eight_one, "field 'iv_red_eight_one'", ImageView.class);
    target.iv_red_eight_two = Utils.findRequiredViewAsType(source, R.id.iv_red_eight_two, "field 'iv_red_eight_two'", ImageView.class);
    target.iv_red_eight_three = Utils.findRequiredViewAsType(source, R.id.iv_red_eight_three, "field 'iv_red_eight_three'", ImageView.class);
    target.iv_red_eight_four = Utils.findRequiredViewAsType(source, R.id.iv_red_eight_four, "field 'iv_red_eight_four'", ImageView.class);
    target.iv_red_eight_five = Utils.findRequiredViewAsType(source, R.id.iv_red_eight_five, "field 'iv_red_eight_five'", ImageView.class);
    target.iv_red_eight_six = Utils.findRequiredViewAsType(source, R.id.iv_red_eight_six, "field 'iv_red_eight_six'", ImageView.class);
    target.iv_red_eight_seven = Utils.findRequiredViewAsType(source, R.id.iv_red_eight_seven, "field 'iv_red_eight_seven'", ImageView.class);
    target.iv_red_eight_eight = Utils.findRequiredViewAsType(source, R.id.iv_red_eight_eight, "field 'iv_red_eight_eight'", ImageView.class);
    // Fifteen photo containers are bound: one to five and eleven to twenty, with no ids for six to
    // ten. Each has a matching iv_photo_ image bound below, for 30 lookups in total.
    target.csl_photo_one = Utils.findRequiredViewAsType(source, R.id.csl_photo_one, "field 'csl_photo_one'", ConstraintLayout.class);
    target.csl_photo_two = Utils.findRequiredViewAsType(source, R.id.csl_photo_two, "field 'csl_photo_two'", ConstraintLayout.class);
    target.csl_photo_three = Utils.findRequiredViewAsType(source, R.id.csl_photo_three, "field 'csl_photo_three'", ConstraintLayout.class);
    target.csl_photo_four = Utils.findRequiredViewAsType(source, R.id.csl_photo_four, "field 'csl_photo_four'", ConstraintLayout.class);
    target.csl_photo_five = Utils.findRequiredViewAsType(source, R.id.csl_photo_five, "field 'csl_photo_five'", ConstraintLayout.class);
    target.csl_photo_eleven = Utils.findRequiredViewAsType(source, R.id.csl_photo_eleven, "field 'csl_photo_eleven'", ConstraintLayout.class);
    target.csl_photo_twelve = Utils.findRequiredViewAsType(source, R.id.csl_photo_twelve, "field 'csl_photo_twelve'", ConstraintLayout.class);
    target.csl_photo_thirdteen = Utils.findRequiredViewAsType(source, R.id.csl_photo_thirdteen, "field 'csl_photo_thirdteen'", ConstraintLayout.class);
    target.csl_photo_fourteen = Utils.findRequiredViewAsType(source, R.id.csl_photo_fourteen, "field 'csl_photo_fourteen'", ConstraintLayout.class);
    target.csl_photo_fifteen = Utils.findRequiredViewAsType(source, R.id.csl_photo_fifteen, "field 'csl_photo_fifteen'", ConstraintLayout.class);
    target.csl_photo_sixteen = Utils.findRequiredViewAsType(source, R.id.csl_photo_sixteen, "field 'csl_photo_sixteen'", ConstraintLayout.class);
    target.csl_photo_seventeen = Utils.findRequiredViewAsType(source, R.id.csl_photo_seventeen, "field 'csl_photo_seventeen'", ConstraintLayout.class);
    target.csl_photo_eighteen = Utils.findRequiredViewAsType(source, R.id.csl_photo_eighteen, "field 'csl_photo_eighteen'", ConstraintLayout.class);
    target.csl_photo_nineteen = Utils.findRequiredViewAsType(source, R.id.csl_photo_nineteen, "field 'csl_photo_nineteen'", ConstraintLayout.class);
    target.csl_photo_twenty = Utils.findRequiredViewAsType(source, R.id.csl_photo_twenty, "field 'csl_photo_twenty'", ConstraintLayout.class);
    target.iv_photo_one = Utils.findRequiredViewAsType(source, R.id.iv_photo_one, "field 'iv_photo_one'", ImageView.class);
    target.iv_photo_two = Utils.findRequiredViewAsType(source, R.id.iv_photo_two, "field 'iv_photo_two'", ImageView.class);
    target.iv_photo_three = Utils.findRequiredViewAsType(source, R.id.iv_photo_three, "field 'iv_photo_three'", ImageView.class);
    target.iv_photo_four = Utils.findRequiredViewAsType(source, R.id.iv_photo_four, "field 'iv_photo_four'", ImageView.class);
    target.iv_photo_five = Utils.findRequiredViewAsType(source, R.id.iv_photo_five, "field 'iv_photo_five'", ImageView.class);
    target.iv_photo_eleven = Utils.findRequiredViewAsType(source, R.id.iv_photo_eleven, "field 'iv_photo_eleven'", ImageView.class);
    target.iv_photo_twelve = Utils.findRequiredViewAsType(source, R.id.iv_photo_twelve, "field 'iv_photo_twelve'", ImageView.class);
    target.iv_photo_thirdteen = Utils.findRequiredViewAsType(source, R.id.iv_photo_thirdteen, "field 'iv_photo_thirdteen'", ImageView.class);
    target.iv_photo_fourteen = Utils.findRequiredViewAsType(source, R.id.iv_photo_fourteen, "field 'iv_photo_fourteen'", ImageView.class);
    target.iv_photo_fifteen = Utils.findRequiredViewAsType(source, R.id.iv_photo_fifteen, "field 'iv_photo_fifteen'", ImageView.class);
    target.iv_photo_sixteen = Utils.findRequiredViewAsType(source, R.id.iv_photo_sixteen, "field 'iv_photo_sixteen'", ImageView.class);
    target.iv_photo_seventeen = Utils.findRequiredViewAsType(source, R.id.iv_photo_seventeen, "field 'iv_photo_seventeen'", ImageView.class);
    target.iv_photo_eighteen = Utils.findRequiredViewAsType(source, R.id.iv_photo_eighteen, "field 'iv_photo_eighteen'", ImageView.class);
    target.iv_photo_nineteen = Utils.findRequiredViewAsType(source, R.id.iv_photo_nineteen, "field 'iv_photo_nineteen'", ImageView.class);
    target.iv_photo_twenty = Utils.findRequiredViewAsType(source, R.id.iv_photo_twenty, "field 'iv_photo_twenty'", ImageView.class);
    // The lookups do not depend on each other. Their order only decides which missing id is
    // reported first when several are missing, because the first failure stops the constructor.
    target.tv_price_origin_two = Utils.findRequiredViewAsType(source, R.id.tv_price_origin_two, "field 'tv_price_origin_two'", TextView.class);
    target.tv_price_two = Utils.findRequiredViewAsType(source, R.id.tv_price_two, "field 'tv_price_two'", TextView.class);
    target.tv_price_origin_one = Utils.findRequiredViewAsType(source, R.id.tv_price_origin_one, "field 'tv_price_origin_one'", TextView.class);
    target.tv_price_one = Utils.findRequiredViewAsType(source, R.id.tv_price_one, "field 'tv_price_one'", TextView.class);
    // iv_single_maker and iv_single_marker are two distinct ids bound to two distinct fields, so
    // the layout must contain both.
    target.iv_single_maker = Utils.findRequiredViewAsType(source, R.id.iv_single_maker, "field 'iv_single_maker'", ImageView.class);
    target.iv_single_marker = Utils.findRequiredViewAsType(source, R.id.iv_single_marker, "field 'iv_single_marker'", ImageView.class);
    target.iv_print_marker = Utils.findRequiredViewAsType(source, R.id.iv_print_marker, "field 'iv_print_marker'", ImageView.class);
    target.csl_unlimited_background = Utils.findRequiredViewAsType(source, R.id.csl_unlimited_background, "field 'csl_unlimited_background'", ConstraintLayout.class);
    // From iv_wucun through iv_eight_eight: one image, then a LinearLayout holding two images, one
    // holding four, and one holding eight. That is 18 lookups in the same pattern as each colored
    // group minus its outer ConstraintLayout.
    target.iv_wucun = Utils.findRequiredViewAsType(source, R.id.iv_wucun, "field 'iv_wucun'", ImageView.class);
    target.ll_unlimited_center = Utils.findRequiredViewAsType(source, R.id.ll_unlimited_center, "field 'll_unlimited_center'", LinearLayout.class);
    target.iv_two_one = Utils.findRequiredViewAsType(source, R.id.iv_two_one, "field 'iv_two_one'", ImageView.class);
    target.iv_two_two = Utils.findRequiredViewAsType(source, R.id.iv_two_two, "field 'iv_two_two'", ImageView.class);
    target.ll_unlimited_center_four = Utils.findRequiredViewAsType(source, R.id.ll_unlimited_center_four, "field 'll_unlimited_center_four'", LinearLayout.class);
    target.iv_four_one = Utils.findRequiredViewAsType(source, R.id.iv_four_one, "field 'iv_four_one'", ImageView.class);
    target.iv_four_two = Utils.findRequiredViewAsType(source, R.id.iv_four_two, "field 'iv_four_two'", ImageView.class);
    target.iv_four_three = Utils.findRequiredViewAsType(source, R.id.iv_four_three, "field 'iv_four_three'", ImageView.class);
    target.iv_four_four = Utils.findRequiredViewAsType(source, R.id.iv_four_four, "field 'iv_four_four'", ImageView.class);
    target.ll_unlimited_center_eight = Utils.findRequiredViewAsType(source, R.id.ll_unlimited_center_eight, "field 'll_unlimited_center_eight'", LinearLayout.class);
    target.iv_eight_one = Utils.findRequiredViewAsType(source, R.id.iv_eight_one, "field 'iv_eight_one'", ImageView.class);
    target.iv_eight_two = Utils.findRequiredViewAsType(source, R.id.iv_eight_two, "field 'iv_eight_two'", ImageView.class);
    target.iv_eight_three = Utils.findRequiredViewAsType(source, R.id.iv_eight_three, "field 'iv_eight_three'", ImageView.class);
    target.iv_eight_four = Utils.findRequiredViewAsType(source, R.id.iv_eight_four, "field 'iv_eight_four'", ImageView.class);
    target.iv_eight_five = Utils.findRequiredViewAsType(source, R.id.iv_eight_five, "field 'iv_eight_five'", ImageView.class);
    target.iv_eight_six = Utils.findRequiredViewAsType(source, R.id.iv_eight_six, "field 'iv_eight_six'", ImageView.class);
    target.iv_eight_seven = Utils.findRequiredViewAsType(source, R.id.iv_eight_seven, "field 'iv_eight_seven'", ImageView.class);
    target.iv_eight_eight = Utils.findRequiredViewAsType(source, R.id.iv_eight_eight, "field 'iv_eight_eight'", ImageView.class);
    target.csl_print_real = Utils.findRequiredViewAsType(source, R.id.csl_print_real, "field 'csl_print_real'", ConstraintLayout.class);
    target.ll_download_buy = Utils.findRequiredViewAsType(source, R.id.ll_download_buy, "field 'll_download_buy'", LinearLayout.class);
    // tv_save gets both a field and a listener, while the neighbouring ll_download_buy gets only a
    // field.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
	target.onViewClicked(v);
      }
    });
    // rl_download_bottom is the only view in this binding cast to RelativeLayout.
    target.rl_download_bottom = Utils.findRequiredViewAsType(source, R.id.rl_download_bottom, "field 'rl_download_bottom'", RelativeLayout.class);
    target.iv_price_four = Utils.findRequiredViewAsType(source, R.id.iv_price_four, "field 'iv_price_four'", ImageView.class);
    // csl_price_two is clickable and also kept as an activity field. The iv_price_ images bound
    // earlier get no listener of their own.
    view = Utils.findRequiredView(source, R.id.csl_price_two, "field 'csl_price_two' and method 'onViewClicked'");
    target.csl_price_two = Utils.castView(view, R.id.csl_price_two, "field 'csl_price_two'", ConstraintLayout.class);
    priceTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
	target.onViewClicked(v);
      }
    });
    // Cast to TextView. The layout must declare this id as a TextView, and the activity field must
    // accept a TextView for the assignment to compile.
    view = Utils.findRequiredView(source, R.id.iv_back_to_home, "field 'iv_back_to_home' and method 'onViewClicked'");
    target.iv_back_to_home = Utils.castView(view, R.id.iv_back_to_home, "field 'iv_back_to_home'", TextView.class);
    backToHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
	target.onViewClicked(v);
      }
    });
    // The five views from cl_show_ad_over_tips to iv_ad are bound as plain fields. Nothing here
    // changes their visibility or content.
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.tv_main_tip = Utils.findRequiredViewAsType(source, R.id.tv_main_tip, "field 'tv_main_tip'", TextView.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    // From here on the description mentions only the method. These six ids have no activity field,
    // so findRequiredView is used without castView, and the binding's own field is the only place
    // each view is kept.
    view = Utils.findRequiredView(source, R.id.ll_save_certificate, "method 'onViewClicked'");
    saveCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
	target.onViewClicked(v);
      }
    });
    // Same listener-only pattern. The activity gets no direct handle to csl_price_one, unlike
    // csl_price_two above.
    view = Utils.findRequiredView(source, R.id.csl_price_one, "method 'onViewClicked'");
    priceOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
	target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_price_three, "method 'onViewClicked'");
    priceThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
	target.onViewClicked(v);
      }
    });
    // csl_price_four is listener-only like csl_price_one and csl_price_three, even though
    // iv_price_four is bound as a field earlier.
    view = Utils.findRequiredView(source, R.id.csl_price_four, "method 'onViewClicked'");
    priceFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
	target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_extra_one, "method 'onViewClicked'");
    extraOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
	target.onViewClicked(v);
      }
    });
    // The last listener. Unbind detaches the listeners in the same order they were attached here,
    // although nothing depends on that order.
    view = Utils.findRequiredView(source, R.id.iv_extra_two, "method 'onViewClicked'");
    extraTwoView = view;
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
    // Copied into a local before the field is cleared, so the nulling below still has an activity
    // to write to.
    DownloadImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later line threw, a repeat call would still be
    // rejected by the check above.
    this.target = null;

    // Nulls each activity field the constructor set. Any activity code that runs after unbind and
    // dereferences one of these fields will throw NullPointerException.
    target.csl_unlimited_download = null;
    target.vp_download = null;
    target.tv_unlimited_price = null;
    target.ll_point_group = null;
    target.tv_back_to_main = null;
    target.iv_download_back = null;
    target.tv_unlimited_origin_price = null;
    target.iv_vip_print = null;
    target.csl_vip_save = null;
    target.csl_download_normal = null;
    target.iv_single_photo = null;
    target.tv_title_left = null;
    target.tv_print_size = null;
    target.tv_pixed_size = null;
    target.tv_file_size = null;
    target.ll_vip_one = null;
    target.rc_photo = null;
    target.ll_specification = null;
    target.iv_click_expand = null;
    target.iv_price_one = null;
    target.iv_price_two = null;
    target.iv_price_three = null;
    target.tv_save_certificate = null;
    target.ll_click_down = null;
    target.csl_white_print_real = null;
    target.ll_white_two = null;
    target.ll_white_four = null;
    target.iv_white_wucun = null;
    target.ll_white_eight = null;
    target.iv_white_two_one = null;
    target.iv_white_two_two = null;
    target.iv_white_four_one = null;
    target.iv_white_four_two = null;
    target.iv_white_four_three = null;
    target.iv_white_four_four = null;
    target.iv_white_eight_one = null;
    target.iv_white_eight_two = null;
    target.iv_white_eight_three = null;
    target.iv_white_eight_four = null;
    target.iv_white_eight_five = null;
    target.iv_white_eight_six = null;
    target.iv_white_eight_seven = null;
    target.iv_white_eight_eight = null;
    target.csl_blue_print_real = null;
    target.ll_blue_two = null;
    target.ll_blue_four = null;
    target.iv_blue_wucun = null;
    target.ll_blue_eight = null;
    target.iv_blue_two_one = null;
    target.iv_blue_two_two = null;
    target.iv_blue_four_one = null;
    target.iv_blue_four_two = null;
    target.iv_blue_four_three = null;
    target.iv_blue_four_four = null;
    target.iv_blue_eight_one = null;
    target.iv_blue_eight_two = null;
    target.iv_blue_eight_three = null;
    target.iv_blue_eight_four = null;
    target.iv_blue_eight_five = null;
    target.iv_blue_eight_six = null;
    target.iv_blue_eight_seven = null;
    target.iv_blue_eight_eight = null;
    target.csl_red_print_real = null;
    target.ll_red_two = null;
    target.ll_red_four = null;
    target.iv_red_wucun = null;
    target.ll_red_eight = null;
    target.iv_red_two_one = null;
    target.iv_red_two_two = null;
    target.iv_red_four_one = null;
    target.iv_red_four_two = null;
    target.iv_red_four_three = null;
    target.iv_red_four_four = null;
    target.iv_red_eight_one = null;
    target.iv_red_eight_two = null;
    target.iv_red_eight_three = null;
    target.iv_red_eight_four = null;
    target.iv_red_eight_five = null;
    target.iv_red_eight_six = null;
    target.iv_red_eight_seven = null;
    target.iv_red_eight_eight = null;
    target.csl_photo_one = null;
    target.csl_photo_two = null;
    target.csl_photo_three = null;
    target.csl_photo_four = null;
    target.csl_photo_five = null;
    target.csl_photo_eleven = null;
    target.csl_photo_twelve = null;
    target.csl_photo_thirdteen = null;
    target.csl_photo_fourteen = null;
    target.csl_photo_fifteen = null;
    target.csl_photo_sixteen = null;
    target.csl_photo_seventeen = null;
    target.csl_photo_eighteen = null;
    target.csl_photo_nineteen = null;
    target.csl_photo_twenty = null;
    target.iv_photo_one = null;
    target.iv_photo_two = null;
    target.iv_photo_three = null;
    target.iv_photo_four = null;
    target.iv_photo_five = null;
    target.iv_photo_eleven = null;
    target.iv_photo_twelve = null;
    target.iv_photo_thirdteen = null;
    target.iv_photo_fourteen = null;
    target.iv_photo_fifteen = null;
    target.iv_photo_sixteen = null;
    target.iv_photo_seventeen = null;
    target.iv_photo_eighteen = null;
    target.iv_photo_nineteen = null;
    target.iv_photo_twenty = null;
    target.tv_price_origin_two = null;
    target.tv_price_two = null;
    target.tv_price_origin_one = null;
    target.tv_price_one = null;
    target.iv_single_maker = null;
    target.iv_single_marker = null;
    target.iv_print_marker = null;
    target.csl_unlimited_background = null;
    target.iv_wucun = null;
    target.ll_unlimited_center = null;
    target.iv_two_one = null;
    target.iv_two_two = null;
    target.ll_unlimited_center_four = null;
    target.iv_four_one = null;
    target.iv_four_two = null;
    target.iv_four_three = null;
    target.iv_four_four = null;
    target.ll_unlimited_center_eight = null;
    target.iv_eight_one = null;
    target.iv_eight_two = null;
    target.iv_eight_three = null;
    target.iv_eight_four = null;
    target.iv_eight_five = null;
    target.iv_eight_six = null;
    target.iv_eight_seven = null;
    target.iv_eight_eight = null;
    target.csl_print_real = null;
    target.ll_download_buy = null;
    target.tv_save = null;
    target.rl_download_bottom = null;
    target.iv_price_four = null;
    target.csl_price_two = null;
    target.iv_back_to_home = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
    target.tv_main_tip = null;
    target.iv_ad = null;

    // Each listener captured the activity directly, so nulling the fields alone would leave each
    // view still pointing at the activity through its listener. Removing the listener and then the
    // binding's own reference breaks both links.
    unlimitedDownloadView.setOnClickListener(null);
    unlimitedDownloadView = null;
    backToMainView.setOnClickListener(null);
    backToMainView = null;
    downloadBackView.setOnClickListener(null);
    downloadBackView = null;
    vipPrintView.setOnClickListener(null);
    vipPrintView = null;
    singlePhotoView.setOnClickListener(null);
    singlePhotoView = null;
    clickDownView.setOnClickListener(null);
    clickDownView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    priceTwoView.setOnClickListener(null);
    priceTwoView = null;
    backToHomeView.setOnClickListener(null);
    backToHomeView = null;
    // saveCertificateView and the five fields after it were never stored on the activity. Once
    // this block clears them, the binding holds no reference to any of the six views.
    saveCertificateView.setOnClickListener(null);
    saveCertificateView = null;
    priceOneView.setOnClickListener(null);
    priceOneView = null;
    priceThreeView.setOnClickListener(null);
    priceThreeView = null;
    priceFourView.setOnClickListener(null);
    priceFourView = null;
    extraOneView.setOnClickListener(null);
    extraOneView = null;
    extraTwoView.setOnClickListener(null);
    extraTwoView = null;
  }
}
