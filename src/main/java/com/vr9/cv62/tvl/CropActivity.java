/*
 * Lets the user pick an ID-photo size, frame the source photo to that size's aspect ratio,
 * optionally beautify it, and send the framed crop away for body segmentation. The photo comes in
 * as bytes through AppState. Size data comes from intent extras, a bundled certificate.json asset
 * and ChooseSizeActivity results, and is held in the title, pixel and print fields that the make
 * button later forwards. Beautifying chains two background tasks, whitening then smoothing; their
 * output is cached in beautyBitmap and shown only while beautyOn is set. The make request runs on
 * a worker thread, then back on the UI thread opens PhotoEditActivity when a body image returns.
 * Result codes 1001 and 1003 to 1006 from child screens are passed straight up to this screen's
 * caller.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.CertificateType;
import com.vr9.cv62.tvl.bean.TestBean;
import com.vr9.cv62.tvl.view.ClipViewLayout;
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;

import app.adapter.CropTitleAdapter;
import app.adapter.CropSelectAdapter;
import app.core.listener.PermissionResultListener;
import app.core.util.DensityUtils;
import app.core.util.HttpClient;
import app.core.util.PrefUtils;
import app.core.util.AppState;
import app.core.util.BitmapEncoder;
import app.core.util.AppUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class CropActivity extends BaseActivity {


    @BindView(R.id.csl_crop_guide_one)
    public ConstraintLayout csl_crop_guide_one;
    @BindView(R.id.csl_crop_guide_two)
    public ConstraintLayout csl_crop_guide_two;
    /**
     * Progress layer for the make request, rebuilt on each showProgressDialog call. It ignores
     * back presses and outside taps, so it closes only through dismissLoadingDialog or the
     * response handler.
     */
    public AnyLayer loadingLayer = null;
    /**
     * Set when the current title matches an entry of itemsList. It is recomputed in initView and
     * on each 1002 result, and decides whether a custom entry is added or reused.
     */
    public boolean titleInList = false;
    @BindView(R.id.iv_result_make)
    public ImageView iv_result_make;
    @BindView(R.id.rc_crop)
    public RecyclerView rc_crop;
    public CropSelectAdapter cropAdapter;
    /**
     * Replaced on every make tap; each timer does nothing but close the loading layer when it
     * finishes.
     */
    public CountDownTimer countDownTimer;

    // 磨皮程度
    public int smoothLevel = 0;
    // 美白程度
    public int skinLevel = 0;
    @BindView(R.id.iv_crop_model)
    public ImageView iv_crop_model;
    @BindView(R.id.iv_dialog_result_photo)
    public ClipViewLayout iv_dialog_result_photo;
    @BindView(R.id.iv_crop_origin)
    public ImageView iv_crop_origin;
    /**
     * originBitmap is decoded once from AppState.originPhotoBytes and is never processed in place.
     * beautyBitmap caches the whitened-then-smoothed copy, so switching beauty back on needs no
     * reprocessing.
     */
    public Bitmap originBitmap, beautyBitmap;
    @BindView(R.id.iv_edit_compare)
    public ImageView iv_edit_compare;
    @BindView(R.id.iv_scale_point)
    public ImageView iv_scale_point;
    /**
     * Besides choosing which bitmap the framing view shows, this also picks which analytics event
     * the make button logs.
     */
    public boolean beautyOn = false;
    @BindView(R.id.ll_crop_beauty)
    public LinearLayout ll_crop_beauty;
    /**
     * Gate for the make button: true only once a size with a non-empty title is active. It is
     * always set together with the make icon, which shows icon_result_make_s when true.
     */
    public boolean hasSize = false;
    public WhiteSkinTask whiteSkinTask;
    public SmoothTask smoothTask;
    /**
     * certificateTypes is the whole parsed asset. itemsList is the five- or six-entry strip shown
     * by cropAdapter: an optional custom size at index 0, four stock sizes from the first type,
     * and a trailing 更多 entry.
     */
    public List<CertificateType> certificateTypes;
    public List<CertificateType.ItemsBean> itemsList;
    /**
     * These fields describe the active size and are copied into the PhotoEditActivity intent, so
     * every path that selects a size sets all of them together.
     */
    public String title, background;
    public int pixelWidth, pixelHeight, printWidth, printHeight, printStandard;
    /**
     * Only a hand-off for task results; the beautyBitmap field holds the strong reference that
     * keeps the cached result alive.
     */
    public WeakReference<Bitmap> weakBitmap;
    @BindView(R.id.rc_crop_guide)
    public RecyclerView rc_crop_guide;

    @Override
    public int getLayout() {
        return R.layout.activity_crop;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);

        titleInList = false;
        beautyOn = false;
        hasSize = false;
        title = getIntent().getStringExtra("title");
        background = getIntent().getStringExtra("background");
        pixelWidth = getIntent().getIntExtra("pixelWidth", 0);
        pixelHeight = getIntent().getIntExtra("pixelHeight", 0);
        printWidth = getIntent().getIntExtra("printWidth", 0);
        printHeight = getIntent().getIntExtra("printHeight", 0);
        printStandard = getIntent().getIntExtra("printStandard", 0);
        addScaleTouch(iv_result_make);
        String letters = loadCertificateJson();
        Gson gson = new Gson();
        Type listType = new TypeToken<List<CertificateType>>() {
        }.getType();
        certificateTypes = gson.fromJson(letters, listType);
        // Requires the asset to parse into a non-empty list whose first type has at least four
        // items, or subList(0, 4) throws. itemsList is then a view over the parsed list, so adding
        // moreBean and the later reversals write through to it.
        itemsList = certificateTypes.get(0).getItems();
        itemsList = itemsList.subList(0, 4);

        CertificateType.ItemsBean moreBean = new CertificateType.ItemsBean();
        moreBean.setItemTitle("更多");


        itemsList.add(moreBean);
        // If no bytes were left in AppState, originBitmap stays null and neither framing view gets
        // an image.
        byte[] fromBytes = AppState.originPhotoBytes;
        if (fromBytes != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(fromBytes, 0, fromBytes.length);
            originBitmap = bitmap;
        }
        // The ratio is height over width. For example, 295 x 413 pixels gives 413 / 295 = 1.4,
        // which setPreviewRatio turns into a 1:1.4 overlay. Without a pixel size the frame falls
        // back to 1.4 and the beauty toggle is hidden.
        if (pixelHeight != 0 && pixelWidth != 0) {
            float cropRatio = pixelHeight * 1f / pixelWidth;
            if (originBitmap != null) {
                ll_crop_beauty.setVisibility(View.VISIBLE);
                iv_dialog_result_photo.setmDimenRatio(cropRatio);
                setPreviewRatio(cropRatio + "");
                iv_dialog_result_photo.setImageSrc(originBitmap);
                iv_crop_origin.setImageBitmap(originBitmap);
            }
        } else {
            if (originBitmap != null) {
                iv_dialog_result_photo.setmDimenRatio(1.4f);
                setPreviewRatio("1.4");
                iv_dialog_result_photo.setImageSrc(originBitmap);
                iv_crop_origin.setImageBitmap(originBitmap);
                ll_crop_beauty.setVisibility(View.GONE);
            }
        }
        // With no title, the uncropped original is shown instead of the framing view and overlay.
        // The first-time guide shows itemsList in a horizontal strip whose layout manager refuses
        // horizontal scrolling.
        if (TextUtils.isEmpty(title)) {
            iv_crop_origin.setVisibility(View.VISIBLE);
            iv_dialog_result_photo.setVisibility(View.INVISIBLE);
            iv_crop_model.setVisibility(View.GONE);
            if(!PrefUtils.getBoolean("isGuideOneShow",false)){
                csl_crop_guide_one.setVisibility(View.VISIBLE);
                CropTitleAdapter cropTitleAdapter = new CropTitleAdapter(this, itemsList);
                Log.e("asfas", "size=" + itemsList.size());
                LinearLayoutManager layoutManager = new LinearLayoutManager(this){
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rc_crop_guide.setLayoutManager(layoutManager);
                rc_crop_guide.setAdapter(cropTitleAdapter);
            }
        } else {

            // Matching is by title only, so a title equal to a stock entry reuses that entry
            // rather than adding a copy.
            for (int i = 0; i < itemsList.size(); i++) {
                if (itemsList.get(i).getItemTitle().equals(title)) {
                    titleInList = true;
                }
            }
            //不在列表中的尺寸插到最前面
            if (!titleInList) {
                // Reverse, append, reverse puts the new entry at index 0 and keeps the rest in
                // order: [A, B, C, D, 更多] becomes [X, A, B, C, D, 更多].
                Collections.reverse(itemsList);
                CertificateType.ItemsBean itemsBean = new CertificateType.ItemsBean();
                itemsBean.setItemTitle(title);
                itemsBean.setBackground(background);
                itemsBean.setPixelWidth(pixelWidth);
                itemsBean.setPixelHeight(pixelHeight);
                itemsBean.setPrintWidth(printWidth);
                itemsBean.setPrintHeight(printHeight);
                itemsBean.setPrintStandard(printStandard);
                itemsList.add(itemsBean);
                Collections.reverse(itemsList);
            }
            iv_crop_origin.setVisibility(View.GONE);
            iv_dialog_result_photo.setVisibility(View.VISIBLE);
            iv_crop_model.setVisibility(View.VISIBLE);
            //首次提示框
            if (!PrefUtils.getBoolean("isGuideTwoShow", false)) {
                startScaleAnimation();
                csl_crop_guide_two.setVisibility(View.VISIBLE);
            }
        }


        // The adapter reports item taps through onPermissionDenied. Index -1 opens
        // ChooseSizeActivity for a result. Any other index selects that entry, copies all its size
        // fields into the activity fields and enables the make button.
        cropAdapter = new CropSelectAdapter(CropActivity.this, itemsList, new PermissionResultListener() {
            @Override
            public void onPermissionGranted(int pos) {

            }

            @Override
            public void onPermissionDenied(int pos) {
                if (pos == -1) {
                    Intent intent = new Intent(CropActivity.this, ChooseSizeActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    if (!PrefUtils.getBoolean("isGuideTwoShow", false)) {
                        startScaleAnimation();
                        csl_crop_guide_two.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showShort("已选择：" + itemsList.get(pos).getItemTitle());
                    iv_crop_origin.setVisibility(View.GONE);
                    ll_crop_beauty.setVisibility(View.VISIBLE);
                    iv_dialog_result_photo.setVisibility(View.VISIBLE);
                    iv_crop_model.setVisibility(View.VISIBLE);
                    // The overlay and clip frame only change while a source photo exists, but the
                    // size fields and the make gate are updated either way.
                    float cropRatio = itemsList.get(pos).getPixelHeight() * 1f / itemsList.get(pos).getPixelWidth();
                    if (originBitmap != null) {
                        iv_dialog_result_photo.setmDimenRatio(cropRatio);
                        setPreviewRatio(cropRatio + "");
                    }
                    title = itemsList.get(pos).getItemTitle();
                    background = itemsList.get(pos).getBackground();
                    pixelWidth = itemsList.get(pos).getPixelWidth();
                    pixelHeight = itemsList.get(pos).getPixelHeight();
                    printWidth = itemsList.get(pos).getPrintWidth();
                    printHeight = itemsList.get(pos).getPrintHeight();
                    printStandard = itemsList.get(pos).getPrintStandard();
                    iv_result_make.setImageResource(R.mipmap.icon_result_make_s);
                    hasSize = true;
                }
            }
        }, title);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_crop.setLayoutManager(linearLayoutManager);
        //设置adapter
        rc_crop.setAdapter(cropAdapter);
        // The make icon and hasSize follow whether a title arrived, matching the rule kept by
        // every later selection path.
        if (TextUtils.isEmpty(title)) {
            iv_result_make.setImageResource(R.mipmap.icon_result_make);
            hasSize = false;
        } else {
            iv_result_make.setImageResource(R.mipmap.icon_result_make_s);
            hasSize = true;
        }
        // Beauty starts switched on. With no cached result the whitening task is started, and the
        // framing view keeps the original until the smoothing step posts its result.
        if (beautyBitmap == null) {
            startWhiteSkinTask();
        } else {
            iv_dialog_result_photo.updateBitmap(beautyBitmap);
        }
        beautyOn = true;
        iv_edit_compare.setImageResource(R.mipmap.icon_beauty_on);
    }

    /**
     * Pulses the hint dot down to 80% and back every 800 ms, repeating forever. The pivot sits at
     * 80% of the view's own width and height.
     */
    public final void startScaleAnimation() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.8f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(CropActivity.this, android.R.anim.decelerate_interpolator);
        set.addAnimation(scaleAnimation);
        //开始动画
        iv_scale_point.startAnimation(set);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These codes come back from child screens. Each is forwarded unchanged to this screen's
        // caller, and this screen then closes, so the code travels up the chain.
        if (resultCode == 1001) {
            setResult(1001);
            finish();
        } else if (resultCode == 1002) {
            if (data == null) {
                return;
            }
            // A 1002 result carries a new size in the same extras used to start this screen.
            // titleInList is reset here because it is recomputed below for the new title.
            titleInList = false;
            title = data.getStringExtra("title");
            background = data.getStringExtra("background");
            pixelWidth = data.getIntExtra("pixelWidth", 0);
            pixelHeight = data.getIntExtra("pixelHeight", 0);
            printWidth = data.getIntExtra("printWidth", 0);
            printHeight = data.getIntExtra("printHeight", 0);
            printStandard = data.getIntExtra("printStandard", 0);
            if (!TextUtils.isEmpty(title)) {
                if (!PrefUtils.getBoolean("isGuideTwoShow", false)) {
                    startScaleAnimation();
                    csl_crop_guide_two.setVisibility(View.VISIBLE);
                }
                iv_crop_origin.setVisibility(View.GONE);
                ll_crop_beauty.setVisibility(View.VISIBLE);
                iv_dialog_result_photo.setVisibility(View.VISIBLE);
                iv_crop_model.setVisibility(View.VISIBLE);
                float cropRatio = pixelHeight * 1f / pixelWidth;
                if (originBitmap != null) {
                    iv_dialog_result_photo.setmDimenRatio(cropRatio);
                    setPreviewRatio(cropRatio + "");
                }
                iv_result_make.setImageResource(R.mipmap.icon_result_make_s);
                hasSize = true;
                for (int i = 0; i < itemsList.size(); i++) {
                    if (itemsList.get(i).getItemTitle().equals(title)) {
                        titleInList = true;
                    }
                }

                // Any earlier highlight is cleared before the list is handed back with the new
                // title as the selection.
                if (cropAdapter != null) {
                    cropAdapter.clearSelection();
                }
                //在证件照列表中
                if (titleInList) {
                    // A list longer than five still carries an earlier custom size at index 0. Unless
                    // the chosen title is that custom size, it is dropped: six entries become five.
                    if (itemsList.size() > 5 && !itemsList.get(0).getItemTitle().equals(title)) {
                        itemsList = itemsList.subList(1, itemsList.size());
                    }
                    if (cropAdapter == null) {
                        return;
                    }
                    cropAdapter.updateItems(itemsList, title);
                } else {
                    //不在证件照列表中
                    //原有5个 item
                    if (itemsList.size() == 5) {
                        // A five-entry list has no custom slot yet, so the new size is inserted at
                        // index 0 by the same reverse-append-reverse step used in initView.
                        Collections.reverse(itemsList);
                        CertificateType.ItemsBean itemsBean = new CertificateType.ItemsBean();
                        itemsBean.setItemTitle(title);
                        itemsBean.setBackground(background);
                        itemsBean.setPixelWidth(pixelWidth);
                        itemsBean.setPixelHeight(pixelHeight);
                        itemsBean.setPrintWidth(printWidth);
                        itemsBean.setPrintHeight(printHeight);
                        itemsBean.setPrintStandard(printStandard);
                        itemsList.add(itemsBean);
                        Collections.reverse(itemsList);
                        if (cropAdapter == null) {
                            return;
                        }
                        cropAdapter.updateItems(itemsList, title);
                    } else {
                        //覆盖第一个 item
                        itemsList.get(0).setItemTitle(title);
                        // Otherwise index 0 already holds a custom size; its fields are
                        // overwritten in place so the list never grows past six.
                        itemsList.get(0).setBackground(background);
                        itemsList.get(0).setPixelWidth(pixelWidth);
                        itemsList.get(0).setPixelHeight(pixelHeight);
                        itemsList.get(0).setPrintWidth(printWidth);
                        itemsList.get(0).setPrintHeight(printHeight);
                        itemsList.get(0).setPrintStandard(printStandard);

                        if (cropAdapter == null) {
                            return;
                        }
                        cropAdapter.updateItems(itemsList, title);
                    }
                }
            } else {
                // An empty title leaves the list untouched but turns the make button back off.
                iv_result_make.setImageResource(R.mipmap.icon_result_make);
                hasSize = false;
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
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask skips onPostExecute. No bitmap is posted to the view or chained
        // into smoothing after the screen is destroyed.
        if (whiteSkinTask != null && !whiteSkinTask.isCancelled()) {
            whiteSkinTask.cancel(true);
        }
        if (smoothTask != null && !smoothTask.isCancelled()) {
            smoothTask.cancel(true);
        }
    }

    /**
     * The two guide overlays are bound here but fall through to default. Having a click listener
     * makes them clickable, so taps on them stop there instead of reaching views underneath.
     */
    @OnClick({R.id.tv_result_back, R.id.iv_result_make, R.id.iv_crop_i_know, R.id.iv_scale_i_know, R.id.ll_crop_beauty,
            R.id.csl_crop_guide_one, R.id.csl_crop_guide_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_result_back:
                finish();
                break;
            case R.id.iv_result_make:
                AppUtils.onEvent(this, beautyOn ? "use_time_of_beauty" : "no_use_of_beauty");
                // Needs a size first. The countdown closes the loading layer after 11 seconds even
                // if no reply has come back. The crop is clipped, encoded and posted on a worker
                // thread because requestBodySegmentation blocks on network I/O.
                if (hasSize) {
                    showProgressDialog(0);
                    countDownTimer = new CountDownTimer(11000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            dismissLoadingDialog();
                        }
                    }.start();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            requestBodySegmentation(BitmapEncoder.encodeBase64(AppUtils.bitmapToBytes(iv_dialog_result_photo.clip())));
                        }
                    }).start();
                } else {
                    ToastUtils.showShort("请先选择合适的裁剪尺寸");
                }
                break;
            // Switches between the cached beautified bitmap and the original without reprocessing.
            // Only switching on with no cache yet runs the task chain.
            case R.id.ll_crop_beauty:
                if (!beautyOn) {
                    if (beautyBitmap == null) {
                        startWhiteSkinTask();
                    } else {
                        iv_dialog_result_photo.updateBitmap(beautyBitmap);
                    }
                    ToastUtils.showShort("一键美颜已开启");
                    beautyOn = true;
                    iv_edit_compare.setImageResource(R.mipmap.icon_beauty_on);
                } else {
                    beautyOn = false;
                    iv_dialog_result_photo.updateBitmap(originBitmap);
                    ToastUtils.showShort("一键美颜已关闭");
                    iv_edit_compare.setImageResource(R.mipmap.icon_beauty_off);
                }
                break;
            // Dismissing a guide stores its flag. Every path that shows a guide checks that flag
            // first, so each guide appears at most until its button is tapped once.
            case R.id.iv_scale_i_know:
                csl_crop_guide_two.setVisibility(View.GONE);
                PrefUtils.putBoolean("isGuideTwoShow", true);
                break;
            case R.id.iv_crop_i_know:
                csl_crop_guide_one.setVisibility(View.GONE);
                PrefUtils.putBoolean("isGuideOneShow", true);
                break;
            default:
                break;
        }
    }

    /**
     * Blocking call meant for a worker thread. It takes the Base64 text of the clipped photo,
     * posts it as a form field with return_grayscale set to 0, then switches to the UI thread to
     * handle the reply. It always returns null; the outcome shows only through UI side effects.
     */
    public final String requestBodySegmentation(final String imageFilePath) {
        String httpUrl = "https://api-cn.faceplusplus.com/humanbodypp/v2/segment";
        try {
            Map<String, String> textParams = new LinkedHashMap<>();
            textParams.put("api_key", "YOUR_API_KEY");
            textParams.put("api_secret", "YOUR_API_SECRET");
            textParams.put("image_base64", imageFilePath);
            // 是否返回灰度图
            textParams.put("return_grayscale", "0");
            Map<String, String> fileParams = new LinkedHashMap<>();
            fileParams.put("image_base64", imageFilePath);
            final String response = postMultipart(httpUrl, textParams, fileParams);
            Log.e("2004", "face_body_seg: " + response);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // postMultipart also returns error-stream bodies. A JSON error reply yields a
                    // TestBean without body_image and ends at the toast below; an empty or non-JSON
                    // response gives no TestBean, which leads to the same toast.
                    if (response != null) {
                        Gson gson = new Gson();
                        TestBean testBean;
                        try {
                            testBean = gson.fromJson(response, TestBean.class);
                        } catch (JsonSyntaxException e) {
                            testBean = null;
                        }
                        if (testBean != null) {
                            if (loadingLayer != null && loadingLayer.isShow()) {
                                loadingLayer.dismiss();
                            }
                            if (testBean.getBody_image() != null) {
                                // On success the decoded body image is passed through
                                // AppState.bodyImageBytes rather than the intent, while the size
                                // fields go as extras. PhotoEditActivity's result codes come back
                                // to onActivityResult, and the return skips the error toast.
                                AppState.faceDetectCount += 1;
                                Intent intent = new Intent(CropActivity.this, PhotoEditActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("pixelWidth", pixelWidth);
                                intent.putExtra("pixelHeight", pixelHeight);
                                intent.putExtra("printWidth", printWidth);
                                intent.putExtra("printHeight", printHeight);
                                intent.putExtra("background", background);
                                intent.putExtra("printStandard", printStandard);
                                byte[] decode = Base64.decode(testBean.getBody_image(), Base64.DEFAULT);
                                AppState.bodyImageBytes = decode;
                                startActivityForResult(intent, 0);
                                return;
                            }
                        }
                        dismissLoadingDialog();
                        ToastUtils.showShort("出错了...");
                    } else {
                        dismissLoadingDialog();
                    }
                }
            });
        } catch (Exception e) {
            // postMultipart catches its own I/O failures, so this covers errors while building the
            // request or posting to the UI thread. Only the loading layer is closed, and no toast
            // is shown.
            e.printStackTrace();
            dismissLoadingDialog();
        }
        return null;
    }

    /**
     * Callable from the worker thread or the countdown timer. The check and dismiss run on the UI
     * thread, and nothing happens if no layer is showing.
     */
    public final void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingLayer != null && loadingLayer.isShow()) {
                    loadingLayer.dismiss();
                }
            }
        });
    }

    /**
     * Type 0 and 1 pick the caption; any other value keeps the layout's own text. The centre image
     * slides from 10% to 60% of its parent's height over 2 seconds and then restarts from the top.
     */
    public final void showProgressDialog(int type) {
        loadingLayer = AnyLayer.with(this);
        loadingLayer
                .contentView(R.layout.dialog_id_production)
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
                    TextView tv_id_content = layer.getView(R.id.tv_id_content);
                    if (type == 0) {
                        tv_id_content.setText("证件照制作中");
                    } else if (type == 1) {
                        tv_id_content.setText("人像识别中");
                    }
                    ImageView iv_dialog_production_center = layer.getView(R.id.iv_dialog_production_center);
                    Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.1f, Animation.RELATIVE_TO_PARENT, 0.6f);
                    animation.setDuration(2000);
                    animation.setRepeatCount(Animation.INFINITE);
                    animation.setRepeatMode(Animation.RESTART);
                    iv_dialog_production_center.startAnimation(animation);
                })
                .show();
    }


    /**
     * First step of beautifying. It cancels an unfinished whitening run and whitens at level 2;
     * the task's onPostExecute caches the result and starts smoothing.
     */
    public final void startWhiteSkinTask() {
        if (whiteSkinTask != null && !whiteSkinTask.isCancelled()) {
            whiteSkinTask.cancel(true);
        }
        skinLevel = 2;
        whiteSkinTask = new WhiteSkinTask(skinLevel);
        whiteSkinTask.execute(0);
    }

    /**
     * Builds a multipart/form-data body by hand. Each entry of params with a non-null value is
     * written as CRLF, "--" plus the fixed boundary, CRLF, a Content-Disposition line and a blank
     * line, then the value. The body ends with the boundary followed by "--".
     */
    public static String postMultipart(String url, Map<String, String> params, Map<String, String> files) {
        HttpURLConnection urlConnection = null;
        // Stays "" when connecting, writing or reading fails, because failures are only logged.
        // Callers get an empty string, never null, for no answer.
        String result = "";
        try {
            urlConnection = (HttpURLConnection) new URL(HttpClient.address(url)).openConnection();
            // 设置连接参数
            urlConnection.setConnectTimeout(5 * 1000);// 连接超时
            // The 5-second connect and 30-second read limits bound how long the calling worker
            // thread can block.
            urlConnection.setReadTimeout(30 * 1000);// 读取超时
            urlConnection.setDoOutput(true);// 允许输入输出流
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);// 不允许使用缓存
            urlConnection.setRequestMethod("POST");// 请求方式
            urlConnection.setRequestProperty("Connection", "Keep-Alive");// 长连接
            urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + "-----------12345654321-------------");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
            if (params != null) {
                // 首先组拼文本类型的参数
                StringBuffer sb = new StringBuffer();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (value == null) {
                        continue;
                    }
                    sb.append("\r\n");
                    sb.append("--");
                    sb.append("-----------12345654321-------------");
                    sb.append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n\r\n");
                    sb.append(value);
                }
                dos.write(sb.toString().getBytes("UTF-8"));
            }
            dos.write(("\r\n--" + "-----------12345654321-------------" + "--\r\n").getBytes());
            // 刷新、关闭
            dos.flush();
            dos.close();
            BufferedReader in;
            // Replies other than 200 are read from the error stream, so error JSON comes back the
            // same way as a success body. Every line gets a trailing newline.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                StringBuffer buffer = new StringBuffer();
                in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String temp = null;
                while ((temp = in.readLine()) != null) {
                    buffer.append(temp);
                    buffer.append("\n");
                }
                result = buffer.toString();
            } else {
                StringBuffer buffer = new StringBuffer();
                in = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream()));
                String temp = null;
                while ((temp = in.readLine()) != null) {
                    buffer.append(temp);
                    buffer.append("\n");
                }
                result = buffer.toString();
            }
            in.close();
        } catch (Exception e) {
            System.out.println("发送POST请求出错。" + e);
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    /**
     * The overlay gets zero width and height constrained to all four parent edges with 50 dp side
     * margins, so ConstraintLayout sizes it from the ratio. cropRatio is height over width, so
     * "1:" + "1.4" gives a frame 1.4 times as tall as it is wide.
     */
    public final void setPreviewRatio(String cropRatio) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        //按照屏幕高宽 自适应
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        //左侧也距离父布局 0 剧中
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        //左右边距
        layoutParams.leftMargin = (int) DensityUtils.dpToPx(50f);
        layoutParams.rightMargin = (int) DensityUtils.dpToPx(50f);
        //宽高比
        layoutParams.dimensionRatio = "1:" + cropRatio;
        iv_crop_model.setLayoutParams(layoutParams);
    }

    /**
     * Second beautify step, started from WhiteSkinTask.onPostExecute. It reads beautyBitmap in the
     * background, so it must start only after that field holds the whitened result; smoothing runs
     * at level 280.
     */
    public final void startSmoothTask() {
        if (smoothTask != null && !smoothTask.isCancelled()) {
            smoothTask.cancel(true);
        }
        smoothLevel = 280;
        smoothTask = new SmoothTask(smoothLevel);
        smoothTask.execute(0);
    }

    /**
     * 从assets读取json文件，并将字符串返回
     *
     * @return json的字符串
     */
    public final String loadCertificateJson() {
        // Lines are joined without newlines, which JSON parsing tolerates. On an I/O error,
        // whatever was read so far is returned, possibly an empty string.
        String fileName = "certificate.json";
        StringBuilder stringBuilder = new StringBuilder();
        // 获取assets资源管理器
        AssetManager assetManager = getAssets();
        // 通过管理器打开文件并读取
        try (InputStream is = assetManager.open(fileName);
             BufferedReader bf = new BufferedReader(new InputStreamReader(
                    is))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Smooths the whitened image in the background. On the UI thread it replaces the cached
     * beautyBitmap with the result and shows it while beauty is on.
     */
    public final class SmoothTask extends AsyncTask<Integer, Void, Bitmap> {
        public float smoothLevel;
        public Bitmap resultBitmap;


        public SmoothTask(float smoothLevel) {
            this.smoothLevel = smoothLevel;
        }

        @Override
        public Bitmap doInBackground(Integer... params) {
            // Works on a mutable ARGB_8888 copy, so the bitmap it started from is not changed in
            // place.
            resultBitmap = Bitmap.createBitmap(beautyBitmap.copy(Bitmap.Config.ARGB_8888, true));
            // 磨皮
            PhotoProcessing.handleSmooth(resultBitmap, smoothLevel);
            return resultBitmap;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onCancelled(Bitmap result) {
            super.onCancelled(result);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }
            // beautyBitmap now holds the smoothed result, so later beauty toggles reuse it
            // directly.
            weakBitmap = new WeakReference<Bitmap>(result);
            beautyBitmap = weakBitmap.get();
            // Switching beauty off meanwhile has put the original back; it stays.
            if (beautyOn) {
                iv_dialog_result_photo.updateBitmap(beautyBitmap);
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Whitens a copy of originBitmap and caches the result in beautyBitmap without showing it; the
     * view is only updated once smoothing finishes.
     */
    public final class WhiteSkinTask extends AsyncTask<Integer, Void, Bitmap> {
        public float skinLevel;
        public Bitmap resultBitmap;


        public WhiteSkinTask(float skinLevel) {
            this.skinLevel = skinLevel;
        }

        @Override
        public Bitmap doInBackground(Integer... params) {
            // 美白
            if (originBitmap != null) {
                resultBitmap = Bitmap.createBitmap(originBitmap.copy(Bitmap.Config.ARGB_8888, true));
                PhotoProcessing.handleWhiteSkin(resultBitmap, skinLevel);
            }
            // Without a source photo, resultBitmap stays null, so onPostExecute returns early and
            // smoothing never starts.
            return resultBitmap;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onCancelled(Bitmap result) {
            super.onCancelled(result);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }
            weakBitmap = new WeakReference<Bitmap>(result);
            beautyBitmap = weakBitmap.get();
            // Smoothing starts only here, after beautyBitmap is set, because SmoothTask copies
            // that field in its background step.
            startSmoothTask();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

}
