/*
 * Shows the common photo sizes from the first category of the bundled certificate.json and starts
 * a capture with the chosen one. An item tap either goes to the camera after a CAMERA check, or
 * opens a bottom sheet that describes the size and offers upload or take-photo buttons. These taps
 * share one 1-second debounce through lastClickTime and record the choice in selectedItem, which
 * later steps read. A picked image (request 101) is scaled, stored in AppState and sent for face
 * detection on a worker thread; exactly one face hands it to CropActivity. Result codes 1001 and
 * 1003–1006 from launched screens are passed up and close this screen.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.CertificateType;
import com.vr9.cv62.tvl.bean.FaceResult;

import app.adapter.CertificateAdapter;
import app.core.listener.PermissionResultListener;
import app.core.permission.PermissionDialog;
import app.core.util.AppState;
import app.core.util.AppUtils;
import app.core.util.AuthUtils;
import app.core.util.BitmapEncoder;
import app.core.util.HttpClient;
import app.core.util.ImageCropper;
import app.core.util.ParamsEncoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class CommonSizeActivity extends BaseActivity {

    @BindView(R.id.rc_common_size)
    public RecyclerView rc_common_size;

    /**
     * Parsed from the asset in initRecyclerView; only index 0 is used here.
     */
    public List<CertificateType> certificateTypes;
    public CertificateAdapter adapter;
    /**
     * The size the user last tapped; openCamera, detectFace and the storage-permission grant all
     * read it, so it must be set before any of them runs.
     */
    public CertificateType.ItemsBean selectedItem;


    @Override
    public int getLayout() {
        return R.layout.activity_common_size;
    }

    /**
     * The adapter gets the same list that the callbacks index through
     * certificateTypes.get(0).getItems(), so a position maps to the row shown.
     */
    public final void initRecyclerView() {
        // 解析 JSON 数据
        certificateTypes = new Gson().fromJson(readCertificateJson(), new TypeToken<List<CertificateType>>() {}.getType());

        //获取类型证件
        List<CertificateType.ItemsBean> itemsList = certificateTypes.get(0).getItems();

        // Initialize common certificate adapter
        adapter = new CertificateAdapter(this, itemsList, new PermissionResultListener() {
            @Override
            public void onPermissionGranted(int position) {
                // 防抖
                long currentTime = System.currentTimeMillis();
                // Debounce: a tap within 1000 ms of the last accepted one is dropped. E.g.
                // accepted at 5000 ms, a tap at 5600 is ignored and one at 6100 goes through.
                // lastClickTime is shared with the other callback and the dialog buttons.
                if (currentTime - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = currentTime;

                //获取选择的证件照尺寸，点击时，跳转到相机页
                selectedItem=certificateTypes.get(0).getItems().get(position);
                //请求相机权限
                if (ContextCompat.checkSelfPermission(CommonSizeActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Without CAMERA, an explanatory dialog runs first, and only its confirm asks
                    // the system; the answer arrives in onRequestPermissionsResult, which opens
                    // the camera on grant.
                    PermissionDialog.showPermissionDialog(CommonSizeActivity.this, 111, new PermissionDialog.DialogActionListener() {
                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(CommonSizeActivity.this, new String[]{Manifest.permission.CAMERA}, 102);
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling only shows a toast; selectedItem keeps the value set
                            // above.
                            Toast.makeText(CommonSizeActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    openCamera();
                }
            }

            // This callback opens the size details sheet instead of the camera, with the same
            // debounce and selection as the one above.
            @Override
            public void onPermissionDenied(int position) {
                // 防抖
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = currentTime;
                //获取选择的证件照尺寸，点击时，显示弹窗信息
                selectedItem=certificateTypes.get(0).getItems().get(position);
                if(selectedItem!=null){
                    showSizeIntroDialog(selectedItem);
                }
            }
        },1);


        // Initialize vertical RecyclerView
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this);
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_common_size.setLayoutManager(verticalLayoutManager);
        rc_common_size.setAdapter(adapter);
    }

    /**
     * Time in ms of the last accepted tap; the start value 0 lets the first tap through.
     */
    public long lastClickTime = 0;

    /**
     * Joins the asset's lines without separators, which JSON tolerates because line breaks only
     * fall between tokens; on an IOException it returns the text read so far.
     */
    public final String readCertificateJson() {
        StringBuilder jsonBuilder = new StringBuilder();
        try (InputStream is = getAssets().open("certificate.json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = reader.readLine()) != null) {
                jsonBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonBuilder.toString();
    }

    @Override
    public void initView(Bundle bundle) {
        initRecyclerView();
    }

    @OnClick({R.id.iv_size_close})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_size_close) {
            finish();
        }
    }


    /**
     * Holds the progress dialog from showIdProductionDialog so the detection steps can close it;
     * it is null until a photo is picked.
     */
    public AnyLayer anyLayer = null;

    /**
     * Shown on the UI thread before the worker starts. It ignores outside touches and the back
     * key, so it stays up until dismissDialog or a detection branch closes it.
     */
    public final void showIdProductionDialog() {
        anyLayer = AnyLayer.with(this);
        anyLayer
                .contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
                // 使用自定义的入场和出场动画
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View targetView) {
                        return AnimHelper.createBottomInAnim(targetView);
                    }

                    @Override
                    public Animator outAnim(View targetView) {
                        return AnimHelper.createBottomOutAnim(targetView);
                    }
                })
                .bindData(layer -> {
                    ImageView product_center=layer.getView(R.id.iv_dialog_production_center);
                    // Moves the centre image from 10% to 60% of the parent's height, restarting
                    // every 2000 ms for as long as the dialog is up.
                    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.1f, Animation.RELATIVE_TO_PARENT, 0.6f);
                    animation.setDuration(2000);
                    animation.setRepeatCount(Animation.INFINITE);
                    animation.setRepeatMode(Animation.RESTART);
                    product_center.startAnimation(animation);
                })
                .show();
    }

    /**
     * Runs on the worker thread started in onActivityResult, so each dialog change is posted with
     * runOnUiThread. Returns the raw response text, or null if any step threw.
     */
    public final String detectFace(String _imgBase64) {
        try {
            Map<String, String> params = new HashMap<>();
            // Request fields: the base64 image, the face shape and type attributes, and up to 10
            // faces, so that more than one face can be counted.
            params.put("image", _imgBase64);
            params.put("face_field", "faceshape,facetype");
            params.put("image_type", "BASE64");
            params.put("max_face_num", "10");
            String param = ParamsEncoder.encode(params);
            String res = HttpClient.post("https://aip.baidubce.com/rest/2.0/face/v3/detect", AuthUtils.getAccessToken(), "application/json", param);
            System.out.println(res);
            if (res != null) {
                FaceResult faceResult = new Gson().fromJson(res, FaceResult.class);
                // An error_code of 0 means the call worked; only then is the face count read.
                if (faceResult.getError_code() == 0) {
                    int faceNum=faceResult.getResult().getFace_num();
                    // Exactly one face goes on to cropping; any other count takes the else branch
                    // below.
                    if(faceNum==1){
                       dismissDialog();

                       //传至裁剪页面
                       Intent intent = new Intent(CommonSizeActivity.this, CropActivity.class);
                       intent.putExtra("title", selectedItem.getItemTitle());
                       intent.putExtra("pixelWidth", selectedItem.getPixelWidth());
                       intent.putExtra("pixelHeight", selectedItem.getPixelHeight());
                       intent.putExtra("printWidth", selectedItem.getPrintWidth());
                       intent.putExtra("printHeight", selectedItem.getPrintHeight());
                       intent.putExtra("background", selectedItem.getBackground());
                       intent.putExtra("printStandard", selectedItem.getPrintStandard());

                        AppUtils.logEvent(CommonSizeActivity.this,"common_size_use");
                       startActivityForResult(intent,0);

                   }else {
                        runOnUiThread(() -> {
                            if (anyLayer != null && anyLayer.isShow()) {
                                anyLayer.dismiss();
                            }
                            // Passing 1 makes showNoFaceDialog replace its tip text; the error
                            // path below passes 0 and keeps the layout's own text.
                            showNoFaceDialog(1);
                        });
                   }
                } else {
                    // 调用失败
                    runOnUiThread(() -> {
                        if (anyLayer != null && anyLayer.isShow()) {
                            anyLayer.dismiss();
                        }
                        showNoFaceDialog(0);
                    });
                }
            } else {
                // With no response text the progress dialog is closed and no message is shown.
                dismissDialog();
            }
            return res;
        } catch (Exception e) {
            dismissDialog();
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts the dismissal to the UI thread so the worker can call it; it does nothing when the
     * dialog is not showing.
     */
    public final void dismissDialog(){
        runOnUiThread(() -> {
            if (anyLayer != null && anyLayer.isShow()) {
                anyLayer.dismiss();

            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 carries a picked image; without data nothing happens and no dialog is shown.
        if (requestCode==101){
            if (data == null) {
                return;
            }
            //选择图片后获得的uri
            showIdProductionDialog();
            final Uri uri = data.getData();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Images are scaled to fit half the screen; e.g. a 1080x2340 display gives a 540x1170
            // bound.
            int maxWidth = metrics.widthPixels / 2;
            int maxHeight = metrics.heightPixels / 2;

            // 开启新线程进行耗时的图像处理操作
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //处理照片后得到的bitmap信息
                    Bitmap bitmap = AppUtils.loadBitmap(CommonSizeActivity.this, uri);
                    // Decoding, scaling and the network call run off the UI thread while the
                    // dialog covers the wait. The image is decoded twice from the URI: this copy
                    // is stored as bytes in AppState.originPhotoBytes, and the second is encoded
                    // to base64 for detection.
                    Bitmap originBitmap = ImageCropper.scale(bitmap, maxWidth, maxHeight);
                    originBitmap = AppUtils.fixOrientation(originBitmap);
                    AppState.originPhotoBytes = AppUtils.convertBitmap(originBitmap);

                    //人脸检测需要检测的bitmap
                    Bitmap faceDetectBitmap = AppUtils.loadBitmap(CommonSizeActivity.this, uri);
                    Bitmap faceBitmap = ImageCropper.scale(faceDetectBitmap, maxWidth, maxHeight);
                    faceBitmap = AppUtils.fixOrientation(faceBitmap);
                    String faceImg= BitmapEncoder.encodeToBase64(faceBitmap);

                    detectFace(faceImg);


                }
            }).start();
        }
        // These codes from a launched screen are forwarded with setResult and close this screen,
        // so the caller sees the same code.
        if (resultCode==1001){
            setResult(1001);
            finish();
        }
        if(resultCode==1003){
            setResult(1003);
            finish();
        }
        if(resultCode==1004){
            setResult(1004);
            finish();
        }
        if(resultCode==1005){
            setResult(1005);
            finish();
        }
        if(resultCode==1006){
            setResult(1006);
            finish();
        }

    }

    /**
     * faceNum is a flag, not a count: 1 sets the tip text for the several-faces case, and other
     * values keep the layout's default. Only the close icon and btn_get_pro dismiss it.
     */
    public final void showNoFaceDialog(int faceNum) {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_detect_no_face)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                // 使用自定义的入场和出场动画
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View targetView) {
                        return AnimHelper.createAlphaInAnim(targetView);
                    }

                    @Override
                    public Animator outAnim(View targetView) {
                        return AnimHelper.createAlphaOutAnim(targetView);
                    }
                })
                .bindData(layer -> {
                    TextView updateTip = layer.getView(R.id.tv_update_tip);
                    if(faceNum==1){
                        updateTip.setText("检测到多个人脸");
                    }

                })
                .onClickToDismiss(R.id.iv_data_error_close,R.id.btn_get_pro)
                .show();
    }

    /**
     * Bottom sheet with the size details and two ways to start, from storage or from the camera;
     * tapping outside or the close icon dismisses it.
     */
    public final void showSizeIntroDialog(CertificateType.ItemsBean itemInfo) {

        AnyLayer.with(this)
                .contentView(R.layout.dialog_size_introduce)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(true)
                .gravity(Gravity.BOTTOM)
                // 使用自定义的入场和出场动画
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View targetView) {
                        return AnimHelper.createBottomInAnim(targetView);
                    }

                    @Override
                    public Animator outAnim(View targetView) {
                        return AnimHelper.createBottomOutAnim(targetView);
                    }
                })
                .onClickToDismiss(R.id.iv_size_dialog_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(@NonNull AnyLayer anyLayer) {
                        RelativeLayout warn = anyLayer.getView(R.id.rl_size_warn);
                        View line=anyLayer.getView(R.id.view_size_line);
                        // The warning row appears only while AppState.sizeWarnShown is false;
                        // setting it true here means later openings show the divider line instead.
                        if (!AppState.sizeWarnShown) {
                            warn.setVisibility(View.VISIBLE);
                            line.setVisibility(View.GONE);
                            AppState.sizeWarnShown=true;
                        }else {
                            warn.setVisibility(View.GONE);
                            line.setVisibility(View.VISIBLE);
                        }

                        TextView size_dialog_title = anyLayer.getView(R.id.tv_size_dialog_title);
                        TextView size_print_text = anyLayer.getView(R.id.tv_print_size);
                        TextView size_pixed_text = anyLayer.getView(R.id.tv_pixed_size);
                        TextView size_file_text = anyLayer.getView(R.id.tv_file_size);
                        TextView size_background_text = anyLayer.getView(R.id.tv_size_background);
                        size_dialog_title.setText(itemInfo.getItemTitle());
                        // Printed size in millimetres, then pixel size; e.g. print values 25 and
                        // 35 give "25x35mm".
                        size_print_text.setText(itemInfo.getPrintWidth() + "x" + itemInfo.getPrintHeight() + "mm");
                        size_pixed_text.setText(itemInfo.getPixelWidth() + "x" + itemInfo.getPixelHeight() + "px");
                        size_file_text.setText(itemInfo.getFileSize());
                        size_background_text.setText(itemInfo.getBackground());
                    }
                })
                .onClick(R.id.tv_upload_photo, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // 防抖
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = currentTime;
                        AppUtils.logEvent(CommonSizeActivity.this,"common_size_use_album");
                        // Only WRITE_EXTERNAL_STORAGE is checked, but both storage permissions are
                        // requested. On grant, onRequestPermissionsResult opens the picker with
                        // selectedItem, which is the item shown in this sheet.
                        if (ContextCompat.checkSelfPermission(CommonSizeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            PermissionDialog.showPermissionDialog(CommonSizeActivity.this, 23, new PermissionDialog.DialogActionListener() {
                                @Override
                                public void onConfirm() {
                                    ActivityCompat.requestPermissions(CommonSizeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                                }

                                @Override
                                public void onCancel() {
                                    Toast.makeText(CommonSizeActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                                }
                            });

                        } else {
                            // When the permission is already held, the picker opens straight away
                            // with this sheet's size.
                            ImageSelectActivity.startActivity(CommonSizeActivity.this, itemInfo);
                        }

                    }
                })
                .onClick(R.id.tv_take_soon, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // 防抖
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = currentTime;
                        AppUtils.logEvent(CommonSizeActivity.this,"common_size_use_take_photo");
                        if (ContextCompat.checkSelfPermission(CommonSizeActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            PermissionDialog.showPermissionDialog(CommonSizeActivity.this, 112, new PermissionDialog.DialogActionListener() {
                                @Override
                                public void onConfirm() {
                                    // 用户同意权限弹窗,请求权限
                                    ActivityCompat.requestPermissions(CommonSizeActivity.this, new String[]{Manifest.permission.CAMERA}, 102);
                                }

                                @Override
                                public void onCancel() {
                                    // 用户拒绝权限弹窗
                                    Toast.makeText(CommonSizeActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // Same path as the list's camera callback; selectedItem already holds
                            // this sheet's item.
                            openCamera();
                        }

                    }
                })
                .show();
    }

    /**
     * Both permission requests use code 102, so the branch is chosen by the first permission name
     * and only its result is checked. An empty array, which arrives when the request is
     * interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissions.length>0){
            if (permissions[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageSelectActivity.startActivity(this, selectedItem);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            } else if (permissions[0].equals(Manifest.permission.CAMERA)) {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 用户授予了相机权限，可以继续执行操作
                    openCamera();
                } else {
                    // 用户拒绝了相机权限，需要进行相应的处理
                    Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * selectedItem must already be set. The type extra is always 1 here, whereas
     * ChooseSizeActivity returns the chosen category. The camera's result comes back to
     * onActivityResult.
     */
    public final void openCamera() {
        AppUtils.logEvent(CommonSizeActivity.this,"directory_into_camera");
        //传至相机页
        Intent intent = new Intent(CommonSizeActivity.this, CameraActivity.class);
        intent.putExtra("title", selectedItem.getItemTitle());
        intent.putExtra("type", 1);
        intent.putExtra("pixelWidth", selectedItem.getPixelWidth());
        intent.putExtra("pixelHeight", selectedItem.getPixelHeight());
        intent.putExtra("printWidth", selectedItem.getPrintWidth());
        intent.putExtra("printHeight", selectedItem.getPrintHeight());
        intent.putExtra("background", selectedItem.getBackground());
        intent.putExtra("printStandard", selectedItem.getPrintStandard());
        startActivityForResult(intent,0);
    }

}
