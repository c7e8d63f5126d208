/*
 * Takes a photo with a CameraView and turns it into a scaled bitmap, mirrored for the front
 * camera, then sends it as Base64 to an age or cartoon request and opens the matching result
 * screen. A tap on the shutter calls takePicture, and the picture comes back in
 * PictureCaptureListener.onPictureTaken. That method closes the camera, decodes the image off the
 * main thread into capturedBitmap, and swaps the bottom bar to the confirm and restart controls.
 * Confirming shows a scanning dialog with a 60-second timeout and then calls detectAge or
 * detectCartoon; a once-only preference flag can instead cause a plain 3-second wait. Results
 * reach other screens through the static AppState fields, and the worker threads, the timer and
 * the dialog all share capturedBitmap, timeoutTimer, mAnyLayer, idContent and statusText.
 */
package com.vr9.cv62.tvl.template;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.bean.AgeBean;
import com.vr9.cv62.tvl.template.util.SquareProgressBar;

import app.core.permission.PermissionDialog;
import app.core.common.base.service.DelayedAgeTask;
import app.core.common.base.service.api.ApiClient;
import app.core.util.AppState;
import app.core.util.AppUtils;
import app.core.util.BitmapEncoder;
import app.core.util.DialogUtils;
import app.core.util.ImageCropper;
import app.core.util.PrefUtils;


import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Relies on BaseActivity for getLayout/initView wiring, addScaleTouch, setStatusHeight, the
 * swipe-back layout and the mAnyLayer dialog field used below.
 */
public class AgeCameraActivity extends BaseActivity {

    /**
     * Null until the first capture. It is written on a background thread in onPictureTaken and
     * read on the main thread and on the confirm worker threads.
     */
    public Bitmap capturedBitmap = null;
    /**
     * 1 means the front camera and 0 the back, set only by switchCamera; onPictureTaken mirrors
     * the shot when it is 1.
     */
    public int cameraFacing = 0;
    @BindView(R.id.camera)
    public CameraView camera;
    @BindView(R.id.csl_bottom_gone)
    public ConstraintLayout csl_bottom_gone;
    @BindView(R.id.csl_bottom_over)
    public ConstraintLayout csl_bottom_over;
    @BindView(R.id.csl_photo_crop)
    public ConstraintLayout csl_photo_crop;
    @BindView(R.id.iv_camera_flash)
    public ImageView iv_camera_flash;
    @BindView(R.id.iv_camera_flip)
    public ImageView iv_camera_flip;
    @BindView(R.id.iv_camera_take)
    public ImageView iv_camera_take;
    @BindView(R.id.iv_camera_take_over)
    public ImageView iv_camera_take_over;
    @BindView(R.id.iv_cancel)
    public ImageView iv_cancel;
    @BindView(R.id.iv_face_t)
    public ImageView iv_face_t;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_test)
    public ImageView iv_test;
    @BindView(R.id.iv_test_mb)
    public ImageView iv_test_mb;
    @BindView(R.id.tv_restart)
    public TextView tv_restart;
    /**
     * Set to true by dotsRunnable on every third tick.
     */
    public boolean isProcessing;
    /**
     * When true, dismissScanLayer and showProcessingDialog return at once without touching the
     * timer or dialog.
     */
    public boolean isFinished;
    /**
     * Holds at most one live timer: showProcessingDialog cancels the old one before creating a new
     * one. It is also cancelled on a parsed result, in dismissScanLayer and in onDestroy.
     */
    public CountDownTimer timeoutTimer;

    /**
     * The status TextView inside the processing dialog, assigned in bindData; dotsRunnable keeps
     * running only while it is non-null.
     */
    public TextView idContent;
    /**
     * Base text that dotsRunnable decorates with dots, set to the effect text by
     * showProcessingDialog.
     */
    public String statusText;
    public int tickCount;
    public Animation scanAnimation;
    /**
     * Time of the last accepted click, used by the 600 ms debounce in onViewClicked.
     */
    public long lastClickTime = 0;
    /**
     * Created with the activity on the main thread, so posted runnables such as dotsRunnable run
     * on the UI thread.
     */
    public Handler handler = new Handler();
    // Cycles trailing dots on the status text while the dialog is shown
    public Runnable dotsRunnable = new Runnable() {
        @Override
        public void run() {

            tickCount++;
            if (idContent != null) {
                // With tickCount 1 the text ends in one dot, with 2 in two, with 3 in three, then
                // the cycle repeats.
                if (tickCount % 3 == 0) {
                    isProcessing = true;
                    idContent.setText(statusText + "...");
                } else if (tickCount % 3 == 1) {
                    idContent.setText(statusText + ".");
                } else {
                    idContent.setText(statusText + "..");
                }

                // Reposts itself every 400 ms; the loop ends only when onDismissed or onDestroy
                // removes the callback, or when idContent is null at a tick.
                handler.postDelayed(dotsRunnable, 400);
            }

        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        // Swipe-back is turned off, so the screen is only left through cancel, the album path or a
        // result screen.
        getSwipeBackLayout().setEnableGesture(false);
        setStatusHeight(iv_screen);
        addScaleTouch(iv_cancel);
        addScaleTouch(iv_camera_flip);
        addScaleTouch(iv_camera_flash);
        addScaleTouch(iv_camera_take);
        addScaleTouch(tv_restart);
        addScaleTouch(iv_camera_take_over);
        PrefUtils.get("mainInto", false);
        // Lets the CameraView open and close with the activity lifecycle; tv_restart reopens it by
        // hand after onPictureTaken closes it.
        camera.setLifecycleOwner(this);
        PictureCaptureListener pictureCaptureListener = new PictureCaptureListener();
        camera.addCameraListener(pictureCaptureListener);
        // toggleFacing flips whatever facing the view starts with, and this call also sets
        // cameraFacing and the flash button state to match.
        switchCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the dot loop and the 60 s timeout so neither touches this activity after it is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(dotsRunnable);
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A null bound view means the activity's views are no longer bound, so the result is
        // ignored.
        if (iv_cancel == null) {
            return;
        }
        // The permission arrays can be empty when the request is interrupted, and indexing them
        // would throw.
        if (permissions.length == 0) {
            return;
        }
        // Acts only when the first result is the granted write permission. With two results, as
        // requested from the album click, the read permission must also be granted before
        // AgePhotoActivity opens. Any denial does nothing.
        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("asf1as3f", "a= " + grantResults.length);
            if (grantResults.length == 2) {
                if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            startActivity(new Intent(this, AgePhotoActivity.class));
            finish();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_age_camera;
    }

    @OnClick({R.id.iv_camera_flash, R.id.iv_cancel, R.id.iv_picture_album, R.id.iv_camera_flip, R.id.iv_camera_take, R.id.tv_restart, R.id.iv_camera_take_over})
    public void onViewClicked(View view) {
        // Clicks less than 600 ms after the last accepted one are dropped. For example, with an
        // accepted click at t=1000, a click at 1400 is ignored and one at 1700 is handled; ignored
        // clicks do not move lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 600)
            return;
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_camera_flash:
                if (camera != null) {
                    // Any flash mode other than TORCH switches to TORCH, so the button only
                    // toggles between torch and off.
                    if (Flash.TORCH == camera.getFlash()) {
                        camera.setFlash(Flash.OFF);
                        iv_camera_flash.setImageResource(R.mipmap.icon_photo_light);
                    } else {
                        camera.setFlash(Flash.TORCH);
                        iv_camera_flash.setImageResource(R.mipmap.icon_flash_s_light);
                    }
                }
                break;
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_picture_album:
                // Without write permission, an explanation dialog comes first; confirming requests
                // write and read with code 0, and onRequestPermissionsResult opens the album
                // screen on success.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionDialog.showPermissionDialog(this, 7, new PermissionDialog.DialogActionListener() {
                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(AgeCameraActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        }

                        @Override
                        public void onCancel() {
                            Toast.makeText(AgeCameraActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    startActivity(new Intent(AgeCameraActivity.this, AgePhotoActivity.class));
                    finish();
                }
                break;
            case R.id.iv_camera_take_over:
                // Only acts after a capture has produced a bitmap with non-zero width. isAgeChange
                // is checked before isMFFace, and with neither flag set the tap does nothing.
                if (capturedBitmap != null && capturedBitmap.getWidth() > 0) {
                    if (PrefUtils.get("isAgeChange", false)) {
                        // The dialog and its timeout start on the main thread before the worker
                        // thread begins, so detectAge later finds mAnyLayer shown.
                        showProcessingDialog("图像扫描中...", "人像识别中...", "特效处理中");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (capturedBitmap == null) {
                                    return;
                                }
                                // The Base64 encoding runs on a worker thread and is stored in
                                // AppState.encodedImage for screens opened later.
                                AppState.encodedImage = AppUtils.bitmapToBase64(capturedBitmap);
                                String key = "asz1a1z6c";
                                // Each age mode, young or old, keeps its own once-only flag,
                                // chosen by intoAgeIsOld.
                                if (PrefUtils.get("intoAgeIsOld", false)) {
                                    key = "aswf1a3f";
                                }
                                boolean isDetectAge = PrefUtils.get(key, false);
                                // The request runs for a Pro user or on the first run for this key.
                                // The flag is set before the request, so a failed first request
                                // still counts as done.
                                if (AppUtils.isVip() || !isDetectAge) {
                                    PrefUtils.put(key, true);
                                    detectAge(BitmapEncoder.transform(AppState.encodedImage));
                                } else {
                                    // When no request runs, AppState.resultImageBytes is left as
                                    // it is. The dialog stays up for 3 s and then
                                    // AgeChangeActivity opens; finishing triggers onDestroy, which
                                    // cancels the still-running timeout.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A null view after the delay means the activity's
                                                    // views are gone, so no new screen is started.
                                                    if (iv_camera_take_over == null) {
                                                        return;
                                                    }
                                                    startActivity(new Intent(AgeCameraActivity.this, AgeChangeActivity.class));
                                                    finish();
                                                }
                                            }, 3000);
                                        }
                                    });
                                }
                            }
                        }).start();
                    } else if (PrefUtils.get("isMFFace", false)) {
                        showProcessingDialog("图像扫描中...", "人像识别中...", "特效处理中");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (capturedBitmap == null) {
                                    return;
                                }
                                AppState.encodedImage = AppUtils.bitmapToBase64(capturedBitmap);
                                // Cartoon mode uses one once-only flag, set before the request
                                // just like the age flags.
                                boolean isDetectCartoon = PrefUtils.get("dsgxv", false);
                                if (AppUtils.isVip() || !isDetectCartoon) {
                                    PrefUtils.put("dsgxv", true);
                                    detectCartoon(BitmapEncoder.transform(AppState.encodedImage));
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (iv_camera_take_over == null) {
                                                        return;
                                                    }
                                                    startActivity(new Intent(AgeCameraActivity.this, CartoonFaceActivity.class));
                                                    finish();
                                                }
                                            }, 3000);
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }
                break;
            case R.id.tv_restart:
                // Restores the shooting controls and reopens the camera that onPictureTaken
                // closed; capturedBitmap keeps the previous shot until the next capture replaces
                // it.
                csl_bottom_over.setVisibility(View.INVISIBLE);
                csl_bottom_gone.setVisibility(View.VISIBLE);

                iv_camera_flash.setVisibility(View.VISIBLE);
                iv_face_t.setVisibility(View.VISIBLE);
                if (camera != null) {
                    camera.open();
                }
                break;
            case R.id.iv_camera_flip:
                switchCamera();
                break;
            case R.id.iv_camera_take:
                takePicture();
                break;
        }

    }

    /**
     * Can be called from any thread. It cancels the timeout where it is called and dismisses the
     * dialog on the UI thread, and the dismissal runs onDismissed, which stops the dot loop and
     * the scanner animation.
     */
    public final void dismissScanLayer() {
        if (isFinished) {
            return;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAnyLayer != null && mAnyLayer.isShow()) {
                    mAnyLayer.dismiss();
                }
            }
        });
    }

    /**
     * Moves the scanner view down from 0 to 80% of its parent's height and back, linear at 1500 ms
     * per pass, repeating until cleared; x never changes.
     */
    public final void startScanAnimation(RelativeLayout iv_small_scanner) {
        scanAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
                TranslateAnimation.ABSOLUTE, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.80f);
        scanAnimation.setRepeatMode(Animation.REVERSE);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanAnimation.setInterpolator(new LinearInterpolator());
        scanAnimation.setDuration(1500);
        if (iv_small_scanner != null) {
            iv_small_scanner.startAnimation(scanAnimation);
        }
    }

    /**
     * Runs the age request on its own thread, passing 25 or 40 depending on intoAgeIsOld, and
     * handles the reply on the UI thread. An empty reply, an unparsable reply, a missing result
     * image or a dialog that is no longer shown each close the scan and show the error dialog.
     */
    public final void detectAge(final String imageData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int age = 25;
                if (PrefUtils.get("intoAgeIsOld", false)) {
                    age = 40;
                }
                final String result = ApiClient.ageDetect(imageData, age);
                Log.e("asf13x1v", "ret= " + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null || result.length() <= 0) {
                            dismissScanLayer();
                            DialogUtils.showDialog(AgeCameraActivity.this, "", "");
                            return;

                        }
                        Log.e("asf13x1v", "111= ");
                        AgeBean bean = AgeBean.parse(result);
                        if (bean == null) {
                            dismissScanLayer();
                            DialogUtils.showDialog(AgeCameraActivity.this, "", "");
                            return;
                        }
                        Log.e("asf13x1v", "222= ");
                        // The timer is cancelled once the reply parses, so a later failure check
                        // cannot also fire the timeout toast.
                        if (timeoutTimer != null) {
                            timeoutTimer.cancel();
                        }
                        if (bean.getResultImage() == null || bean.getResultImage().length() <= 0) {
                            dismissScanLayer();
                            DialogUtils.showDialog(AgeCameraActivity.this, "", "");
                            return;
                        }
                        Log.e("asf13x1v", "333= ");
                        // If the 60 s timeout already closed the dialog, a late reply is discarded
                        // instead of opening the result screen.
                        if (mAnyLayer == null || !mAnyLayer.isShow()) {
                            dismissScanLayer();
                            DialogUtils.showDialog(AgeCameraActivity.this, "", "");
                            return;
                        }
                        // The Base64 result image is decoded into AppState.resultImageBytes before
                        // the activity starts, so AgeChangeActivity can read it.
                        AppState.resultImageBytes = Base64.decode(bean.getResultImage(), Base64.DEFAULT);
                        startActivity(new Intent(AgeCameraActivity.this, AgeChangeActivity.class));
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Same steps as detectAge, but calls cartoonDetect with no age value and opens
     * CartoonFaceActivity on success.
     */
    public final void detectCartoon(final String imageData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = ApiClient.cartoonDetect(imageData);
                Log.e("asf13x1v", "ret= " + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null || result.length() <= 0) {
                            dismissScanLayer();
                            DialogUtils.showDialog(AgeCameraActivity.this, "", "");
                            return;

                        }
                        Log.e("asf13x1v", "111= ");
                        AgeBean bean = AgeBean.parse(result);
                        if (bean == null) {
                            dismissScanLayer();
                            DialogUtils.showDialog(AgeCameraActivity.this, "", "");
                            return;
                        }
                        Log.e("asf13x1v", "222= ");
                        if (timeoutTimer != null) {
                            timeoutTimer.cancel();
                        }
                        if (bean.getResultImage() == null || bean.getResultImage().length() <= 0) {
                            dismissScanLayer();
                            DialogUtils.showDialog(AgeCameraActivity.this, "", "");
                            return;
                        }
                        Log.e("asf13x1v", "333= ");
                        if (mAnyLayer == null || !mAnyLayer.isShow()) {
                            dismissScanLayer();
                            DialogUtils.showDialog(AgeCameraActivity.this, "", "");
                            return;
                        }
                        AppState.resultImageBytes = Base64.decode(bean.getResultImage(), Base64.DEFAULT);
                        startActivity(new Intent(AgeCameraActivity.this, CartoonFaceActivity.class));
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Shows a modal scanning dialog and starts a 60 s timeout whose onFinish closes the dialog and
     * shows a toast. Touching outside and pressing back are both turned off, so the dialog closes
     * only through dismissScanLayer. startText is shown at once, and recognizeText and effectText
     * go to a DelayedAgeTask posted after 1500 ms.
     */
    public final void showProcessingDialog(String startText, String recognizeText, String effectText) {
        if (isFinished) {
            return;
        }
        // effectText becomes the base that dotsRunnable decorates.
        statusText = effectText;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        // A 60000 ms countdown with 1000 ms ticks; the ticks do nothing and only the finish
        // matters.
        timeoutTimer = new CountDownTimer(60000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismissScanLayer();
                AppUtils.showToast(AgeCameraActivity.this, "数据异常，请重试");
            }
        };
        timeoutTimer.start();
        mAnyLayer = AnyLayer.with(this)
                .contentView(R.layout.dialog_photo_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_1b))
                .gravity(Gravity.CENTER)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer layer) {

                    }

                    @Override
                    public void onDismissed(AnyLayer layer) {
                        // Stops the dot loop and the scanner animation whether the dialog closed
                        // through the timeout, an error or a result.
                        if (handler != null) {
                            handler.removeCallbacks(dotsRunnable);
                        }
                        RelativeLayout rtl_scanner = layer.getView(R.id.rtl_scanner);
                        if (rtl_scanner != null) {
                            rtl_scanner.clearAnimation();
                        }
                    }
                })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createBottomInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createBottomOutAnim(content);
                    }
                })
                .bindData(layer -> {
                    RelativeLayout rtl_scanner = layer.getView(R.id.rtl_scanner);
                    startScanAnimation(rtl_scanner);
                    ConstraintLayout cl_digital_processing = layer.getView(R.id.cl_dialog_production);
                    ImageView iv_photo = layer.getView(R.id.iv_photo);
                    idContent = layer.getView(R.id.tv_id_content);
                    idContent.setText(startText);
                    new Handler().postDelayed(new DelayedAgeTask(this, recognizeText, effectText), 1500);
                    SquareProgressBar progess = layer.getView(R.id.progress);
                    progess.setProgress(100);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cl_digital_processing.getLayoutParams();
                    boolean restore = false;
                    // selectYP values 1 to 3 keep the layout's default size and show no photo.
                    // Only 0 resizes the card and shows capturedBitmap, and any other value does
                    // neither.
                    if (PrefUtils.get("selectYP", 0) == 1 || PrefUtils.get("selectYP", 0) == 2 || PrefUtils.get("selectYP", 0) == 3) {

                    } else if (PrefUtils.get("selectYP", 0) == 0) {
                        if (capturedBitmap != null) {
                            // Height follows the bitmap's aspect ratio at a width of 203,
                            // multiplied before dividing to keep integer precision. A 540x960
                            // bitmap gives 960*203/540 = 360, so the card becomes dp2px(384) with
                            // the extra 24.
                            int hei = capturedBitmap.getHeight() * 203 / capturedBitmap.getWidth();
                            layoutParams.height = AppUtils.dp2px(getResources(), hei + 24);
                            cl_digital_processing.setLayoutParams(layoutParams);
                            restore = true;
                        }
                    }
                    if (restore) {
                        iv_photo.setImageBitmap(capturedBitmap);
                    }
                })
                .show();
    }

    /**
     * The capture finishes asynchronously in PictureCaptureListener.onPictureTaken.
     */
    public final void takePicture() {
        if (camera == null) return;
        // No capture starts while camera.isTakingPicture() reports true.
        if (camera.isTakingPicture()) return;
        camera.takePicture();
    }

    public final void switchCamera() {
        // No facing sync while camera.isTakingPicture() or camera.isTakingVideo() reports true.
        if (camera.isTakingPicture() || camera.isTakingVideo()) return;

        // toggleFacing returns the new facing. On the front camera the flash button is disabled
        // and the flash is forced off with its icon reset; on the back camera the button is
        // enabled again.
        switch (camera.toggleFacing()) {
            case FRONT:
                cameraFacing = 1;
                iv_camera_flash.setEnabled(false);
                camera.setFlash(Flash.OFF);
                iv_camera_flash.setImageResource(R.mipmap.icon_photo_light);
                break;
            case BACK:
                iv_camera_flash.setEnabled(true);
                cameraFacing = 0;
                break;
        }
    }

    /**
     * Most overrides only call super. Only onCameraError logs and onPictureTaken does real work.
     */
    public class PictureCaptureListener extends CameraListener {

        @Override
        public void onCameraOpened(@NonNull CameraOptions options) {
        }

        @Override
        public void onExposureCorrectionChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers);
        }

        @Override
        public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onZoomChanged(newValue, bounds, fingers);
        }

        @Override
        public void onPictureShutter() {
            super.onPictureShutter();
        }

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
            Log.e("2004", "Got CameraException #" + exception.getReason());
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult gesture) {
            super.onVideoTaken(gesture);
        }

        @Override
        public void onVideoRecordingEnd() {
            super.onVideoRecordingEnd();
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            super.onPictureTaken(result);
            // Closing the camera freezes the screen on the shot until tv_restart calls camera.open
            // again.
            camera.close();
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Half the screen size is the target passed to ImageCropper.scale; on a
                        // 1080x2340 display that is 540 and 1170.
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        int x = dm.widthPixels / 2;
                        int y = dm.heightPixels / 2;

                        Bitmap capturedBm;
                        // When result.getRotation() is positive, the decoded bitmap is passed with it to
                        // ImageCropper.rotate. Otherwise it is used as decoded.
                        if (result.getRotation() > 0) {
                            Bitmap sourceBitmap = BitmapFactory.decodeByteArray(result.getData(), 0, result.getData().length);
                            capturedBm = ImageCropper.rotate(result.getRotation(), sourceBitmap);
                        } else {
                            capturedBm = BitmapFactory.decodeByteArray(result.getData(), 0, result.getData().length);
                        }
                        capturedBitmap = ImageCropper.scale(capturedBm, x, y);
                        if (cameraFacing == 1) {
                            // Mirror front camera shots horizontally
                            Matrix flipHorizontalMatrix = new Matrix();
                            // A scale of -1 on x mirrors the image, and createBitmap with this
                            // matrix returns a new bitmap of the same size with filtering on.
                            flipHorizontalMatrix.postScale(-1, 1);
                            capturedBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0, capturedBitmap.getWidth(), capturedBitmap.getHeight(), flipHorizontalMatrix, true);
                        }
                        // The control swap must run on the UI thread. The csl_bottom_over check
                        // skips it when the views are no longer bound.
                        if (capturedBitmap != null) {
                            Log.e("afasfa", "111");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (csl_bottom_over != null) {
                                        csl_bottom_over.setVisibility(View.VISIBLE);
                                        csl_bottom_gone.setVisibility(View.INVISIBLE);

                                        iv_camera_flash.setVisibility(View.INVISIBLE);
                                        iv_face_t.setVisibility(View.INVISIBLE);
                                    }
                                }
                            });
                        }
                    }
                }).start();
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }
        }
    }

}
