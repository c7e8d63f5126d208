/*
 * Shows one effect result on the shared result layout, and initView picks one of three paths.
 * Bytes already handed over in AppState.resultImageBytes are shown at once, a VIP user gets make()
 * run, and anyone else gets the locked panel, whose dialog leads to PayUtil.pay or restorePay.
 * Both payment callbacks land in unlocked(), which stores isPro, hides the panel and calls make().
 * make() runs effect() on a worker thread and returns to the main thread before touching views.
 * Subclasses change only title() and effect().
 */
package com.vr9.cv62.tvl.template;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.bean.AgeBean;

import app.core.common.base.service.api.ApiClient;
import app.core.util.AppState;
import app.core.util.AppUtils;
import app.core.util.BitmapEncoder;
import app.core.util.DialogUtils;
import app.core.util.PrefUtils;

/**
 * The age change's result: the picture the camera screen got back. When the camera's first-use
 * rule sent none, the effect is for Pro users: a Pro user gets it made here, anyone else sees the
 * paywall, and a paid answer makes it.
 */
public class AgeChangeActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_effect_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_effect_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_effect_title)).setText(title());
        // freshResult clears the shared field as it reads it, so a second opening of this screen
        // finds null instead of an earlier photo's picture.
        byte[] result = freshResult();
        if (result != null) {
            show(result);
        } else if (AppUtils.isVip()) {
            make();
        } else {
            findViewById(R.id.ll_effect_locked).setVisibility(View.VISIBLE);
            // The dialog callback gets the tapped view. tv_open_now starts a purchase with the
            // configured "money" value, or "18" when it is absent, and any other button restores a
            // purchase. Both pass unlocked as the callback.
            findViewById(R.id.tv_effect_unlock).setOnClickListener(v -> showProDialog(button -> {
                if (button.getId() == R.id.tv_open_now) {
                    PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "18"), this::unlocked);
                } else {
                    PayUtil.restorePay(this, this::unlocked);
                }
            }));
        }
    }

    protected String title() {
        return getString(PrefUtils.getBoolean("intoAgeIsOld", false) ? R.string.effect_old : R.string.effect_young);
    }

    /** The result the camera screen handed over, taken once. */
    protected byte[] freshResult() {
        byte[] result = AppState.resultImageBytes;
        AppState.resultImageBytes = null;
        return result;
    }

    /** The effect's picture (Base64) for the photo, or null when the service fails. Off the main thread. */
    protected String effect() {
        // Sends the Base64 photo that AgePhotoActivity stored in AppState.encodedImage, run
        // through BitmapEncoder.transform, with 40 when intoAgeIsOld is set and 25 otherwise.
        // AgeBean.parse turns a null or non-JSON answer into null.
        String answer = ApiClient.ageDetect(BitmapEncoder.transform(AppState.encodedImage), PrefUtils.getBoolean("intoAgeIsOld", false) ? 40 : 25);
        AgeBean bean = AgeBean.parse(answer);
        return bean == null ? null : bean.getResultImage();
    }

    private void unlocked() {
        // Stored as a lasting preference before the panel is hidden and the effect is made.
        PrefUtils.putBoolean("isPro", true);
        findViewById(R.id.ll_effect_locked).setVisibility(View.GONE);
        make();
    }

    private void make() {
        new Thread(() -> {
            String image = effect();
            runOnUiThread(() -> {
                // An empty string is handled like a failure, since decoding it would leave nothing
                // to draw.
                if (image == null || image.isEmpty()) {
                    DialogUtils.showDialog(this, "", "");
                } else {
                    show(Base64.decode(image, Base64.DEFAULT));
                }
            });
        }).start();
    }

    private void show(byte[] image) {
        ((ImageView) findViewById(R.id.iv_effect_result)).setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
    }
}
