/*
 * Welcome screen: tapping start opens MainActivity and closes this one. 200 ms after setup it
 * compares the stored version with the app's version code. If the stored value is 0 or differs, it
 * shows a tips dialog and then stores the current code, so the dialog appears once per new
 * version.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.core.util.AppUtils;
import app.core.util.PrefUtils;

import per.goweii.anylayer.AnyLayer;

/**
 * 启动-欢迎界面--点击开始之后进入 MainActivity 主显示界面
 */
public class FirstActivity extends BaseActivity {

    @BindView(R.id.tv_start)
    public TextView tv_start;

    @Override
    public int getLayout() {
        return R.layout.activity_first;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        addScaleTouch(tv_start);  // 点击缩放
        getSwipeBackLayout().setEnableGesture(false); // 关闭右滑返回
        // 首次/版本更新显示提示框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: stored 5 and current 6 means the dialog shows and 6 is stored, so the
                // next launch with 6 shows nothing.
                if (PrefUtils.get("version", 0) == 0 || PrefUtils.get("version", 0) != AppUtils.getVersionCode(FirstActivity.this)) {
                    showTips(FirstActivity.this);
                    PrefUtils.put("version", AppUtils.getVersionCode(FirstActivity.this));
                }
            }
        }, 200);
    }

    @OnClick({R.id.tv_start})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_start) {
            // Finishing here means going back from MainActivity does not return to this screen.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * 提示弹窗--暂不 | 知道了
     */
    public static void showTips(FirstActivity activity) {
        activity.showTipsDialog();
    }

    public final void showTipsDialog() {
        // Neither an outside touch nor the back key closes the dialog; only its two buttons do,
        // and both just dismiss it.
        AnyLayer.with(this).contentView(R.layout.dialog_tips)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.dialog_bg))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false).bindData(layer -> {
                }).onClick(R.id.btn_not_now, (layer, v) -> {
                    layer.dismiss();
                }).onClick(R.id.btn_know, (layer, v) -> {
                    layer.dismiss();
                }).show();

    }

    @Override
    public void onResume() {
        super.onResume();

    }


}
