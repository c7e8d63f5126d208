/*
 * Shows the merged picture from AppState.resultImage under the merge title, with a back button
 * that closes the screen.
 */
package com.vr9.cv62.tvl.template;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.core.util.AppState;

/**
 * The face merge's result: the user's face in the template, as the camera screen got it back.
 */
public class FaceActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_effect_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_effect_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_effect_title)).setText(R.string.effect_merge);
        // Read without clearing, unlike AgeChangeActivity's resultImageBytes, so the picture is
        // still there if the screen opens again. The field must be non-null before this screen
        // starts, because its length is read directly.
        byte[] merged = AppState.resultImage;
        ((ImageView) findViewById(R.id.iv_effect_result)).setImageBitmap(BitmapFactory.decodeByteArray(merged, 0, merged.length));
    }
}
