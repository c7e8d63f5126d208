/*
 * Shows one saved record full-screen. The intent's "type" picks the page fragment, its "time" is
 * passed on as that fragment's argument, and the page is put into the screen's frame; the back
 * button closes the activity.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.SingleFragment;
import com.vr9.cv62.tvl.fragment.UnlimitedFragment;

/**
 * DownloadActivity's large view of the record at "time": the photo ("type" 0) or its print sheet
 * (1).
 */
public class PhotoDetailActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_photo_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_photo_detail_back).setOnClickListener(v -> finish());
        // Only type 0, or no type extra at all, gives the single photo; every other value gives
        // the print sheet.
        Fragment page = getIntent().getIntExtra("type", 0) == 0 ? new SingleFragment() : new UnlimitedFragment();
        Bundle args = new Bundle();
        args.putString("time", getIntent().getStringExtra("time"));
        page.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_photo_detail, page).commit();
    }
}
