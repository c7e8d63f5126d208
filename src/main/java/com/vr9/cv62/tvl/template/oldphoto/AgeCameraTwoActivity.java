/*
 * Runs a camera screen that captures one photo, lets the user retake or accept it, and passes the
 * accepted photo on to OldPhotoActivity. CameraCallback turns each capture into photoBitmap on a
 * worker thread, then swaps the capture controls for the accept/retake controls. Accepting opens a
 * non-cancelable progress dialog through showProcessing, guarded by a 60 s CountDownTimer and
 * animated by dotsRunnable. The photo then goes one of two ways, chosen by VIP status and a stored
 * flag. One path hands the bitmap over through a static field after 3 s. The other compresses and
 * Base64-encodes it for loadPhoto, which stores the repair result in a static on OldPhotoActivity.
 */
package com.vr9.cv62.tvl.template.oldphoto;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.util.SquareProgressBar;

import app.core.repair.task.ProcessingRunnable;
import app.core.repair.task.PhotoRepairer;
import app.core.util.PrefUtils;
import app.core.util.BitmapEncoder;
import app.core.util.ImageCropper;
import app.core.util.AppUtils;
import app.core.util.DialogUtils;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class AgeCameraTwoActivity
        extends BaseActivity {

    @BindView(R.id.iv_cancel)
    public ImageView iv_cancel;
    @BindView(R.id.iv_camera_flash)
    public ImageView iv_camera_flash;
    @BindView(R.id.iv_camera_flip)
    public ImageView iv_camera_flip;
    @BindView(R.id.iv_camera_take)
    public ImageView iv_camera_take;
    @BindView(R.id.tv_restart)
    public TextView tv_restart;
    @BindView(R.id.iv_camera_take_over)
    public ImageView iv_camera_take_over;
    @BindView(R.id.csl_bottom_gone)
    public ConstraintLayout csl_bottom_gone;
    @BindView(R.id.csl_bottom_over)
    public ConstraintLayout csl_bottom_over;
    @BindView(R.id.csl_photo_crop)
    public ConstraintLayout csl_photo_crop;

    @BindView(R.id.iv_test)
    public ImageView iv_test;
    @BindView(R.id.iv_test_mb)
    public ImageView iv_test_mb;
    @BindView(R.id.camera)
    public CameraView camera;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_face_t)
    public ImageView iv_face_t;

    /**
     * Vertical scan-line animation for the dialog; it is created anew on each startScanAnimation
     * call.
     */
    public Animation scanAnimation;
    /**
     * Latest processed capture, already rotated, scaled and mirrored. It is written on worker
     * threads and read on the UI thread by showProcessing and the accept click.
     */
    public Bitmap photoBitmap = null;
    /**
     * 0 after a switch to the back camera, 1 after a switch to the front camera. onPictureTaken
     * reads it to decide whether to mirror the capture.
     */
    public int cameraFacing = 0;
    /**
     * Time limit for the progress dialog. Each showProcessing call cancels the old timer and
     * starts a new one, and the retake, repair-result and destroy paths cancel it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Text view inside the progress dialog, assigned in bindData. dotsRunnable keeps animating
     * only while this is non-null.
     */
    public TextView tvIdContent;


    //点击
    public long lastClickTime;

    /**
     * Created during activity construction, so it posts to the main looper and dotsRunnable runs
     * on the UI thread.
     */
    public Handler handler = new Handler();
    public int counter;
    public String loadingText;
    /**
     * Set to true when the three-dot frame is shown; nothing in this class reads it.
     */
    public boolean processing;
    /**
     * When true, both dismissLoading and showProcessing return at once.
     */
    public boolean finished;

    /**
     * Animates trailing dots after loadingText and reposts itself every 400 ms. It stops when
     * removed by the dialog's dismiss listener or by onDestroy. Counter 1 shows ".", 2 shows "..",
     * 3 shows "...", then the cycle repeats.
     */
    public Runnable dotsRunnable = new Runnable() {
        @Override
        public void run() {
            counter++;
            if (tvIdContent != null) {
                if (counter % 3 == 0) {
                    processing = true;
                    tvIdContent.setText(loadingText + "...");
                } else if (counter % 3 == 1) {
                    tvIdContent.setText(loadingText + ".");
                } else {
                    tvIdContent.setText(loadingText + "..");
                }
                handler.postDelayed(dotsRunnable, 400);
            }
        }
    };

    /**
     * Cancels the timer first, so it cannot fire a second dismissal and toast. The layer is then
     * dismissed on the UI thread, because callers include the timer and worker-thread paths.
     */
    public final void dismissLoading() {
        if (finished) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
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
     * Moves the scanner from its own top down by 80% of the parent's height and back, without end,
     * taking 1500 ms each way at constant speed. With a null view the animation is still built but
     * never started.
     */
    public final void startScanAnimation(RelativeLayout rtlScanner) {
        scanAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.8f);
        scanAnimation.setRepeatMode(Animation.REVERSE);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanAnimation.setInterpolator(new LinearInterpolator());
        scanAnimation.setDuration(1500);
        if (rtlScanner != null) rtlScanner.startAnimation(scanAnimation);
    }

    /**
     * Runs the repair call off the UI thread. From the accept click the argument is the Base64
     * text of the compressed photo, not a file path.
     */
    public final void loadPhoto(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OldPhotoActivity.repairResult = PhotoRepairer.repair(path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The timer is cancelled here as well as in dismissLoading, because
                        // dismissLoading returns early when finished is set.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // A null or empty result counts as failure: the dialog closes and a retry
                        // dialog is shown, and the activity stays open.
                        if (OldPhotoActivity.repairResult != null && !OldPhotoActivity.repairResult.equals("")) {
                            // Clears the flag that the 3 s hand-over path sets, so
                            // OldPhotoActivity starts in repaired-result mode (the true argument)
                            // rather than source-bitmap mode.
                            PrefUtils.putBoolean("AgeCameraTwoActivity", false);
                            setResult(1181);
                            OldPhotoActivity.startActivity(AgeCameraTwoActivity.this, "", true);
                            dismissLoading();
                            finish();
                        } else {
                            dismissLoading();
                            DialogUtils.showDialog(AgeCameraTwoActivity.this, "", "重新选择");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the progress dialog. textTaget becomes the base text for the dot animation, and
     * textmess and textTaget also go to ProcessingRunnable after 1.5 s.
     */
    public final void showProcessing(final String idText, final String textmess, final String textTaget) {
        if (finished) {
            return;
        }
        loadingText = textTaget;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // If nothing dismisses the dialog within 60 s, the timer closes it and shows an error
        // toast. onTick does nothing.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismissLoading();
                AppUtils.showToast(AgeCameraTwoActivity.this, "数据异常，请重试");
            }
        }.start();

        // Stored in the inherited mAnyLayer so dismissLoading can close it later. Outside taps and
        // the back key are both disabled, so only code can end it.
        mAnyLayer = AnyLayer.with(this);
        mAnyLayer.contentView(R.layout.dialog_photo_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_1b))
                .gravity(Gravity.CENTER)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(@NonNull AnyLayer layer) {

                    }

                    @Override
                    public void onDismissed(@NonNull AnyLayer layer) {
                        // Dismissal stops the dot loop and the scan animation, so neither keeps
                        // running against a dialog view that is gone.
                        if (null != handler) {
                            handler.removeCallbacks(dotsRunnable);
                        }

                        RelativeLayout rtlScanner = layer.getView(R.id.rtl_scanner);
                        if (rtlScanner != null) {
                            rtlScanner.clearAnimation();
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
                .bindData(anyLayer -> {
                    RelativeLayout rtlScanner = anyLayer.getView(R.id.rtl_scanner);
                    startScanAnimation(rtlScanner);
                    final ConstraintLayout dialog = anyLayer.getView(R.id.cl_dialog_production);
                    final ImageView ivPhoto = anyLayer.getView(R.id.iv_photo);
                    tvIdContent = anyLayer.getView(R.id.tv_id_content);
                    tvIdContent.setText(idText);
                    new Handler().postDelayed(new ProcessingRunnable(AgeCameraTwoActivity.this, textmess, textTaget), 1500);
                    SquareProgressBar pb = anyLayer.getView(R.id.progress);
                    pb.setProgress(100);
                    ConstraintLayout.LayoutParams linearParams = (ConstraintLayout.LayoutParams) dialog.getLayoutParams();
                    // A selectYP of 1, 2 or 3, or any value other than 0, leaves the dialog at its
                    // layout height with no preview. Only 0 shows the photo.
                    if (PrefUtils.getInt("selectYP", 0) == 1 || PrefUtils.getInt("selectYP", 0) == 2 || PrefUtils.getInt("selectYP", 0) == 3) {
                    } else if (PrefUtils.getInt("selectYP", 0) == 0) {
                        if (photoBitmap != null) {
                            // Scales the photo height to a 203 dp wide preview and adds 24 dp of
                            // padding. Integer maths truncates: 540x1170 gives 1170*203/540 = 439,
                            // so the dialog becomes 463 dp tall.
                            int height = photoBitmap.getHeight() * 203 / photoBitmap.getWidth();
                            linearParams.height = AppUtils.dp2px(getResources(), 24 + height);
                            dialog.setLayoutParams(linearParams);
                            ivPhoto.setImageBitmap(photoBitmap);
                        }
                    }
                })
                .show();
    }

    /**
     * 拍照事件处理
     */
    public final void takePicture() {
        // A tap during an ongoing capture is ignored, so only one picture request is in flight at
        // a time.
        if (camera != null) {
            if (camera.isTakingPicture()) {
                return;
            }
            camera.takePicture();
        }

    }

    /**
     * 前后摄像头切换事件处理
     */
    public final void updateFlashForFacing() {
        // Switching lenses during a capture or recording is refused. toggleFacing returns the new
        // facing, which drives the flash state.
        if (camera.isTakingPicture() || camera.isTakingVideo()) {
            return;
        }
        switch (camera.toggleFacing()) {
            case BACK://后置摄像头
                iv_camera_flash.setEnabled(true);
                cameraFacing = 0;
                break;
            // The front camera gets no flash: the button is disabled, the flash is forced off and
            // the icon is reset to its off image.
            case FRONT:
                cameraFacing = 1;
                iv_camera_flash.setEnabled(false);
                camera.setFlash(Flash.OFF);
                iv_camera_flash.setImageResource(R.mipmap.icon_photo_light);
                break;
        }
    }

    /**
     * Receives CameraView events. Only onCameraError (which logs) and onPictureTaken do work
     * beyond the defaults.
     */
    public class CameraCallback
            extends CameraListener {
        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
            Log.e("2004", "Got CameraException #" + exception.getReason());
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
        public void onCameraOpened(@NonNull CameraOptions cameraOptions) {
        }

        @Override
        public void onPictureTaken(@NonNull final PictureResult result) {
            super.onPictureTaken(result);

            // Closing the camera freezes capture until the retake button calls camera.open().
            camera.close();
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        // Bounds the photo to half the screen. For example, a 1080x2340 display
                        // passes 540x1170 to ImageCropper.scale.
                        int screenWidth = dm.widthPixels / 2;
                        int screenHeight = dm.heightPixels / 2;
                        Bitmap bitmap;
                        // A positive result.getRotation() is passed to ImageCropper.rotate along with the decoded
                        // image; zero or below keeps the decode as is.
                        if (result.getRotation() > 0) {
                            // The JPEG bytes are decoded once in either branch; rotation is
                            // applied before scaling so the bounds fit the upright image.
                            bitmap = ImageCropper.rotate(result.getRotation(), BitmapFactory.decodeByteArray(result.getData(), 0, result.getData().length));
                        } else {
                            bitmap = BitmapFactory.decodeByteArray(result.getData(), 0, result.getData().length);
                        }

                        photoBitmap = ImageCropper.scale(bitmap, screenWidth, screenHeight);

                        if (cameraFacing == 1) {//前置摄像头，图片处理成左右镜像效果
                            // A scale of -1 on x mirrors the image horizontally. createBitmap fits
                            // the result to the transformed bounds, so width and height stay the
                            // same.
                            Matrix m = new Matrix();
                            m.postScale(-1, 1);   //镜像水平翻转
                            photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), m, true);
                        }

                        // The controls swap only when a bitmap was produced, and only if the views
                        // are still bound; the swap runs on the UI thread.
                        if (photoBitmap != null) {
                            Log.e("afasfa", "111");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (csl_bottom_over != null) {
                                        csl_bottom_over.setVisibility(View.VISIBLE);
                                        csl_bottom_gone.setVisibility(View.INVISIBLE);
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

        @Override
        public void onVideoTaken(@NonNull VideoResult gesture) {
            super.onVideoTaken(gesture);
        }

        @Override
        public void onPictureShutter() {
            super.onPictureShutter();
        }

        @Override
        public void onVideoRecordingEnd() {
            super.onVideoRecordingEnd();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_age_camera_two;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Swipe-back is disabled so a stray swipe does not close the camera while a capture is in
        // progress.
        getSwipeBackLayout().setEnableGesture(false);  //关掉滑动退出
        setStatusHeight(iv_screen);
        addScaleTouch(iv_cancel);
        addScaleTouch(iv_camera_flip);
        addScaleTouch(iv_camera_flash);
        addScaleTouch(iv_camera_take);
        addScaleTouch(tv_restart);
        addScaleTouch(iv_camera_take_over);

        PrefUtils.getBoolean("mainInto", false);


        // Tying the camera to the activity lifecycle lets CameraView open and close it with the
        // activity's resume and pause.
        camera.setLifecycleOwner(this);
        camera.addCameraListener(new CameraCallback());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the repeating dot updates and the 60 s timer so neither fires after the activity
        // is gone.
        if (null != handler) handler.removeCallbacks(dotsRunnable);
        if (null != countDownTimer) countDownTimer.cancel();
    }

    @OnClick({R.id.iv_cancel, R.id.iv_camera_flash, R.id.iv_camera_flip, R.id.iv_camera_take, R.id.tv_restart, R.id.iv_camera_take_over})
    public void onViewClicked(View view) {
        // Debounces all six buttons: a click within 600 ms of the last accepted click is dropped.
        // Only accepted clicks update lastClickTime, so clicks at 1000, 1400 and 1650 ms give
        // accept, drop, accept.
        if (System.currentTimeMillis() - lastClickTime < 600) return;
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_camera_flash:
                if (camera != null) {
                    // Toggles between TORCH and OFF only. Any other flash mode counts as not-torch
                    // and switches to TORCH.
                    if (Flash.TORCH == camera.getFlash()) {
                        camera.setFlash(Flash.OFF);
                        iv_camera_flash.setImageResource(R.mipmap.icon_photo_light);
                    } else {
                        camera.setFlash(Flash.TORCH);
                        iv_camera_flash.setImageResource(R.mipmap.icon_flash_s_light);
                    }
                }
                break;
            case R.id.iv_camera_flip:
                updateFlashForFacing();
                break;
            case R.id.iv_camera_take:
                takePicture();
                break;
            case R.id.tv_restart:
                // Reverses the visibility swap made in onPictureTaken and reopens the camera
                // closed there. photoBitmap keeps the old capture until the next picture replaces
                // it.
                csl_bottom_over.setVisibility(View.INVISIBLE);
                csl_bottom_gone.setVisibility(View.VISIBLE);
                iv_face_t.setVisibility(View.VISIBLE);
                if (camera != null) {
                    camera.open();
                }
                break;
            case R.id.iv_camera_take_over:
                // Nothing happens until a capture has produced a non-empty bitmap.
                if (photoBitmap == null || photoBitmap.getWidth() <= 0) return;
                Log.e("safsaf", "2121");
                // The dialog is opened before the worker thread starts, so the user sees progress
                // during compression or the 3 s wait.
                showProcessing("正在修复...", "正在修复...", "正在修复...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-VIP user who already has "AllPhotoTwoActivity" set waits 3 s, then
                        // hands the bitmap over through the static OldPhotoActivity.sourceBitmap.
                        // Otherwise the flag is set, photoBitmap is replaced by a compress/decode
                        // round trip and sent for repair, so a non-VIP user's first run takes this
                        // else branch.
                        if (!AppUtils.isVip() && PrefUtils.getBoolean("AllPhotoTwoActivity", false)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Returns without handing over if the view has been
                                            // cleared by the time the 3 s delay ends.
                                            if (iv_camera_take_over == null) return;
                                            PrefUtils.putBoolean("AgeCameraTwoActivity", true);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // OldPhotoActivity receives the bitmap through a
                                                    // static field and is started with false, the
                                                    // source-bitmap mode, instead of receiving a repair
                                                    // result.
                                                    OldPhotoActivity.sourceBitmap = photoBitmap;
                                                    setResult(1181);
                                                    OldPhotoActivity.startActivity(AgeCameraTwoActivity.this, "", false);
                                                    finish();
                                                }
                                            });
                                        }
                                    }, 3000);
                                }
                            });
                        } else {
                            PrefUtils.putBoolean("AllPhotoTwoActivity", true);
                            // The compress/decode round trip replaces the shown photo with the
                            // compressed version. The photo is then compressed again and
                            // Base64-encoded, and loadPhoto starts its own thread for the repair.
                            photoBitmap = BitmapEncoder.decode(AppUtils.compressBitmap(photoBitmap));
                            loadPhoto(BitmapEncoder.encodeBase64(AppUtils.compressBitmap(photoBitmap)));
                        }
                    }
                }).start();
                break;
        }
    }
}
