/*
 * The picked picture, its cropped version and the encoded crop live in instance fields. They are
 * exposed through static accessors that take the activity, and ImageCropTask is given the activity
 * as its first argument. check does its work on a worker thread: it loads the file, runs the crop
 * task, posts the encoded crop to the face-detect service and parses the reply with Gson.
 * onChecked then runs on the UI thread and either warns or forwards the size extras to
 * CropActivity.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.CertificateType;
import com.vr9.cv62.tvl.bean.FaceResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapter.SimplePhotoAdapter;
import app.core.ImageCropTask;
import app.core.util.AppState;
import app.core.util.AppUtils;
import app.core.util.AuthUtils;
import app.core.util.DialogUtils;
import app.core.util.HttpClient;
import app.core.util.ParamsEncoder;
import app.core.util.photo.PhotoItem;
import per.goweii.anylayer.AnyLayer;

/**
 * The album screen: the device's pictures in a grid. A picked picture is scaled to half the screen
 * (ImageCropTask) and checked for exactly one face; then it goes to CropActivity with the size this
 * screen was given. Result codes from the screens after it are passed up.
 */
public class ImageSelectActivity extends BaseActivity {

    /**
     * Written by the worker thread in check and replaced on every pick; it is read through
     * getSelectedImage.
     */
    private Bitmap selectedImage;
    private Bitmap croppedImage;
    private String encodedImage;
    /**
     * The blocking progress layer. check shows it and onChecked dismisses it, and onChecked always
     * follows check.
     */
    private AnyLayer checking;

    /**
     * Copies the chosen size's fields into extras under fixed keys that onChecked reads back
     * later. Request code 0 lets the caller's onActivityResult receive the codes this screen
     * passes up.
     */
    public static void startActivity(Activity activity, CertificateType.ItemsBean item) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra("title", item.getItemTitle());
        intent.putExtra("pixelWidth", item.getPixelWidth());
        intent.putExtra("pixelHeight", item.getPixelHeight());
        intent.putExtra("printWidth", item.getPrintWidth());
        intent.putExtra("printHeight", item.getPrintHeight());
        intent.putExtra("background", item.getBackground());
        intent.putExtra("printStandard", item.getPrintStandard());
        activity.startActivityForResult(intent, 0);
    }

    public static Bitmap getSelectedImage(ImageSelectActivity activity) {
        return activity.selectedImage;
    }

    public static void setCroppedImage(ImageSelectActivity activity, Bitmap image) {
        activity.croppedImage = image;
    }

    public static String getEncodedImage(ImageSelectActivity activity) {
        return activity.encodedImage;
    }

    public static void setEncodedImage(ImageSelectActivity activity, String image) {
        activity.encodedImage = image;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_image_select;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_select_back).setOnClickListener(v -> finish());
        ArrayList<PhotoItem> photos = PhotoItem.album(this);
        ((TextView) findViewById(R.id.tv_no_photo)).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView grid = findViewById(R.id.rc_photos);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new SimplePhotoAdapter(this, photos, this::check));
    }

    /** Scales the picked picture and asks the face service about it, off the main thread. */
    private void check(String path) {
        // Neither a touch outside nor the back key closes this layer, so no second picture can be
        // picked while a check is running.
        checking = AnyLayer.with(this).contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_cc))
                .bindData(layer -> ((TextView) layer.getView(R.id.tv_id_content)).setText("人像识别中"));
        checking.show();
        // The screen size is read on the main thread. The crop target is half of each side, so
        // 1080×2340 gives 540×1170.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        new Thread(() -> {
            selectedImage = AppUtils.loadBitmap(this, Uri.fromFile(new File(path)));
            // Reset before the crop task runs, so the request carries only what this pick's task
            // stores.
            encodedImage = "";
            new ImageCropTask(this, dm.widthPixels / 2, dm.heightPixels / 2).run();
            FaceResult answer = null;
            try {
                Map<String, String> params = new HashMap<>();
                params.put("image", encodedImage);
                params.put("face_field", "faceshape,facetype");
                params.put("image_type", "BASE64");
                // Up to ten faces may be reported, which lets onChecked tell several faces apart
                // from none.
                params.put("max_face_num", "10");
                answer = new Gson().fromJson(HttpClient.post("https://aip.baidubce.com/rest/2.0/face/v3/detect",
                        AuthUtils.getAuth(), "application/json", ParamsEncoder.encode(params)), FaceResult.class);
            } catch (Exception e) {
                // Any network or parse failure leaves answer null, and onChecked reports that as a
                // network error.
                e.printStackTrace();
            }
            FaceResult result = answer;
            runOnUiThread(() -> onChecked(result));
        }).start();
    }

    private void onChecked(FaceResult result) {
        checking.dismiss();
        if (result == null) {
            AppUtils.showToast(this, "网络异常，请重试");
        } else if (result.getError_code() != 0 || result.getResult().getFace_num() != 1) {
            // Only a successful reply with exactly one face moves on. Dialog type 1 is chosen when
            // error_code is 0 and face_num is above one (for example 3). Type 0 is chosen for no
            // face or for any nonzero error_code.
            DialogUtils.showDialog(this, result.getError_code() == 0 && result.getResult().getFace_num() > 1 ? 1 : 0);
        } else {
            // The crop is handed on as bytes in the shared AppState, not as an extra.
            AppState.originPhotoBytes = AppUtils.convertBitmap(croppedImage);
            Intent intent = new Intent(this, CropActivity.class);
            for (String key : new String[]{"title", "background"}) {
                intent.putExtra(key, getIntent().getStringExtra(key));
            }
            // Int extras that are missing fall back to 0; string extras are copied as found.
            for (String key : new String[]{"pixelWidth", "pixelHeight", "printWidth", "printHeight", "printStandard"}) {
                intent.putExtra(key, getIntent().getIntExtra(key, 0));
            }
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so codes 1001 and 1003 to 1006 are passed up and close this
        // screen. 1002, any other value and a cancelled result leave the album open.
        if (resultCode == 1001 || resultCode >= 1003 && resultCode <= 1006) {
            setResult(resultCode);
            finish();
        }
    }
}
