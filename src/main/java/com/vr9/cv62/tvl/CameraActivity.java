/*
 * Runs the ID-photo capture screen: it shows a camera preview for the size passed in by the
 * launching Intent, takes a picture, prepares it off the main thread and sends it as base64 to a
 * remote face-detection endpoint. Before the shot, a processing dialog and a CameraTimeoutTimer
 * are started. Every outcome of detectFace then dismisses that dialog and reopens the camera on
 * the UI thread. A reply reporting exactly one face stores the photo bytes in AppState and opens
 * CropActivity with the size fields; other replies show an error dialog. The album and size
 * buttons lead to ImageSelectActivity and ChooseSizeActivity. Result codes from child screens
 * either replace the size fields or are passed up before this screen finishes.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ms.banner.Banner;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.FaceResult;

import app.core.CameraTimeoutTimer;
import app.core.permission.PermissionDialog;
import app.core.util.ParamsEncoder;
import app.core.util.HttpClient;
import app.core.util.PrefUtils;
import app.core.util.AppState;
import app.core.util.AuthUtils;
import app.core.util.BitmapEncoder;
import app.core.util.ImageCropper;
import app.core.util.AppUtils;
import app.core.util.DialogUtils;
import app.core.util.BannerImageHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * The size fields (sizeTitle, background, pixel and print dimensions, printStandard) are read from
 * the launching Intent in initView. A 1002 result from a child screen can replace them, and they
 * are copied unchanged into the Intents for CropActivity and ImageSelectActivity.
 */
public class CameraActivity extends BaseActivity {

    @BindView(R.id.camera)
    public CameraView camera;
    @BindView(R.id.tv_camera_title)
    public TextView tv_camera_title;
    @BindView(R.id.iv_camera_flash)
    public ImageView iv_camera_flash;
    @BindView(R.id.iv_camera_template)
    public ImageView iv_camera_template;
    @BindView(R.id.iv_take_photo)
    public ImageView iv_take_photo;

    /**
     * Holds the layer made by the most recent showProcessingDialog call, and each call replaces
     * it. Every dismiss path checks for null and isShow first, so a layer that was never created
     * or is already hidden is skipped.
     */
    public AnyLayer dialogLayer = null;
    /**
     * Written by worker threads, in onPictureTaken and in the request-101 loader. It is read on
     * the UI thread when the one-face branch of detectFace converts it into
     * AppState.originPhotoBytes.
     */
    public Bitmap photoBitmap = null;
    /**
     * Defaults to 1 when the Intent has no type. In detectFace the values 1 to 5 each pick one
     * usage event, and any other value logs none.
     */
    public int photoType = 1;
    public String sizeTitle;
    public String background;
    public int pixelWidth;
    public int pixelHeight;
    public int printWidth;
    public int printHeight;
    public int printStandard;
    /**
     * Shared by the tutorial, album and size buttons, so a tap on any of them within 1000 ms of an
     * accepted tap on another is also ignored.
     */
    public long lastClickTime = 0;
    public int tutorialPage;
    /**
     * 0 for the back camera and 1 for the front, kept in step with toggleFacing by
     * updateCameraFacing. A value of 1 makes onPictureTaken mirror the shot and picks the
     * front-camera usage event.
     */
    public int cameraFacing = 0;

    /**
     * Created fresh on each accepted shutter tap; detectFace cancels it on the UI thread once a
     * non-null response has been parsed.
     */
    public CountDownTimer countDownTimer;

    @Override
    public int getLayout() {
        return R.layout.activity_camera;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding the camera to this activity's lifecycle lets the library open and close it along
        // with the activity, on top of the explicit close in onPictureTaken and the reopen calls
        // in detectFace.
        camera.setLifecycleOwner(this);
        camera.addCameraListener(new CameraListener());
        AppUtils.showToast(this, "请尽量选择白色作为背景");
        // Missing extras fall back to type 1 and to 0 for every dimension; title and background
        // become null when absent.
        photoType = getIntent().getIntExtra("type", 1);
        sizeTitle = getIntent().getStringExtra("title");
        background = getIntent().getStringExtra("background");
        pixelWidth = getIntent().getIntExtra("pixelWidth", 0);
        pixelHeight = getIntent().getIntExtra("pixelHeight", 0);
        printWidth = getIntent().getIntExtra("printWidth", 0);
        printHeight = getIntent().getIntExtra("printHeight", 0);
        printStandard = getIntent().getIntExtra("printStandard", 0);
        // An absent or empty title shows the no-size text. Otherwise abbreviateTitle keeps at most
        // four characters, so a six-character title shows as its first four plus three dots.
        if (sizeTitle == null || "".equals(sizeTitle)) {
            tv_camera_title.setText("未选择尺寸");
        } else {
            tv_camera_title.setText("已选尺寸：" + abbreviateTitle(sizeTitle));
        }
        // The tutorial opens automatically only while the stored flag is false, and the flag is
        // set right after, so later launches skip it. The tutorial button can still open it.
        if (!PrefUtils.getBoolean("isTutatialShow", false)) {
            showTutorialDialog();
            PrefUtils.putBoolean("isTutatialShow", true);
        }
        // Events that arrive after finish has begun are ignored. An event with code 22 closes this
        // screen, and other codes do nothing.
        createEventBus(event -> {
            if (isFinishing()) return;
            if (event.getCode() == 22) {
                finish();
            }
        });
    }

    //获取证件照
    public class CameraListener extends com.otaliastudios.cameraview.CameraListener {

        /**
         * Every override here just forwards to super, except the result callback, which decodes
         * the photo, and the camera-opened callback, which has an empty body and skips super.
         */
        @Override
        public void onExposureCorrectionChanged(float value, @NonNull float[] bounds, @Nullable PointF[] points) {
            super.onExposureCorrectionChanged(value, bounds, points);
        }

        @Override
        public void onCameraError(@NonNull CameraException e) {
            super.onCameraError(e);
            // Only logs the exception's reason code; nothing else reacts to the error here.
            Log.e("2004", "Got CameraException #" + e.getReason());
        }

        @Override
        public void onCameraOpened(@NonNull CameraOptions options) {
        }

        @Override
        public void onPictureTaken(@NonNull final PictureResult result) {
            super.onPictureTaken(result);
            // The preview stays closed while the photo is processed; every outcome of detectFace
            // reopens it on the UI thread.
            camera.close();
            try {
                // Android rejects network calls on the main thread, and detectFace makes one, so
                // decoding, scaling and detection all run on this new thread. detectFace posts all
                // view work back through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The target size is half the screen in each dimension: a 1080 x 2340
                        // display gives 540 x 1170, and that pair is passed to both
                        // ImageCropper.scale calls.
                        DisplayMetrics dm = CameraActivity.this.getResources().getDisplayMetrics();
                        int screenWidth = dm.widthPixels / 2;
                        int screenHeight = dm.heightPixels / 2;
                        // A positive rotation is passed to ImageCropper.rotate. Zero or negative uses
                        // the decoded bytes as they are.
                        if (result.getRotation() > 0) {
                            photoBitmap = ImageCropper.rotate(result.getRotation(), BitmapFactory.decodeByteArray(result.getData(), 0, result.getData().length));
                        } else {
                            photoBitmap = BitmapFactory.decodeByteArray(result.getData(), 0, result.getData().length);
                        }
                        photoBitmap = ImageCropper.scale(photoBitmap, screenWidth, screenHeight);
                        //前置摄像头照片翻转
                        if (cameraFacing == 1) {
                            // A scale of -1 on x mirrors the image left to right. createBitmap
                            // with this matrix builds a new bitmap of the same width and height,
                            // and the filter flag smooths the result.
                            Matrix matrix = new Matrix();
                            matrix.postScale(-1, 1);
                            photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(),
                                    photoBitmap.getHeight(), matrix, true);
                        }
                        // The bitmap is scaled again, turned into bytes by AppUtils.convertBitmap
                        // and decoded back, so photoBitmap now holds the image rebuilt from those
                        // bytes. The next line converts it once more and base64-encodes it for the
                        // request.
                        photoBitmap = BitmapEncoder.decode(AppUtils.convertBitmap(ImageCropper.scale(photoBitmap, screenWidth, screenHeight)));
                        // detectFace blocks this worker thread on the HTTP call; its returned
                        // string is not used here.
                        detectFace(BitmapEncoder.encodeBase64(AppUtils.convertBitmap(photoBitmap)));
                    }
                }).start();
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult video) {
            super.onVideoTaken(video);
        }

        @Override
        public void onPictureShutter() {
            super.onPictureShutter();
        }

        @Override
        public void onZoomChanged(float value, @NonNull float[] bounds, @Nullable PointF[] points) {
            super.onZoomChanged(value, bounds, points);
        }

        @Override
        public void onVideoRecordingEnd() {
            super.onVideoRecordingEnd();
        }
    }

    /**
     * 识别人脸跳转到CropActivity
     */
    public final String detectFace(String base64Img) {
        // 请求url
        String url = "https://aip.baidubce.com/rest/2.0/face/v3/detect";
        // Must run off the main thread because the HTTP call blocks. Exactly one UI runnable is
        // chosen from the outcome, and all of them dismiss the processing dialog and reopen the
        // camera. Returns the raw response text, or null when anything throws.
        String result = null;
        try {
            // The request fields are gathered in a map and turned into the body by
            // ParamsEncoder.encode. The image goes as base64 text, with the two listed face fields
            // and a face limit of ten.
            Map<String, Object> map = new HashMap<>();
            map.put("image", base64Img);
            map.put("face_field", "faceshape,facetype");
            map.put("image_type", "BASE64");
            map.put("max_face_num", "10");
            String param = ParamsEncoder.encode(map);
            // Blocks until the response arrives. AuthUtils.getAuth supplies the auth argument, and
            // the body is sent as application/json.
            result = HttpClient.post(url, AuthUtils.getAuth(), "application/json", param);
            System.out.println(result);
            Runnable runnable;
            // Outcomes are told apart in this order: null response, non-zero error_code, then a
            // success whose face count is or is not exactly one. A success whose getResult() is
            // null throws inside this try and lands in the catch.
            if (result != null) {
                FaceResult infoResult = new Gson().fromJson(result, FaceResult.class);
                // Only error_code 0 counts as success; any other value shows the same dialog as a
                // wrong face count.
                if (infoResult.getError_code() == 0) {
                    // Exactly one face leads on to cropping. A reply with zero faces, or with two
                    // or more up to the requested ten, shows the dialog instead; for example, a
                    // group photo with face_num 2 never reaches CropActivity.
                    if (infoResult.getResult().getFace_num() == 1) {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Called here from the UI thread, so the runOnUiThread inside
                                // dismissLayerOnUiThread runs the dismiss at once, before the
                                // camera reopens.
                                dismissLayerOnUiThread();
                                if (camera != null) {
                                    camera.open();
                                }
                                if (null != countDownTimer) {
                                    countDownTimer.cancel();
                                }
                                // Types 1 to 5 each map to one usage event; any other type skips
                                // logging but still proceeds to cropping.
                                if (photoType == 1) {
                                    AppUtils.onEvent(CameraActivity.this, "common_size_use");
                                } else if (photoType == 2) {
                                    AppUtils.onEvent(CameraActivity.this, "common_certificate_use");
                                } else if (photoType == 4) {
                                    AppUtils.onEvent(CameraActivity.this, "professional_qualification_use");
                                } else if (photoType == 5) {
                                    AppUtils.onEvent(CameraActivity.this, "tourist_visa_use");
                                } else if (photoType == 3) {
                                    AppUtils.onEvent(CameraActivity.this, "language_exam_use");
                                }
                                // Shared counter in AppState, raised once for each photo that
                                // passed face detection.
                                AppState.takePhotoCount++;
                                // The size fields travel as extras, but the image itself is handed
                                // over through AppState.originPhotoBytes, set just before the
                                // launch.
                                Intent intent = new Intent(CameraActivity.this, CropActivity.class);
                                intent.putExtra("title", sizeTitle);
                                intent.putExtra("pixelWidth", pixelWidth);
                                intent.putExtra("pixelHeight", pixelHeight);
                                intent.putExtra("printWidth", printWidth);
                                intent.putExtra("printHeight", printHeight);
                                intent.putExtra("background", background);
                                intent.putExtra("printStandard", printStandard);
                                AppState.originPhotoBytes = AppUtils.convertBitmap(photoBitmap);
                                // Request code 0 is also used for ChooseSizeActivity.
                                // onActivityResult acts on resultCode here, not on which screen
                                // returned.
                                startActivityForResult(intent, 0);
                            }
                        };
                    } else {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (dialogLayer != null && dialogLayer.isShow()) {
                                    dialogLayer.dismiss();
                                }
                                if (camera != null) {
                                    camera.open();
                                }
                                if (null != countDownTimer) {
                                    countDownTimer.cancel();
                                }
                                // The same DialogUtils.showDialog call with type 0 serves both the
                                // wrong-face-count case and the error-code case below.
                                DialogUtils.showDialog(CameraActivity.this, 0);
                            }
                        };
                    }
                } else {
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (dialogLayer != null && dialogLayer.isShow()) {
                                dialogLayer.dismiss();
                            }
                            if (camera != null) {
                                camera.open();
                            }
                            if (null != countDownTimer) {
                                countDownTimer.cancel();
                            }
                            DialogUtils.showDialog(CameraActivity.this, 0);
                        }
                    };
                }
            } else {
                // With no response, the dialog is dismissed through a post from this worker
                // thread, and the runnable only reopens the camera.
                dismissLayerOnUiThread();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (camera != null) {
                            camera.open();
                        }
                    }
                };
            }
            // Exactly one of the runnables above is posted, and the raw response is returned even
            // when it reported an error.
            runOnUiThread(runnable);
            return result;
        } catch (Exception e) {
            // An exception during encoding, the HTTP call or JSON parsing ends here: the dialog is
            // dismissed, the camera is reopened and null is returned.
            dismissLayerOnUiThread();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (camera != null) {
                        camera.open();
                    }
                }
            });
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 退出对话框
     */
    public final void dismissLayerOnUiThread() {
        // Can be called from worker threads or the UI thread. The dismiss is posted to the UI
        // thread, and the null and isShow checks skip a missing or hidden layer.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialogLayer != null && dialogLayer.isShow()) {
                    dialogLayer.dismiss();
                }
            }
        });
    }


    /**
     * 显示证件照片与转换中提示
     */
    public final void showProcessingDialog(final int typeNum) {
        // Builds a new centered layer that neither outside taps nor the back key can close, so it
        // stays up until code dismisses it through dialogLayer.
        dialogLayer = AnyLayer.with(this)
                .contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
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
                    TextView tv_id_content = layer.getView(R.id.tv_id_content);
                    // typeNum 0 and 1 set the two progress texts; any other value leaves the text
                    // unchanged.
                    if (typeNum == 0) {
                        tv_id_content.setText("证件照制作中");
                    } else if (typeNum == 1) {
                        tv_id_content.setText("人像识别中");
                    }
                    ImageView dialog_center = layer.getView(R.id.iv_dialog_production_center);
                    // The icon stays at x 0 and slides down from 10% to 60% of its parent's height
                    // over 2000 ms, then jumps back to the start and repeats with no end.
                    Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0.1f,
                            Animation.RELATIVE_TO_PARENT, 0.6f);
                    animation.setDuration(2000);
                    animation.setRepeatCount(Animation.INFINITE);
                    animation.setRepeatMode(Animation.RESTART);
                    dialog_center.startAnimation(animation);
                });
        dialogLayer.show();
    }

    /**
     * 缩略标题字符串
     */
    public final String abbreviateTitle(String str) {
        // Null or empty input returns null. Longer titles keep their first four characters plus
        // three dots, so "Passport" becomes "Pass..."; "Visa", at exactly four characters, comes
        // back unchanged.
        if (TextUtils.isEmpty(str)) return null;
        if (str.length() > 4) {
            return str.substring(0, 4) + "...";
        } else {
            return str;
        }
    }

    /**
     * Reached only from the shutter handler after DialogUtils.checkAndRun runs its lambda; a null
     * camera does nothing.
     */
    public final void openCamera() {
        if (camera != null) {
            // Returns without taking a picture while one is being taken.
            if (camera.isTakingPicture()) {
                return;
            }
            camera.takePicture();
        }
    }

    /**
     * 说明弹窗
     */
    public final void showTutorialDialog() {
        // Shows five tutorial images in a banner with one dot per image. The back key or the close
        // icon dismisses it, but outside taps do not. It opens on first launch from initView and
        // again from the tutorial button.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_tutarial)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                // 通过id指定点击后关闭浮层
                .onClickToDismiss(R.id.iv_data_error_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tv_turarial_content = anyLayer.getView(R.id.tv_turarial_content);
                        Banner banner = anyLayer.getView(R.id.banner_tutarial);
                        LinearLayout ll_point_group = anyLayer.getView(R.id.ll_point_group);
                        // The list order fixes the page order and the dot indices 0 to 4 used by
                        // the page listener below.
                        List<Integer> list = new ArrayList<>();
                        list.add(R.mipmap.icon_dialog_tutorial_one);
                        list.add(R.mipmap.icon_dialog_tutorial_two);
                        list.add(R.mipmap.icon_dialog_tutorial_three);
                        list.add(R.mipmap.icon_dialog_tutorial_four);
                        list.add(R.mipmap.icon_dialog_tutorial_five);
                        banner.setPages(list, new BannerImageHolder());
                        banner.setOffscreenPageLimit(list.size());
                        banner.setBannerStyle(0);
                        banner.start();
                        // Adds one 15 x 15 px dot per page. Only the first starts enabled, and
                        // each later dot gets a 30 px left margin, so the dots sit 30 px apart
                        // with a 10 px bottom margin.
                        for (int i = 0; i < list.size(); i++) {
                            ImageView point = new ImageView(CameraActivity.this);
                            point.setBackgroundResource(R.drawable.point_selector);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                            if (i == 0) {
                                point.setEnabled(true);
                            } else {
                                point.setEnabled(false);
                                params.leftMargin = 30;
                            }
                            params.bottomMargin = 10;
                            point.setLayoutParams(params);
                            ll_point_group.addView(point);
                        }
                        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // The selected dot is enabled and the other four are disabled by
                                // fixed indices, which relies on exactly the five dots built
                                // above. Each position also sets its matching caption.
                                ll_point_group.getChildAt(position).setEnabled(true);
                                if (position == 0) {
                                    ll_point_group.getChildAt(1).setEnabled(false);
                                    ll_point_group.getChildAt(2).setEnabled(false);
                                    ll_point_group.getChildAt(3).setEnabled(false);
                                    ll_point_group.getChildAt(4).setEnabled(false);
                                    tv_turarial_content.setText("1.优先使用后置摄像头拍摄");
                                } else if (position == 1) {
                                    ll_point_group.getChildAt(0).setEnabled(false);
                                    ll_point_group.getChildAt(2).setEnabled(false);
                                    ll_point_group.getChildAt(3).setEnabled(false);
                                    ll_point_group.getChildAt(4).setEnabled(false);
                                    tv_turarial_content.setText("2.请使用纯色墙面做背景");
                                } else if (position == 2) {
                                    ll_point_group.getChildAt(0).setEnabled(false);
                                    ll_point_group.getChildAt(1).setEnabled(false);
                                    ll_point_group.getChildAt(3).setEnabled(false);
                                    ll_point_group.getChildAt(4).setEnabled(false);
                                    tv_turarial_content.setText("3.请在光线均匀的环境内拍摄");
                                } else if (position == 3) {
                                    ll_point_group.getChildAt(0).setEnabled(false);
                                    ll_point_group.getChildAt(1).setEnabled(false);
                                    ll_point_group.getChildAt(2).setEnabled(false);
                                    ll_point_group.getChildAt(4).setEnabled(false);
                                    tv_turarial_content.setText("4.请避免拍摄背景与衣服同色");
                                } else if (position == 4) {
                                    ll_point_group.getChildAt(0).setEnabled(false);
                                    ll_point_group.getChildAt(1).setEnabled(false);
                                    ll_point_group.getChildAt(2).setEnabled(false);
                                    ll_point_group.getChildAt(3).setEnabled(false);
                                    tv_turarial_content.setText("5.请正对镜头，露出双耳");
                                }
                                tutorialPage = position;
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                })
                .show();
    }

    //支持摄像头翻转
    public final void updateCameraFacing() {
        // Returns without flipping while a picture or video is being taken.
        if (camera.isTakingPicture() || camera.isTakingVideo()) {
            return;
        }
        // cameraFacing follows the facing toggleFacing returns. BACK sets 0 and FRONT sets 1. Any other
        // value leaves cameraFacing and the icons unchanged.
        switch (camera.toggleFacing()) {
            case BACK:
                // Returning to the back camera re-enables the flash button. The flash mode stays
                // OFF, as the earlier switch to the front camera set it.
                iv_camera_flash.setEnabled(true);
                cameraFacing = 0;
                iv_camera_template.setImageResource(R.mipmap.icon_camera_template);
                break;
            case FRONT:
                cameraFacing = 1;
                // On the front camera the flash is forced OFF and its button disabled and reset,
                // so the flash tap handler gets no clicks until the back camera returns.
                iv_camera_flash.setEnabled(false);
                camera.setFlash(Flash.OFF);
                iv_camera_flash.setImageResource(R.mipmap.icon_flash_n);
                iv_camera_template.setImageResource(R.mipmap.icon_camera_template_big);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 shows the processing dialog and loads the returned URI into photoBitmap
        // on a worker thread. The resultCode checks below still run afterwards; a null data
        // returns before any of them.
        if (requestCode == 101) {
            if (data == null) return;
            showProcessingDialog(1);
            final Uri uri = data.getData();
            DisplayMetrics dm = CameraActivity.this.getResources().getDisplayMetrics();
            final int screenWidth = dm.widthPixels / 2;
            final int screenHeight = dm.heightPixels / 2;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    photoBitmap = ImageCropper.scale(AppUtils.loadBitmap(CameraActivity.this, uri), screenWidth, screenHeight);
                    // Replaces the bitmap from the line above with one reloaded from the URI,
                    // rescaled to half the screen and rebuilt through a byte round trip, as
                    // onPictureTaken does.
                    photoBitmap = BitmapEncoder.decode(AppUtils.convertBitmap(ImageCropper.scale(AppUtils.loadBitmap(CameraActivity.this, uri), screenWidth, screenHeight)));
                }
            }).start();
        }
        // Result codes 1001 and 1003 to 1006 are each passed unchanged to this activity's caller
        // before it finishes. 1002 instead carries a new size selection and keeps this screen
        // open.
        if (resultCode == 1001) {
            setResult(1001);
            finish();
        } else if (resultCode == 1002) {
            // A 1002 result without data is ignored, and the current size fields stay as they are.
            if (data == null) return;
            sizeTitle = data.getStringExtra("title");
            // Fields missing from the returned data fall back to the same defaults as initView:
            // type 1 and 0 for every dimension.
            photoType = data.getIntExtra("type", 1);
            background = data.getStringExtra("background");
            pixelWidth = data.getIntExtra("pixelWidth", 0);
            pixelHeight = data.getIntExtra("pixelHeight", 0);
            printWidth = data.getIntExtra("printWidth", 0);
            printHeight = data.getIntExtra("printHeight", 0);
            printStandard = data.getIntExtra("printStandard", 0);
            if (sizeTitle == null || "".equals(sizeTitle)) {
                tv_camera_title.setText("未选择尺寸");
            } else {
                tv_camera_title.setText("已选尺寸：" + abbreviateTitle(sizeTitle));
            }
        } else if (resultCode == 1003) {
            setResult(1003);
            finish();
        } else if (resultCode == 1004) {
            setResult(1004);
            finish();
        } else if (resultCode == 1005) {
            setResult(1005);
            finish();
        } else if (resultCode == 1006) {
            setResult(1006);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. An empty permissions array, which Android delivers when
        // the request is interrupted, does nothing. Only the first result is read, which for the
        // album request is WRITE_EXTERNAL_STORAGE.
        if (permissions.length > 0) {
            //有获取成功的权限
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Carries the same size extras as the album click handler and starts without
                // waiting for a result.
                Intent intent = new Intent(CameraActivity.this, ImageSelectActivity.class);
                intent.putExtra("title", sizeTitle);
                intent.putExtra("pixelWidth", pixelWidth);
                intent.putExtra("pixelHeight", pixelHeight);
                intent.putExtra("printWidth", printWidth);
                intent.putExtra("printHeight", printHeight);
                intent.putExtra("background", background);
                intent.putExtra("printStandard", printStandard);
                startActivity(intent);
                AppUtils.onEvent(CameraActivity.this, "camera_click_album");
            } else {
                Toast.makeText(CameraActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick({R.id.iv_camera_back, R.id.tv_camera_flip, R.id.iv_camera_flash,
            R.id.iv_camera_take, R.id.tv_camera_album, R.id.iv_camera_tutorial, R.id.csl_camera_size})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_camera_back:
                finish();
                break;
            case R.id.tv_camera_flip:
                updateCameraFacing();
                break;
            case R.id.iv_camera_flash:
                if (camera != null) {
                    // Toggles only between TORCH and OFF. Any mode other than TORCH switches to
                    // TORCH, the steady light, and the icon follows the new state.
                    if (Flash.TORCH == camera.getFlash()) {
                        camera.setFlash(Flash.OFF);
                        iv_camera_flash.setImageResource(R.mipmap.icon_flash_n);
                    } else {
                        camera.setFlash(Flash.TORCH);
                        iv_camera_flash.setImageResource(R.mipmap.icon_flash_s);
                    }
                }
                break;
            case R.id.iv_camera_tutorial:
                // A second tap within 1000 ms of the last accepted one returns without action; for
                // example, taps at 5000 and 5600 ms open the tutorial once.
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                showTutorialDialog();
                break;
            case R.id.tv_camera_album:
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                // Without storage-write permission, a PermissionDialog explains the request first.
                // Confirming asks for write and read permissions with code 102, and the grant is
                // handled in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    PermissionDialog.showPermissionDialog(this, 2, new PermissionDialog.DialogActionListener() {
                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(CameraActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                        }

                        @Override
                        public void onCancel() {
                            Toast.makeText(CameraActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    Intent intent = new Intent(CameraActivity.this, ImageSelectActivity.class);
                    intent.putExtra("title", sizeTitle);
                    intent.putExtra("pixelWidth", pixelWidth);
                    intent.putExtra("pixelHeight", pixelHeight);
                    intent.putExtra("printWidth", printWidth);
                    intent.putExtra("printHeight", printHeight);
                    intent.putExtra("background", background);
                    intent.putExtra("printStandard", printStandard);
                    startActivity(intent);
                    AppUtils.onEvent(CameraActivity.this, "camera_click_album");
                }

                break;
            case R.id.iv_camera_take:
                // The shutter has no debounce of its own; DialogUtils.checkAndRun decides whether
                // the lambda runs. When it does, the dialog and a timer of 7000 ms with 1000 ms
                // ticks start before the picture is requested.
                DialogUtils.checkAndRun(CameraActivity.this, () -> {
                    showProcessingDialog(1);
                    countDownTimer = new CameraTimeoutTimer(CameraActivity.this, 7000, 1000);
                    countDownTimer.start();
                    openCamera();
                    AppUtils.onEvent(CameraActivity.this, "camera_click_take");
                    // The event name follows cameraFacing: 0 logs the back-camera event, and any
                    // other value logs the front-camera one.
                    AppUtils.onEvent(CameraActivity.this, cameraFacing==0?"use_back_camera":"use_front_camera");
                });
                break;
            case R.id.csl_camera_size:
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                // Started for a result; its 1002 reply replaces the size fields and title in
                // onActivityResult.
                Intent intent = new Intent(CameraActivity.this, ChooseSizeActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
    }
}
