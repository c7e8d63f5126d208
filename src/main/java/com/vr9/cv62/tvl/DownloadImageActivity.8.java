package com.vr9.cv62.tvl;
import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;
import app.adapter.PhotoAdapter;
import app.core.permission.PermissionDialog;
import app.core.util.PrefUtils;
import app.core.util.AppState;
import app.core.util.AppUtils;
import app.core.bitmap.BitmapHelper;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import per.goweii.anylayer.AnyLayer;

/**
 * Download screen for a finished photo record held in historyInfo. The price options set
 * printMode, and the save buttons then pay, request storage permission or save according to that
 * mode.
 */
public class DownloadImageActivity extends BaseActivity {
    @BindView(R.id.iv_download_back)
    public ImageView iv_download_back;
    @BindView(R.id.tv_back_to_main)
    public TextView tv_back_to_main;
    @BindView(R.id.iv_back_to_home)
    public TextView iv_back_to_home;
    @BindView(R.id.iv_click_expand)
    public ImageView iv_click_expand;
    @BindView(R.id.ll_click_down)
    public LinearLayout ll_click_down;
    @BindView(R.id.ll_specification)
    public LinearLayout ll_specification;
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
    @BindView(R.id.csl_unlimited_download)
    public ConstraintLayout csl_unlimited_download;
    @BindView(R.id.tv_save_certificate)
    public TextView tv_save_certificate;
    @BindView(R.id.iv_ad)
    public ImageView iv_ad;
    @BindView(R.id.csl_price_two)
    public ConstraintLayout csl_price_two;
    @BindView(R.id.iv_price_two)
    public ImageView iv_price_two;
    @BindView(R.id.iv_price_three)
    public ImageView iv_price_three;
    @BindView(R.id.iv_price_one)
    public ImageView iv_price_one;
    @BindView(R.id.iv_price_four)
    public ImageView iv_price_four;
    @BindView(R.id.ll_vip_one)
    public LinearLayout ll_vip_one;
    @BindView(R.id.iv_vip_print)
    public ImageView iv_vip_print;
    @BindView(R.id.tv_save)
    public TextView tv_save;
    @BindView(R.id.rc_photo)
    public RecyclerView rc_photo;
    @BindView(R.id.iv_single_photo)
    public ImageView iv_single_photo;
    public IDPhoto idPhoto = null;
    /**
     * 0 selects the "camera_" analytics event names. Any other value selects the "history_" ones.
     */
    public int selectedIndex = 0;
    public HistoryInfo historyInfo;
    public BitmapHelper bitmapHelper;
    public ArrayList<BackgroundBean> backgroundBeans = new ArrayList<>();
    public ArrayList<BackgroundBean> customBackgrounds = new ArrayList<>();
    public ArrayList<BackgroundBean> backgroundBeans2 = new ArrayList<>();
    public PhotoAdapter adapter;
    /**
     * Value is 0, 1 or 2, set by the price options. The default 1 matches the csl_price_two state.
     */
    public int printMode = 1;
    public ParticleSmasher particleSmasher;
    public double margin;
    public String dimensionRatio;
    public AnyLayer anyLayer;
    /**
     * Set before navigating or finishing, so repeated taps cannot start a second screen or a
     * second finish.
     */
    public boolean clickLocked = false;
    public boolean adRewarded = false;
    public boolean isLoaded = false;
    public byte[] imageBytes = null;
    public byte[] dialogImageBytes = null;
    /**
     * Time of the last accepted save tap, in milliseconds, used for the 2000 ms debounce.
     */
    public long lastClickTime = 0L;

    /**
     * Clicks are dispatched by view id. ButterKnife attaches this handler only to the ids listed
     * in the annotation, so a case whose id is not listed never runs.
     */
    @OnClick({2131362873, 2131362954, 2131362105, 2131362298, 2131362512, 2131362422, 2131362443, 2131362093,
            2131362095, 2131362492, 2131362094, 2131362092, 2131362243, 2131362317, 2131362318})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_extra_one:
                showExtraDialog(0);
                break;
            case R.id.iv_extra_two:
                showExtraDialog(1);
                break;
            case R.id.iv_single_photo:
                // The lock is taken before the background check and is released only in onResume.
                if (clickLocked) return;
                clickLocked = true;
                if (TextUtils.isEmpty(historyInfo.getBackgroundColor())) {
                    return;
                }
                Intent bitmapIntent2 = new Intent(this, ImageDetailActivity.class);
                bitmapIntent2.putExtra("time", historyInfo.getCurrentTime());
                bitmapIntent2.putExtra("title", "证件照");
                bitmapIntent2.putExtra("historyBean", historyInfo);
                bitmapIntent2.putExtra("type", 0);
                bitmapIntent2.putExtra("position", 0);
                // Request code 0. A 1003 result from the detail screen also closes this screen.
                startActivityForResult(bitmapIntent2, 0);
                break;
            case R.id.iv_vip_print:
                if (clickLocked) return;
                clickLocked = true;
                if (TextUtils.isEmpty(historyInfo.getBackgroundColor())) {
                    return;
                }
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
                if (ll_specification.getVisibility() == View.GONE) {
                    iv_click_expand.setImageResource(R.mipmap.icon_click_up);
                    ll_specification.setVisibility(View.VISIBLE);
                } else {
                    iv_click_expand.setImageResource(R.mipmap.icon_click_down);
                    ll_specification.setVisibility(View.GONE);
                }
                break;
            case R.id.csl_price_two:
                iv_price_three.setImageResource(R.mipmap.icon_price_n);
                iv_price_one.setImageResource(R.mipmap.icon_price_n);
                iv_price_two.setImageResource(R.mipmap.icon_price_s);
                ll_vip_one.setVisibility(View.VISIBLE);
                rc_photo.setVisibility(View.GONE);
                // Mode 1 is the save path without payment: the ad icon is shown and the button has
                // the plain label.
                printMode = 1;
                tv_save_certificate.setText("保存电子照");
                iv_ad.setVisibility(View.VISIBLE);
                break;
            case R.id.csl_price_three:
                iv_price_three.setImageResource(R.mipmap.icon_price_s);
                iv_price_one.setImageResource(R.mipmap.icon_price_n);
                iv_price_two.setImageResource(R.mipmap.icon_price_n);
                ll_vip_one.setVisibility(View.VISIBLE);
                rc_photo.setVisibility(View.GONE);
                // Mode 0 is a single paid purchase. The label shows the remote "oneMoney" value,
                // default "3.8".
                printMode = 0;
                tv_save_certificate.setText("付款" + BFYConfig.getOtherParamsForKey("oneMoney", "3.8") + "元保存电子照");
                iv_ad.setVisibility(View.GONE);
                break;
            case R.id.csl_price_one:
                iv_price_one.setImageResource(R.mipmap.icon_price_s);
                iv_price_four.setImageResource(R.mipmap.icon_price_n);
                ll_vip_one.setVisibility(View.INVISIBLE);
                rc_photo.setVisibility(View.VISIBLE);
                // Mode 2 shows the background list. The adapter may still be null here, in which
                // case only the visibility changes.
                printMode = 2;
                if (adapter != null) {
                    adapter.setData(backgroundBeans2);
                }
                break;
            case R.id.csl_price_four:
                // Shares mode 0 with csl_price_three, but leaves the button label and the ad icon
                // unchanged.
                printMode = 0;
                iv_price_one.setImageResource(R.mipmap.icon_price_n);
                iv_price_four.setImageResource(R.mipmap.icon_price_s);
                ll_vip_one.setVisibility(View.VISIBLE);
                rc_photo.setVisibility(View.GONE);
                break;
            //保存证件照
            case R.id.ll_save_certificate:
                // Taps within 2000 ms of the last accepted tap are dropped. The timestamp is
                // updated only for accepted taps.
                if (System.currentTimeMillis() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // On the ad path, mode 0 goes to payment and mode 1 to save with permission. Mode
                // 2 does nothing here. Otherwise the photo is saved directly once write permission
                // is held.
                if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
                    if (printMode == 0) {
                        // The formatted current time is passed as the goods info together with the
                        // item title, before payment starts.
                        String formatTime = g.c.a.a.v.a(System.currentTimeMillis(),
                                new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss"));
                        PayUtil.setGoodInfo(formatTime, "常用证件照单次购买");
                        payToSave();
                    } else if (printMode == 1) {
                        requestSaveWithPermission();
                    }
                } else {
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
                AppUtils.reportEvent(this, selectedIndex == 0 ? "camera_vip_to_pay" : "history_vip_to_pay");
                AppUtils.reportFunnel(this, "005_.2.0.0_paid5");
                payForType(0);
                break;
            // Each permission request code here must match the action that
            // onRequestPermissionsResult runs for it, so that granting resumes the same save. 101
            // runs saveAndOpenResult, 104 runs saveToAlbum then openSaveActivity(1), 102 runs
            // saveAllImages, 105 runs saveWithPrompt then openSaveActivity(2), and 103 runs
            // saveMoreImage.
            case R.id.tv_save:
                if (printMode == 0) {
                    // isLoaded chooses between the first save path and the save that opens the
                    // result screen.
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
                if (clickLocked) return;
                clickLocked = true;
                AppUtils.reportEvent(this, "download_back_to_home");
                AppUtils.reportFunnel(this, "013_.2.0.0_paid13");
                postEventBus(22);
                // The pro flag is read from preferences and defaults to false.
                boolean isPro = PrefUtils.getBoolean("isPro", false);
                if (isPro) {
                    // Result 1001 tells the caller the user went back home.
                    setResult(1001);
                    finish();
                } else {
                    if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
                        // A non-pro user on the ad path sees save dialog 0 in two cases: when the
                        // record has no background color and was not bought singly, or when its
                        // payType is 0. All other cases leave with 1001.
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
                boolean isPro1 = PrefUtils.getBoolean("isPro", false);
                if (isPro1) {
                    // For pro users the lock is checked after the event report, so every tap still
                    // sends "download_save_to_history".
                    if (clickLocked) return;
                    clickLocked = true;
                    postEventBus(22);
                    ToastUtils.c("照片已保存至证件相册");
                    historyInfo.save();
                    // Result 1006 tells the caller the record was saved to history.
                    setResult(1006);
                    finish();
                } else {
                    if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
                        AppUtils.reportFunnel(this, "012_.2.0.0_paid12");
                        // This opens the dialog without taking the click lock.
                        showSaveDialog(1);
                    } else {
                        if (clickLocked) return;
                        clickLocked = true;
                        postEventBus(22);
                        ToastUtils.c("照片已保存至证件相册");
                        historyInfo.save();
                        setResult(1006);
                        finish();
                    }
                }
                break;
            case R.id.iv_download_back:
                finish();
                break;
        }
    }

    /**
     * 单次付款
     */
    public final void payToSave() {
        // Starts payment for the remote "oneMoney" amount, default "3.8".
        AppUtils.reportEvent(this, selectedIndex == 0 ? "camera_single_to_pay" : "history_single_to_pay");
        AppUtils.reportFunnel(this, "003_.2.0.0_paid3");
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("oneMoney", "3.8"), () -> {
            // Runs only after payment succeeds. The unlock is applied before the purchase
            // analytics are sent.
            AppUtils.reportFunnel(this, "004_.2.0.0_paid4");
            applySingleBuyUnlock();
            reportPurchaseSuccess();
        });
    }

    /**
     * 获取对应的背景
     */
    public final int takeVipBackgroundColor() {
        // Returns the color of the customBackgrounds entry whose title equals the record's
        // background color, or bg_subai when none matches. The matched entry is removed from the
        // list, so each call changes customBackgrounds. A null title throws.
        int backgroundColor = R.mipmap.bg_subai;
        for (int i = 0; i < customBackgrounds.size(); i++) {
            if (customBackgrounds.get(i).getTitle().equals(historyInfo.getBackgroundColor())) {
                backgroundColor = customBackgrounds.get(i).getColor();
                customBackgrounds.remove(i);
            }
        }
        return backgroundColor;
    }

    /**
     * Same lookup as takeVipBackgroundColor, but over backgroundBeans2. That list is also handed
     * to the adapter in mode 2, so removals here change what the list shows.
     */
    public final int takeStandardBackgroundColor() {
        int backgroundColor = R.mipmap.bg_subai;
        for (int i = 0; i < backgroundBeans2.size(); i++) {
            if (backgroundBeans2.get(i).getTitle().equals(historyInfo.getBackgroundColor())) {
                backgroundColor = backgroundBeans2.get(i).getColor();
                backgroundBeans2.remove(i);
            }
        }
        return backgroundColor;
    }

    /**
     * Sends one event per recorded use. For example, a takePhotoCount of 3 sends three take-photo
     * events. The combined event depends only on the take-photo count, not on the face count.
     */
    public final void reportPurchaseSuccess() {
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

    /**
     * 保存各排版图片以及其他标准底色的照片
     */
    public final void drawPhotoBackgrounds() {
        // Saves each layout view as a bitmap at the record's pixel size, then saves the standard
        // colors other than the record's own at 1795x1205. For example, a red record adds blue and
        // then white. A record with no standard color adds red, blue and white. An IOException
        // from any save skips every save after it.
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

            if (getResources().getString(R.string.standard_red).equals(historyInfo.getBackgroundColor())) {
                // Returns early when a needed color is absent. The layout images above are already
                // saved by then.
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
            // drawBmp holds the last of the other colors, so it is saved here for every branch.
            AppUtils.saveToGallery(this, drawBmp, 1795, 1205);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1003 from the detail screen is passed up, and this screen closes with it.
        if (resultCode == 1003) {
            setResult(1003);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request that returns no permissions is ignored. Only the first permission and its
        // first grant result decide the branch.
        if (permissions.length <= 0) return;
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
        // This is the only place the click lock is released. Locked buttons therefore stay inert
        // until the screen is shown again.
        clickLocked = false;
    }
}
