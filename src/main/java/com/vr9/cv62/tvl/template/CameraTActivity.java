/*
 * Captures a photo with a CameraView preview, turns it into a downscaled and optionally mirrored
 * bitmap, and hands it to one of several follow-up flows chosen by stored preference flags.
 * initView reads those flags and, for the changeFace flow, picks a template image address. The
 * shutter button calls takePicture, and CameraCallback then decodes the result on a worker thread
 * into capturedBitmap before swapping the bottom controls on the UI thread. The confirm button
 * either saves the bitmap and moves on to another screen, sometimes after a reward ad, or shows a
 * processing dialog while a background thread sends the photo and template to FaceMergeApi. The
 * busy flag, countDownTimer and mAnyLayer are shared across these paths, so a hand-off that has
 * started is not repeated and the dialog is closed on timeout or failure.
 */
package com.vr9.cv62.tvl.template;

import android.animation.Animator;
import android.content.Intent;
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
import com.vr9.cv62.tvl.template.bean.PlayBean;
import com.vr9.cv62.tvl.template.util.SquareProgressBar;

import com.blankj.utilcode.util.ImageUtils;
import app.template.FusionStarter;
import app.template.util.FaceMergeApi;
import app.template.util.TemplateRepository;
import app.core.listener.RewardListener;
import app.core.util.AdUtils;
import app.core.util.DialogUtils;
import app.core.util.AppState;
import app.core.util.BitmapEncoder;
import app.core.util.ImageCropper;
import app.core.util.AppUtils;
import app.core.util.PrefUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class CameraTActivity extends BaseActivity {

    @BindView(R.id.camera)
    CameraView camera;
    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.iv_camera_flip)
    ImageView iv_camera_flip;
    @BindView(R.id.iv_camera_flash)
    ImageView iv_camera_flash;
    @BindView(R.id.iv_camera_take)
    ImageView iv_camera_take;
    @BindView(R.id.iv_camera_take_over)
    ImageView iv_camera_take_over;
    /**
     * Written by the decode thread in CameraCallback and read by the confirm handler and the
     * processing dialog; it stays null until the first picture has been decoded.
     */
    Bitmap capturedBitmap = null;
    @BindView(R.id.csl_bottom_gone)
    ConstraintLayout csl_bottom_gone;
    @BindView(R.id.csl_bottom_over)
    ConstraintLayout csl_bottom_over;
    /**
     * Sixty-second watchdog for the processing dialog. It is cancelled when a successful merge
     * reply arrives, when dismissLayer runs while not busy, and in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private long lastClickTime;
    /**
     * Set once a hand-off to another screen has begun. While it is true, dismissLayer,
     * showProcessingDialog and the confirm branches return early, so repeated taps or late
     * callbacks cannot start a second hand-off. Nothing in this class sets it back to false.
     */
    private boolean busy;
    /**
     * Template image for the face-merge request. It stays empty unless the changeFace flag is set,
     * and the merge thread sends no request while it is empty.
     */
    private String templateUrl = "";
    /**
     * Copied from the mainInto preference in initView. It decides whether a hand-off opens
     * TemplateActivity with result 1029 or just returns 1030, and it is one of the conditions for
     * showing the reward ad.
     */
    private boolean mainInto = false;
    @BindView(R.id.csl_photo_crop)
    ConstraintLayout csl_photo_crop;
    /**
     * Template slot read from changeFacePos; the value 100 keeps the default slot-1 address chosen
     * in initView.
     */
    private int facePosition = 1;
    @BindView(R.id.iv_face_t)
    ImageView iv_face_t;

    private int cameraFacing = 0;

    /**
     * Status text inside the processing dialog. bindData assigns it and dotsRunnable keeps
     * updating it.
     */
    public TextView idContentView;
    /**
     * Base text that dotsRunnable follows with one to three dots.
     */
    private String loadingText;

    @BindView(R.id.iv_test_mb)
    ImageView iv_test_mb;

    @BindView(R.id.iv_test)
    ImageView iv_test;

    private Animation scanAnimation;

    /**
     * Becomes true once the reward ad reports a successful show, so a later confirm tap in this
     * activity skips the ad.
     */
    private boolean rewarded = false;

    @BindView(R.id.tv_restart)
    TextView tv_restart;

    /**
     * Cancels the watchdog and closes the processing dialog through runOnUiThread, so the merge
     * worker thread can call it. Once busy is set it does nothing at all, which keeps the dialog
     * up while a hand-off finishes the activity.
     */
    private void dismissLayer() {
        if (busy) {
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
     * Moves the scanner from the top of its parent down to 80% of the parent's height and back at
     * constant speed. Each pass takes 1500 ms and it repeats without end until the dismiss
     * listener clears it.
     */
    private void startScanAnimation(RelativeLayout scanner) {
        scanAnimation = new TranslateAnimation(0, 0, 0, 0,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.8f);

        scanAnimation.setRepeatMode(Animation.REVERSE);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanAnimation.setInterpolator(new LinearInterpolator());
        scanAnimation.setDuration(1500);

        // 开始动画
        if (scanner != null) {
            scanner.startAnimation(scanAnimation);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_camera_t;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        setStatusHeight(iv_screen);

        addScaleTouch(iv_cancel);
        addScaleTouch(iv_camera_flip);
        addScaleTouch(iv_camera_flash);
        addScaleTouch(iv_camera_take);
        addScaleTouch(tv_restart);
        addScaleTouch(iv_camera_take_over);

        if (PrefUtils.getBoolean("mainInto", false)) {
            mainInto = true;
        }

        // 绑定生命周期
        camera.setLifecycleOwner(this);

        // 监听相机事件
        camera.addCameraListener(new CameraCallback());

        // Picks the template for the changeFace flow. The default is the slot-1 address, which is
        // kept for slot 100; any other slot takes its own fixed address. Slots 1 and 6 then prefer
        // the URL of the first PlayBean row stored under their class label. For example,
        // changeFacePos 3 gives the slot-3 address, and 7 matches no case and keeps the slot-1
        // default.
        if (PrefUtils.getBoolean("changeFace", false)) {
            facePosition = PrefUtils.getInt("changeFacePos", 1);
            templateUrl = "http://cdn.example/templates/icon_play_1_1.jpg";
            if (facePosition != 100) {
                List<PlayBean> play;
                switch (facePosition) {
                    case 1:
                        templateUrl = "http://cdn.example/templates/icon_play_1_1.jpg";
                        // LitePal query for PlayBean rows whose classes column equals this label.
                        // When no row matches, initView returns with the fixed slot address still
                        // in templateUrl.
                        play = LitePal.where("classes = ?", "古代的你").find(PlayBean.class);
                        if (play.size() > 0) {
                            templateUrl = play.get(0).getUrl();
                        } else {
                            return;
                        }
                        break;
                    case 2:
                        templateUrl = "http://cdn.example/templates/icon_play_2_1.jpg";
                        break;
                    case 3:
                        templateUrl = "http://cdn.example/templates/icon_play_3_1.jpg";
                        break;
                    case 4:
                        templateUrl = "http://cdn.example/templates/icon_play_4_1.jpg";
                        break;
                    case 5:
                        templateUrl = "http://cdn.example/templates/icon_play_5_1.jpg";
                        break;
                    case 6:
                        templateUrl = "http://cdn.example/templates/icon_play_6_1.jpg";
                        play = LitePal.where("classes = ?", "角色扮演").find(PlayBean.class);
                        if (play.size() > 0) {
                            templateUrl = play.get(0).getUrl();
                        } else {
                            return;
                        }

                        break;
                }
            }
        }
    }


    /**
     * Removes the pending dots callback and stops the watchdog so neither fires after the activity
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(dotsRunnable);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Ignores the tap while a capture is already running. The picture arrives later in
     * CameraCallback.onPictureTaken.
     */
    private void takePicture() {
        if (camera != null) {
            if (camera.isTakingPicture()) {
                return;
            }
            camera.takePicture();
        }
    }


    /**
     * Wired to the flip button: turns the camera to the other side and syncs the flash state with
     * it. cameraFacing set here is what later decides whether a capture is mirrored. It stays 0
     * (back) until this runs.
     */
    private void updateFlashForFacing() {
        // Flipping is skipped while a picture or video is being taken.
        if (camera.isTakingPicture() || camera.isTakingVideo()) {
            return;
        }
        // toggleFacing returns the new facing. The front branch disables the flash button, forces
        // the flash off and resets its icon. The back branch only re-enables the button and leaves
        // the flash off.
        switch (camera.toggleFacing()) {
            case BACK:
                iv_camera_flash.setEnabled(true);
                cameraFacing = 0;
                break;
            case FRONT:
                cameraFacing = 1;
                iv_camera_flash.setEnabled(false);
                camera.setFlash(Flash.OFF);
                iv_camera_flash.setImageResource(R.mipmap.icon_photo_light);
                break;
        }
    }

    /**
     * Shows the processing layer and starts a 60-second watchdog, which closes it and shows an
     * error toast unless a result cancels the timer first. idText goes straight into the status
     * view. bgText and contentText go to a FusionStarter posted 1500 ms after binding, and
     * contentText also becomes loadingText for dotsRunnable.
     */
    private void showProcessingDialog(String idText, String bgText, String contentText) {
        if (busy) {
            return;
        }
        loadingText = contentText;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer runs for 60000 ms with 1000 ms ticks. onTick is empty, so only onFinish has
        // any effect.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismissLayer();
                AppUtils.showToast(CameraTActivity.this, "数据异常，请重试");
            }
        }.start();

        mAnyLayer = AnyLayer.with(this);
        // Outside taps and the back key cannot close this layer; in this class it is dismissed
        // only through dismissLayer.
        mAnyLayer.contentView(R.layout.dialog_photo_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_1b))
                .gravity(Gravity.CENTER)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer anyLayer) {
                    }

                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        if (handler != null) {
                            handler.removeCallbacks(dotsRunnable);
                        }

                        RelativeLayout scanner = anyLayer.getView(R.id.rtl_scanner);
                        if (scanner != null) {
                            scanner.clearAnimation();
                        }
                    }
                })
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
                .bindData(anyLayer -> {

                    RelativeLayout scanner = anyLayer.getView(R.id.rtl_scanner);
                    startScanAnimation(scanner);

                    ConstraintLayout clDialogProduction = anyLayer.getView(R.id.cl_dialog_production);
                    ImageView iv_photo = anyLayer.getView(R.id.iv_photo);

                    // Kept in a field so dotsRunnable updates this same view.
                    idContentView = anyLayer.getView(R.id.tv_id_content);
                    idContentView.setText(idText);

                    // Inside the lambda, this is the activity, and it is passed to FusionStarter
                    // together with both texts. The Handler is created for the calling thread's
                    // looper.
                    new Handler().postDelayed(new FusionStarter(this, bgText, contentText), 1500);

                    SquareProgressBar pb = anyLayer.getView(R.id.progress);
                    // The progress bar is set straight to full.
                    pb.setProgress(100);

                    ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) clDialogProduction.getLayoutParams();
                    // Only for selectYP 0 the dialog is sized to the photo's aspect ratio
                    if (PrefUtils.getInt("selectYP", 0) != 1 && PrefUtils.getInt("selectYP", 0) != 2 && PrefUtils.getInt("selectYP", 0) != 3 && PrefUtils.getInt("selectYP", 0) == 0) {
                        if (capturedBitmap != null) {
                            // Keeps the photo's aspect ratio at a width of 203, then adds 24 dp.
                            // For example, a 540x960 bitmap gives 960*203/540 = 360 after integer
                            // division, so the box becomes 384 dp converted to pixels.
                            int h = capturedBitmap.getHeight() * 203 / capturedBitmap.getWidth();
                            p.height = AppUtils.dp2px(getResources(), h + 24);
                            clDialogProduction.setLayoutParams(p);
                            iv_photo.setImageBitmap(capturedBitmap);
                        }
                    }
                }).show();
    }

    private int dotCounter;

    /**
     * Created while the activity is constructed, so it posts to the main thread's looper.
     */
    public Handler handler = new Handler();

    /**
     * Cycles the status text through one, two and three trailing dots every 400 ms: counter 1
     * shows one dot, 2 shows two, 3 shows three, and 4 starts over. It reschedules itself only
     * while idContentView is set. The dismiss listener and onDestroy remove it.
     */
    public Runnable dotsRunnable = new Runnable() {
        @Override
        public void run() {
            dotCounter++;

            if (idContentView != null) {
                if (dotCounter % 3 == 0) {
                    dotsFlag = true;
                    idContentView.setText(loadingText + "...");
                } else if (dotCounter % 3 == 1) {
                    idContentView.setText(loadingText + ".");
                } else {
                    idContentView.setText(loadingText + "..");
                }
                handler.postDelayed(dotsRunnable, 400);
            }
        }
    };

    private boolean dotsFlag;

    /**
     * All six controls share this handler. A tap within 600 ms of the last accepted tap on any of
     * them is dropped; for example, taps at 0 ms and 500 ms run only the first.
     */
    @OnClick({R.id.iv_cancel, R.id.iv_camera_flip, R.id.iv_camera_flash, R.id.iv_camera_take, R.id.iv_camera_take_over, R.id.tv_restart})
    public void onViewClicked(View view) {
        if (System.currentTimeMillis() - lastClickTime < 600) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_camera_flip:
                updateFlashForFacing();
                break;
            case R.id.iv_camera_flash:
                if (camera != null) {
                    if (Flash.TORCH == camera.getFlash()) {
                        camera.setFlash(Flash.OFF);
                        iv_camera_flash.setImageResource(R.mipmap.icon_photo_light);
                    } else {
                        camera.setFlash(Flash.TORCH);
                        iv_camera_flash.setImageResource(R.mipmap.icon_flash_s_light);
                    }
                }
                break;
            case R.id.iv_camera_take:
                takePicture();
                break;
            case R.id.iv_camera_take_over:
                // Confirm acts only after a picture has been decoded into a bitmap of non-zero
                // width. The first matching flag picks the flow: chooseTemplate with type 0, then
                // changeHead, then changeFace. If none is set, the tap does nothing.
                if (capturedBitmap != null && capturedBitmap.getWidth() > 0) {
                    Intent intent = null;
                    Log.e("safsaf", "2121");
                    if (PrefUtils.getBoolean("chooseTemplate", false) && PrefUtils.getInt("chooseTemplateType", 0) == 0) {
                        // The reward ad is shown only on entry from the main screen, when
                        // mattingIntoVip is set and no reward has yet been granted in this
                        // activity.
                        if (!rewarded && mainInto && PrefUtils.getBoolean("mattingIntoVip", false)) {
                            AdUtils.showRewardAd(this, AppUtils.getAdId(), true, new RewardListener() {
                                @Override
                                public void onRewardSuccessShow() {
                                    // After a successful reward, clears mattingIntoVip, passes
                                    // mattingIntoName and the current time to
                                    // TemplateRepository.updateTime, copies the name into ab_name
                                    // and posts event 10. It then runs the same save-and-leave
                                    // steps as the path without an ad.
                                    rewarded = true;
                                    if (capturedBitmap != null && capturedBitmap.getWidth() > 0) {
                                        if (busy) {
                                            return;
                                        }
                                        PrefUtils.putBoolean("mattingIntoVip", false);
                                        TemplateRepository.updateTime(PrefUtils.getString("mattingIntoName", ""), System.currentTimeMillis());
                                        PrefUtils.putString("ab_name", PrefUtils.getString("mattingIntoName", ""));
                                        postEventBus(10);

                                        busy = true;
                                        PrefUtils.putString("userTemplatePicture", AppUtils.saveBitmap(capturedBitmap, CameraTActivity.this));
                                        Intent intent;
                                        if (mainInto) {
                                            intent = new Intent(CameraTActivity.this, TemplateActivity.class);
                                            CameraTActivity.this.startActivityForResult(intent, 0);
                                            setResult(1029, intent);
                                        } else {
                                            intent = new Intent();
                                            setResult(1030, intent);
                                        }

                                        finish();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    Intent intent = new Intent();
                                    setResult(1029, intent);
                                    finish();
                                }
                            }, 88);
                            // Leaves the switch as soon as the ad is requested; the hand-off
                            // happens later inside the listener.
                            break;
                        }
                        if (busy) {
                            return;
                        }
                        // busy is set before saving, so a second tap cannot save the photo twice.
                        busy = true;
                        PrefUtils.putString("userTemplatePicture", AppUtils.saveBitmap(capturedBitmap, CameraTActivity.this));
                        if (mainInto) {
                            // When entered from the main screen, TemplateActivity is started and
                            // this activity finishes with result 1029. Otherwise it finishes with
                            // result 1030 and an empty intent.
                            intent = new Intent(CameraTActivity.this, TemplateActivity.class);
                            startActivityForResult(intent, 0);
                            setResult(1029, intent);
                        } else {
                            intent = new Intent();
                            setResult(1030, intent);
                        }

                        finish();
                        break;
                    }

                    // Head flow: the saved file path is stored in customHeadBg and HeadActivity is
                    // opened. If saveBitmap returns an empty path, the method stops before opening
                    // it.
                    if (PrefUtils.getBoolean("changeHead", false)) {
                        if (busy) {
                            return;
                        }
                        busy = true;
                        String savePath = AppUtils.saveBitmap(capturedBitmap, CameraTActivity.this);
                        if (savePath.equals("")) {
                            return;
                        }
                        PrefUtils.putString("customHeadBg", savePath);

                        intent = new Intent(CameraTActivity.this, HeadActivity.class);
                        startActivityForResult(intent, 0);
                        setResult(1029, intent);
                        finish();
                        break;
                    }
                    // Face-merge flow: the processing dialog is shown first, then the encoding and
                    // request run on a worker thread.
                    if (PrefUtils.getBoolean("changeFace", false)) {
                        showProcessingDialog("图像扫描中...", "人像识别中...", "人像融合中");
                        // Network call and encoding run off the UI thread. Results go back to the
                        // UI only through dismissLayer, DialogUtils and activity calls.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String sourceImageBase64;
                                // Clears any earlier merge result. The raw photo bytes are stored
                                // in AppState.sourceImage and a Base64 copy goes into the request.
                                AppState.resultImage = null;

                                AppState.sourceImage = AppUtils.bitmapToBytes(capturedBitmap);

                                sourceImageBase64 = BitmapEncoder.encodeBase64(ImageUtils.bitmap2Bytes(capturedBitmap));
                                // With no template address the thread ends without a request, and
                                // the dialog stays up until the 60-second watchdog closes it.
                                if (templateUrl.equals("")) {
                                    return;
                                } else {
                                    // A null reply, or one whose text contains neither success nor
                                    // SUCCESS, closes the dialog and shows a dialog with empty
                                    // texts.
                                    String result = FaceMergeApi.merge(templateUrl, sourceImageBase64);
                                    if (result != null) {
                                        if (result.contains("success") || result.contains("SUCCESS")) {
                                            if (countDownTimer != null) {
                                                countDownTimer.cancel();
                                            }
                                            try {
                                                // The result field is read as a string and parsed a
                                                // second time, so merge_image must sit in JSON text
                                                // nested as a string value.
                                                String results = new JSONObject(result).getString("result");
                                                String mergeImage = new JSONObject(results).getString("merge_image");
                                                // An empty merge_image is handled like a failed
                                                // reply.
                                                if (mergeImage.equals("")) {
                                                    dismissLayer();
                                                    DialogUtils.showDialog(CameraTActivity.this, "", "");
                                                } else {
                                                    // The decoded bytes go to FaceActivity through
                                                    // AppState.resultImage. busy is set before the
                                                    // hand-off, so dismissLayer no longer closes the
                                                    // dialog while the activity finishes.
                                                    AppState.resultImage = android.util.Base64.decode(mergeImage, android.util.Base64.DEFAULT);
                                                    busy = true;
                                                    Intent intent = new Intent(CameraTActivity.this, FaceActivity.class);
                                                    startActivityForResult(intent, 0);
                                                    setResult(1029, intent);
                                                    finish();
                                                }
                                            } catch (JSONException e) {
                                                dismissLayer();
                                                DialogUtils.showDialog(CameraTActivity.this, "", "");
                                                e.printStackTrace();
                                            }
                                        } else {
                                            dismissLayer();
                                            DialogUtils.showDialog(CameraTActivity.this, "", "");
                                        }
                                    } else {
                                        dismissLayer();
                                        DialogUtils.showDialog(CameraTActivity.this, "", "");
                                    }
                                }
                            }
                        }).start();
                        break;
                    }

                }
                break;
            // Retake: brings back the shutter controls and face guide and reopens the camera,
            // which onPictureTaken closed.
            case R.id.tv_restart:
                csl_bottom_over.setVisibility(View.INVISIBLE);
                csl_bottom_gone.setVisibility(View.VISIBLE);
                iv_face_t.setVisibility(View.VISIBLE);
                if (camera != null) {
                    camera.open();
                }
                break;
        }
    }

    /**
     * Receives CameraView events. Only onPictureTaken and onCameraError add behavior; the other
     * overrides just call the parent or do nothing.
     */
    private class CameraCallback extends CameraListener {

        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            super.onPictureTaken(result);
            // The camera is closed as soon as a picture arrives and stays closed until tv_restart
            // calls open again.
            camera.close();

            try {
                // Decoding, scaling and mirroring run on a new thread; only the swap of the bottom
                // controls goes back to the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        // The target size is half the screen in each direction. For example, a
                        // 1080x2340 pixel display passes 540 and 1170 to ImageCropper.scale.
                        int dmWidth = dm.widthPixels / 2;
                        int dmHeight = dm.heightPixels / 2;

                        // Rotates the decoded picture by the rotation the result reports, such as
                        // 90; a rotation of 0 decodes it unchanged.
                        if (result.getRotation() > 0) {
                            capturedBitmap = ImageCropper.rotate(result.getRotation(), BitmapFactory.decodeByteArray(result.getData(), 0, result.getData().length));
                        } else {
                            capturedBitmap = BitmapFactory.decodeByteArray(result.getData(), 0, result.getData().length);
                        }
                        capturedBitmap = ImageCropper.scale(capturedBitmap, dmWidth, dmHeight);
                        // Mirror shots from the front camera
                        if (cameraFacing == 1) {
                            Matrix matrix = new Matrix();
                            matrix.postScale(-1f, 1f);
                            capturedBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0, capturedBitmap.getWidth(), capturedBitmap.getHeight(), matrix, true);
                        }
                        // Only a non-null bitmap switches the bottom bar to the confirm controls
                        // and hides the face guide.
                        if (capturedBitmap != null) {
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
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
            // Errors are only logged with the library's reason code; the UI is not changed.
            Log.e("2004", "Got CameraException #" + exception.getReason());
        }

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
        public void onVideoTaken(@NonNull VideoResult result) {
            super.onVideoTaken(result);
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


}
