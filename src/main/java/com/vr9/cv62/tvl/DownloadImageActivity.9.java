package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.blankj.utilcode.util.ToastUtils;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;

import g.p.a.d_2;
import app.adapter.PhotoAdapter;
import app.core.util.DensityUtils;
import app.core.util.AppState;
import app.core.util.AppUtils;
import app.core.helper.BitmapHelper;

import java.io.File;
import java.io.IOException;
import per.goweii.anylayer.AnyLayer;

/**
 * Screen that renders the finished photo in several layouts and saves them to the gallery. Saved
 * file paths are recorded on historyInfo so repeat taps only regenerate files that are missing on
 * disk.
 */
public class DownloadImageActivity extends BaseActivity {

  public ParticleSmasher particleSmasher;
  public HistoryInfo historyInfo;
  public PhotoAdapter adapter;
  /**
   * Decides what happens after a save: 1 shows a success toast and keeps the screen open, any
   * other value sets result 1003 and finishes (where the method does that).
   */
  public int selectedIndex = 0;
  public boolean isLoaded = false;
  public BitmapHelper bitmapHelper;
  public AnyLayer anyLayer;

  public int payMode = 0;

  /**
   * Handed to DownloadSaveActivity through AppState.downloadImageBytes, not through the Intent.
   */
  public byte[] imageBytes = null;
  /**
   * Source of the single image in saveSingleImage; must be non-null before any save runs, since
   * only IOException is caught there.
   */
  public byte[] dialogImageBytes = null;

  public long lastClickTime = 0L;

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

  @BindView(R.id.ll_download_buy)
  public LinearLayout ll_download_buy;
  @BindView(R.id.tv_save)
  public TextView tv_save;

  @BindView(R.id.csl_vip_save)
  public LinearLayout csl_vip_save;
  @BindView(R.id.csl_print_real)
  public ConstraintLayout csl_print_real;
  @BindView(R.id.csl_unlimited_download)
  public ConstraintLayout csl_unlimited_download;
  @BindView(R.id.iv_single_maker)
  public ImageView iv_single_maker;
  @BindView(R.id.iv_single_marker)
  public ImageView iv_single_marker;
  @BindView(R.id.iv_print_marker)
  public ImageView iv_print_marker;
  @BindView(R.id.ll_click_down)
  public LinearLayout ll_click_down;

  @BindView(R.id.ll_specification)
  public LinearLayout ll_specification;
  @BindView(R.id.tv_back_to_main)
  public TextView tv_back_to_main;

  @BindView(R.id.cl_show_ad_over_tips)
  public ConstraintLayout cl_show_ad_over_tips;
  @BindView(R.id.iv_tips)
  public ImageView iv_tips;
  @BindView(R.id.ll_tips)
  public LinearLayout ll_tips;

  @BindView(R.id.rl_download_bottom)
  public RelativeLayout rl_download_bottom;

  public IDPhoto idPhoto = null;

  public boolean adRewarded = false;

  /** Saves the other background variants and the extra images for the chosen background color. */
  public final void drawBackground() {
    // An IOException stops the remaining saves, but files written before it stay on disk.
    try {
      if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue))) {
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        // Blue needs only the blue composite and white only the white one; every other branch
        // returns unless both exist.
        if (AppState.blueImageBytes == null)
          return;
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.blueImageBytes, 0, AppState.blueImageBytes.length), 1795, 1205);
      } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_white))) {
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        if (AppState.whiteImageBytes == null)
          return;
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.whiteImageBytes, 0, AppState.whiteImageBytes.length), 1795, 1205);
      } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_red))) {
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        if (AppState.whiteImageBytes == null || AppState.blueImageBytes == null)
          return;
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.whiteImageBytes, 0, AppState.whiteImageBytes.length), 1795, 1205);
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.blueImageBytes, 0, AppState.blueImageBytes.length), 1795, 1205);
      } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue_white))) {
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        if (AppState.whiteImageBytes == null || AppState.blueImageBytes == null)
          return;
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.whiteImageBytes, 0, AppState.whiteImageBytes.length), 1795, 1205);
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.blueImageBytes, 0, AppState.blueImageBytes.length), 1795, 1205);
      } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_gray_white))) {
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        if (AppState.whiteImageBytes == null || AppState.blueImageBytes == null)
          return;
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.whiteImageBytes, 0, AppState.whiteImageBytes.length), 1795, 1205);
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.blueImageBytes, 0, AppState.blueImageBytes.length), 1795, 1205);
      } else {
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        if (AppState.whiteImageBytes == null || AppState.blueImageBytes == null)
          return;
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.whiteImageBytes, 0, AppState.whiteImageBytes.length), 1795, 1205);
        AppUtils.saveBitmap(this, BitmapFactory.decodeByteArray(AppState.blueImageBytes, 0, AppState.blueImageBytes.length), 1795, 1205);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns "" when saving fails. Callers store that value, and an empty path makes the next save
   * attempt regenerate everything.
   */
  public final String saveRealPrintImage() {
    String filepath = "";
    try {
      filepath = AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_print_real), 1795, 1205);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return filepath;
  }

  /**
   * Saves the single and print images, then opens DownloadSaveActivity. If both recorded files
   * still exist, it only toasts and stays on this screen without navigating.
   */
  public final void saveAndOpenResult() {
    // Persists the record first so the updateAll calls below have a row matching currentTime to
    // update.
    historyInfo.save();
    if (!TextUtils.isEmpty(historyInfo.getSingleFilePath()) && !TextUtils.isEmpty(historyInfo.getUnlimitedFilePath())) {
      File fileSingle = new File(historyInfo.getSingleFilePath());
      File fileUnlimited = new File(historyInfo.getUnlimitedFilePath());
      if (fileSingle.exists() && fileUnlimited.exists()) {
        AppUtils.showToast(this, getResources().getString(R.string.saved_albums));
      } else {
        // Only the missing file is regenerated, so an existing file keeps its recorded path.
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
        // Result must be set before finish() for the caller to receive 1003.
        setResult(1003);
        Intent intent = new Intent(this, DownloadSaveActivity.class);
        // Set before startActivity so the next screen can read it as soon as it starts.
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

  /**
   * Same saving as saveAndOpenResult but never leaves the screen; the success toast appears only
   * when selectedIndex is 1.
   */
  public final void saveToAlbum() {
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

  /**
   * Tracks its own moreFilePath, separate from the single/print paths. Only the first layout's
   * path is recorded, although the print image and drawPhotoBackgrounds are written too.
   */
  public final void saveMoreImage() {
    historyInfo.save();
    if (!TextUtils.isEmpty(historyInfo.getMoreFilePath())) {

      File fileMore = new File(historyInfo.getMoreFilePath());
      if (fileMore.exists()) {
        AppUtils.showToast(this, getResources().getString(R.string.saved_albums));
      } else {
        if (!fileMore.exists()) {
          String filepathReal = "";
          // If the first save throws, the recorded path stays "", so the next call retries; a
          // failure in a later step still records the first path.
          try {
            filepathReal = AppUtils.saveBitmap(this, AppUtils.getViewBitmap(csl_photo_one),
                historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            saveRealPrintImage();
            drawPhotoBackgrounds();
          } catch (IOException e) {
            e.printStackTrace();
          }
          historyInfo.setMoreFilePath(filepathReal);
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
      String filepath = "";
      try {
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

  /**
   * Like saveToAlbum, but also writes the other background variants through drawBackground
   * whenever the single image is regenerated. Leaves the screen unless selectedIndex is 1.
   */
  public final void saveAllImages() {
    historyInfo.save();
    if (!TextUtils.isEmpty(historyInfo.getSingleFilePath()) && !TextUtils.isEmpty(historyInfo.getUnlimitedFilePath())) {
      File fileSingle = new File(historyInfo.getSingleFilePath());
      File fileUnlimited = new File(historyInfo.getUnlimitedFilePath());
      if (fileSingle.exists() && fileUnlimited.exists()) {
        AppUtils.showToast(this, getResources().getString(R.string.saved_albums));
      } else {
        if (!fileSingle.exists()) {
          String filepath = saveSingleImage();
          // Runs only when the single image was missing, so a rerun with an existing single file
          // does not write the variants again.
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

  /**
   * Same saving as saveAllImages, but never sets a result or finishes.
   */
  public final void saveWithPrompt() {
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

  /**
   * Checks the network before the ad is requested; without a connection nothing is changed or
   * saved.
   */
  public final void payAndSave() {

    if (!DensityUtils.isNetworkAvailable(this)) {
      ToastUtils.c("网络异常，请重试");
      return;
    }

    showRewardAd(() -> {

      // The callback can arrive after the screen has started closing; touching views and saving
      // then is skipped.
      if (isFinishing())
        return;

      AppUtils.onEvent(DownloadImageActivity.this, "018_.2.0.0_paid18");

      // A record with no background color is marked as a single purchase; otherwise its pay type
      // is set to 1.
      if (TextUtils.isEmpty(historyInfo.getBackgroundColor()))
        historyInfo.setSingleBuy(true);
      else
        historyInfo.setPayType(1);

      // Purchase and upsell controls are hidden before saving, so captured views no longer show
      // them.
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
      saveAndOpenResult();
    }, 2);
  }

  /**
   * Saves the decoded dialog image at the photo's own pixel size and returns "" on IOException.
   */
  public final String saveSingleImage() {
    String filepath = "";
    try {
      filepath = AppUtils.saveBitmap(this,
          BitmapFactory.decodeByteArray(dialogImageBytes, 0, dialogImageBytes.length),
          historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
    } catch (IOException e) {
      e.printStackTrace();
    }
    return filepath;
  }

  /**
   * Scales the tips panel in from 0.3 to full size over 500 ms on both axes together. A particle
   * effect starts on iv_tips after 100 ms, and the panel is smashed 500 ms after the scale ends.
   */
  public final void playTipsAnimation(){
    cl_show_ad_over_tips.setVisibility(View.VISIBLE);
    ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
    ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);
    scaleX2.setDuration(500);
    scaleY2.setDuration(500);
    AnimatorSet scaleSet = new AnimatorSet();
    scaleSet.play(scaleX2).with(scaleY2);
    scaleSet.start();

    new Handler().postDelayed(() -> {
      // The binding may have been cleared by the time the delay runs, so the effect is skipped
      // then.
      if(cl_show_ad_over_tips == null)
        return;
      d_2 iconParticle = new d_2(DownloadImageActivity.this, 130, R.drawable.circle_white_8, 450L);
      iconParticle.c(0.2f, 0.35f);
      iconParticle.b(0.8f, 1.3f);
      iconParticle.a(0.0001f, 90);
      iconParticle.a(90.0f, 180.0f);
      iconParticle.a(200L, new AccelerateInterpolator());
      iconParticle.b(iv_tips, 100);
    }, 100);

    // Added after start(), which still works because the 500 ms animation ends on a later
    // main-thread frame.
    scaleSet.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        new Handler().postDelayed(() -> {
          // Skipped if the overlay was hidden during the delay, so a dismissed panel is not
          // smashed.
          if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE) {
            if(getParticleSmasher(DownloadImageActivity.this) != null) {
              g.g.a.a builder = getParticleSmasher(DownloadImageActivity.this).d(ll_tips);
              builder.a(1);
              builder.a(1.3f);
              builder.b(6f);
              builder.d();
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
}
