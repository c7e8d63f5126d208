/*
 * Lists the album in a three-column grid and, on a tap, prepares the photo for the chosen effect
 * and opens its result screen. pick() reads isAgeChange and the screen size on the main thread,
 * then scales and encodes the photo on a worker thread. It stores the Base64 in
 * AppState.encodedImage, where the result screens' effect() reads it again. When the effect is
 * made here, the decoded bytes travel in AppState.resultImageBytes; otherwise that field is set to
 * null, so the result screen takes its paywall path.
 */
package com.vr9.cv62.tvl.template;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.bean.AgeBean;

import java.io.File;
import java.util.ArrayList;

import app.adapter.SimplePhotoAdapter;
import app.core.common.base.service.api.ApiClient;
import app.core.util.AppState;
import app.core.util.AppUtils;
import app.core.util.BitmapEncoder;
import app.core.util.DialogUtils;
import app.core.util.ImageCropper;
import app.core.util.PrefUtils;
import app.core.util.photo.PhotoItem;

/**
 * The album twin of the age camera: a picked photo goes through the same effect (age change or
 * cartoon face, as the flags say) and first-use rule, then to the result screen.
 */
public class AgePhotoActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_age_photo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_age_photo_back).setOnClickListener(v -> finish());
        ArrayList<PhotoItem> photos = PhotoItem.album(this);
        findViewById(R.id.tv_age_no_photo).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView grid = findViewById(R.id.rc_age_photos);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new SimplePhotoAdapter(this, photos, this::pick));
    }

    private void pick(String path) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        boolean age = PrefUtils.getBoolean("isAgeChange", false);
        // Each effect has its own first-use key: one for the cartoon face when isAgeChange is
        // false, and otherwise one each for the old and the young age change.
        String key = !age ? "dsgxv" : PrefUtils.getBoolean("intoAgeIsOld", false) ? "aswf1a3f" : "asz1a1z6c";
        Class<?> result = age ? AgeChangeActivity.class : CartoonFaceActivity.class;
        new Thread(() -> {
            // Scaled to half the screen's width and height, using the metrics read before the
            // thread started.
            Bitmap photo = ImageCropper.scale(AppUtils.loadBitmap(this, Uri.fromFile(new File(path))), dm.widthPixels / 2, dm.heightPixels / 2);
            AppState.encodedImage = AppUtils.bitmapToBase64(photo);
            String image = null;
            // The effect is made here for a VIP or while the key is still false. The key is set
            // before the service call, so a failed call also uses up the free try.
            boolean made = AppUtils.isVip() || !PrefUtils.getBoolean(key, false);
            if (made) {
                PrefUtils.putBoolean(key, true);
                String photoB64 = BitmapEncoder.transform(AppState.encodedImage);
                String answer = age ? ApiClient.ageDetect(photoB64, PrefUtils.getBoolean("intoAgeIsOld", false) ? 40 : 25) : ApiClient.cartoonDetect(photoB64);
                AgeBean bean = AgeBean.parse(answer);
                image = bean == null ? null : bean.getResultImage();
            }
            // An effectively final copy, because the lambda below cannot capture image, which is
            // reassigned.
            String answered = image;
            runOnUiThread(() -> {
                // After a failed effect the dialog shows and this screen stays open, so another
                // photo can be picked.
                if (made && (answered == null || answered.isEmpty())) {
                    DialogUtils.showDialog(this, "", "");
                    return;
                }
                AppState.resultImageBytes = made ? Base64.decode(answered, Base64.DEFAULT) : null;
                startActivity(new Intent(this, result));
                finish();
            });
        }).start();
    }
}
