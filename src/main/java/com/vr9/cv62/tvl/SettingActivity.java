/*
 * Builds the settings screen and its pro upgrade flow. initView loads a more-apps banner after a
 * short delay and hides the pro entry in some states; onViewClicked dispatches every button
 * through one switch; the pro dialog starts either a purchase or a restore. Both paths end in
 * showProSuccess, which saves the pro flag and plays a timed sequence of scale, particle and smash
 * animations on a tip overlay before hiding it. payAction carries the chosen action across a
 * permission result so it can be repeated. lastClickTime is shared by the throttled buttons, so
 * one click briefly blocks the others. onResume refreshes the red dot and the banner row from
 * stored preferences.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.BFYRequestListener;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.fadai.particlesmasher.ParticleSmasher;
import com.fadai.particlesmasher.SmashAnimator;
import com.ms.banner.Banner;
import com.plattysoft.leonids.ParticleSystem;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.core.util.AppUtils;
import app.core.util.BannerImageHolder;
import app.core.util.PrefUtils;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.rly_moreapp)
    public ConstraintLayout rly_moreapp;
    @BindView(R.id.csl_setting_pro)
    public ConstraintLayout csl_setting_pro;
    @BindView(R.id.banner_more)
    public Banner banner_more;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.tv_main_tip)
    public TextView tv_main_tip;
    @BindView(R.id.iv_red)
    public ImageView iv_red;
    @BindView(R.id.rl_banner)
    public RelativeLayout rl_banner;

    /**
     * Time in milliseconds of the last accepted throttled click. It starts at 0, so the first
     * click passes. Example: feedback tapped at t and about tapped at t+600 ms; the second returns
     * early because 600 < 1000.
     */
    public long lastClickTime = 0;
    /**
     * Set just before startPay or restorePurchase, so a later permission result can rerun the same
     * action; any value other than 0 leads to a restore.
     */
    private int payAction = 0;//0开通pro 1 恢复购买
    /**
     * Created in initView and used twice: to smash ll_tips after the scale animation, and to bring
     * it back afterwards.
     */
    private ParticleSmasher particleSmasher;     //粒子

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        particleSmasher = new ParticleSmasher(this);

        // Runs 300 ms later on the thread that called initView. It uses the cached picture list
        // when present; otherwise it requests one and passes the callback's list to loadBanner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BFYConfig.getMoreAppPics() != null) {
                    loadBanner(BFYConfig.getMoreAppPics());
                } else {
                    BFYRequest.getMoreAppPic(new BFYRequestListener.getMoreAppPicResult() {
                        @Override
                        public void onResult(boolean success, ArrayList<String> list) {
                            loadBanner(list);
                        }
                    });
                }
                BFYMethod.setShowMoreApp(rly_moreapp);
            }
        }, 300);

        // The pro entry is hidden if any of three conditions holds: the user is already pro, ads
        // are switched off, or review state is on. A successful purchase writes isPro, so the
        // entry is gone on the next visit.
        if(PrefUtils.getBoolean("isPro", false) || !BFYMethod.isShowAdState() || BFYMethod.isReviewState()){
            csl_setting_pro.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the banner with the given picture list and starts it. Only called from initView's
     * delayed task.
     */
    private void loadBanner(ArrayList<String> list) {
        BannerImageHolder holder = new BannerImageHolder();
        banner_more.setPages(list, holder);
        banner_more.setBannerStyle(0);
        banner_more.start();
    }

    @OnClick({R.id.iv_setting_close, R.id.csl_setting_pro, R.id.rly_l_about, R.id.rly_feedback, R.id.rly_score,
            R.id.rly_share, R.id.iv_close_banner, R.id.rly_moreapp})
    public void onViewClicked(View view) {
        // Feedback, about, share, pro and more-app are throttled by lastClickTime. Close, score
        // and the banner close button act on every click and do not update the shared time.
        switch (view.getId()) {
            case R.id.rly_feedback:
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                BFYMethod.openUrl(SettingActivity.this, Enum.UrlType.UrlTypeFeedBack);
                break;
            case R.id.rly_l_about:
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.iv_setting_close:
                finish();
                break;
            case R.id.rly_share:
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                BFYMethod.share(this);
                break;
            case R.id.rly_score:
                BFYMethod.score(this);
                break;
            case R.id.csl_setting_pro:
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                AppUtils.logEvent(this, "setting_click_vip");

                // Each dialog choice records payAction before starting, so
                // onRequestPermissionsResult can repeat the same action.
                showProDialog(v -> {
                    switch (v.getId()) {
                        case R.id.tv_open_now:
                            payAction = 0;
                            startPay();
                            break;
                        case R.id.tv_pro_restore:
                            payAction = 1;
                            restorePurchase();
                            break;
                    }
                });
                break;
            case R.id.rly_moreapp:
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                BFYMethod.openUrl(SettingActivity.this, Enum.UrlType.UrlTypeMoreApp);
                break;
            case R.id.iv_close_banner:
                // Stores the choice so onResume keeps the banner row hidden on later visits;
                // onResume reads isShowBanner with a default of true.
                SPUtils.getInstance().put("isShowBanner", false);
                rl_banner.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("1909", "requestCode: " + requestCode);
        // Only the first requested permission and its first result are checked, and requestCode is
        // only logged. When phone state is granted, the action in payAction is retried: 0 means
        // purchase, anything else means restore. A denial shows a toast asking for the permission.
        if (permissions.length > 0 && permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (payAction == 0) {
                    startPay();
                } else {
                    restorePurchase();
                }
            } else {
                Toast.makeText(this, "需要获取手机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startPay() {
        AppUtils.logEvent(this, "click_setting_pro");
        AppUtils.reportEvent(this, "007_.2.0.0_paid7");
        // The amount comes from the remote parameter lookup for key money, with "18" passed as the
        // fallback. Only the success callback is handled here.
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "18"), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                AppUtils.reportEvent(SettingActivity.this, "008_.2.0.0_paid8");
                AppUtils.logEvent(SettingActivity.this, "buy_setting_pro");
                showProSuccess();
            }
        });
    }

    //恢复购买
    private void restorePurchase() {
        // Reports no events; on success it goes straight into the same success flow as a purchase.
        PayUtil.restorePay(this, new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showProSuccess();
            }
        });
    }

    /**
     * Timeline from this call: isPro is written at once, before any delayed step runs. At 200 ms
     * showTips opens the overlay. At 3200 ms ll_tips is restored and the overlay hidden; the
     * nested delay counts from when the outer task runs, hence 200 + 3000.
     */
    private void showProSuccess() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showTips();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // These null checks cover the activity being unbound during the wait,
                        // since unbinding clears these fields.
                        if (ll_tips != null){
                            particleSmasher.reShowView(ll_tips);
                        }
                        if (cl_show_ad_over_tips != null){
                            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                            ll_tips.clearAnimation();
                        }
                    }
                }, 3000);
            }
        }, 200);
        PrefUtils.putBoolean("isPro", true);
    }

    /**
     * Taking this call as time 0: ll_tips grows from 30% to full size over 500 ms, and particles
     * burst from iv_tips at 100 ms. At 1000 ms, 500 ms after the animation ends, ll_tips is
     * smashed if the overlay is still visible.
     */
    private void showTips() {
        // Nothing to show once unbind has cleared the views.
        if (cl_show_ad_over_tips == null) return;
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);

        //显示pro成功的动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);
        scaleX.setDuration(500);
        scaleY.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        //播放的顺序
        animatorSet.play(scaleX).with(scaleY);

        animatorSet.start();

        new Handler().postDelayed(() -> {
            if (cl_show_ad_over_tips == null) return;
            // Allows up to 130 particles, each living 450 ms; oneShot then emits 100 of them from
            // iv_tips at once. The null check above skips this if the views were cleared during
            // the 100 ms wait.
            ParticleSystem smasher = new ParticleSystem(this, 130,
                    R.drawable.circle_white_8, 450L);
            smasher.setSpeedRange(0.2f, 0.35f);
            smasher.setScaleRange(0.8f, 1.3f);
            smasher.setAcceleration(0.0001f, 90);
            smasher.setRotationSpeedRange(90f, 180f);
            smasher.setFadeOut(200L, new AccelerateInterpolator());
            smasher.oneShot(iv_tips, 100);
        }, 100);

        //播放完成监听
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(() -> {
                    // Skips the smash if the overlay was hidden or the views were cleared during
                    // the 500 ms wait.
                    if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE) {
                        if (particleSmasher != null) {
                            SmashAnimator colorChoice = particleSmasher.with(ll_tips);
                            colorChoice.setStyle(1);
                            colorChoice.setHorizontalMultiple(1.3f);
                            colorChoice.setVerticalMultiple(6.0f);
                            colorChoice.start();
                        }
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The red dot shows until the locally stored PrivacyPolicy value equals the remote
        // parameter of the same name. It is re-evaluated on every resume, so it can change after
        // the user returns from another screen.
        iv_red.setVisibility(SPUtils.getInstance().getString("PrivacyPolicy", "").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "")) ? View.INVISIBLE : View.VISIBLE);
        // Banner row visibility follows isShowBanner, which stays true until the banner close
        // button stores false.
        rl_banner.setVisibility(SPUtils.getInstance().getBoolean("isShowBanner", true) ? View.VISIBLE : View.GONE);
    }

}
