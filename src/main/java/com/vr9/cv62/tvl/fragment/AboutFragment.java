/*
 * Backs the about tab. It sizes the top image to the saved status-bar height and hides the
 * pro-settings block. On every resume it refreshes a red dot and the banner area from saved
 * preferences. Row taps all arrive in onViewClicked. Most rows share one lastClickTime, so a
 * second guarded tap within a second of the last accepted one is ignored. Closing the banner saves
 * a flag that onResume reads back, so the banner stays hidden after later resumes.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.AboutActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;

import com.blankj.utilcode.util.SPUtils;
import app.core.util.PrefUtils;

public class AboutFragment extends BaseFragment {


    @BindView(R.id.rly_moreapp)
    public ConstraintLayout rly_moreapp;
    @BindView(R.id.csl_setting_pro)
    public ConstraintLayout csl_setting_pro;
    @BindView(R.id.banner_more)
    public Banner banner_more;

    @BindView(R.id.cl_top)
    public ImageView cl_top;

    @BindView(R.id.iv_red)
    public ImageView iv_red;

    @BindView(R.id.rl_banner)
    public RelativeLayout rl_banner;

    /**
     * Uses the height stored under screenTopH when it is positive, and falls back to
     * setStatusHeight when it reads 0 or less. The cast assumes cl_top's parent is a
     * RelativeLayout.
     */
    @Override
    public void finishCreateView(Bundle state) {
        //设置顶部高度（状态栏高度兼容）
        if (PrefUtils.getInt("screenTopH",0) > 0){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cl_top.getLayoutParams();
            layoutParams.height = PrefUtils.getInt("screenTopH",0);
            cl_top.setLayoutParams(layoutParams);
        }else {
            setStatusHeight(cl_top);
        }


        csl_setting_pro.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The dot is visible whenever the locally saved PrivacyPolicy string differs from the
        // configured one, for example when nothing is saved yet and the config holds a value. Both
        // reads default to an empty string, so with neither set the dot stays invisible.
        if (!SPUtils.getInstance().getString("PrivacyPolicy", "")
                .equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""))) {
            iv_red.setVisibility(View.VISIBLE);
        } else {
            iv_red.setVisibility(View.INVISIBLE);
        }

        // The banner defaults to shown. Only the close button writes false, so once it is closed
        // it stays hidden on every later resume.
        if (!SPUtils.getInstance().getBoolean("isShowBanner",true)){
            rl_banner.setVisibility(View.GONE);
        }else {
            rl_banner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Time of the last accepted guarded tap, shared by the more-apps, feedback, about and share
     * branches. For example, after a tap accepted at 10000 ms, a tap at 10500 ms on any of those
     * rows returns early.
     */
    public long lastClickTime = 0;

    @OnClick({R.id.rly_moreapp, R.id.rly_feedback, R.id.rly_l_about, R.id.rly_score, R.id.rly_share
            ,R.id.iv_close_banner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rly_moreapp:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The cast requires the hosting context to be a BaseActivity.
                BFYMethod.openUrl((BaseActivity) requireContext(), com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeMoreApp);
                break;
            case R.id.rly_feedback:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                BFYMethod.openUrl((BaseActivity) requireContext(), com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack);
                break;
            case R.id.rly_l_about:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                startActivity(new Intent(requireContext(), AboutActivity.class));
                break;
            case R.id.rly_score:
                BFYMethod.score(requireContext());
                break;
            case R.id.rly_share:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                BFYMethod.share(requireContext());
                break;
            case R.id.iv_close_banner:
                // The flag is saved before the banner is hidden, so onResume keeps it hidden after
                // the fragment is recreated.
                SPUtils.getInstance().put("isShowBanner",false);
                rl_banner.setVisibility(View.GONE);
                break;
        }
    }
}
