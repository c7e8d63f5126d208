/*
 * initView builds the page in one pass. It reads the policy from config and saves it under the
 * same key, fills the two text views and makes the back icon finish the screen.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.SPUtils;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * About: the app's name and version and the privacy policy from config. Opening it stores the
 * config's "PrivacyPolicy", which clears the Mine tab's red dot.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String policy = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "");
        // The policy is saved before anything is shown, and also when config has no entry, so the
        // stored value always matches the last config read.
        SPUtils.getInstance().put("PrivacyPolicy", policy);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version, getVersionName()));
        ((TextView) findViewById(R.id.tv_privacy_policy)).setText(policy);
        findViewById(R.id.iv_about_back).setOnClickListener(v -> finish());
    }

    private String getVersionName() {
        // The version comes from the package manager. If the lookup fails, the version label is
        // left with nothing filled in.
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
