/*
 * Shows a finished ID photo, sells or unlocks its download, and writes the photo and its print
 * sheets to the gallery. initView loads the record and both photo byte arrays, disables the back
 * buttons and opens a modal progress dialog. One second later it lays out the sheet and builds the
 * background lists. One second after that, setPrintImage captures the sheet, lays out the blue,
 * white and red sheets, and after 500 ms more draws them into AppState and the lists, then closes
 * the dialog. Purchases and reward ads set historyInfo's singleBuy or payType, the shared isPro
 * preference and printMode, and tv_save and ll_save_certificate use these to choose a save
 * routine.
 */
package com.vr9.cv62.tvl;

import android.Manifest.permission;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.blankj.utilcode.util.TimeUtils;
import com.fadai.particlesmasher.ParticleSmasher;
import com.fadai.particlesmasher.SmashAnimator;
import com.plattysoft.leonids.ParticleSystem;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;

import app.adapter.PhotoAdapter2;
import app.adapter.PhotoAdapter;
import app.core.listener.PermissionResultListener;
import app.core.listener.RewardListener;
import app.core.permission.PermissionDialog;
import app.core.util.AppState;
import app.core.util.AppUtils;
import app.core.util.DensityUtils;
import app.core.util.ImageCropper;
import app.core.util.LoadingDialog;
import app.core.util.PrefUtils;
import app.core.util.UriUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 下载
 */
public class DownloadImageActivity extends BaseActivity  {


    /**
     * Receives historyInfo's title in initView.
     */
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;

    /**
     * Shows the print size as printWidth x printHeight with an mm suffix, so a record of 25 by 35
     * reads "25x35mm".
     */
    @BindView(R.id.tv_print_size)
    public TextView tv_print_size;

    /**
     * Label of the ll_save_certificate button. initView and the csl_price_three case put the
     * configured oneMoney price (default 3.8) into it when the single paid save is on offer, and
     * csl_price_two puts back the plain label.
     */
    @BindView(R.id.tv_save_certificate)
    public TextView tv_save_certificate;

    /**
     * Arrow whose icon ll_click_down swaps between up and down as it expands or collapses
     * ll_specification.
     */
    @BindView(R.id.iv_click_expand)
    public ImageView iv_click_expand;

    /**
     * Expand/collapse toggle for ll_specification. Every unlock path hides it and leaves the
     * specification open.
     */
    @BindView(R.id.ll_click_down)
    public LinearLayout ll_click_down;

    /**
     * Size details panel; ll_click_down flips it between GONE and VISIBLE, and the unlock paths
     * force it VISIBLE.
     */
    @BindView(R.id.ll_specification)
    public LinearLayout ll_specification;

    /**
     * Shows the pixel size as pixelWidth x pixelHeight with a px suffix, for example "295x413px".
     */
    @BindView(R.id.tv_pixed_size)
    public TextView tv_pixed_size;

    /**
     * initView always fills it with the fixed range "60KB-200KB", whatever the record holds.
     */
    @BindView(R.id.tv_file_size)
    public TextView tv_file_size;

    /**
     * Tips strip that playTipsAnimation scales in and then smashes into particles, and that
     * setupPrintLayout's delayed step restores with reShowView.
     */
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;

    /**
     * Horizontal list of background previews driven by adapter. It is shown for printMode 2 and
     * for paid payType 2 or 3, and hidden whenever only the single photo is offered.
     */
    @BindView(R.id.rc_photo)
    public RecyclerView rc_photo;

    /**
     * One of three marker views (with iv_single_marker and iv_print_marker) that are visible only
     * for an unpaid coloured record; every unlock path and the no-ad state hide all three.
     */
    @BindView(R.id.iv_single_maker)
    public ImageView iv_single_maker;

    /**
     * Save button whose click runs one of five save routines, chosen by printMode and isLoaded.
     */
    @BindView(R.id.tv_save)
    public TextView tv_save;

    /**
     * Back arrow shown only when the screen was opened from history (selectedIndex not 0). It
     * stays disabled until setPrintImage enables it.
     */
    @BindView(R.id.iv_download_back)
    public ImageView iv_download_back;

    /**
     * Bound pager; nothing in this class reads it.
     */
    @BindView(R.id.vp_download)
    public ViewPager vp_download;

    //一张单独照片的容器
    @BindView(R.id.ll_vip_one)
    public LinearLayout ll_vip_one;

    /**
     * Visible by default. It is hidden when the single paid save is the offer, in initView and in
     * the csl_price_three case.
     */
    @BindView(R.id.iv_ad)
    public ImageView iv_ad;

    /**
     * Bound dot container; nothing in this class reads it.
     */
    @BindView(R.id.ll_point_group)
    public LinearLayout ll_point_group;

     /**
      * Single-photo images of the blue, red and white sheets and of the unlimited sheet. They are
      * shown only for print standard 1 and hold the photo rotated by 270 degrees.
      */
     @BindView(R.id.iv_blue_wucun)
    public ImageView iv_blue_wucun;

    @BindView(R.id.iv_red_wucun)
    public ImageView iv_red_wucun;

    @BindView(R.id.iv_white_wucun)
    public ImageView iv_white_wucun;

    @BindView(R.id.iv_wucun)
    public ImageView iv_wucun;

    /**
     * Hidden together with iv_single_maker and iv_print_marker once the record is paid for.
     */
    @BindView(R.id.iv_single_marker)
    public ImageView iv_single_marker;

    @BindView(R.id.iv_print_marker)
    public ImageView iv_print_marker;

    /**
     * Purchase row hidden by every unlock path and every paid branch of initView.
     */
    @BindView(R.id.ll_download_buy)
    public LinearLayout ll_download_buy;

    /**
     * Large single photo. initView sizes it to the record's pixel width:height ratio and loads
     * dialogImageBytes into it. Tapping it opens the detail screen as type 0 when the record has a
     * background colour.
     */
    @BindView(R.id.iv_single_photo)
    public ImageView iv_single_photo;

    /**
     * The fifteen csl_photo_* cells, numbered one to five and eleven to twenty, all get the
     * record's width:height ratio in initView. drawPhotoBackgrounds and drawBackground capture
     * them one by one into the gallery.
     */
    @BindView(R.id.csl_photo_one)
    public ConstraintLayout csl_photo_one;
    @BindView(R.id.csl_photo_two)
    public ConstraintLayout csl_photo_two;
    @BindView(R.id.csl_photo_three)
    public ConstraintLayout csl_photo_three;
    @BindView(R.id.csl_photo_four)
    public ConstraintLayout csl_photo_four;
    @BindView(R.id.csl_photo_five)
    public ConstraintLayout csl_photo_five;
    @BindView(R.id.csl_photo_eleven)
    public ConstraintLayout csl_photo_eleven;
    @BindView(R.id.csl_photo_twelve)
    public ConstraintLayout csl_photo_twelve;
    @BindView(R.id.csl_photo_thirdteen)
    public ConstraintLayout csl_photo_thirdteen;
    @BindView(R.id.csl_photo_fourteen)
    public ConstraintLayout csl_photo_fourteen;
    @BindView(R.id.csl_photo_fifteen)
    public ConstraintLayout csl_photo_fifteen;
    @BindView(R.id.csl_photo_sixteen)
    public ConstraintLayout csl_photo_sixteen;
    @BindView(R.id.csl_photo_seventeen)
    public ConstraintLayout csl_photo_seventeen;
    @BindView(R.id.csl_photo_eighteen)
    public ConstraintLayout csl_photo_eighteen;
    @BindView(R.id.csl_photo_nineteen)
    public ConstraintLayout csl_photo_nineteen;
    @BindView(R.id.csl_photo_twenty)
    public ConstraintLayout csl_photo_twenty;


    /**
     * The iv_photo_* images inside the cells. initView decodes imageBytes into each of them, but
     * only when an IDPhoto row was found.
     */
    @BindView(R.id.iv_photo_one)
    public ImageView iv_photo_one;
    @BindView(R.id.iv_photo_two)
    public ImageView iv_photo_two;

    @BindView(R.id.iv_photo_three)
    public ImageView iv_photo_three;
    @BindView(R.id.iv_photo_four)
    public ImageView iv_photo_four;

    @BindView(R.id.iv_photo_five)
    public ImageView iv_photo_five;
    @BindView(R.id.iv_photo_eleven)
    public ImageView iv_photo_eleven;

    @BindView(R.id.iv_photo_twelve)
    public ImageView iv_photo_twelve;
    @BindView(R.id.iv_photo_thirdteen)
    public ImageView iv_photo_thirdteen;
    @BindView(R.id.iv_photo_fourteen)
    public ImageView iv_photo_fourteen;

    @BindView(R.id.iv_photo_fifteen)
    public ImageView iv_photo_fifteen;
    @BindView(R.id.iv_photo_sixteen)
    public ImageView iv_photo_sixteen;
    @BindView(R.id.iv_photo_seventeen)
    public ImageView iv_photo_seventeen;

    @BindView(R.id.iv_photo_eighteen)
    public ImageView iv_photo_eighteen;
    @BindView(R.id.iv_photo_nineteen)
    public ImageView iv_photo_nineteen;
    @BindView(R.id.iv_photo_twenty)
    public ImageView iv_photo_twenty;
    //左上角返回“首页”
    @BindView(R.id.iv_back_to_home)
    public TextView iv_back_to_home;

    /**
     * Save block for the multi-background (printMode 2) layout. It is shown when isPro is set and
     * hidden by the single and mid unlocks.
     */
    @BindView(R.id.csl_vip_save)
    public LinearLayout csl_vip_save;

    /**
     * Anchor from which playTipsAnimation's particle burst is emitted.
     */
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;

    /**
     * Container of the tips. playTipsAnimation shows it, and setupPrintLayout's delayed step makes
     * it INVISIBLE about 3 s later.
     */
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;

    /**
     * Struck-through original member price, filled from the configured original_price (default
     * 36).
     */
    @BindView(R.id.tv_unlimited_origin_price)
    public TextView tv_unlimited_origin_price;

    /**
     * Member price label built from the configured money value (default 18); the same key sets the
     * amount charged by payForType.
     */
    @BindView(R.id.tv_unlimited_price)
    public TextView tv_unlimited_price;
    //最顶部tips
    @BindView(R.id.tv_main_tip)
    public TextView tv_main_tip;

    /**
     * Bottom purchase bar, hidden on every paid or unlocked path.
     */
    @BindView(R.id.rl_download_bottom)
    public RelativeLayout rl_download_bottom;

    /**
     * Bound layout that nothing in this class reads.
     */
    @BindView(R.id.csl_download_normal)
    public ConstraintLayout csl_download_normal;

    /**
     * Tapping it starts the member payment through payForType(0). Every paid branch hides it.
     */
    @BindView(R.id.csl_unlimited_download)
    public ConstraintLayout csl_unlimited_download;

    //返回 主页
    @BindView(R.id.tv_back_to_main)
    public TextView tv_back_to_main;

    /**
     * Blue sheet laid out by updatePrintLayout from imageBytes. setPrintImage draws it to a bitmap
     * into AppState.bluePhoto and the lists.
     */
    @BindView(R.id.csl_blue_print_real)
    public ConstraintLayout csl_blue_print_real;

    /**
     * Red sheet laid out by updateLayout; drawn into AppState.redPhoto.
     */
    @BindView(R.id.csl_red_print_real)
    public ConstraintLayout csl_red_print_real;

    /**
     * White sheet laid out by refreshPrintLayout; drawn into AppState.whitePhoto.
     */
    @BindView(R.id.csl_white_print_real)
    public ConstraintLayout csl_white_print_real;

    /**
     * Sheet drawn into AppState.sharedPageBytes by loadPhotoLayout's delayed step.
     * saveRealPrintImage writes it out at 1795x1205.
     */
    @BindView(R.id.csl_print_real)
    public ConstraintLayout csl_print_real;
    /**
     * Shows the drawn unlimited sheet that setPrintImage receives. Tapping it opens the detail
     * screen as type 2 at position 1.
     */
    @BindView(R.id.iv_vip_print)
    public ImageView iv_vip_print;
    /**
     * Sheet laid out by loadPhotoLayout from dialogImageBytes. Its measured width also sets the
     * side margins of every eight-up layout, including the blue, white and red ones.
     */
    @BindView(R.id.csl_unlimited_background)
    public ConstraintLayout csl_unlimited_background;

    /**
     * Price labels: set one uses the oneMoney and oneOriginalPrice keys, set two shows 0.0 against
     * original_price_download_five. The original prices are drawn struck through.
     */
    @BindView(R.id.tv_price_origin_one)
    public TextView tv_price_origin_one;

    @BindView(R.id.tv_price_one)
    public TextView tv_price_one;

    /**
     * Second price option; initView hides it when a single-photo record is not yet paid.
     */
    @BindView(R.id.csl_price_two)
    public ConstraintLayout csl_price_two;

    @BindView(R.id.tv_price_origin_two)
    public TextView tv_price_origin_two;

    @BindView(R.id.tv_price_two)
    public TextView tv_price_two;

    /**
     * Created first in initView. playTipsAnimation smashes ll_tips with it, and setupPrintLayout's
     * delayed step restores the strip.
     */
    public ParticleSmasher particleSmasher;

    /**
     * Cells of csl_unlimited_background's two-, four- and eight-up rows, filled by loadPhotoLayout
     * from dialogImageBytes. The four-up cells take the photo rotated by 270 degrees; the others
     * load it unrotated through Glide.
     */
    @BindView(R.id.iv_eight_eight)
    public ImageView iv_eight_eight;

   @BindView(R.id.iv_eight_five)
    public ImageView iv_eight_five;

   @BindView(R.id.iv_eight_four)
    public ImageView iv_eight_four;

   @BindView(R.id.iv_eight_one)
    public ImageView iv_eight_one;

   @BindView(R.id.iv_eight_seven)
    public ImageView iv_eight_seven;

   @BindView(R.id.iv_eight_six)
    public ImageView iv_eight_six;

   @BindView(R.id.iv_eight_three)
    public ImageView iv_eight_three;

   @BindView(R.id.iv_eight_two)
    public ImageView iv_eight_two;

   @BindView(R.id.iv_four_four)
    public ImageView iv_four_four;

   @BindView(R.id.iv_four_one)
    public ImageView iv_four_one;

   @BindView(R.id.iv_four_three)
    public ImageView iv_four_three;

   @BindView(R.id.iv_four_two)
    public ImageView iv_four_two;

   @BindView(R.id.iv_two_one)
    public ImageView iv_two_one;

   @BindView(R.id.iv_two_two)
    public ImageView iv_two_two;

 /**
  * White sheet's rows and cells, filled by refreshPrintLayout from imageBytes.
  */
 @BindView(R.id.ll_white_eight)
    public LinearLayout ll_white_eight;

    @BindView(R.id.iv_white_eight_eight)
    public ImageView iv_white_eight_eight;

   @BindView(R.id.iv_white_eight_five)
    public ImageView iv_white_eight_five;

   @BindView(R.id.iv_white_eight_four)
    public ImageView iv_white_eight_four;

   @BindView(R.id.iv_white_eight_one)
    public ImageView iv_white_eight_one;

   @BindView(R.id.iv_white_eight_seven)
    public ImageView iv_white_eight_seven;

   @BindView(R.id.iv_white_eight_six)
    public ImageView iv_white_eight_six;

   @BindView(R.id.iv_white_eight_three)
    public ImageView iv_white_eight_three;

   @BindView(R.id.iv_white_eight_two)
    public ImageView iv_white_eight_two;

 @BindView(R.id.ll_white_four)
    public LinearLayout ll_white_four;

   @BindView(R.id.iv_white_four_four)
    public ImageView iv_white_four_four;

   @BindView(R.id.iv_white_four_one)
    public ImageView iv_white_four_one;

   @BindView(R.id.iv_white_four_three)
    public ImageView iv_white_four_three;

   @BindView(R.id.iv_white_four_two)
    public ImageView iv_white_four_two;

 @BindView(R.id.ll_white_two)
    public LinearLayout ll_white_two;

   @BindView(R.id.iv_white_two_one)
    public ImageView iv_white_two_one;

   @BindView(R.id.iv_white_two_two)
    public ImageView iv_white_two_two;


  /**
   * Blue sheet's rows and cells, filled by updatePrintLayout from imageBytes.
   */
  @BindView(R.id.ll_blue_eight)
    public LinearLayout ll_blue_eight;

    @BindView(R.id.iv_blue_eight_eight)
    public ImageView iv_blue_eight_eight;

   @BindView(R.id.iv_blue_eight_five)
    public ImageView iv_blue_eight_five;

   @BindView(R.id.iv_blue_eight_four)
    public ImageView iv_blue_eight_four;

   @BindView(R.id.iv_blue_eight_one)
    public ImageView iv_blue_eight_one;

   @BindView(R.id.iv_blue_eight_seven)
    public ImageView iv_blue_eight_seven;

   @BindView(R.id.iv_blue_eight_six)
    public ImageView iv_blue_eight_six;

   @BindView(R.id.iv_blue_eight_three)
    public ImageView iv_blue_eight_three;

   @BindView(R.id.iv_blue_eight_two)
    public ImageView iv_blue_eight_two;

 @BindView(R.id.ll_blue_four)
    public LinearLayout ll_blue_four;

   @BindView(R.id.iv_blue_four_four)
    public ImageView iv_blue_four_four;

   @BindView(R.id.iv_blue_four_one)
    public ImageView iv_blue_four_one;

   @BindView(R.id.iv_blue_four_three)
    public ImageView iv_blue_four_three;

   @BindView(R.id.iv_blue_four_two)
    public ImageView iv_blue_four_two;

 @BindView(R.id.ll_blue_two)
    public LinearLayout ll_blue_two;

   @BindView(R.id.iv_blue_two_one)
    public ImageView iv_blue_two_one;

   @BindView(R.id.iv_blue_two_two)
    public ImageView iv_blue_two_two;


    /**
     * Red sheet's rows and cells, filled by updateLayout from imageBytes.
     */
    @BindView(R.id.ll_red_eight)
    public LinearLayout ll_red_eight;

    @BindView(R.id.iv_red_eight_eight)
    public ImageView iv_red_eight_eight;

   @BindView(R.id.iv_red_eight_five)
    public ImageView iv_red_eight_five;

   @BindView(R.id.iv_red_eight_four)
    public ImageView iv_red_eight_four;

   @BindView(R.id.iv_red_eight_one)
    public ImageView iv_red_eight_one;

   @BindView(R.id.iv_red_eight_seven)
    public ImageView iv_red_eight_seven;

   @BindView(R.id.iv_red_eight_six)
    public ImageView iv_red_eight_six;

   @BindView(R.id.iv_red_eight_three)
    public ImageView iv_red_eight_three;

   @BindView(R.id.iv_red_eight_two)
    public ImageView iv_red_eight_two;

 @BindView(R.id.ll_red_four)
    public LinearLayout ll_red_four;

   @BindView(R.id.iv_red_four_four)
    public ImageView iv_red_four_four;

   @BindView(R.id.iv_red_four_one)
    public ImageView iv_red_four_one;

   @BindView(R.id.iv_red_four_three)
    public ImageView iv_red_four_three;

   @BindView(R.id.iv_red_four_two)
    public ImageView iv_red_four_two;

 @BindView(R.id.ll_red_two)
    public LinearLayout ll_red_two;

   @BindView(R.id.iv_red_two_one)
    public ImageView iv_red_two_one;

   @BindView(R.id.iv_red_two_two)
    public ImageView iv_red_two_two;




    /**
     * The record behind this screen. It comes from the "historyBean" extra when selectedIndex is
     * 0, otherwise from the first LitePal row whose currentTime equals the "time" extra. It stays
     * null when no row matches, and nearly all later code reads it without a check.
     */
    public HistoryInfo historyInfo;
    /**
     * Row whose photo bytes fill imageBytes. initView sets it directly and again through
     * setIdPhoto in the delayed step.
     */
    public IDPhoto idPhoto = null;
    /**
     * Fallback timer started by showRewardAd. It is read back through getCountDownTimer so the ad
     * callback can cancel it.
     */
    public CountDownTimer countDownTimer;

    /**
     * selectedIndex is the "type" extra: 0 selects the camera entry (record from the intent, home
     * buttons), and any other value the history entry. currentLeft is read and written only
     * through getPageIndex and setPageIndex.
     */
    public int selectedIndex = 0, currentLeft = 0;


    /**
     * List handed to PhotoAdapter at creation. initView may point it at backgroundBeans2 or
     * customBackgrounds, after which both names refer to the same list and each add shows through
     * both.
     */
    public ArrayList<BackgroundBean> backgroundBeans = new ArrayList<BackgroundBean>();
    /**
     * Colour print list (getColorPrintList): the five standard backgrounds plus the selected one,
     * and later the drawn sheets of other colours.
     */
    public ArrayList<BackgroundBean> customBackgrounds = new ArrayList<BackgroundBean>();
    /**
     * Preview list (getPreviewPrintList): fifteen backgrounds plus a front entry for the chosen
     * colour, then the drawn sheets. setupPrintLayout and csl_price_one show it in the adapter.
     */
    public ArrayList<BackgroundBean> backgroundBeans2 = new ArrayList<BackgroundBean>();

    /**
     * Every drawn sheet, including the red one that the other lists skip. showExtraDialog(1) lists
     * it and counts it in its tip.
     */
    public ArrayList<BackgroundBean> allBackgrounds = new ArrayList<BackgroundBean>();

    /**
     * setupPrintLayout dismisses this layer when it is showing.
     */
    public AnyLayer anyLayer2;
    //打印模式
    public int printMode = 1;

    /**
     * Taken by the detail and home taps, and by tv_back_to_main when it leaves directly. Only
     * onResume clears it, so a second tap before then is ignored.
     */
    public boolean clickLocked = false;

    /**
     * True for every paid or isPro record. It is passed to PhotoAdapter as its isVip argument when
     * the adapter is built.
     */
    public boolean adRewarded=false;

    /**
     * Set by the two unlock methods. tv_save then uses the save-and-open routines instead of the
     * first-time saves.
     */
    public boolean isLoaded=false;
    public LinearLayoutManager layoutManager;
    public LoadingDialog loadingDialog;
    public PhotoAdapter adapter;
    /**
     * Last ratio string computed by a layout method, either "w:h" or "1:h/w". Each layout method
     * overwrites it before use.
     */
    public String dimensionRatio;
    /**
     * Top and bottom margin last computed by refreshPrintLayout or updateLayout.
     */
    public double margin;
    /**
     * The "openWay" extra. Value 1 makes the unlocks send an extra paid event.
     */
    public int payMode = 0;
    /**
     * Photo bytes from the IDPhoto row, taken from the row itself or read from its file. They fill
     * the blue, white and red sheets, the fifteen cells and the adapter.
     */
    public byte[] imageBytes = null;
    /**
     * Record image from historyInfo, taken from getImg or read from its file. They fill the big
     * photo, the unlimited sheet, the save dialog and saveSingleImage. initView closes the screen
     * when they end up null.
     */
    public byte[] dialogImageBytes = null;
    /**
     * Time of the last accepted ll_save_certificate tap, used for the two-second debounce.
     */
    public long lastClickTime = 0L;
    /**
     * Progress dialog opened by showIdDialog and closed by setPrintImage.
     */
    public AnyLayer anyLayer;

    /**
     * Two-, eight- and four-up rows of csl_unlimited_background. loadPhotoLayout shows at most one
     * of them, and for print standard 1 it hides all three in favour of iv_wucun.
     */
    @BindView(R.id.ll_unlimited_center)
    public LinearLayout ll_unlimited_center;

    @BindView(R.id.ll_unlimited_center_eight)
    public LinearLayout ll_unlimited_center_eight;

    @BindView(R.id.ll_unlimited_center_four)
    public LinearLayout ll_unlimited_center_four;

    //背景布局顶部边距
    public double topMargin;

    /**
     * Vertical margin last computed by updatePrintLayout for the blue sheet.
     */
    public double marginTop;
    /**
     * Guards the adapter's detail-screen callback. Only the dismiss of showSaveDialog's dialog
     * clears it.
     */
    public boolean processing = false;

    /**
     * Radio icons of the price options. The csl_price_* taps swap them between the icon_price_s
     * and icon_price_n images.
     */
    @BindView(R.id.iv_price_three)
    public ImageView iv_price_three;
    @BindView(R.id.iv_price_two)
    public ImageView iv_price_two;
    @BindView(R.id.iv_price_one)
    public ImageView iv_price_one;
    @BindView(R.id.iv_price_four)
    public ImageView iv_price_four;



    /**
     * Shows the loading dialog only when it exists and is not already showing, so a repeated
     * call leaves a visible dialog alone.
     */
    public final void showDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    /**
     * 设置打印布局
     * */
    public final void setupPrintLayout() {
        // Sends one event keyed by the record's size title. The eight known titles map to fixed
        // keys, and any other title sends nothing.
        if (historyInfo != null) {
            String printType;
            if (historyInfo.getTitle().equals("一寸")) {
                printType = "one_inch";
            } else if (historyInfo.getTitle().equals("小一寸")) {
                printType = "one_little_inch";
            } else if (historyInfo.getTitle().equals("大一寸")) {
                printType = "one_big_inch";
            } else if (historyInfo.getTitle().equals("二寸")) {
                printType = "two_inch";
            } else if (historyInfo.getTitle().equals("小二寸")) {
                printType = "two_little_inch";
            } else if (historyInfo.getTitle().equals("大二寸")) {
                printType = "two_big_inch";
            } else if (historyInfo.getTitle().equals("三寸")) {
                printType = "three_inch";
            } else if (historyInfo.getTitle().equals("五寸")) {
                printType = "five_inch";
            } else {
                printType = null;
            }

            if (printType != null) {
               AppUtils.onEvent(this, printType);
            }
        }
        if (anyLayer2 != null && anyLayer2.isShow()) {
            anyLayer2.dismiss();
        }

        //刷新PhotoAdapter界面显示。
        if (historyInfo != null && !TextUtils.isEmpty(historyInfo.getBackgroundColor())) {
            // The adapter exists only after initView's one-second step. Before that, only the
            // views change and the list is left as built.
            if (adapter != null) {
                adapter.setAdHidden(true);
                adapter.setItems(backgroundBeans2);
            }

            // The member layout: the buy rows hide, and the save block and the preview list show,
            // with printMode 2 routing tv_save to saveMoreImage.
            ll_download_buy.setVisibility(View.GONE);
            rl_download_bottom.setVisibility(View.GONE);
            csl_vip_save.setVisibility(View.VISIBLE);
            csl_unlimited_download.setVisibility(View.GONE);
            tv_save.setVisibility(View.VISIBLE);
            printMode = 2;
            rc_photo.setVisibility(View.VISIBLE);
            ll_vip_one.setVisibility(View.INVISIBLE);
            ll_click_down.setVisibility(View.GONE);
            //展示打印尺寸
            ll_specification.setVisibility(View.VISIBLE);
        }else {
            // No record, or a null or "" colour, lands here. Only the single-photo container is
            // shown, and printMode becomes 0.
            rc_photo.setVisibility(View.GONE);
            ll_vip_one.setVisibility(View.VISIBLE);
            //只显示一张
            printMode=0;
            tv_save.setVisibility(View.VISIBLE);
            csl_unlimited_download.setVisibility(View.GONE);
            ll_download_buy.setVisibility(View.GONE);
            rl_download_bottom.setVisibility(View.GONE);
            iv_single_maker.setVisibility(View.GONE);
            iv_single_marker.setVisibility(View.GONE);
            iv_print_marker.setVisibility(View.GONE);
        }
        // The back-to-main button is hidden on both branches after a member purchase.
        tv_back_to_main.setVisibility(View.GONE);
        // 刷新内容后，再延时隐藏提示
        new Handler().postDelayed(new Runnable() {
            // Both Handlers bind to the Looper of the calling thread, so this method must run on a
            // thread with a Looper, normally the main thread. The tips play 200 ms after the
            // layout switch and are cleared 3000 ms after that, about 3.2 s after this call.
            @Override
            public void run() {
                playTipsAnimation();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //瞬间爆炸消失。
                        if (ll_tips != null) {
                            // unbind nulls ll_tips when the screen closes before this runs.
                            particleSmasher.reShowView(ll_tips);
                        }
                        if (cl_show_ad_over_tips != null) {
                            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                            ll_tips.clearAnimation();
                        }
                    }
                }, 3000);
            }
        }, 200);
        // Written last and stored for the whole app. It makes both back buttons leave without the
        // save dialog, makes setPrintImage show backgroundBeans2, and makes the next initView open
        // in the member layout.
        PrefUtils.putBoolean("isPro", true);
    }

    /**
     * Unlock after the payFiveInch payment. It sends the size event, records the purchase on
     * historyInfo and saves it, hides every buy control and sets isLoaded so tv_save uses the
     * save-and-open routines.
     */
    public final void applyMidBuyUnlock() {
        if (historyInfo != null) {
            String sizeKey = null;
            switch (historyInfo.getTitle()) {
                case "一寸":
                    sizeKey = "one_inch";
                    break;
                case "小一寸":
                    sizeKey = "one_little_inch";
                    break;
                case "大一寸":
                    sizeKey = "one_big_inch";
                    break;
                case "二寸":
                    sizeKey = "two_inch";
                    break;
                case "小二寸":
                    sizeKey = "two_little_inch";
                    break;
                case "大二寸":
                    sizeKey = "two_big_inch";
                    break;
                case "三寸":
                    sizeKey = "three_inch";
                    break;
                case "五寸":
                    sizeKey = "five_inch";
                    break;
            }
            if (sizeKey != null) {
                AppUtils.reportEvent(this, sizeKey);
            }
        }
        // A record with no background colour is marked singleBuy. Any other record gets payType 2,
        // which the next initView opens as printMode 1 with customBackgrounds.
        if (TextUtils.isEmpty(historyInfo.getBackgroundColor())) {
            historyInfo.setSingleBuy(true);
        } else {
            historyInfo.setPayType(2);
        }
        // Persisting here lets the purchase survive leaving the screen; initView reads singleBuy
        // and payType from the stored row.
        historyInfo.save();
        if (adapter != null) {
            adapter.setAdHidden(true);
        }
        csl_vip_save.setVisibility(View.GONE);
        ll_download_buy.setVisibility(View.GONE);
        rl_download_bottom.setVisibility(View.GONE);
        csl_unlimited_download.setVisibility(View.GONE);
        tv_save.setVisibility(View.VISIBLE);
        ll_click_down.setVisibility(View.GONE);
        ll_specification.setVisibility(View.VISIBLE);
        tv_back_to_main.setVisibility(View.GONE);
        // Only openWay 1 sends this extra paid event; the mid-buy event below is sent for every
        // payment.
        if (payMode == 1) {
            AppUtils.reportPaidEvent(this, "022_.2.0.0_paid14");
        }
        AppUtils.reportEvent(this, "idphoto_pay_mid_buy");
        // From here tv_save calls saveToAlbum or saveWithPrompt and then openSaveActivity, instead
        // of the first-time save routines.
        isLoaded = true;
    }

    /**
     * Unlock after the single payment from payToSave. It matches applyMidBuyUnlock, except that it
     * uses payType 1, sends the camera or history success event, and also hides the three marker
     * views.
     */
    public final void applySingleBuyUnlock() {
        if (historyInfo != null) {
            String sizeKey = null;
            switch (historyInfo.getTitle()) {
                case "一寸":
                    sizeKey = "one_inch";
                    break;
                case "小一寸":
                    sizeKey = "one_little_inch";
                    break;
                case "大一寸":
                    sizeKey = "one_big_inch";
                    break;
                case "二寸":
                    sizeKey = "two_inch";
                    break;
                case "小二寸":
                    sizeKey = "two_little_inch";
                    break;
                case "大二寸":
                    sizeKey = "two_big_inch";
                    break;
                case "三寸":
                    sizeKey = "three_inch";
                    break;
                case "五寸":
                    sizeKey = "five_inch";
                    break;
            }
            if (sizeKey != null) {
                AppUtils.reportEvent(this, sizeKey);
            }
        }
        // selectedIndex 0 reports the camera event; any other value reports the history event.
        AppUtils.reportEvent(this, selectedIndex == 0 ? "camera_single_success_pay" : "history_single_success_pay");
        // payType 1 makes the next initView open the single-photo layout with printMode 0.
        if (TextUtils.isEmpty(historyInfo.getBackgroundColor())) {
            historyInfo.setSingleBuy(true);
        } else {
            historyInfo.setPayType(1);
        }
        if (payMode == 1) {
            AppUtils.reportPaidEvent(this, "021_.2.0.0_paid13");
        }
        historyInfo.save();
        csl_vip_save.setVisibility(View.GONE);
        ll_download_buy.setVisibility(View.GONE);
        rl_download_bottom.setVisibility(View.GONE);
        csl_unlimited_download.setVisibility(View.GONE);
        tv_save.setVisibility(View.VISIBLE);
        iv_single_maker.setVisibility(View.GONE);
        iv_single_marker.setVisibility(View.GONE);
        iv_print_marker.setVisibility(View.GONE);//打印水印
        ll_click_down.setVisibility(View.GONE);
        ll_specification.setVisibility(View.VISIBLE);
        tv_back_to_main.setVisibility(View.GONE);
        isLoaded = true;
    }

    public final void requestSaveWithPermission() {
        // The event is sent before the permission check, so it counts taps as well as saves.
        AppUtils.reportPaidEvent(this, "015_.2.0.0_paid15");
        // Without write permission, an explanation dialog is shown first. Its confirm button asks
        // for write and read storage with request code 110, and its cancel button shows the
        // no-permission toast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionDialog.showPermissionDialog(this, 2, new PermissionDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(
                            DownloadImageActivity.this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            110);
                }

                @Override
                public void onCancel() {
                    Toast.makeText(DownloadImageActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // With permission already granted, the reward-ad save runs at once.
            payAndSave();
        }
    }

    // 悬浮点击升级
    public final void payFiveInch(int position) {
        // Member upgrade from the floating prompt. It sends two click events and then charges the
        // configured price_download_five amount (default "8"). The position argument is not read.
        AppUtils.reportEvent(this, "idphoto_click_mid_buy");
        AppUtils.reportPaidEvent(this, "001_.2.0.0_paid1");
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("price_download_five", "8"), () -> {
            // Runs only on a successful payment; unlock comes before the purchase-count events.
            AppUtils.reportPaidEvent(this, "002_.2.0.0_paid2");
            applyMidBuyUnlock();
            reportPurchaseSuccess();
        });
    }

    public final void showRewardAd(RewardListener adCallBack, int isNewUsers) {
        // The spinner covers the wait for the ad. onShowRewardVideo or the timer's onFinish closes
        // it.
        showDialog();
        // Fallback in case the reward video never shows up
        countDownTimer = new CountDownTimer(4 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated; 2999 ms logs 2.
                long l = millisUntilFinished / 1000;
                Log.e("1910", "l: " + l);
            }

            @Override
            public void onFinish() {
                // Reached only when no onShowRewardVideo cancelled the timer within 4 s. It shows
                // the retry toast unless getPageIndex reads 1, and in both cases resets the index
                // to 0.
                dismissProgressDialog();
                if (getPageIndex(DownloadImageActivity.this) == 1) {
                    setPageIndex(DownloadImageActivity.this, 0);
                    adCallBack.onRewardSuccessShow();
                } else {
                    Toast.makeText(DownloadImageActivity.this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    setPageIndex(DownloadImageActivity.this, 0);
                }
            }
        }.start();
        // The ad server and ad JSON come from BFYConfig; an empty string is used when no adJson
        // value is set.
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onGetReward(boolean isReward, int reward_type, String reward_name, int reward_num, String msg) {
            }

            @Override
            public void onShowRewardVideo(boolean isShow) {
                // Posted with runOnUiThread so the timer cancel and the dialog dismiss run on the
                // main thread, whichever thread the callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling here stops onFinish from showing the retry toast after the ad
                        // has appeared.
                        getCountDownTimer(DownloadImageActivity.this).cancel();
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onCloseRewardVideo(boolean isRewardSuccess) {
                // The result is handled 500 ms after the ad closes. A completed view runs the
                // caller's reward action, which for payAndSave saves and leaves; otherwise a toast
                // says the reward was not earned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRewardSuccess) {
                            adCallBack.onRewardSuccessShow();
                        } else {
                            AppUtils.showToast(DownloadImageActivity.this, "未看完，不能获得奖励！");
                        }
                    }

                }, 500);
            }

            @Override
            public void onErrorRewardVideo(boolean has_error, String adPlatform, int errorCode,
                                           boolean splash) {
                // Only callbacks that report an error go on; the map key depends on the platform,
                // and "tt" uses a key of its own.
                if (!has_error) return;
                HashMap<String, Object> params = new HashMap<>();
                String key = "youlianghui";
                if (adPlatform.equals("tt")) key = "chuanshanjia";
                params.put(key, String.valueOf(errorCode));
            }
        });
    }

    public final void showIdDialog(String message) {
        // Stored in anyLayer so setPrintImage can dismiss it once the sheets are drawn. Neither an
        // outside tap nor the back key closes it.
        anyLayer = AnyLayer.with(this);
        anyLayer.contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    TextView tvContent = layer.getView(R.id.tv_id_content);
                    tvContent.setText(message);
                    ImageView ivDialogProductionCenter = layer.getView(R.id.iv_dialog_production_center);
                    // A scan line inside the dialog: the image slides from 10% to 60% of its
                    // parent's height over 2000 ms and restarts from the top forever.
                    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                            0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.1f, Animation.RELATIVE_TO_PARENT, 0.6f);
                    animation.setDuration(2000);
                    animation.setRepeatCount(Animation.INFINITE);
                    animation.setRepeatMode(Animation.RESTART);
                    ivDialogProductionCenter.startAnimation(animation);
                }).show();
    }

    public void setPrintImage(byte[] printBytes) {
        // Null bytes skip all list and layout work. The progress dialog still closes and the back
        // buttons are still re-enabled below.
        if (printBytes != null) {
            Glide.with(this).load(printBytes).into(iv_vip_print);
            // A record without a background colour gets no print beans; only the progress dialog
            // and the buttons are handled.
            if (!TextUtils.isEmpty(historyInfo.getBackgroundColor())) {
                // The drawn unlimited sheet becomes one print bean, added to the colour, preview
                // and all-prints lists.
                BackgroundBean bean = new BackgroundBean();
                bean.setSelect(false);
                bean.setTitle("可爱");
                bean.setType(1);
                bean.setPrint(printBytes);
                bean.setColor(R.drawable.bg_edit_white);
                customBackgrounds.add(bean);
                backgroundBeans2.add(bean);
                allBackgrounds.add(bean);
                Handler handler;
                Runnable runnable;
                // Prepare the prints in the other standard colours, then capture them once laid out
                if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue))) {
                    // Blue record: the white sheet (refreshPrintLayout) and the red sheet
                    // (updateLayout) are laid out, and the delayed step draws both.
                    refreshPrintLayout();
                    updateLayout();
                    handler = new Handler();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The white drawing goes to AppState.whitePhoto and to a bean in all
                            // three lists. The red one goes to AppState.redPhoto and only to
                            // allBackgrounds.
                            AppState.whitePhoto = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_white_print_real));
                            BackgroundBean bean = new BackgroundBean();
                            bean.setSelect(false);
                            bean.setTitle("可爱");
                            bean.setType(1);
                            bean.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_white_print_real)));
                            bean.setColor(R.drawable.bg_edit_white);
                            DownloadImageActivity.getColorPrintList(DownloadImageActivity.this).add(bean);
                            DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean);
                            DownloadImageActivity.getPreviewPrintList(DownloadImageActivity.this).add(bean);
                            AppState.redPhoto = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_red_print_real));
                            BackgroundBean bean1 = new BackgroundBean();
                            bean1.setSelect(false);
                            bean1.setTitle("可爱");
                            bean1.setType(1);
                            bean1.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_red_print_real)));
                            bean1.setColor(R.drawable.bg_edit_white);
                            DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean1);
                        }
                    };
                } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_white))) {
                    // White record: the blue sheet (updatePrintLayout) and the red sheet are laid
                    // out. Blue joins all three lists and red only allBackgrounds.
                    updatePrintLayout();
                    updateLayout();
                    handler = new Handler();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            AppState.bluePhoto = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_blue_print_real));
                            BackgroundBean bean = new BackgroundBean();
                            bean.setSelect(false);
                            bean.setTitle("可爱");
                            bean.setType(1);
                            bean.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_blue_print_real)));
                            bean.setColor(R.drawable.bg_edit_white);
                            DownloadImageActivity.getColorPrintList(DownloadImageActivity.this).add(bean);
                            DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean);
                            DownloadImageActivity.getPreviewPrintList(DownloadImageActivity.this).add(bean);
                            AppState.redPhoto = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_red_print_real));
                            BackgroundBean bean1 = new BackgroundBean();
                            bean1.setSelect(false);
                            bean1.setTitle("可爱");
                            bean1.setType(1);
                            bean1.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_red_print_real)));
                            bean1.setColor(R.drawable.bg_edit_white);
                            DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean1);
                        }
                    };
                } else {
                    // Any other colour lays out blue and white. Red records skip the red sheet and
                    // add blue and white to all three lists. Other colours also lay out red, which
                    // goes only to allBackgrounds.
                    boolean isRed = historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_red));
                    updatePrintLayout();
                    refreshPrintLayout();
                    if (isRed) {
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Each sheet is drawn twice, once for AppState and once for the
                                // bean, so the two byte arrays come from separate drawings.
                                AppState.bluePhoto = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_blue_print_real));
                                BackgroundBean bean = new BackgroundBean();
                                bean.setSelect(false);
                                bean.setTitle("可爱");
                                bean.setType(1);
                                bean.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_blue_print_real)));
                                bean.setColor(R.drawable.bg_edit_white);
                                DownloadImageActivity.getColorPrintList(DownloadImageActivity.this).add(bean);
                                DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean);
                                DownloadImageActivity.getPreviewPrintList(DownloadImageActivity.this).add(bean);
                                AppState.whitePhoto = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_white_print_real));
                                BackgroundBean bean1 = new BackgroundBean();
                                bean1.setSelect(false);
                                bean1.setTitle("可爱");
                                bean1.setType(1);
                                bean1.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_white_print_real)));
                                bean1.setColor(R.drawable.bg_edit_white);
                                DownloadImageActivity.getColorPrintList(DownloadImageActivity.this).add(bean1);
                                DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean1);
                                DownloadImageActivity.getPreviewPrintList(DownloadImageActivity.this).add(bean1);
                            }
                        };
                    } else {
                        updateLayout();
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                AppState.bluePhoto = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_blue_print_real));
                                BackgroundBean bean = new BackgroundBean();
                                bean.setSelect(false);
                                bean.setTitle("可爱");
                                bean.setType(1);
                                bean.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_blue_print_real)));
                                bean.setColor(R.drawable.bg_edit_white);
                                DownloadImageActivity.getColorPrintList(DownloadImageActivity.this).add(bean);
                                DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean);
                                DownloadImageActivity.getPreviewPrintList(DownloadImageActivity.this).add(bean);
                                AppState.whitePhoto = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_white_print_real));
                                BackgroundBean bean1 = new BackgroundBean();
                                bean1.setSelect(false);
                                bean1.setTitle("可爱");
                                bean1.setType(1);
                                bean1.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_white_print_real)));
                                bean1.setColor(R.drawable.bg_edit_white);
                                DownloadImageActivity.getColorPrintList(DownloadImageActivity.this).add(bean1);
                                DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean1);
                                DownloadImageActivity.getPreviewPrintList(DownloadImageActivity.this).add(bean1);
                                AppState.redPhoto = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_red_print_real));
                                BackgroundBean bean2 = new BackgroundBean();
                                bean2.setSelect(false);
                                bean2.setTitle("可爱");
                                bean2.setType(1);
                                bean2.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_red_print_real)));
                                bean2.setColor(R.drawable.bg_edit_white);
                                DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean2);
                            }
                        };
                    }
                }
                // The 500 ms wait gives the new LayoutParams a layout pass and the Glide loads
                // time to land before the sheets are drawn into bitmaps.
                handler.postDelayed(runnable, 500L);
                //切换列表
                if (PrefUtils.getBoolean("isPro", false)) {
                    if (adapter != null) {
                        adapter.setItems(backgroundBeans2);
                    }
                } else {
                    if (adapter != null) {
                        adapter.setItems(backgroundBeans);
                    }
                }
            }
        }
        // Closes the progress dialog from showIdDialog, which could not be closed by the user.
        if (anyLayer != null && anyLayer.isShow()) {
            anyLayer.dismiss();
        }
        // initView disabled these three buttons, so the user cannot leave while the sheets are
        // still being built.
        tv_back_to_main.setEnabled(true);
        iv_back_to_home.setEnabled(true);
        iv_download_back.setEnabled(true);
    }

    public final void loadPhotoLayout() {
        // The default ratio of 295:413 is used unless both pixel sizes are non-zero. A 358 by 441
        // record gives "358:441".
        dimensionRatio = "295:413";
        //计算尺寸ratio
        if (historyInfo.getPixelWidth() != 0 && historyInfo.getPixelHeight() != 0) {
            dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        }

        //无存打印
        if (historyInfo.getPrintStandard() == 1) {
            ll_unlimited_center.setVisibility(View.GONE);
            ll_unlimited_center_four.setVisibility(View.GONE);
            ll_unlimited_center_eight.setVisibility(View.GONE);
            iv_wucun.setVisibility(View.VISIBLE);
            // Print standard 1: the single photo fills the sheet minus equal side margins. A sheet
            // 760 px wide gives 760 * 0.1645 / 2 = 62.5, cast to 62 px on each side.
            Log.e("2004", "width11111: " + csl_unlimited_background.getMeasuredWidth());
            float leftMargin = (float) (csl_unlimited_background.getWidth() * 0.16447368421052633 / 2.0);
            Log.e("2004", "finishCreateView1111111: " + leftMargin);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftMargin = (int) leftMargin;
            layoutParams.rightMargin = (int) leftMargin;
            layoutParams.dimensionRatio = "1499:1050";
            iv_wucun.setLayoutParams(layoutParams);
            // The photo is decoded from dialogImageBytes and turned by 270 degrees to lie across
            // the 1499:1050 frame.
            iv_wucun.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(dialogImageBytes, 0, dialogImageBytes.length)));

        } else if (historyInfo.getPrintStandard() == 2) {
            ll_unlimited_center.setVisibility(View.VISIBLE);
            ll_unlimited_center_four.setVisibility(View.GONE);
            ll_unlimited_center_eight.setVisibility(View.GONE);
            iv_wucun.setVisibility(View.GONE);

            //按打印尺寸等比算出上下间距topMargin
            double percentHeight = historyInfo.getPrintHeight() / 10.0f;
            // The sheet's height is taken as 10.2 units, and the photo row as printHeight/10 of
            // them. With printHeight 35 and a 600 px sheet: (10.2-3.5)/10.2*600/2 = 197 px above
            // and below, leaving about 206 px for the row.
            topMargin = (float) (10.2 - percentHeight) / 10.2 * csl_unlimited_background.getMeasuredHeight() / 2.0;

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topMargin = (int) topMargin;
            layoutParams.bottomMargin = (int) topMargin;
            ll_unlimited_center.setLayoutParams(layoutParams);
            // The local variable is reused for each cell's own LayoutParams, which are edited in
            // place and then set back.
            layoutParams = (ConstraintLayout.LayoutParams) iv_two_two.getLayoutParams();
            layoutParams.dimensionRatio = dimensionRatio;
            // A 4 px gap on the inner side of each of the two photos keeps them apart.
            layoutParams.leftMargin = 4;
            iv_two_two.setLayoutParams(layoutParams);
            Glide.with(this).load(dialogImageBytes).into(iv_two_two);
            layoutParams = (ConstraintLayout.LayoutParams) iv_two_one.getLayoutParams();
            layoutParams.dimensionRatio = dimensionRatio;
            layoutParams.rightMargin = 4;
            iv_two_one.setLayoutParams(layoutParams);
            Glide.with(this).load(dialogImageBytes).into(iv_two_one);
        } else if (historyInfo.getPrintStandard() == 4) {
            ll_unlimited_center.setVisibility(View.GONE);
            ll_unlimited_center_four.setVisibility(View.VISIBLE);
            ll_unlimited_center_eight.setVisibility(View.GONE);
            iv_wucun.setVisibility(View.GONE);
            //按打印尺寸等比算出上下间距topMargin
            double percentHeight = historyInfo.getPrintWidth() * 2 / 10.0f;
            // The four photos lie rotated, so two of them stacked span 2 x printWidth. With
            // printWidth 25 and a 600 px sheet, (10.2-5.0)/10.2*600/2 = 152 px above and below.
            topMargin = (float) (10.2 - percentHeight) / 10.2 * csl_unlimited_background.getMeasuredHeight() / 2.0;
            Log.e("2004", "topMargin: " + topMargin);

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = (int) topMargin;
            layoutParams.bottomMargin = (int) topMargin;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            ll_unlimited_center_four.setLayoutParams(layoutParams);
            layoutParams = (ConstraintLayout.LayoutParams) iv_four_four.getLayoutParams();
            layoutParams.topMargin = 4;
            layoutParams.leftMargin = 4;
            // The ratio is height:width because the bitmap is turned by 270 degrees. A 295 by 413
            // photo gives "413:295".
            layoutParams.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_four_four.setLayoutParams(layoutParams);
            iv_four_four.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(dialogImageBytes, 0, dialogImageBytes.length)));
            layoutParams = (ConstraintLayout.LayoutParams) iv_four_three.getLayoutParams();
            layoutParams.topMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_four_three.setLayoutParams(layoutParams);
            iv_four_three.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(dialogImageBytes, 0, dialogImageBytes.length)));
            layoutParams = (ConstraintLayout.LayoutParams) iv_four_two.getLayoutParams();
            layoutParams.leftMargin = 4;
            layoutParams.bottomMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_four_two.setLayoutParams(layoutParams);
            iv_four_two.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(dialogImageBytes, 0, dialogImageBytes.length)));
            layoutParams = (ConstraintLayout.LayoutParams) iv_four_one.getLayoutParams();
            layoutParams.rightMargin = 4;
            layoutParams.bottomMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_four_one.setLayoutParams(layoutParams);
            iv_four_one.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(dialogImageBytes, 0, dialogImageBytes.length)));
        } else if (historyInfo.getPrintStandard() == 8) {
            ll_unlimited_center.setVisibility(View.GONE);
            ll_unlimited_center_four.setVisibility(View.GONE);
            ll_unlimited_center_eight.setVisibility(View.VISIBLE);
            iv_wucun.setVisibility(View.GONE);

            //按打印尺寸等比算出上下间距topMargin
            double percentHeight = historyInfo.getPrintHeight() * 2 / 10.0f;
            // Eight-up stacks two photos vertically, giving a span of 2 x printHeight. With
            // printHeight 35 and a 600 px sheet, (10.2-7.0)/10.2*600/2 = 94 px above and below.
            topMargin = (float) (10.2 - percentHeight) / 10.2 * csl_unlimited_background.getMeasuredHeight() / 2.0;
            //左右边距
            double percentWidth = historyInfo.getPrintWidth() * 4 / 10.0f;
            // Four photos across against a 15.2-unit width. With printWidth 25 and a 900 px sheet,
            // (15.2-10)/15.2*900/2 = 153.9, cast to 153.
            double i = (float) (15.2 - percentWidth) / 15.2 * csl_unlimited_background.getMeasuredWidth() / 2.0;

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = (int) topMargin;
            layoutParams.bottomMargin = (int) topMargin;
            // 12 px less on each side gives the row extra width, so 153 becomes 141.
            layoutParams.leftMargin = (int) i - 12;
            layoutParams.rightMargin = (int) i - 12;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            ll_unlimited_center_eight.setLayoutParams(layoutParams);
            // The first four cells get a top gap and the last four a bottom gap, and all eight get
            // 4 px side gaps. The ratio is the unrotated width:height.
            layoutParams = (ConstraintLayout.LayoutParams) iv_eight_eight.getLayoutParams();
            layoutParams.topMargin = 4;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_eight_eight.setLayoutParams(layoutParams);
            Glide.with(this).load(dialogImageBytes).into(iv_eight_eight);
            layoutParams = (ConstraintLayout.LayoutParams) iv_eight_seven.getLayoutParams();
            layoutParams.topMargin = 4;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_eight_seven.setLayoutParams(layoutParams);
            Glide.with(this).load(dialogImageBytes).into(iv_eight_seven);
            layoutParams = (ConstraintLayout.LayoutParams) iv_eight_six.getLayoutParams();
            layoutParams.topMargin = 4;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_eight_six.setLayoutParams(layoutParams);
            Glide.with(this).load(dialogImageBytes).into(iv_eight_six);
            layoutParams = (ConstraintLayout.LayoutParams) iv_eight_five.getLayoutParams();
            layoutParams.topMargin = 4;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_eight_five.setLayoutParams(layoutParams);
            Glide.with(this).load(dialogImageBytes).into(iv_eight_five);
            layoutParams = (ConstraintLayout.LayoutParams) iv_eight_four.getLayoutParams();
            layoutParams.bottomMargin = 4;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_eight_four.setLayoutParams(layoutParams);
            Glide.with(this).load(dialogImageBytes).into(iv_eight_four);
            layoutParams = (ConstraintLayout.LayoutParams) iv_eight_three.getLayoutParams();
            layoutParams.bottomMargin = 4;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_eight_three.setLayoutParams(layoutParams);
            Glide.with(this).load(dialogImageBytes).into(iv_eight_three);
            layoutParams = (ConstraintLayout.LayoutParams) iv_eight_two.getLayoutParams();
            layoutParams.bottomMargin = 4;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_eight_two.setLayoutParams(layoutParams);
            Glide.with(this).load(dialogImageBytes).into(iv_eight_two);
            layoutParams = (ConstraintLayout.LayoutParams) iv_eight_one.getLayoutParams();
            layoutParams.bottomMargin = 4;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_eight_one.setLayoutParams(layoutParams);
            Glide.with(this).load(dialogImageBytes).into(iv_eight_one);
        }
        // The one-second wait lets the new layout and the Glide loads appear before the sheet is
        // drawn. A record gone null skips the drawing, and setPrintImage is then not called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getHistoryInfo(DownloadImageActivity.this) != null) {
                    // sharedPageBytes is stored before setPrintImage is called, so it is already
                    // set while that call runs.
                    AppState.sharedPageBytes = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(csl_print_real));
                    setPrintImage(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(csl_unlimited_background)));
                }
            }
        }, 1000);
    }

    //========= 高价购买 =========
    public final void trackHighBuyClick(int buyStatus) {
        // Sends only the click event; buyStatus is not read.
        AppUtils.trackEvent(this, "idphoto_click_high_buy");
    }

    /**
     * 打印及图片尺寸布局
     */
    public final void updatePrintLayout() {

        // With both sizes set, the ratio becomes "1:" followed by height/width; 295 by 413 gives
        // "1:1.4", the same as the default.
        dimensionRatio = "1:1.4";
        if (historyInfo.getPixelWidth() != 0 && historyInfo.getPixelHeight() != 0) {
            float whFloat = (float) historyInfo.getPixelHeight() / historyInfo.getPixelWidth();
            dimensionRatio = "1:" + whFloat;
        }

        Log.e("2004", "dimensionRatio: " + dimensionRatio);

        if (historyInfo.getPrintStandard() == 1) {
            //五寸单张
            ll_blue_two.setVisibility(View.GONE);
            ll_blue_four.setVisibility(View.GONE);
            ll_blue_eight.setVisibility(View.GONE);
            iv_blue_wucun.setVisibility(View.VISIBLE);

            Log.e("2004", "width11111: " + csl_blue_print_real.getMeasuredWidth());
            // Same side margin rule as the unlimited sheet, taken from the blue sheet's width.
            float marginLeft = (float) (csl_blue_print_real.getWidth() * 0.16447368421052633 / 2.0);
            Log.e("2004", "finishCreateView1111111: " + marginLeft);
            ConstraintLayout.LayoutParams originalLayout = new ConstraintLayout.LayoutParams(0, 0);
            originalLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            originalLayout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            originalLayout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            originalLayout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            originalLayout.rightMargin = (int) marginLeft;
            originalLayout.leftMargin = (int) marginLeft;
            originalLayout.dimensionRatio = "1499:1050";
            iv_blue_wucun.setLayoutParams(originalLayout);
            // Blue sheets use imageBytes, not dialogImageBytes.
            iv_blue_wucun.setImageBitmap(ImageCropper.rotate(270,BitmapFactory.decodeByteArray(imageBytes,0,imageBytes.length)));
        } else if (historyInfo.getPrintStandard() == 2) {
            //两张排版
            ll_blue_two.setVisibility(View.VISIBLE);
            ll_blue_four.setVisibility(View.GONE);
            ll_blue_eight.setVisibility(View.GONE);
            iv_blue_wucun.setVisibility(View.GONE);

            // Same vertical rule as the unlimited two-up. printHeight 35 on a 600 px blue sheet
            // gives 197 px above and below.
            marginTop = (float) (10.2 - historyInfo.getPrintHeight() / 10.0F) / 10.2 * csl_blue_print_real.getMeasuredHeight() / 2.0;
            // Width 0 follows the constraints and the height matches the parent, so the row fills
            // the height less the top and bottom margins.
            ConstraintLayout.LayoutParams originalLayout =
                    new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            originalLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            originalLayout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            originalLayout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            originalLayout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            originalLayout.topMargin = (int) marginTop;
            originalLayout.bottomMargin = (int) marginTop;
            ll_blue_two.setLayoutParams(originalLayout);

            ConstraintLayout.LayoutParams layoutParamsTwoTwo = (ConstraintLayout.LayoutParams) iv_blue_two_two.getLayoutParams();
            layoutParamsTwoTwo.dimensionRatio = dimensionRatio;
            layoutParamsTwoTwo.leftMargin = 4;
            iv_blue_two_two.setLayoutParams(layoutParamsTwoTwo);
            Glide.with(this).load(imageBytes).into(iv_blue_two_two);

            ConstraintLayout.LayoutParams layoutParamsTwoOne = (ConstraintLayout.LayoutParams) iv_blue_two_one.getLayoutParams();
            layoutParamsTwoOne.dimensionRatio = dimensionRatio;
            layoutParamsTwoOne.rightMargin = 4;
            iv_blue_two_one.setLayoutParams(layoutParamsTwoOne);
            Glide.with(this).load(imageBytes).into(iv_blue_two_one);

        } else if (historyInfo.getPrintStandard() == 4) {
            //四张排版
            ll_blue_two.setVisibility(View.GONE);
            ll_blue_four.setVisibility(View.VISIBLE);
            ll_blue_eight.setVisibility(View.GONE);
            iv_blue_wucun.setVisibility(View.GONE);


            // Rotated four-up: printWidth 25 spans 5.0 of the 10.2 units, giving 152 px above and
            // below on a 600 px sheet.
            marginTop = (float) (10.2 - historyInfo.getPrintWidth() * 2 / 10.0F) / 10.2 * csl_blue_print_real.getMeasuredHeight() / 2.0;
            Log.e("2004", "topMargin: " + marginTop);
            ConstraintLayout.LayoutParams originalLayout =
                    new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            originalLayout.topMargin = (int) marginTop;
            originalLayout.bottomMargin = (int) marginTop;
            originalLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            originalLayout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            originalLayout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            originalLayout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            ll_blue_four.setLayoutParams(originalLayout);

            ConstraintLayout.LayoutParams layoutParamsLeftTop = (ConstraintLayout.LayoutParams) iv_blue_four_four.getLayoutParams();
            layoutParamsLeftTop.topMargin = 4;
            layoutParamsLeftTop.leftMargin = 4;
            layoutParamsLeftTop.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_blue_four_four.setLayoutParams(layoutParamsLeftTop);
            iv_blue_four_four.setImageBitmap(ImageCropper.rotate(270,BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));

            ConstraintLayout.LayoutParams layoutParamsRightTop = (ConstraintLayout.LayoutParams) iv_blue_four_three.getLayoutParams();
            layoutParamsRightTop.topMargin = 4;
            layoutParamsRightTop.rightMargin = 4;
            layoutParamsRightTop.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_blue_four_three.setLayoutParams(layoutParamsRightTop);
            iv_blue_four_three.setImageBitmap(ImageCropper.rotate(270,BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));

            ConstraintLayout.LayoutParams layoutParamsBottomLeft = (ConstraintLayout.LayoutParams) iv_blue_four_two.getLayoutParams();
            layoutParamsBottomLeft.leftMargin = 4;
            layoutParamsBottomLeft.bottomMargin = 4;
            layoutParamsBottomLeft.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_blue_four_two.setLayoutParams(layoutParamsBottomLeft);
            iv_blue_four_two.setImageBitmap(ImageCropper.rotate(270,BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));

            ConstraintLayout.LayoutParams layoutParamsBottomRight = (ConstraintLayout.LayoutParams) iv_blue_four_one.getLayoutParams();
            layoutParamsBottomRight.rightMargin = 4;
            layoutParamsBottomRight.bottomMargin = 4;
            layoutParamsBottomRight.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_blue_four_one.setLayoutParams(layoutParamsBottomRight);
            iv_blue_four_one.setImageBitmap(ImageCropper.rotate(270,BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));
        } else if (historyInfo.getPrintStandard() == 8) {
            //八张排版
            ll_blue_two.setVisibility(View.GONE);
            ll_blue_four.setVisibility(View.GONE);
            ll_blue_eight.setVisibility(View.VISIBLE);
            iv_blue_wucun.setVisibility(View.GONE);

            marginTop = (float) (10.2 - historyInfo.getPrintHeight() * 2 / 10.0F) / 10.2 * csl_blue_print_real.getMeasuredHeight() / 2.0;
            // The horizontal margin comes from csl_unlimited_background's width, not the blue
            // sheet's.
            double marginLeft = (float) (15.2 - historyInfo.getPrintWidth() * 4 / 10.0F) / 15.2 * csl_unlimited_background.getMeasuredWidth() / 2.0;

            ConstraintLayout.LayoutParams originalLayout =
                    new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            originalLayout.topMargin = (int) marginTop;
            originalLayout.bottomMargin = (int) marginTop;
            // The same 12 px widening as the unlimited eight-up row.
            originalLayout.leftMargin = (int) marginLeft - 12;
            originalLayout.rightMargin = (int) marginLeft - 12;
            originalLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            originalLayout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            originalLayout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            originalLayout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            ll_blue_eight.setLayoutParams(originalLayout);

            // Eight cells with the same gap pattern as the unlimited sheet: top gaps on the first
            // four, bottom gaps on the last four.
            ConstraintLayout.LayoutParams layoutParamsOne = (ConstraintLayout.LayoutParams) iv_blue_eight_eight.getLayoutParams();
            layoutParamsOne.topMargin = 4;
            layoutParamsOne.leftMargin = 4;
            layoutParamsOne.rightMargin = 4;
            layoutParamsOne.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_eight.setLayoutParams(layoutParamsOne);
            Glide.with(this).load(imageBytes).into(iv_blue_eight_eight);

            ConstraintLayout.LayoutParams layoutParamsTwo = (ConstraintLayout.LayoutParams) iv_blue_eight_seven.getLayoutParams();
            layoutParamsTwo.topMargin = 4;
            layoutParamsTwo.leftMargin = 4;
            layoutParamsTwo.rightMargin = 4;
            layoutParamsTwo.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_seven.setLayoutParams(layoutParamsTwo);
            Glide.with(this).load(imageBytes).into(iv_blue_eight_seven);

            ConstraintLayout.LayoutParams layoutParamsThree = (ConstraintLayout.LayoutParams) iv_blue_eight_six.getLayoutParams();
            layoutParamsThree.topMargin = 4;
            layoutParamsThree.leftMargin = 4;
            layoutParamsThree.rightMargin = 4;
            layoutParamsThree.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_six.setLayoutParams(layoutParamsThree);
            Glide.with(this).load(imageBytes).into(iv_blue_eight_six);

            ConstraintLayout.LayoutParams layoutParamsFour = (ConstraintLayout.LayoutParams) iv_blue_eight_five.getLayoutParams();
            layoutParamsFour.topMargin = 4;
            layoutParamsFour.leftMargin = 4;
            layoutParamsFour.rightMargin = 4;
            layoutParamsFour.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_five.setLayoutParams(layoutParamsFour);
            Glide.with(this).load(imageBytes).into(iv_blue_eight_five);

            ConstraintLayout.LayoutParams layoutParamsFive = (ConstraintLayout.LayoutParams) iv_blue_eight_four.getLayoutParams();
            layoutParamsFive.bottomMargin = 4;
            layoutParamsFive.leftMargin = 4;
            layoutParamsFive.rightMargin = 4;
            layoutParamsFive.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_four.setLayoutParams(layoutParamsFive);
            Glide.with(this).load(imageBytes).into(iv_blue_eight_four);

            ConstraintLayout.LayoutParams layoutParamsSix = (ConstraintLayout.LayoutParams) iv_blue_eight_three.getLayoutParams();
            layoutParamsSix.bottomMargin = 4;
            layoutParamsSix.leftMargin = 4;
            layoutParamsSix.rightMargin = 4;
            layoutParamsSix.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_three.setLayoutParams(layoutParamsSix);
            Glide.with(this).load(imageBytes).into(iv_blue_eight_three);

            ConstraintLayout.LayoutParams layoutParamsSeven = (ConstraintLayout.LayoutParams) iv_blue_eight_two.getLayoutParams();
            layoutParamsSeven.bottomMargin = 4;
            layoutParamsSeven.leftMargin = 4;
            layoutParamsSeven.rightMargin = 4;
            layoutParamsSeven.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_two.setLayoutParams(layoutParamsSeven);
            Glide.with(this).load(imageBytes).into(iv_blue_eight_two);

            ConstraintLayout.LayoutParams layoutParamsEight = (ConstraintLayout.LayoutParams) iv_blue_eight_one.getLayoutParams();
            layoutParamsEight.bottomMargin = 4;
            layoutParamsEight.leftMargin = 4;
            layoutParamsEight.rightMargin = 4;
            layoutParamsEight.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_one.setLayoutParams(layoutParamsEight);
            Glide.with(this).load(imageBytes).into(iv_blue_eight_one);
        }

    }


    public final void payForType(int type) {
        // Goods id and name are set just before paying, so the member purchase is not recorded
        // under the goods info that ll_save_certificate set for a single buy.
        PayUtil.setGoodInfo(AppUtils.getGoodsId(), AppUtils.getGoodsName());
        // Charges the configured money value (default "18"), the same key shown in
        // tv_unlimited_price.
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "18"), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {

                // Type 0, the unlimited-download button, sends a camera or history success event
                // by selectedIndex; type 1 sends the task event; other types send neither.
                if (type == 0) {
                    if (getSelectedIndex(DownloadImageActivity.this) == 0) {
                        AppUtils.trackEvent(DownloadImageActivity.this, "camera_vip_success_pay");
                    } else {
                        AppUtils.trackEvent(DownloadImageActivity.this, "history_vip_success_pay");
                    }
                } else if (type == 1) {
                    AppUtils.trackEvent(DownloadImageActivity.this, "success_task_to_pro");
                }
                AppUtils.logEvent(DownloadImageActivity.this, "006_.2.0.0_paid6");

                // setupPrintLayout switches to the member layout and stores isPro, and then the
                // purchase-count events are sent.
                triggerSetupPrintLayout(DownloadImageActivity.this);
                reportPurchaseSuccess();
            }
        });
    }

    // Lays out the print preview for the history's print standard (1, 2, 4 or 8 photos per sheet).
    public final void refreshPrintLayout(){
        dimensionRatio="1:1.4";
        // Same rule as updatePrintLayout: either size at zero gives "1:1.4"; otherwise 295 by 413
        // gives "1:1.4" too.
        dimensionRatio=historyInfo.getPixelWidth()==0||historyInfo.getPixelHeight()==0

                ?"1:1.4"

                :"1:"+ (float)historyInfo.getPixelHeight()/(float)historyInfo.getPixelWidth();
        Log.e("2004","dimensionRatio: "+dimensionRatio);
        if(historyInfo.getPrintStandard()==1){
            ll_white_two.setVisibility(View.GONE);
            ll_white_four.setVisibility(View.GONE);
            ll_white_eight.setVisibility(View.GONE);
            iv_white_wucun.setVisibility(View.VISIBLE);
            Log.e("2004","width11111: "+csl_white_print_real.getMeasuredWidth());

            // Side margin from the white sheet's width; 760 px gives 62 px.
            float marginLeft=(float) (csl_white_print_real.getWidth()*0.16447368421052633/2.0);
            Log.e("2004","finishCreateView1111111: "+marginLeft);


            ConstraintLayout.LayoutParams layoutParams=new ConstraintLayout.LayoutParams(0,0);
            layoutParams.topToTop=ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom=ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart=ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd=ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftMargin=(int) marginLeft;
            layoutParams.rightMargin=(int) marginLeft;

            layoutParams.dimensionRatio="1499:1050";
            iv_white_wucun.setLayoutParams(layoutParams);
            iv_white_wucun.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));
        }else if(historyInfo.getPrintStandard()==2){
            ll_white_two.setVisibility(View.VISIBLE);
            ll_white_four.setVisibility(View.GONE);
            ll_white_eight.setVisibility(View.GONE);
            iv_white_wucun.setVisibility(View.GONE);

            // Stored in the shared margin field; printHeight 35 on a 600 px white sheet gives 197.
            margin=(float)(10.2-historyInfo.getPrintHeight()/10f)/10.2*csl_white_print_real.getMeasuredHeight()/2.0;

            ConstraintLayout.LayoutParams v =
                    new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);

            v.topToTop=ConstraintLayout.LayoutParams.PARENT_ID;
            v.bottomToBottom=ConstraintLayout.LayoutParams.PARENT_ID;
            v.startToStart=ConstraintLayout.LayoutParams.PARENT_ID;
            v.endToEnd=ConstraintLayout.LayoutParams.PARENT_ID;
            v.topMargin=(int)margin;
            v.bottomMargin=(int)margin;
            ll_white_two.setLayoutParams(v);
            ConstraintLayout.LayoutParams layoutParams_two=(ConstraintLayout.LayoutParams)iv_white_two_two.getLayoutParams();
            layoutParams_two.dimensionRatio=dimensionRatio;
            layoutParams_two.leftMargin=4;
            iv_white_two_two.setLayoutParams(layoutParams_two);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_white_two_two);



            ConstraintLayout.LayoutParams layoutParams_one=(ConstraintLayout.LayoutParams)iv_white_two_one.getLayoutParams();
            layoutParams_one.dimensionRatio=dimensionRatio;
            layoutParams_one.rightMargin=4;
            iv_white_two_one.setLayoutParams(layoutParams_one);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_white_two_one);



        }else if(historyInfo.getPrintStandard()==4){
            ll_white_two.setVisibility(View.GONE);
            ll_white_four.setVisibility(View.VISIBLE);
            ll_white_eight.setVisibility(View.GONE);
            iv_white_wucun.setVisibility(View.GONE);
            // Rotated four-up on the white sheet: printWidth 25 gives 152 px on a 600 px sheet.
            margin=(float)(10.2-historyInfo.getPrintWidth()*2/10f)/10.2*csl_white_print_real.getMeasuredHeight()/2.0;
            Log.e("2004","topMargin: "+margin);
            ConstraintLayout.LayoutParams v =
                    new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);

            v.topMargin=(int)margin;
            v.bottomMargin=(int)margin;
            v.topToTop=ConstraintLayout.LayoutParams.PARENT_ID;
            v.bottomToBottom=ConstraintLayout.LayoutParams.PARENT_ID;
            v.startToStart=ConstraintLayout.LayoutParams.PARENT_ID;
            v.endToEnd=ConstraintLayout.LayoutParams.PARENT_ID;
            ll_white_four.setLayoutParams(v);

            ConstraintLayout.LayoutParams layoutParams_four=(ConstraintLayout.LayoutParams)iv_white_four_four.getLayoutParams();
            layoutParams_four.topMargin=4;
            layoutParams_four.leftMargin=4;
            layoutParams_four.dimensionRatio=historyInfo.getPixelHeight()+":"+historyInfo.getPixelWidth();
            iv_white_four_four.setLayoutParams(layoutParams_four);
            iv_white_four_four.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));


            ConstraintLayout.LayoutParams layoutParams_three=(ConstraintLayout.LayoutParams)iv_white_four_three.getLayoutParams();
            layoutParams_three.topMargin=4;
            layoutParams_three.rightMargin=4;
            layoutParams_three.dimensionRatio=historyInfo.getPixelHeight()+":"+historyInfo.getPixelWidth();
            iv_white_four_three.setLayoutParams(layoutParams_three);
            iv_white_four_three.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));


            ConstraintLayout.LayoutParams layoutParams_two=(ConstraintLayout.LayoutParams)iv_white_four_two.getLayoutParams();
            layoutParams_two.leftMargin=4;
            layoutParams_two.bottomMargin=4;
            layoutParams_two.dimensionRatio=historyInfo.getPixelHeight()+":"+historyInfo.getPixelWidth();
            iv_white_four_two.setLayoutParams(layoutParams_two);
            iv_white_four_two.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));



            ConstraintLayout.LayoutParams layoutParams_one=(ConstraintLayout.LayoutParams)iv_white_four_one.getLayoutParams();
            layoutParams_one.rightMargin=4;
            layoutParams_one.bottomMargin=4;
            layoutParams_one.dimensionRatio=historyInfo.getPixelHeight()+":"+historyInfo.getPixelWidth();
            iv_white_four_one.setLayoutParams(layoutParams_one);
            iv_white_four_one.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));


        }else if(historyInfo.getPrintStandard()==8){
            ll_white_two.setVisibility(View.GONE);
            ll_white_four.setVisibility(View.GONE);
            ll_white_eight.setVisibility(View.VISIBLE);
            iv_white_wucun.setVisibility(View.GONE);
            margin=(float)(10.2-historyInfo.getPrintHeight()*2/10f)/10.2*csl_white_print_real.getMeasuredHeight()/2.0;

            // The width again comes from csl_unlimited_background, then 12 px are taken off each
            // side.
            double width=(float)(15.2-historyInfo.getPrintWidth()*4/10f)/15.2*csl_unlimited_background.getMeasuredWidth()/2.0;

            ConstraintLayout.LayoutParams v =
                    new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            v.topMargin=(int)margin;
            v.bottomMargin=(int)margin;
            v.leftMargin=((int)width)-12;
            v.rightMargin=((int)width)-12;
            v.topToTop=ConstraintLayout.LayoutParams.PARENT_ID;
            v.bottomToBottom=ConstraintLayout.LayoutParams.PARENT_ID;
            v.startToStart=ConstraintLayout.LayoutParams.PARENT_ID;
            v.endToEnd=ConstraintLayout.LayoutParams.PARENT_ID;
            ll_white_eight.setLayoutParams(v);


            // The cells are edited in place with the same pattern as the blue and red eight-up
            // rows.
            ConstraintLayout.LayoutParams l1=(ConstraintLayout.LayoutParams)iv_white_eight_eight.getLayoutParams();
            l1.topMargin=4;
            l1.leftMargin=4;
            l1.rightMargin=4;
            l1.dimensionRatio=historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();
            iv_white_eight_eight.setLayoutParams(l1);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_white_eight_eight);


            ConstraintLayout.LayoutParams l2=(ConstraintLayout.LayoutParams)iv_white_eight_seven.getLayoutParams();
            l2.topMargin=4;
            l2.leftMargin=4;
            l2.rightMargin=4;
            l2.dimensionRatio=historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();
            iv_white_eight_seven.setLayoutParams(l2);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_white_eight_seven);


            ConstraintLayout.LayoutParams l3=(ConstraintLayout.LayoutParams)iv_white_eight_six.getLayoutParams();
            l3.topMargin=4;
            l3.leftMargin=4;
            l3.rightMargin=4;
            l3.dimensionRatio=historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();
            iv_white_eight_six.setLayoutParams(l3);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_white_eight_six);


            ConstraintLayout.LayoutParams l5=(ConstraintLayout.LayoutParams)iv_white_eight_five.getLayoutParams();
            l5.topMargin=4;
            l5.leftMargin=4;
            l5.rightMargin=4;
            l5.dimensionRatio=historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();
            iv_white_eight_five.setLayoutParams(l5);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_white_eight_five);


            ConstraintLayout.LayoutParams l6=(ConstraintLayout.LayoutParams)iv_white_eight_four.getLayoutParams();
            l6.bottomMargin=4;
            l6.leftMargin=4;
            l6.rightMargin=4;
            l6.dimensionRatio=historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();
            iv_white_eight_four.setLayoutParams(l6);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_white_eight_four);


            ConstraintLayout.LayoutParams l7=(ConstraintLayout.LayoutParams)iv_white_eight_three.getLayoutParams();
            l7.bottomMargin=4;
            l7.leftMargin=4;
            l7.rightMargin=4;
            l7.dimensionRatio=historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();
            iv_white_eight_three.setLayoutParams(l7);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_white_eight_three);


            ConstraintLayout.LayoutParams l8=(ConstraintLayout.LayoutParams)iv_white_eight_two.getLayoutParams();
            l8.bottomMargin=4;
            l8.leftMargin=4;
            l8.rightMargin=4;
            l8.dimensionRatio=historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();
            iv_white_eight_two.setLayoutParams(l8);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_white_eight_two);


            ConstraintLayout.LayoutParams l9=(ConstraintLayout.LayoutParams)iv_white_eight_one.getLayoutParams();
            l9.bottomMargin=4;
            l9.leftMargin=4;
            l9.rightMargin=4;
            l9.dimensionRatio=historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();
            iv_white_eight_one.setLayoutParams(l9);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_white_eight_one);


        }

    }

    // Shows the dialog listing the extra photos that come with the order.
    public final void showExtraDialog(final int type) {
        // Dialog listing the free extra prints, closed only by its close icon.
        AnyLayer.with(DownloadImageActivity.this)
                .contentView(R.layout.dialog_see_extra)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.dialog_bg_cc))
                .cancelableOnTouchOutside(false)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createBottomInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createBottomOutAnim(view);
                    }
                })
                .onClick(R.id.iv_data_error_close,new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        anyLayer.dismiss();
                    }
                })
                .bindData(layer -> {
                    ConstraintLayout csl_extra = layer.getView(R.id.csl_extra);
                    ImageView iv_extra = layer.getView(R.id.iv_extra);

                    RecyclerView rc_dialog_photo = layer.getView(R.id.rc_dialog_photo);


                    TextView tv_update_tip=layer.getView(R.id.tv_update_tip);

                    // Type 0 shows one image drawn from csl_unlimited_background as the dialog
                    // binds.
                    if(type==0){
                        tv_update_tip.setText("加赠：1张标准冲印照");
                        csl_extra.setVisibility(View.VISIBLE);
                        rc_dialog_photo.setVisibility(View.GONE);
                        Glide.with(DownloadImageActivity.this).load(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(csl_unlimited_background))).into(iv_extra);
                    }else{
                        csl_extra.setVisibility(View.GONE);
                        rc_dialog_photo.setVisibility(View.VISIBLE);
                        PhotoAdapter2 photoAdapter2 = null;
                        if(type==1){
                            tv_update_tip.setText("加赠：" + allBackgrounds.size() + "张标准冲印照");
                            photoAdapter2=new PhotoAdapter2(DownloadImageActivity.this,allBackgrounds);
                        }
                        LinearLayoutManager personBookLinear=new LinearLayoutManager(DownloadImageActivity.this);
                        personBookLinear.setOrientation(RecyclerView.HORIZONTAL);
                        rc_dialog_photo.setLayoutManager(personBookLinear);
                        rc_dialog_photo.setAdapter(photoAdapter2);
                    }

                })

                .show();
    }


    @Override
    public int getLayout() {
        // Layout inflated by BaseActivity, which binds the @BindView fields above from it.
        return R.layout.activity_download_image;
    }

    /**
     * 刷新布局排版
     */
    public final void updateLayout() {

        // Same ratio rule as the blue and white methods; the else branch repeats the default.
        dimensionRatio = "1:1.4";
        if (historyInfo.getPixelWidth() != 0 && historyInfo.getPixelHeight() != 0) {
            dimensionRatio = "1:" + (float) historyInfo.getPixelHeight() / (float) historyInfo.getPixelWidth();

        } else {
            dimensionRatio = "1:1.4";
        }


        Log.e("2004", "dimensionRatio: " + dimensionRatio);
        if (historyInfo.getPrintStandard() == 1) {
            // Visibility changes run only while ll_red_two is bound; the margin and image steps
            // after them run either way.
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.GONE);
                ll_red_four.setVisibility(View.GONE);
                ll_red_eight.setVisibility(View.GONE);
                iv_red_wucun.setVisibility(View.VISIBLE);
            }

            // Red sheet, standard 1: the side margin comes from csl_red_print_real's width, so 760
            // px gives 62 px.
            Log.e("2004", "width11111: " + csl_red_print_real.getMeasuredWidth());
            float marginLeft = (float) (csl_red_print_real.getWidth() * 0.16447368421052633 / 2);
            Log.e("2004", "finishCreateView1111111: " + marginLeft);
            ConstraintLayout.LayoutParams left = new ConstraintLayout.LayoutParams(0, 0);
            left.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            left.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            left.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            left.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            left.leftMargin = (int) marginLeft;
            left.rightMargin = (int) marginLeft;
            left.dimensionRatio = "1499:1050";
            iv_red_wucun.setLayoutParams(left);
            iv_red_wucun.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));
            // Each print standard returns right after its layout, so at most one branch runs.
            return;
        }

        if (historyInfo.getPrintStandard() == 2) {
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.VISIBLE);
                ll_red_four.setVisibility(View.GONE);
                ll_red_eight.setVisibility(View.GONE);
                iv_red_wucun.setVisibility(View.GONE);
            }
            // printHeight 35 gives 10.2-3.5 = 6.7, so a 600 px red sheet gets 6.7/10.2*600/2 = 197
            // px above and below.
            float finshHeight = (float) (10.2 - historyInfo.getPrintHeight() / 10.0F);
            margin = finshHeight / 10.2 * csl_red_print_real.getMeasuredHeight() / 2;
            ConstraintLayout.LayoutParams left = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            left.topMargin = (int) margin;
            left.bottomMargin = (int) margin;
            left.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            left.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            left.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            left.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            ll_red_two.setLayoutParams(left);


            ConstraintLayout.LayoutParams left4 = (ConstraintLayout.LayoutParams) iv_red_two_two.getLayoutParams();
            left4.dimensionRatio = dimensionRatio;
            left4.leftMargin = 4;
            iv_red_two_two.setLayoutParams(left4);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_two_two);

            ConstraintLayout.LayoutParams left3 = (ConstraintLayout.LayoutParams) iv_red_two_one.getLayoutParams();
            left3.dimensionRatio = dimensionRatio;
            left3.rightMargin = 4;
            iv_red_two_one.setLayoutParams(left3);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_two_one);


            return;
        }


        if (historyInfo.getPrintStandard() == 4) {
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.GONE);
                ll_red_four.setVisibility(View.VISIBLE);
                ll_red_eight.setVisibility(View.GONE);
                iv_red_wucun.setVisibility(View.GONE);
            }
            // Rotated four-up: printWidth 25 leaves 10.2-5.0 = 5.2 units, which is 152 px on a 600
            // px sheet.
            float finshHeight = (float) (10.2 - historyInfo.getPrintWidth() * 2 / 10.0F);


            margin = finshHeight / 10.2 * csl_red_print_real.getMeasuredHeight() / 2;
            Log.e("2004", "topMargin: " + margin);


            ConstraintLayout.LayoutParams left = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            left.topMargin = (int) margin;
            left.bottomMargin = (int) margin;
            left.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            left.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            left.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            left.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            ll_red_four.setLayoutParams(left);

        

            ConstraintLayout.LayoutParams left2 = (ConstraintLayout.LayoutParams) iv_red_four_four.getLayoutParams();
            left2.topMargin = 4;
            left2.leftMargin = 4;
            left2.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_red_four_four.setLayoutParams(left2);

            iv_red_four_four.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));


            ConstraintLayout.LayoutParams left1 = (ConstraintLayout.LayoutParams) iv_red_four_three.getLayoutParams();
            left1.topMargin = 4;
            left1.rightMargin = 4;
            left1.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_red_four_three.setLayoutParams(left1);
            iv_red_four_three.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));


            ConstraintLayout.LayoutParams left3 = (ConstraintLayout.LayoutParams) iv_red_four_two.getLayoutParams();
            left3.leftMargin = 4;
            left3.bottomMargin = 4;
            left3.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_red_four_two.setLayoutParams(left3);
            iv_red_four_two.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));

            ConstraintLayout.LayoutParams left4 = (ConstraintLayout.LayoutParams) iv_red_four_one.getLayoutParams();
            left4.rightMargin = 4;
            left4.bottomMargin = 4;
            left4.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_red_four_one.setLayoutParams(left4);
            iv_red_four_one.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));
            return;
        }


        if (historyInfo.getPrintStandard() == 8) {
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.GONE);
                ll_red_four.setVisibility(View.GONE);
                ll_red_eight.setVisibility(View.VISIBLE);
                iv_red_wucun.setVisibility(View.GONE);
            }

            float finshHeight = (float) (10.2 - historyInfo.getPrintHeight() * 2 / 10.0F);
            float finishWdith = (float) (15.2 - historyInfo.getPrintWidth() * 4 / 10.0F);

            margin = finshHeight / 10.2 * csl_red_print_real.getMeasuredHeight() / 2;

            // The width again comes from csl_unlimited_background; a 900 px sheet with printWidth
            // 25 gives 153 - 12 = 141 px per side.
            double margin2 = finishWdith / 15.2 * csl_unlimited_background.getMeasuredWidth() / 2;
            ConstraintLayout.LayoutParams left = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            left.topMargin = (int) margin;
            left.bottomMargin = (int) margin;
            left.leftMargin = (int) margin2 - 12;
            left.rightMargin = (int) margin2 - 12;
            left.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            left.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            left.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            left.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            ll_red_eight.setLayoutParams(left);


            ConstraintLayout.LayoutParams left1 = (ConstraintLayout.LayoutParams) iv_red_eight_eight.getLayoutParams();

            left1.topMargin = 4;
            left1.leftMargin = 4;
            left1.rightMargin = 4;
            left1.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_eight.setLayoutParams(left1);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_eight_eight);

            ConstraintLayout.LayoutParams left2 = (ConstraintLayout.LayoutParams) iv_red_eight_seven.getLayoutParams();

            left2.topMargin = 4;
            left2.leftMargin = 4;
            left2.rightMargin = 4;
            left2.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_seven.setLayoutParams(left2);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_eight_seven);


            ConstraintLayout.LayoutParams left3 = (ConstraintLayout.LayoutParams) iv_red_eight_six.getLayoutParams();

            left3.topMargin = 4;
            left3.leftMargin = 4;
            left3.rightMargin = 4;
            left3.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_six.setLayoutParams(left3);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_eight_six);


            ConstraintLayout.LayoutParams left4 = (ConstraintLayout.LayoutParams) iv_red_eight_five.getLayoutParams();

            left4.topMargin = 4;
            left4.leftMargin = 4;
            left4.rightMargin = 4;
            left4.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_five.setLayoutParams(left4);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_eight_five);


            ConstraintLayout.LayoutParams left5 = (ConstraintLayout.LayoutParams) iv_red_eight_four.getLayoutParams();

            left5.bottomMargin = 4;
            left5.leftMargin = 4;
            left5.rightMargin = 4;
            left5.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_four.setLayoutParams(left5);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_eight_four);

            ConstraintLayout.LayoutParams left6 = (ConstraintLayout.LayoutParams) iv_red_eight_three.getLayoutParams();

            left6.bottomMargin = 4;
            left6.leftMargin = 4;
            left6.rightMargin = 4;
            left6.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_three.setLayoutParams(left6);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_eight_three);

            ConstraintLayout.LayoutParams left7 = (ConstraintLayout.LayoutParams) iv_red_eight_two.getLayoutParams();


            left7.bottomMargin = 4;
            left7.leftMargin = 4;
            left7.rightMargin = 4;
            left7.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_two.setLayoutParams(left7);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_eight_two);

            ConstraintLayout.LayoutParams left8 = (ConstraintLayout.LayoutParams) iv_red_eight_one.getLayoutParams();

            left8.bottomMargin = 4;
            left8.leftMargin = 4;
            left8.rightMargin = 4;
            left8.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_one.setLayoutParams(left8);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_eight_one);


        }
    }

    public final void openSaveActivity(int saveType) {
        // Result 1003 is sent before leaving, the code onActivityResult passes on when the detail
        // screen returns it.
        setResult(1003);
        Intent intent = new Intent(this, DownloadSaveActivity.class);
        // The bytes pass through the static AppState field, and only the pixel size goes in the
        // intent extras; saveType is not read.
        AppState.downloadImageBytes = imageBytes;
        if (historyInfo != null) {
            intent.putExtra("pixelWidth", historyInfo.getPixelWidth());
            intent.putExtra("pixelHeight", historyInfo.getPixelHeight());
        }
        startActivity(intent);
        finish();
    }

    /**
     * 获取选择的背景色
     */
    public final BackgroundBean getSelectedBackground() {
        // Scans the whole preview list and keeps the last entry whose title equals the record's
        // colour, or null when none match.
        BackgroundBean backgroundBean = null;
        for (int i = 0; i < backgroundBeans2.size(); i++) {
            if (backgroundBeans2.get(i).getTitle().equals(historyInfo.getBackgroundColor())) {
                backgroundBean = backgroundBeans2.get(i);
            }
        }
        return backgroundBean;
    }


    public final void showSaveDialog(int saveType) {
        // Leave dialog, shown only when the record is unpaid and ads are on.
        AppUtils.logEvent(DownloadImageActivity.this, "014_.2.0.0_paid14");
        AnyLayer.with(DownloadImageActivity.this)
                .contentView(R.layout.dialog_task_prepare)
                .backgroundColorInt(ContextCompat.getColor(DownloadImageActivity.this, R.color.black_cc))
                .cancelableOnTouchOutside(false)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer layer) {

                    }

                    @Override
                    public void onDismissed(AnyLayer layer) {
                        // Every way of closing the dialog clears processing, so the adapter's
                        // detail callback can run again.
                        DownloadImageActivity.setProcessing(DownloadImageActivity.this, false);
                    }
                })
                .onClickToDismiss(R.id.tv_no)
                .onClick(R.id.iv_data_error_close, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View view) {
                        layer.dismiss();
                        // The close icon leaves the screen. Type 0 (home) returns 1001 without
                        // saving. Type 1 (back to main) shows a toast, saves the record and
                        // returns 1006.
                        postEventBus(22);
                        if (saveType == 0) {
                            setResult(1001);
                        } else {
                            ToastUtils.showLong("照片已保存至证件相册");
                            DownloadImageActivity.getHistoryInfo(DownloadImageActivity.this).save();
                            setResult(1006);
                        }
                        finish();

                    }
                })
                .onClick(R.id.btn_not_now, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View view) {
                        layer.dismiss();
                        // "Not now" keeps the screen and lays out the red sheet again through
                        // updateLayout.
                        DownloadImageActivity.triggerRefreshLayout(DownloadImageActivity.this);
                    }
                })
                .bindData((AnyLayer layer) -> {
                    ImageView imageView = layer.getView(R.id.iv_dialog_data);
                    // The preview in the dialog is the record image, not the ID photo bytes.
                    Glide.with(DownloadImageActivity.this).load(dialogImageBytes).into(imageView);
                })
                .show();
    }

    public final void dismissProgressDialog() {
        // Safe to call repeatedly: a dialog that is already hidden or missing is left alone.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Created before anything else so the tips animation can use it when setupPrintLayout runs
        // later.
        particleSmasher = new ParticleSmasher(DownloadImageActivity.this);

        AppUtils.onEvent(this, "enter_order_page");

        loadingDialog = LoadingDialog.create(this, "loading...");

        // "type" picks the camera (0) or history entry; "openWay" is kept in payMode for the paid
        // events.
        selectedIndex = getIntent().getIntExtra("type", 0);
        payMode = getIntent().getIntExtra("openWay", 0);
        // Opens the non-cancellable progress dialog with one of two messages. setPrintImage closes
        // it once the sheets are drawn.
        if (selectedIndex == 0) {
            showIdDialog("\u8bc1\u4ef6\u7167\u5bfc\u51fa\u4e2d...");
        } else {
            showIdDialog("\u7167\u7247\u6b63\u5728\u52a0\u8f7d...");
        }
        addScaleTouch(tv_save);
        addScaleTouch(tv_save_certificate);

        String currentTime = getIntent().getStringExtra("time");


        addScaleTouch(tv_back_to_main);
        addScaleTouch(iv_back_to_home);
        // All three exits stay disabled until setPrintImage re-enables them.
        tv_back_to_main.setEnabled(false);
        iv_download_back.setEnabled(false);
        iv_back_to_home.setEnabled(false);

        if (selectedIndex == 0) {
            tv_back_to_main.setVisibility(View.VISIBLE);
            iv_back_to_home.setVisibility(View.VISIBLE);
            iv_download_back.setVisibility(View.GONE);
            // From the camera, the record comes serialized in the intent. From history, it is read
            // from LitePal by the "time" extra, and with no match it stays null.
            historyInfo = (HistoryInfo) getIntent().getSerializableExtra("historyBean");
        } else {
            tv_back_to_main.setVisibility(View.GONE);
            iv_back_to_home.setVisibility(View.GONE);
            iv_download_back.setVisibility(View.VISIBLE);
            List<HistoryInfo> historyInfoList = LitePal.where("currentTime=?", currentTime).find(HistoryInfo.class);
            if (historyInfoList.size() != 0) {
                historyInfo = historyInfoList.get(0);
            }
        }

        // Strike-through flags on the two original prices.
        tv_price_origin_one.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price_origin_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        if (historyInfo != null) {
            // The record's colour is stored for the whole app under "colorName", and may be null.
            PrefUtils.putString("colorName", historyInfo.getBackgroundColor());
        }


        // Price labels from remote config, each with its fallback value; the second option always
        // shows 0.0.
        tv_price_two.setText("\u00a50.0");
        tv_price_origin_two.setText("\u00a5" + BFYConfig.getOtherParamsForKey("original_price_download_five", "15"));
        tv_price_one.setText("\u00a5" + BFYConfig.getOtherParamsForKey("oneMoney", "3.8"));
        tv_price_origin_one.setText("\u00a5" + BFYConfig.getOtherParamsForKey("oneOriginalPrice", "6"));
        tv_save_certificate.setText("\u4fdd\u5b58\u7535\u5b50\u7167");
        iv_ad.setVisibility(View.VISIBLE);
        tv_unlimited_price.setText(BFYConfig.getOtherParamsForKey("money", "18") + "\u5143\u5347\u7ea7\u4f1a\u5458");
        tv_unlimited_origin_price.setText("\u539f\u4ef7\uff1a\u00a5 " + BFYConfig.getOtherParamsForKey("original_price", "36"));

        // ID photo lookup by the same time key. A row with an empty file path keeps its bytes in
        // the row; otherwise they are read from the file.
        List<IDPhoto> idPhotos = LitePal.where("currentTime=?", currentTime).find(IDPhoto.class);
        if (idPhotos.size() != 0) {
            idPhoto = idPhotos.get(0);
            // An empty file path means the bytes are stored in the row itself; otherwise they are
            // read from the file. If that read throws, the activity closes, as for the record below.
            if (TextUtils.isEmpty(idPhoto.getFilePath())) {
                imageBytes = idPhoto.getForeground();
            } else {
                try {
                    imageBytes = UriUtils.readBytes(idPhoto.getFilePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    finish();
                    return;
                }
            }

        }

        // Same rule for the record image. A failed read only logs, leaving null, and the null
        // check below then closes the screen.
        if (historyInfo != null) {
            if (TextUtils.isEmpty(historyInfo.getFilePath())) {
                dialogImageBytes = historyInfo.getImg();
            } else {
                try {
                    dialogImageBytes = UriUtils.readBytes(historyInfo.getFilePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dialogImageBytes == null) {
                finish();
                return;
            }

            // The big photo takes the record's own ratio; 295 by 413 gives "295:413".
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_single_photo.getLayoutParams();
            lp.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_single_photo.setLayoutParams(lp);

            Glide.with(this).load(dialogImageBytes).into(iv_single_photo);

            // No background color: single photo only
            if (TextUtils.isEmpty(historyInfo.getBackgroundColor())) {
                rc_photo.setVisibility(View.GONE);
                ll_vip_one.setVisibility(View.VISIBLE);
                printMode = 0;
                // A single-photo record that is unpaid shows the paid save offer instead, with the
                // oneMoney price in the button and the second option hidden.
                if (PrefUtils.getBoolean("isPro", false) || historyInfo.isSingleBuy()) {
                    tv_save.setVisibility(View.VISIBLE);
                    csl_unlimited_download.setVisibility(View.GONE);
                    ll_download_buy.setVisibility(View.GONE);
                    rl_download_bottom.setVisibility(View.GONE);

                    iv_single_maker.setVisibility(View.GONE);
                    iv_single_marker.setVisibility(View.GONE);
                    iv_print_marker.setVisibility(View.GONE);
                } else {
                    csl_price_two.setVisibility(View.GONE);
                    iv_price_three.setImageResource(R.mipmap.icon_price_s);
                    tv_save_certificate.setText("\u4ed8\u6b3e" + BFYConfig.getOtherParamsForKey("oneMoney", "3.8") + "\u5143\u4fdd\u5b58\u7535\u5b50\u7167");
                    iv_ad.setVisibility(View.GONE);
                }
            } else {
                // isPro opens the member layout directly. backgroundBeans is pointed at
                // backgroundBeans2, so both names share one list.
                if (PrefUtils.getBoolean("isPro", false)) {
                    adRewarded = true;
                    iv_single_maker.setVisibility(View.GONE);
                    iv_single_marker.setVisibility(View.GONE);
                    iv_print_marker.setVisibility(View.GONE);
                    ll_download_buy.setVisibility(View.GONE);
                    rl_download_bottom.setVisibility(View.GONE);
                    csl_vip_save.setVisibility(View.VISIBLE);
                    csl_unlimited_download.setVisibility(View.GONE);
                    tv_save.setVisibility(View.VISIBLE);
                    printMode = 2;
                    rc_photo.setVisibility(View.VISIBLE);
                    ll_vip_one.setVisibility(View.INVISIBLE);
                    backgroundBeans = backgroundBeans2;
                } else {
                    // Paid states, checked in order: singleBuy, then payType 1 single, 2 print
                    // with customBackgrounds, and 3 member list. An unpaid record keeps
                    // customBackgrounds and shows the markers.
                    if (historyInfo.isSingleBuy()) {
                        csl_vip_save.setVisibility(View.GONE);
                        ll_vip_one.setVisibility(View.VISIBLE);

                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);

                        rc_photo.setVisibility(View.GONE);
                        csl_unlimited_download.setVisibility(View.GONE);

                        tv_save.setVisibility(View.VISIBLE);

                        ll_click_down.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);

                        adRewarded = true;
                    } else if (historyInfo.getPayType() == 1) {
                        adRewarded = true;
                        csl_vip_save.setVisibility(View.GONE);
                        ll_vip_one.setVisibility(View.VISIBLE);

                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);

                        rc_photo.setVisibility(View.GONE);
                        ll_download_buy.setVisibility(View.GONE);
                        rl_download_bottom.setVisibility(View.GONE);

                        ll_click_down.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);

                        csl_unlimited_download.setVisibility(View.GONE);
                        tv_save.setVisibility(View.VISIBLE);
                        printMode = 0;
                    } else if (historyInfo.getPayType() == 2) {
                        adRewarded = true;
                        csl_vip_save.setVisibility(View.GONE);
                        ll_vip_one.setVisibility(View.INVISIBLE);

                        ll_download_buy.setVisibility(View.GONE);
                        rl_download_bottom.setVisibility(View.GONE);

                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);

                        rc_photo.setVisibility(View.VISIBLE);

                        ll_click_down.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);

                        csl_unlimited_download.setVisibility(View.GONE);
                        tv_save.setVisibility(View.VISIBLE);
                        printMode = 1;
                        backgroundBeans = customBackgrounds;
                    } else if (historyInfo.getPayType() == 3) {
                        adRewarded = true;
                        csl_vip_save.setVisibility(View.GONE);
                        ll_vip_one.setVisibility(View.INVISIBLE);

                        ll_download_buy.setVisibility(View.GONE);
                        rl_download_bottom.setVisibility(View.GONE);

                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);

                        rc_photo.setVisibility(View.VISIBLE);

                        ll_click_down.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);

                        csl_unlimited_download.setVisibility(View.GONE);
                        tv_save.setVisibility(View.VISIBLE);
                        printMode = 2;
                        backgroundBeans = backgroundBeans2;
                    } else {
                        adRewarded = false;
                        backgroundBeans = customBackgrounds;
                        iv_single_maker.setVisibility(View.VISIBLE);
                        iv_single_marker.setVisibility(View.VISIBLE);
                        iv_print_marker.setVisibility(View.VISIBLE);
                    }

                    // Without ads or while in review, only the single photo is offered
                    if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
                        // printMode is forced back to 0, overriding the payType branches above.
                        printMode = 0;
                        csl_vip_save.setVisibility(View.GONE);
                        ll_vip_one.setVisibility(View.VISIBLE);
                        rc_photo.setVisibility(View.GONE);
                        tv_save.setVisibility(View.VISIBLE);
                        ll_download_buy.setVisibility(View.GONE);
                        rl_download_bottom.setVisibility(View.GONE);
                        ll_click_down.setVisibility(View.GONE);
                        csl_unlimited_download.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);
                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);
                    }
                }


            }
            // Runs one second after initView. It lays out the sheet (which draws it after another
            // second), then builds the lists and the adapter.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    loadPhotoLayout();
                    if (idPhotos.size() != 0) {
                        IDPhoto idPhoto = idPhotos.get(0);
                        setIdPhoto(DownloadImageActivity.this, idPhoto);
                        // Index 0 to 4 are the five standard backgrounds and 5 to 14 the others,
                        // with entry 5 marked selected; all fifteen go to backgroundBeans2.
                        for (int i = 0; i < 15; i++) {
                            BackgroundBean backgroundBean = new BackgroundBean();
                            if (i == 5) {
                                backgroundBean.setSelect(true);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_subai));
                                backgroundBean.setColor(R.mipmap.bg_subai);
                            } else if (i == 6) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_runhuang));
                                backgroundBean.setColor(R.mipmap.bg_runhuang);
                            } else if (i == 7) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_taihui));
                                backgroundBean.setColor(R.mipmap.bg_tanhui);
                            } else if (i == 8) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_hailan));
                                backgroundBean.setColor(R.mipmap.bg_hailan);
                            } else if (i == 9) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_lenghui));
                                backgroundBean.setColor(R.mipmap.bg_lenghui);
                            } else if (i == 10) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_yahong));
                                backgroundBean.setColor(R.mipmap.bg_yahong);
                            } else if (i == 11) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_chunlan));
                                backgroundBean.setColor(R.mipmap.bg_chunlan);
                            } else if (i == 12) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_jiaohei));
                                backgroundBean.setColor(R.mipmap.bg_jiaohei);
                            } else if (i == 13) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_shelv));
                                backgroundBean.setColor(R.mipmap.bg_shelv);
                            } else if (i == 14) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_lengzi));
                                backgroundBean.setColor(R.mipmap.bg_lengzi);
                            } else if (i == 0) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.standard_blue));
                                backgroundBean.setColor(R.mipmap.bg_blue);
                            } else if (i == 1) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.standard_white));
                                backgroundBean.setColor(R.mipmap.bg_white);
                            } else if (i == 2) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.standard_red));
                                backgroundBean.setColor(R.mipmap.bg_red);
                            } else if (i == 3) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.standard_blue_white));
                                backgroundBean.setColor(R.mipmap.bg_gradient);
                            } else if (i == 4) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.standard_gray_white));
                                backgroundBean.setColor(R.mipmap.bg_gray);
                            }

                            getPreviewPrintList(DownloadImageActivity.this).add(backgroundBean);
                        }

                        // A background color outside the five standard ones is listed first
                        if (getHistoryInfo(DownloadImageActivity.this).getBackgroundColor() == null ||
                                !getHistoryInfo(DownloadImageActivity.this).getBackgroundColor().equals((getResources().getString(R.string.standard_blue)))
                                        && !getHistoryInfo(DownloadImageActivity.this).getBackgroundColor().equals((getResources().getString(R.string.standard_white)))
                                        && !getHistoryInfo(DownloadImageActivity.this).getBackgroundColor().equals((getResources().getString(R.string.standard_red)))
                                        && !getHistoryInfo(DownloadImageActivity.this).getBackgroundColor().equals((getResources().getString(R.string.standard_blue_white)))
                                        && !getHistoryInfo(DownloadImageActivity.this).getBackgroundColor().equals((getResources().getString(R.string.standard_gray_white)))
                        ) {
                            // Because && binds tighter than ||, this reads: the colour is null, or
                            // it matches none of the five standard titles. Such a colour's own
                            // preview entry goes first, followed by the five standards with blue
                            // selected.
                            getColorPrintList(DownloadImageActivity.this).add(getSelectedBackground(DownloadImageActivity.this));
                            for (int i = 0; i < 5; i++) {
                                BackgroundBean backgroundBean = new BackgroundBean();
                                if (i == 0) {
                                    backgroundBean.setSelect(true);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_blue));
                                    backgroundBean.setColor(R.mipmap.bg_blue);
                                } else if (i == 1) {
                                    backgroundBean.setSelect(false);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_white));
                                    backgroundBean.setColor(R.mipmap.bg_white);
                                } else if (i == 2) {
                                    backgroundBean.setSelect(false);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_red));
                                    backgroundBean.setColor(R.mipmap.bg_red);
                                } else if (i == 3) {
                                    backgroundBean.setSelect(false);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_blue_white));
                                    backgroundBean.setColor(R.mipmap.bg_gradient);
                                } else if (i == 4) {
                                    backgroundBean.setSelect(false);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_gray_white));
                                    backgroundBean.setColor(R.mipmap.bg_gray);
                                }
                                getColorPrintList(DownloadImageActivity.this).add(backgroundBean);
                            }
                        } else {
                            // A standard colour adds the five standards first and moves its own
                            // entry to the front afterwards.
                            for (int i = 0; i < 5; i++) {
                                BackgroundBean backgroundBean = new BackgroundBean();
                                if (i == 0) {
                                    backgroundBean.setSelect(true);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_blue));
                                    backgroundBean.setColor(R.mipmap.bg_blue);
                                } else if (i == 1) {
                                    backgroundBean.setSelect(false);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_white));
                                    backgroundBean.setColor(R.mipmap.bg_white);
                                } else if (i == 2) {
                                    backgroundBean.setSelect(false);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_red));
                                    backgroundBean.setColor(R.mipmap.bg_red);
                                } else if (i == 3) {
                                    backgroundBean.setSelect(false);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_blue_white));
                                    backgroundBean.setColor(R.mipmap.bg_gradient);
                                } else if (i == 4) {
                                    backgroundBean.setSelect(false);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_gray_white));
                                    backgroundBean.setColor(R.mipmap.bg_gray);
                                }


                                getColorPrintList(DownloadImageActivity.this).add(backgroundBean);
                            }

                            // takeVipBackgroundColor also removes the matching entries from
                            // customBackgrounds, so this bean is built for that removal.
                            BackgroundBean pickedColorBean = new BackgroundBean();
                            pickedColorBean.setSelect(false);
                            pickedColorBean.setTitle(getResources().getString(R.string.standard_blue));
                            pickedColorBean.setColor(takeVipBackgroundColor());

                            // Put the selected background at the front of the list
                            Collections.reverse(getColorPrintList(DownloadImageActivity.this));
                            // Reverse, append, reverse puts the entry at the front: [A,B,C]
                            // becomes [C,B,A], then [C,B,A,X], then [X,A,B,C].
                            getColorPrintList(DownloadImageActivity.this).add(getSelectedBackground(DownloadImageActivity.this));
                            Collections.reverse(getColorPrintList(DownloadImageActivity.this));
                        }

                        // The preview list's front entry takes the chosen colour's image, always
                        // under the bg_subai title. takeStandardBackgroundColor first removes
                        // matching entries, so with one match the list stays at fifteen.
                        BackgroundBean pickedColorBean = new BackgroundBean();
                        pickedColorBean.setSelect(false);
                        pickedColorBean.setTitle(getResources().getString(R.string.bg_subai));
                        pickedColorBean.setColor(takeStandardBackgroundColor());

                        Collections.reverse(getPreviewPrintList(DownloadImageActivity.this));
                        getPreviewPrintList(DownloadImageActivity.this).add(pickedColorBean);

                        Collections.reverse(getPreviewPrintList(DownloadImageActivity.this));


                        // The adapter gets backgroundBeans (possibly shared with another list),
                        // imageBytes, adRewarded as its VIP flag, and the pixel size;
                        // onPermissionGranted does nothing.
                        setBackgroundAdapter(DownloadImageActivity.this, new PhotoAdapter(DownloadImageActivity.this, getBackgroundBeans(DownloadImageActivity.this), new PermissionResultListener() {
                            @Override
                            public void onPermissionGranted(int position) {

                            }

                            @Override
                            public void onPermissionDenied(int position) {
                                // processing blocks a second detail screen until showSaveDialog's
                                // dialog is dismissed.
                                if (isProcessing(DownloadImageActivity.this)) return;
                                setProcessing(DownloadImageActivity.this, true);
                                // Only print modes 1 and 2 open the detail screen, as types 1 and
                                // 3. printMode 0 opens nothing, but the processing flag stays set.
                                if (getPrintMode(DownloadImageActivity.this) == 1) {
                                    Intent intent = new Intent(DownloadImageActivity.this, ImageDetailActivity.class);
                                    intent.putExtra("time", getHistoryInfo(DownloadImageActivity.this).getCurrentTime());
                                    intent.putExtra("historyBean", getHistoryInfo(DownloadImageActivity.this));
                                    intent.putExtra("title", "\u8bc1\u4ef6\u7167");
                                    intent.putExtra("position", position);
                                    intent.putExtra("type", 1);
                                    startActivityForResult(intent, 0);
                                } else if (getPrintMode(DownloadImageActivity.this) == 2) {
                                    Intent intent = new Intent(DownloadImageActivity.this, ImageDetailActivity.class);
                                    intent.putExtra("time", getHistoryInfo(DownloadImageActivity.this).getCurrentTime());
                                    intent.putExtra("historyBean", getHistoryInfo(DownloadImageActivity.this));
                                    intent.putExtra("title", "\u8bc1\u4ef6\u7167");
                                    intent.putExtra("position", position);
                                    intent.putExtra("type", 3);
                                    startActivityForResult(intent, 0);

                                }
                            }
                        }, getImageBytes(DownloadImageActivity.this), isVip(DownloadImageActivity.this), getHistoryInfo(DownloadImageActivity.this).getPixelWidth(), getHistoryInfo(DownloadImageActivity.this).getPixelHeight()));
                        // Horizontal list; the manager is kept in a field reached through the
                        // accessor.
                        setLayoutManager(DownloadImageActivity.this, new LinearLayoutManager(DownloadImageActivity.this));
                        getLayoutManager(DownloadImageActivity.this).setOrientation(LinearLayoutManager.HORIZONTAL);
                        rc_photo.setLayoutManager(getLayoutManager(DownloadImageActivity.this));
                        rc_photo.setAdapter(adapter);
                    }


                }
            }, 1000);


            // Size texts: for example "25x35mm", "295x413px" and the fixed file size range.
            tv_title_left.setText(historyInfo.getTitle());
            tv_print_size.setText(historyInfo.getPrintWidth() + "x" + historyInfo.getPrintHeight() + "mm");
            tv_pixed_size.setText(historyInfo.getPixelWidth() + "x" + historyInfo.getPixelHeight() + "px");
            tv_file_size.setText("60KB-200KB");


            // Each cell gets the record's width:height ratio on its own LayoutParams (ConstraintLayout
            // keeps a child's solver widget in them, so one object can't serve fifteen cells).
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) csl_photo_one.getLayoutParams();
            // The first cell's params set the ratio string that the other fourteen receive through
            // withRatio.
            lp2.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            csl_photo_one.setLayoutParams(lp2);
            csl_photo_two.setLayoutParams(withRatio(csl_photo_two, lp2.dimensionRatio));
            csl_photo_three.setLayoutParams(withRatio(csl_photo_three, lp2.dimensionRatio));
            csl_photo_four.setLayoutParams(withRatio(csl_photo_four, lp2.dimensionRatio));
            csl_photo_five.setLayoutParams(withRatio(csl_photo_five, lp2.dimensionRatio));
            csl_photo_eleven.setLayoutParams(withRatio(csl_photo_eleven, lp2.dimensionRatio));
            csl_photo_twelve.setLayoutParams(withRatio(csl_photo_twelve, lp2.dimensionRatio));
            csl_photo_thirdteen.setLayoutParams(withRatio(csl_photo_thirdteen, lp2.dimensionRatio));
            csl_photo_fourteen.setLayoutParams(withRatio(csl_photo_fourteen, lp2.dimensionRatio));
            csl_photo_fifteen.setLayoutParams(withRatio(csl_photo_fifteen, lp2.dimensionRatio));
            csl_photo_sixteen.setLayoutParams(withRatio(csl_photo_sixteen, lp2.dimensionRatio));
            csl_photo_seventeen.setLayoutParams(withRatio(csl_photo_seventeen, lp2.dimensionRatio));
            csl_photo_eighteen.setLayoutParams(withRatio(csl_photo_eighteen, lp2.dimensionRatio));
            csl_photo_nineteen.setLayoutParams(withRatio(csl_photo_nineteen, lp2.dimensionRatio));
            csl_photo_twenty.setLayoutParams(withRatio(csl_photo_twenty, lp2.dimensionRatio));


            // Each of the fifteen images decodes its own bitmap from imageBytes, but only when an
            // IDPhoto row exists.
            if (idPhoto != null) {
                iv_photo_one.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_two.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_three.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_four.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_five.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_eleven.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_twelve.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_thirdteen.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_fourteen.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_fifteen.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_sixteen.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_seventeen.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_eighteen.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_nineteen.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_twenty.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
            }

        }


    }

    @OnClick({R.id.tv_back_to_main, R.id.tv_save, R.id.csl_unlimited_download, R.id.iv_download_back,
            R.id.ll_save_certificate, R.id.iv_single_photo, R.id.iv_vip_print, R.id.csl_price_one,
            R.id.csl_price_two, R.id.ll_click_down, R.id.csl_price_three, R.id.csl_price_four,
            R.id.iv_back_to_home, R.id.iv_extra_one, R.id.iv_extra_two})
    public void onViewClicked(View view) {
        // A single handler for every bound button, split on the view id.
        switch (view.getId()) {
            case R.id.iv_extra_one:
                showExtraDialog(0);
                break;
            case R.id.iv_extra_two:
                showExtraDialog(1);
                break;
            case R.id.iv_single_photo:
                // The lock is taken only when the detail screen opens and is released only in
                // onResume.
                if (TextUtils.isEmpty(historyInfo.getBackgroundColor())) {
                    return;
                }
                if (clickLocked) return;
                clickLocked = true;
                // Opens the detail screen as type 0 at position 0, with the record and its time
                // key. onActivityResult passes on result 1003.
                Intent bitmapIntent2 = new Intent(this, ImageDetailActivity.class);
                bitmapIntent2.putExtra("time", historyInfo.getCurrentTime());
                bitmapIntent2.putExtra("title", "证件照");
                bitmapIntent2.putExtra("historyBean", historyInfo);
                bitmapIntent2.putExtra("type", 0);
                bitmapIntent2.putExtra("position", 0);
                startActivityForResult(bitmapIntent2, 0);
                break;
            case R.id.iv_vip_print:
                // The drawn sheet opens as type 2 at position 1, with the same colour and lock
                // rules as the big photo.
                if (TextUtils.isEmpty(historyInfo.getBackgroundColor())) {
                    return;
                }
                if (clickLocked) return;
                clickLocked = true;
                Intent bitmapIntent1 = new Intent(this, ImageDetailActivity.class);
                bitmapIntent1.putExtra("time", historyInfo.getCurrentTime());
                bitmapIntent1.putExtra("historyBean", historyInfo);
                bitmapIntent1.putExtra("title", "证件照");
                bitmapIntent1.putExtra("position", 1);
                bitmapIntent1.putExtra("type", 2);
                startActivityForResult(bitmapIntent1, 0);
                break;
            //展开/折叠
            case R.id.ll_click_down:
                // The toggle reads the current visibility, so each tap flips the panel and its
                // arrow.
                if (ll_specification.getVisibility() == View.GONE) {
                    iv_click_expand.setImageResource(R.mipmap.icon_click_up);
                    ll_specification.setVisibility(View.VISIBLE);
                } else {
                    iv_click_expand.setImageResource(R.mipmap.icon_click_down);
                    ll_specification.setVisibility(View.GONE);
                }
                break;
            case R.id.csl_price_two:
                // Option two selects single or five-inch saving with printMode 1, the plain label
                // and the ad badge.
                iv_price_three.setImageResource(R.mipmap.icon_price_n);
                iv_price_one.setImageResource(R.mipmap.icon_price_n);
                iv_price_two.setImageResource(R.mipmap.icon_price_s);
                ll_vip_one.setVisibility(View.VISIBLE);
                rc_photo.setVisibility(View.GONE);
                printMode = 1;
                tv_save_certificate.setText("保存电子照");
                iv_ad.setVisibility(View.VISIBLE);
                break;
            case R.id.csl_price_three:
                // Option three selects the paid single save: printMode 0, the oneMoney price in
                // the label and no ad badge.
                iv_price_three.setImageResource(R.mipmap.icon_price_s);
                iv_price_one.setImageResource(R.mipmap.icon_price_n);
                iv_price_two.setImageResource(R.mipmap.icon_price_n);
                ll_vip_one.setVisibility(View.VISIBLE);
                rc_photo.setVisibility(View.GONE);
                printMode = 0;
                tv_save_certificate.setText("付款" + BFYConfig.getOtherParamsForKey("oneMoney", "3.8") + "元保存电子照");
                iv_ad.setVisibility(View.GONE);
                break;
            case R.id.csl_price_one:
                // Option one shows the preview list with printMode 2, and loads backgroundBeans2
                // into the adapter once it exists.
                iv_price_one.setImageResource(R.mipmap.icon_price_s);
                iv_price_four.setImageResource(R.mipmap.icon_price_n);
                ll_vip_one.setVisibility(View.INVISIBLE);
                rc_photo.setVisibility(View.VISIBLE);
                printMode = 2;
                if (adapter != null) {
                    adapter.setItems(backgroundBeans2);
                }
                break;
            case R.id.csl_price_four:
                // Option four goes back to the single photo with printMode 0; only the icons of
                // options one and four change.
                printMode = 0;
                iv_price_one.setImageResource(R.mipmap.icon_price_n);
                iv_price_four.setImageResource(R.mipmap.icon_price_s);
                ll_vip_one.setVisibility(View.VISIBLE);
                rc_photo.setVisibility(View.GONE);
                break;
            //保存证件照
            case R.id.ll_save_certificate:
                // Taps less than 2000 ms after the last accepted one are dropped: taps at 0 and
                // 1500 ms run once, and one at 2100 ms runs again.
                if (System.currentTimeMillis() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
                    if (printMode == 0) {
                        // The current time, formatted to seconds, becomes the goods id for the
                        // single purchase.
                        String formatTime = TimeUtils.millis2String(System.currentTimeMillis(),
                                new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss"));
                        PayUtil.setGoodInfo(formatTime, "常用证件照单次购买");
                        payToSave();
                    } else if (printMode == 1) {
                        // printMode 1 earns the save by watching a reward ad; printMode 2 does
                        // nothing on this button.
                        requestSaveWithPermission();
                    }
                } else {
                    // With ads off or in review the save is free: it asks directly for storage
                    // with code 101, or saves at once.
                    if (ContextCompat.checkSelfPermission(
                            this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                this, new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE}, 101);
                    } else {
                        saveAndOpenResult();
                    }
                }
                break;
            case R.id.csl_unlimited_download:
                // Sends the camera or history event and the funnel event, then starts the member
                // payment as type 0.
                AppUtils.reportEvent(this, selectedIndex == 0 ? "camera_vip_to_pay" : "history_vip_to_pay");
                AppUtils.reportFunnel(this, "005_.2.0.0_paid5");
                payForType(0);
                break;
            case R.id.tv_save:
                // Request codes: 101 first single save, 104 repeat single save, 102 first print
                // save, 105 repeat print save, 103 member save. onRequestPermissionsResult resumes
                // the same routine for each code.
                if (printMode == 0) {
                    if (!isLoaded) {
                        if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            saveAndOpenResult();
                        } else {
                            PermissionDialog.showPermissionDialog(this,
                                    2, new PermissionDialog.DialogActionListener() {
                                        @Override
                                        public void onConfirm() {
                                            ActivityCompat.requestPermissions(DownloadImageActivity.this,
                                                    new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE}, 101);
                                        }

                                        @Override
                                        public void onCancel() {
                                            Toast.makeText(DownloadImageActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    } else {
                        // After an unlock, the single image is saved and the screen goes on to the
                        // save result screen.
                        if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            saveToAlbum();
                            openSaveActivity(1);
                        } else {
                            PermissionDialog.showPermissionDialog(this,
                                    2, new PermissionDialog.DialogActionListener() {
                                        @Override
                                        public void onConfirm() {
                                            ActivityCompat.requestPermissions(DownloadImageActivity.this,
                                                    new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE}, 104);
                                        }

                                        @Override
                                        public void onCancel() {
                                            Toast.makeText(DownloadImageActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    }
                } else if (printMode == 1) {
                    if (!isLoaded) {
                        if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            saveAllImages();
                        } else {
                            PermissionDialog.showPermissionDialog(this,
                                    2, new PermissionDialog.DialogActionListener() {
                                        @Override
                                        public void onConfirm() {
                                            ActivityCompat.requestPermissions(DownloadImageActivity.this,
                                                    new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE}, 102);
                                        }

                                        @Override
                                        public void onCancel() {
                                            Toast.makeText(DownloadImageActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            saveWithPrompt();
                            openSaveActivity(2);
                        } else {
                            PermissionDialog.showPermissionDialog(this,
                                    2, new PermissionDialog.DialogActionListener() {
                                        @Override
                                        public void onConfirm() {
                                            ActivityCompat.requestPermissions(DownloadImageActivity.this,
                                                    new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE}, 105);
                                        }

                                        @Override
                                        public void onCancel() {
                                            Toast.makeText(DownloadImageActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    }
                } else if (printMode == 2) {
                    // printMode 2 always uses saveMoreImage, whatever isLoaded holds.
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        saveMoreImage();
                    } else {
                        PermissionDialog.showPermissionDialog(this,
                                2, new PermissionDialog.DialogActionListener() {
                                    @Override
                                    public void onConfirm() {
                                        ActivityCompat.requestPermissions(DownloadImageActivity.this,
                                                new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE}, 103);
                                    }

                                    @Override
                                    public void onCancel() {
                                        Toast.makeText(DownloadImageActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                }
                break;
            case R.id.iv_back_to_home:
                // The lock is taken before deciding, so a quick second tap cannot open two dialogs
                // or finish twice.
                if (clickLocked) return;
                clickLocked = true;
                AppUtils.reportEvent(this, "download_back_to_home");
                AppUtils.reportFunnel(this, "013_.2.0.0_paid13");
                postEventBus(22);
                // Members leave with 1001 at once. Other users, with ads on, get the leave dialog
                // while the record is unpaid: an uncoloured record not bought singly, or a
                // coloured one with payType 0.
                boolean isPro = PrefUtils.getBoolean("isPro", false);
                if (isPro) {
                    setResult(1001);
                    finish();
                } else {
                    if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
                        if (TextUtils.isEmpty(historyInfo.getBackgroundColor())) {
                            if (!historyInfo.isSingleBuy()) {
                                showSaveDialog(0);
                            } else {
                                setResult(1001);
                                finish();
                            }
                        } else if (historyInfo.getPayType() == 0) {
                            showSaveDialog(0);
                        } else {
                            setResult(1001);
                            finish();
                        }
                    } else {
                        setResult(1001);
                        finish();
                    }
                }
                break;
            case R.id.tv_back_to_main:
                AppUtils.reportEvent(this, "download_save_to_history");
                // Members save the record and leave with 1006. Other users with ads on get the
                // leave dialog as type 1 without taking the lock; with ads off they save and leave
                // directly.
                boolean isPro1 = PrefUtils.getBoolean("isPro", false);
                if (isPro1) {
                    if (clickLocked) return;
                    clickLocked = true;
                    postEventBus(22);
                    ToastUtils.showLong("照片已保存至证件相册");
                    historyInfo.save();
                    setResult(1006);
                    finish();
                } else {
                    if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
                        AppUtils.reportFunnel(this, "012_.2.0.0_paid12");
                        showSaveDialog(1);
                    } else {
                        if (clickLocked) return;
                        clickLocked = true;
                        postEventBus(22);
                        ToastUtils.showLong("照片已保存至证件相册");
                        historyInfo.save();
                        setResult(1006);
                        finish();
                    }
                }
                break;
            case R.id.iv_download_back:
                // A plain finish without a result, used only from the history entry.
                finish();
                break;
        }
    }

    /**
     * 单次付款
     */
    public final void payToSave() {
        // Single purchase: sends the camera or history event and the funnel event, then charges
        // oneMoney (default "3.8"). On success it unlocks the record and sends the purchase
        // counts.
        AppUtils.reportEvent(this, selectedIndex == 0 ? "camera_single_to_pay" : "history_single_to_pay");
        AppUtils.reportFunnel(this, "003_.2.0.0_paid3");
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("oneMoney", "3.8"), () -> {
            AppUtils.reportFunnel(this, "004_.2.0.0_paid4");
            applySingleBuyUnlock();
            reportPurchaseSuccess();
        });
    }

    /**
     * 获取对应的背景
     */
    public final int takeVipBackgroundColor() {
        // Starts from the bg_subai image and replaces it with the colour of each entry whose title
        // equals the record's colour. Each such entry is removed from customBackgrounds as the
        // loop goes.
        int backgroundColor = R.mipmap.bg_subai;
        for (int i = 0; i < customBackgrounds.size(); i++) {
            if (customBackgrounds.get(i).getTitle().equals(historyInfo.getBackgroundColor())) {
                backgroundColor = customBackgrounds.get(i).getColor();
                customBackgrounds.remove(i);
            }
        }
        return backgroundColor;
    }

    public final int takeStandardBackgroundColor() {
        // Same lookup and removal over backgroundBeans2, the preview list.
        int backgroundColor = R.mipmap.bg_subai;
        for (int i = 0; i < backgroundBeans2.size(); i++) {
            if (backgroundBeans2.get(i).getTitle().equals(historyInfo.getBackgroundColor())) {
                backgroundColor = backgroundBeans2.get(i).getColor();
                backgroundBeans2.remove(i);
            }
        }
        return backgroundColor;
    }

    public final void reportPurchaseSuccess() {
        // One event per photo taken and per face detection, then one combined event when any photo
        // was taken. Counts of 3 and 2 send 3, 2 and 1 events.
        if (historyInfo.getTakePhotoCount() != 0) {
            for (int i = 0; i < historyInfo.getTakePhotoCount(); i++) {
                AppUtils.reportEvent(this, "success_buy_of_use_take_photo_count");
            }
        }
        if (historyInfo.getFaceDetectCount() != 0) {
            for (int i = 0; i < historyInfo.getFaceDetectCount(); i++) {
                AppUtils.reportEvent(this, "success_buy_of_use_face_detect_count");
            }
        }
        if (historyInfo.getTakePhotoCount() != 0) {
            AppUtils.reportEvent(this, "report_success_buy_of_face_and_take_photo");
        }
    }

    /** The cell's own LayoutParams, given the width:height ratio. */
    private static ConstraintLayout.LayoutParams withRatio(View cell, String ratio) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) cell.getLayoutParams();
        // The cell's existing params object is edited in place; setting it back on the cell makes
        // the new ratio apply.
        lp.dimensionRatio = ratio;
        return lp;
    }

    /**
     * 保存各排版图片以及其他标准底色的照片
     */
    public final void drawPhotoBackgrounds() {
        // Saves fourteen of the fifteen cells, all but csl_photo_one, at the record's pixel size,
        // then the drawn sheets of the other colours at 1795x1205.
        try {
            AppUtils.saveToGallery(this, AppUtils.viewToBitmap(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            AppUtils.saveToGallery(this, AppUtils.viewToBitmap(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            AppUtils.saveToGallery(this, AppUtils.viewToBitmap(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            AppUtils.saveToGallery(this, AppUtils.viewToBitmap(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            AppUtils.saveToGallery(this, AppUtils.viewToBitmap(csl_photo_eleven), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            AppUtils.saveToGallery(this, AppUtils.viewToBitmap(csl_photo_twelve), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            AppUtils.saveToGallery(this, AppUtils.viewToBitmap(csl_photo_thirdteen), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            AppUtils.saveToGallery(this, AppUtils.viewToBitmap(csl_photo_fourteen), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            AppUtils.saveToGallery(this, AppUtils.viewToBitmap(csl_photo_fifteen), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            AppUtils.saveToGallery(this, AppUtils.viewToBitmap(csl_photo_sixteen), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            AppUtils.saveToGallery(this, AppUtils.viewToBitmap(csl_photo_seventeen), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            AppUtils.saveToGallery(this, AppUtils.viewToBitmap(csl_photo_eighteen), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            AppUtils.saveToGallery(this, AppUtils.viewToBitmap(csl_photo_nineteen), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            AppUtils.saveToGallery(this, AppUtils.viewToBitmap(csl_photo_twenty), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            Bitmap drawBmp = null;

            // Red saves blue and then white; blue saves red and white; white saves red and blue;
            // other colours save red, blue and white. A missing drawing returns before any of them
            // is saved.
            if (getResources().getString(R.string.standard_red).equals(historyInfo.getBackgroundColor())) {
                if (AppState.bluePhoto == null || AppState.whitePhoto == null) return;
                Bitmap backgroundBmp = BitmapFactory.decodeByteArray(AppState.bluePhoto, 0, AppState.bluePhoto.length);
                AppUtils.saveToGallery(this, backgroundBmp, 1795, 1205);
                drawBmp = BitmapFactory.decodeByteArray(AppState.whitePhoto, 0, AppState.whitePhoto.length);
            } else if (getResources().getString(R.string.standard_blue).equals(historyInfo.getBackgroundColor())) {
                if (AppState.redPhoto == null || AppState.whitePhoto == null) return;
                Bitmap backgroundBmp = BitmapFactory.decodeByteArray(AppState.redPhoto, 0, AppState.redPhoto.length);
                AppUtils.saveToGallery(this, backgroundBmp, 1795, 1205);
                drawBmp = BitmapFactory.decodeByteArray(AppState.whitePhoto, 0, AppState.whitePhoto.length);
            } else if (getResources().getString(R.string.standard_white).equals(historyInfo.getBackgroundColor())) {
                if (AppState.redPhoto == null || AppState.bluePhoto == null) return;
                Bitmap backgroundBmp = BitmapFactory.decodeByteArray(AppState.redPhoto, 0, AppState.redPhoto.length);
                AppUtils.saveToGallery(this, backgroundBmp, 1795, 1205);
                drawBmp = BitmapFactory.decodeByteArray(AppState.bluePhoto, 0, AppState.bluePhoto.length);
            } else {
                if (AppState.bluePhoto == null || AppState.whitePhoto == null || AppState.redPhoto == null) return;
                Bitmap backgroundBmp = BitmapFactory.decodeByteArray(AppState.redPhoto, 0, AppState.redPhoto.length);
                AppUtils.saveToGallery(this, backgroundBmp, 1795, 1205);
                Bitmap bitmap = BitmapFactory.decodeByteArray(AppState.bluePhoto, 0, AppState.bluePhoto.length);
                AppUtils.saveToGallery(this, bitmap, 1795, 1205);
                drawBmp = BitmapFactory.decodeByteArray(AppState.whitePhoto, 0, AppState.whitePhoto.length);
            }
            // Shared final write for the last sheet of each branch.
            AppUtils.saveToGallery(this, drawBmp, 1795, 1205);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen that ends with 1003 closes this screen with 1003 as well.
        if (resultCode == 1003) {
            setResult(1003);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty array means the request was interrupted, and nothing is done.
        if (permissions.length <= 0) return;
        // Only the first permission is checked, so write or read storage, granted, resumes the
        // routine tied to the request code.
        if (permissions[0].equals(permission.WRITE_EXTERNAL_STORAGE) || permissions[0].equals(permission.READ_EXTERNAL_STORAGE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 101) {
                    saveAndOpenResult();
                } else if (requestCode == 102) {
                    saveAllImages();
                } else if (requestCode == 103) {
                    saveMoreImage();
                } else if (requestCode == 104) {
                    saveToAlbum();
                    openSaveActivity(1);
                } else if (requestCode == 105) {
                    saveWithPrompt();
                    openSaveActivity(2);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        } else if (permissions[0].equals(permission.READ_PHONE_STATE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Phone-state grant: printMode 0 pays for the single save, 1 pays for the member
                // upgrade, and any other value only sends the high-buy event.
                if (printMode == 0) {
                    payToSave();
                } else if (printMode == 1) {
                    payFiveInch(printMode);
                } else {
                    trackHighBuyClick(printMode);
                }
            } else {
                Toast.makeText(this, "需要获取手机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the detail screen or elsewhere releases the tap lock.
        clickLocked = false;
    }

  /** Saves the other background variants and the extra images for the chosen background color. */
  public final void drawBackground() {
    // Saves four of the five first cells at the record's pixel size. Blue skips cell one, white
    // two, red three, blue-white four and gray-white five; other colours save all five.
    try {
      if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue))) {
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        // Blue adds the white composite and white the blue one; every other branch returns
        // unless both exist.
        if (AppState.whitePhoto == null)
          return;
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.whitePhoto, 0, AppState.whitePhoto.length), 1795, 1205);
      } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_white))) {
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        if (AppState.bluePhoto == null)
          return;
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.bluePhoto, 0, AppState.bluePhoto.length), 1795, 1205);
      } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_red))) {
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        // Red, blue-white, gray-white and other colours need both blue and white drawings, and
        // save blue then white at 1795x1205.
        if (AppState.bluePhoto == null || AppState.whitePhoto == null)
          return;
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.bluePhoto, 0, AppState.bluePhoto.length), 1795, 1205);
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.whitePhoto, 0, AppState.whitePhoto.length), 1795, 1205);
      } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue_white))) {
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        if (AppState.bluePhoto == null || AppState.whitePhoto == null)
          return;
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.bluePhoto, 0, AppState.bluePhoto.length), 1795, 1205);
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.whitePhoto, 0, AppState.whitePhoto.length), 1795, 1205);
      } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_gray_white))) {
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        if (AppState.bluePhoto == null || AppState.whitePhoto == null)
          return;
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.bluePhoto, 0, AppState.bluePhoto.length), 1795, 1205);
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.whitePhoto, 0, AppState.whitePhoto.length), 1795, 1205);
      } else {
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        if (AppState.bluePhoto == null || AppState.whitePhoto == null)
          return;
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.bluePhoto, 0, AppState.bluePhoto.length), 1795, 1205);
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.whitePhoto, 0, AppState.whitePhoto.length), 1795, 1205);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public final String saveRealPrintImage() {
    // Returns the saved path, or an empty string when saveBitmap throws.
    String filepath = "";
    try {
      filepath = AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_print_real), 1795, 1205);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return filepath;
  }

  public final void saveAndOpenResult() {
    // The first step stores the record, so flags set just before the call (as in payAndSave) are
    // written too.
    historyInfo.save();
    // Empty paths mean nothing was saved yet. Stored paths are checked on disk, and when both
    // files still exist only a toast is shown and the screen stays.
    if (!TextUtils.isEmpty(historyInfo.getSingleFilePath()) && !TextUtils.isEmpty(historyInfo.getUnlimitedFilePath())) {
      File fileSingle = new File(historyInfo.getSingleFilePath());
      File fileUnlimited = new File(historyInfo.getUnlimitedFilePath());
      if (fileSingle.exists() && fileUnlimited.exists()) {
        AppUtils.showToast(this, getResources().getString(R.string.saved_albums));
      } else {
        // Each missing file is written again and its new path stored under the record's time key.
        if (!fileSingle.exists()) {
          String filepath = saveSingleImage();
          historyInfo.setSingleFilePath(filepath);
          historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
        }
        if (!fileUnlimited.exists()) {
          String filepath = saveRealPrintImage();
          historyInfo.setUnlimitedFilePath(filepath);
          historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
        }
        // After writing, the result is 1003, the bytes go through AppState, and
        // DownloadSaveActivity opens as this screen closes.
        setResult(1003);
        Intent intent = new Intent(this, DownloadSaveActivity.class);
        AppState.downloadImageBytes = imageBytes;
        if (historyInfo != null) {
          intent.putExtra("pixelWidth", historyInfo.getPixelWidth());
          intent.putExtra("pixelHeight", historyInfo.getPixelHeight());
        }
        startActivity(intent);
        finish();
        return;
      }

    } else {
      // First save: single image, then the drawn print sheet, with both paths stored.
      String filepath = saveSingleImage();
      String filepathReal = saveRealPrintImage();
      if (historyInfo != null) {
        historyInfo.setSingleFilePath(filepath);
        historyInfo.setUnlimitedFilePath(filepathReal);
        historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
      }
      setResult(1003);
      Intent intent = new Intent(this, DownloadSaveActivity.class);
      AppState.downloadImageBytes = imageBytes;
      if (historyInfo != null) {
        intent.putExtra("pixelWidth", historyInfo.getPixelWidth());
        intent.putExtra("pixelHeight", historyInfo.getPixelHeight());
      }
      startActivity(intent);
      finish();
    }
  }

  public final void saveToAlbum() {
    // Same file checks as saveAndOpenResult, without opening another screen. Callers open it
    // themselves, and only the history entry (selectedIndex 1) shows the success toast.
    historyInfo.save();
    if (!TextUtils.isEmpty(historyInfo.getSingleFilePath()) && !TextUtils.isEmpty(historyInfo.getUnlimitedFilePath())) {
      File fileSingle = new File(historyInfo.getSingleFilePath());
      File fileUnlimited = new File(historyInfo.getUnlimitedFilePath());
      if (fileSingle.exists() && fileUnlimited.exists()) {
        AppUtils.showToast(this, getResources().getString(R.string.saved_albums));
      } else {
        if (!fileSingle.exists()) {
          String filepath = saveSingleImage();
          historyInfo.setSingleFilePath(filepath);
          historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
        }
        if (!fileUnlimited.exists()) {
          String filepath = saveRealPrintImage();
          historyInfo.setUnlimitedFilePath(filepath);
          historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
        }
        if (selectedIndex == 1)
          AppUtils.showToast(this, getResources().getString(R.string.save_successfully));
      }

    } else {
      String filepath = saveSingleImage();
      String filepathReal = saveRealPrintImage();
      if (historyInfo != null) {
        historyInfo.setSingleFilePath(filepath);
        historyInfo.setUnlimitedFilePath(filepathReal);
        historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
      }
      if (selectedIndex == 1)
        AppUtils.showToast(this, getResources().getString(R.string.save_successfully));
    }
  }

  public final void saveMoreImage() {
    // Member save keyed on moreFilePath. An existing file only shows a toast.
    historyInfo.save();
    if (!TextUtils.isEmpty(historyInfo.getMoreFilePath())) {

      File fileMore = new File(historyInfo.getMoreFilePath());
      if (fileMore.exists()) {
        AppUtils.showToast(this, getResources().getString(R.string.saved_albums));
      } else {
        if (!fileMore.exists()) {
          String filepathReal = "";
          try {
            filepathReal = AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_one),
                historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            // Only csl_photo_one's path is stored. The print sheet and the other cells are written
            // without recording their paths, and drawPhotoBackgrounds handles its own
            // IOExceptions.
            saveRealPrintImage();
            drawPhotoBackgrounds();
          } catch (IOException e) {
            e.printStackTrace();
          }
          // An IOException from the first write leaves the path empty. That empty path is what
          // gets stored, so the next save writes everything again.
          historyInfo.setMoreFilePath(filepathReal);
          historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
        }
        // The history entry stays and shows a toast. The camera entry closes with 1003.
        if (selectedIndex == 1)
          AppUtils.showToast(this, getResources().getString(R.string.save_successfully));
        else {
          setResult(1003);
          finish();
        }
      }
    } else {
      String filepath = "";
      try {
        // First member save: csl_photo_one, the sheet and every background variant.
        filepath = AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        saveRealPrintImage();
        drawPhotoBackgrounds();
      } catch (IOException e) {
        e.printStackTrace();
      }
      if (historyInfo != null) {
        historyInfo.setMoreFilePath(filepath);
        historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
      }
      if (selectedIndex == 1)
        AppUtils.showToast(this, getResources().getString(R.string.save_successfully));
      else {
        setResult(1003);
        finish();
      }
    }

  }

  public final void saveAllImages() {
    // Print save: like saveAndOpenResult, but drawBackground adds the other variants whenever the
    // single image is written. It closes with 1003 unless opened from history.
    historyInfo.save();
    if (!TextUtils.isEmpty(historyInfo.getSingleFilePath()) && !TextUtils.isEmpty(historyInfo.getUnlimitedFilePath())) {
      File fileSingle = new File(historyInfo.getSingleFilePath());
      File fileUnlimited = new File(historyInfo.getUnlimitedFilePath());
      if (fileSingle.exists() && fileUnlimited.exists()) {
        AppUtils.showToast(this, getResources().getString(R.string.saved_albums));
      } else {
        if (!fileSingle.exists()) {
          String filepath = saveSingleImage();
          // The variants are saved only together with a missing single image; a missing print
          // sheet alone does not save them again.
          drawBackground();
          historyInfo.setSingleFilePath(filepath);
          historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
        }
        if (!fileUnlimited.exists()) {
          String filepath = saveRealPrintImage();
          historyInfo.setUnlimitedFilePath(filepath);
          historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
        }
        if (selectedIndex == 1)
          AppUtils.showToast(this, getResources().getString(R.string.save_successfully));
        else {
          setResult(1003);
          finish();
        }
      }
    } else {
      String filepath = saveSingleImage();
      drawBackground();
      String filepathReal = saveRealPrintImage();
      if (historyInfo != null) {
        historyInfo.setSingleFilePath(filepath);
        historyInfo.setUnlimitedFilePath(filepathReal);
        historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
      }
      if (selectedIndex == 1)
        AppUtils.showToast(this, getResources().getString(R.string.save_successfully));
      else {
        setResult(1003);
        finish();
      }
    }
  }

  public final void saveWithPrompt() {
    // Same as saveAllImages, without closing; callers then open the save screen.
    historyInfo.save();
    if (!TextUtils.isEmpty(historyInfo.getSingleFilePath()) && !TextUtils.isEmpty(historyInfo.getUnlimitedFilePath())) {
      File fileSingle = new File(historyInfo.getSingleFilePath());
      File fileUnlimited = new File(historyInfo.getUnlimitedFilePath());
      if (fileSingle.exists() && fileUnlimited.exists()) {
        AppUtils.showToast(this, getResources().getString(R.string.saved_albums));
      } else {
        if (!fileSingle.exists()) {
          String filepath = saveSingleImage();
          drawBackground();
          historyInfo.setSingleFilePath(filepath);
          historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
        }
        if (!fileUnlimited.exists()) {
          String filepath = saveRealPrintImage();
          historyInfo.setUnlimitedFilePath(filepath);
          historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
        }
        if (selectedIndex == 1)
          AppUtils.showToast(this, getResources().getString(R.string.save_successfully));
      }
    } else {
      String filepath = saveSingleImage();
      drawBackground();
      String filepathReal = saveRealPrintImage();
      if (historyInfo != null) {
        historyInfo.setSingleFilePath(filepath);
        historyInfo.setUnlimitedFilePath(filepathReal);
        historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
      }
      if (selectedIndex == 1)
        AppUtils.showToast(this, getResources().getString(R.string.save_successfully));
    }
  }

  public final void payAndSave() {

    // With no network, a toast is shown and neither the ad nor the save starts.
    if (!DensityUtils.isNetworkAvailable(this)) {
      ToastUtils.showLong("网络异常，请重试");
      return;
    }

    showRewardAd(() -> {

      // The reward may arrive after the screen started closing; a finishing screen is left alone.
      if (isFinishing())
        return;

      AppUtils.onEvent(DownloadImageActivity.this, "018_.2.0.0_paid18");

      // The reward unlocks like a single purchase: singleBuy for an uncoloured record and payType
      // 1 otherwise. saveAndOpenResult stores the change.
      if (TextUtils.isEmpty(historyInfo.getBackgroundColor()))
        historyInfo.setSingleBuy(true);
      else
        historyInfo.setPayType(1);

      csl_vip_save.setVisibility(View.GONE);
      ll_download_buy.setVisibility(View.GONE);
      rl_download_bottom.setVisibility(View.GONE);
      csl_unlimited_download.setVisibility(View.GONE);
      tv_save.setVisibility(View.VISIBLE);
      iv_single_maker.setVisibility(View.GONE);
      iv_single_marker.setVisibility(View.GONE);
      iv_print_marker.setVisibility(View.GONE);
      ll_click_down.setVisibility(View.GONE);
      ll_specification.setVisibility(View.VISIBLE);
      tv_back_to_main.setVisibility(View.GONE);
      // Saves, or toasts when both files exist, and then opens the save screen.
      saveAndOpenResult();
    }, 2);
  }

  public final String saveSingleImage() {
    String filepath = "";
    try {
      // Writes the record image at the record's pixel size; an IOException leaves an empty path.
      filepath = AppUtils.saveBitmap(this,
          BitmapFactory.decodeByteArray(dialogImageBytes, 0, dialogImageBytes.length),
          historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
    } catch (IOException e) {
      e.printStackTrace();
    }
    return filepath;
  }

  public final void playTipsAnimation(){
    // Nothing to show once unbind has cleared the views.
    if (cl_show_ad_over_tips == null) return;
    // Shows the container, then scales ll_tips from 30% to full size over 500 ms on both axes at
    // once.
    cl_show_ad_over_tips.setVisibility(View.VISIBLE);
    ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
    ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);
    scaleX2.setDuration(500);
    scaleY2.setDuration(500);
    AnimatorSet scaleSet = new AnimatorSet();
    scaleSet.play(scaleX2).with(scaleY2);
    scaleSet.start();

    // 100 ms in, 130 white dots burst from iv_tips for 100 ms. Each lives 450 ms and fades over
    // its last 200 ms, and the burst is skipped when the views are already unbound.
    new Handler().postDelayed(() -> {
      if(cl_show_ad_over_tips == null)
        return;
      ParticleSystem iconParticle = new ParticleSystem(DownloadImageActivity.this, 130, R.drawable.circle_white_8, 450L);
      iconParticle.setSpeedRange(0.2f, 0.35f);
      iconParticle.setScaleRange(0.8f, 1.3f);
      iconParticle.setAcceleration(0.0001f, 90);
      iconParticle.setRotationSpeedRange(90.0f, 180.0f);
      iconParticle.setFadeOut(200L, new AccelerateInterpolator());
      iconParticle.oneShot(iv_tips, 100);
    }, 100);

    scaleSet.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // 500 ms after the scale ends, ll_tips breaks apart if the container is still visible.
        // This is about 1 s after the start, well before setupPrintLayout's 3 s restore.
        new Handler().postDelayed(() -> {
          if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE) {
            if(getParticleSmasher(DownloadImageActivity.this) != null) {
              SmashAnimator builder = getParticleSmasher(DownloadImageActivity.this).with(ll_tips);
              builder.setStyle(1);
              builder.setHorizontalMultiple(1.3f);
              builder.setVerticalMultiple(6f);
              builder.start();
            }
          }
        }, 500);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
  }

    // Accessors that the anonymous classes above call by name.
    public static CountDownTimer getCountDownTimer(DownloadImageActivity a) {return a.countDownTimer;}

    /**
     * showRewardAd's timer compares this with 1; only setPageIndex writes it, and always with 0.
     */
    public static int getPageIndex(DownloadImageActivity a) {return a.currentLeft;}

    public static void setPageIndex(DownloadImageActivity a, int index) {a.currentLeft = index;}

    /**
     * The three list accessors map colour print to customBackgrounds, all prints to allBackgrounds
     * and preview to backgroundBeans2.
     */
    public static ArrayList<BackgroundBean> getColorPrintList(DownloadImageActivity a) {return a.customBackgrounds;}

    public static ArrayList<BackgroundBean> getAllPrintList(DownloadImageActivity a) {return a.allBackgrounds;}

    public static ArrayList<BackgroundBean> getPreviewPrintList(DownloadImageActivity a) {return a.backgroundBeans2;}

    public static HistoryInfo getHistoryInfo(DownloadImageActivity a) {return a.historyInfo;}

    public static int getSelectedIndex(DownloadImageActivity a) {return a.selectedIndex;}

    /**
     * Member purchase success path: switches the layout and stores isPro.
     */
    public static void triggerSetupPrintLayout(DownloadImageActivity a) {a.setupPrintLayout();}

    public static void setProcessing(DownloadImageActivity a, boolean processing) {a.processing = processing;}

    public static boolean isProcessing(DownloadImageActivity a) {return a.processing;}

    /** "Not now" in the leave dialog: the screen stays, with its layout refreshed. */
    public static void triggerRefreshLayout(DownloadImageActivity a) {a.updateLayout();}

    /**
     * Used by initView's delayed step to store the row it found.
     */
    public static void setIdPhoto(DownloadImageActivity a, IDPhoto idPhoto) {a.idPhoto = idPhoto;}

    /**
     * Static form of the instance lookup; it returns null when no preview title matches.
     */
    public static BackgroundBean getSelectedBackground(DownloadImageActivity a) {return a.getSelectedBackground();}

    /**
     * Set once, in initView's delayed step; earlier null checks on adapter skip the list updates
     * until then.
     */
    public static void setBackgroundAdapter(DownloadImageActivity a, PhotoAdapter adapter) {a.adapter = adapter;}

    /**
     * Returns whichever list backgroundBeans points at by then.
     */
    public static ArrayList<BackgroundBean> getBackgroundBeans(DownloadImageActivity a) {return a.backgroundBeans;}

    public static int getPrintMode(DownloadImageActivity a) {return a.printMode;}

    public static byte[] getImageBytes(DownloadImageActivity a) {return a.imageBytes;}

    /**
     * Returns adRewarded, passed to PhotoAdapter as its VIP flag.
     */
    public static boolean isVip(DownloadImageActivity a) {return a.adRewarded;}

    public static void setLayoutManager(DownloadImageActivity a, LinearLayoutManager layoutManager) {a.layoutManager = layoutManager;}

    public static LinearLayoutManager getLayoutManager(DownloadImageActivity a) {return a.layoutManager;}

    /**
     * Null only before initView runs; playTipsAnimation checks it before smashing.
     */
    public static ParticleSmasher getParticleSmasher(DownloadImageActivity a) {return a.particleSmasher;}
}
