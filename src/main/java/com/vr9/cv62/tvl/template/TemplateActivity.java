/*
 * Shows a template screen whose title is the mattingIntoName preference and whose picture is
 * decoded from the path in userTemplatePicture, with a back button that closes it.
 */
package com.vr9.cv62.tvl.template;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.core.util.PrefUtils;

/**
 * A featured template ("mattingIntoName") with the photo the camera screen saved for it
 * ("userTemplatePicture").
 */
public class TemplateActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_effect_result;
    }

    /**
     * Both preferences default to an empty string. The title is then blank, and decodeFile gives
     * null, so the image view stays empty rather than failing.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_effect_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_effect_title)).setText(PrefUtils.getString("mattingIntoName", ""));
        ((ImageView) findViewById(R.id.iv_effect_result)).setImageBitmap(BitmapFactory.decodeFile(PrefUtils.getString("userTemplatePicture", "")));
    }
}
