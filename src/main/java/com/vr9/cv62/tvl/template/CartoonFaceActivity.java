/*
 * Reuses AgeChangeActivity's whole flow (handed-over bytes, VIP check, paywall and worker-thread
 * make()) and swaps only the title and the service call.
 */
package com.vr9.cv62.tvl.template;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.template.bean.AgeBean;

import app.core.common.base.service.api.ApiClient;
import app.core.util.AppState;
import app.core.util.BitmapEncoder;

/**
 * The cartoon face's result, with the same first-use and Pro rule as the age change.
 */
public class CartoonFaceActivity extends AgeChangeActivity {

    @Override
    protected String title() {
        return getString(R.string.effect_cartoon);
    }

    @Override
    protected String effect() {
        // Unlike the age change, no intoAgeIsOld value is sent; the answer is read into the same
        // AgeBean shape.
        String answer = ApiClient.cartoonDetect(BitmapEncoder.transform(AppState.encodedImage));
        AgeBean bean = AgeBean.parse(answer);
        return bean == null ? null : bean.getResultImage();
    }
}
