/*
 * Lists saved HistoryInfo records from LitePal with the last stored row first, in a swipe list
 * whose right-side delete item removes a record by its currentTime and reloads the list from the
 * database. Tapping a record opens DownloadImageActivity, and some result codes from it are passed
 * back as this screen closes. When the "type" extra is 1 or 2, a tip overlay scales in with
 * particle effects and is hidden 3 seconds later. onResume reloads the records after 300 ms. The
 * view fields are set and later nulled by HistoryActivity_ViewBinding, so the delayed callbacks
 * check them for null before use.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.fadai.particlesmasher.SmashAnimator;
import com.plattysoft.leonids.ParticleSystem;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.adapter.HistoryAdapter;
import app.core.listener.PermissionResultListener;
import app.core.util.DensityUtils;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class HistoryActivity extends BaseActivity {

    @BindView(R.id.rc_history)
    public SwipeRecyclerView rc_history;
    @BindView(R.id.tv_no_history)
    public TextView tv_no_history;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.tv_main_tip)
    public TextView tv_main_tip;

    /**
     * Rows in display order; list positions match adapter positions, so both the tap and delete
     * handlers index into it by position.
     */
    public List<HistoryInfo> histories;
    public HistoryAdapter adapter;
    /**
     * Time of the last tap that opened a record, used for the 3-second debounce below.
     */
    public long lastClickTime = 0;
    /**
     * From the "type" extra: 1 and 2 pick a tip text and delay, and any other value shows no tip.
     */
    public int tipType = 0;
    public ParticleSmasher particleSmasher;

    @Override
    public int getLayout() {
        return R.layout.activity_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tipType = getIntent().getIntExtra("type", 0);
        particleSmasher = new ParticleSmasher(this);
        // Reversed below so the last stored row is shown first; an empty result shows the empty
        // text and leaves adapter null.
        histories = LitePal.findAll(HistoryInfo.class);
        if (histories.size() == 0) {
            tv_no_history.setVisibility(View.VISIBLE);
            rc_history.setVisibility(View.GONE);
        } else {
            Collections.reverse(histories);
            tv_no_history.setVisibility(View.GONE);
            rc_history.setVisibility(View.VISIBLE);
            // The adapter's denied callback is treated as a record tap, with requestCode used as
            // the row index into histories; the granted callback does nothing.
            adapter = new HistoryAdapter(this, histories, new PermissionResultListener() {
                @Override
                public void onPermissionGranted(int requestCode) {

                }

                @Override
                public void onPermissionDenied(int requestCode) {
                    // ignore repeated clicks within 3 seconds
                    if (System.currentTimeMillis() - lastClickTime < 3000) {
                        return;
                    }
                    // Example: taps at 10000 ms and 12000 ms differ by 2000 < 3000, so only the
                    // first opens a screen.
                    lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(HistoryActivity.this, DownloadImageActivity.class);
                    // Passes the record's currentTime, the same value the delete handler uses as
                    // its key.
                    intent.putExtra("time", histories.get(requestCode).getCurrentTime());
                    intent.putExtra("type", 1);
                    // Request code 0; onActivityResult acts on the result code only.
                    startActivityForResult(intent, 0);
                }
            });
            //初始化创建器
            SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu,
                              int viewType) {
                    // Every row gets this single right-side item whatever its viewType, sized 60
                    // by 116 dp converted to pixels.
                    SwipeMenuItem deleteItem = new SwipeMenuItem(HistoryActivity.this);
                    deleteItem.setImage(R.mipmap.icon_history_delete);
                    deleteItem.setBackground(R.drawable.bg_history_swipe);
                    deleteItem.setTextColor(getResources().getColor(R.color.white));
                    deleteItem.setTextSize(16);
                    deleteItem.setWidth((int) DensityUtils.dpToPx(60.0F));
                    deleteItem.setHeight((int) DensityUtils.dpToPx(116.0F));
                    rightMenu.addMenuItem(deleteItem);
                }
            };
            OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge closeable, int adapterPosition) {
                    // Closes the open menu before the list underneath is replaced.
                    closeable.closeMenu();
                    if (histories != null) {
                        if (histories.size() > 0) {
                            // Deletes every row with this currentTime, so records sharing a time
                            // are removed together.
                            LitePal.deleteAll(HistoryInfo.class, "currentTime = ?", histories.get(adapterPosition).getCurrentTime());
                            if (adapter != null) {
                                // Reloads instead of removing from the list, so the shown order
                                // and the empty state are rebuilt the same way as at start.
                                histories = LitePal.findAll(HistoryInfo.class);
                                if (histories.size() == 0) {
                                    tv_no_history.setVisibility(View.VISIBLE);
                                    rc_history.setVisibility(View.GONE);
                                } else {
                                    Collections.reverse(histories);
                                    tv_no_history.setVisibility(View.GONE);
                                    rc_history.setVisibility(View.VISIBLE);
                                }
                                // The adapter receives the new list even when it is empty and the
                                // list view is hidden.
                                adapter.setData(histories);
                            }
                        }
                    }

                }


            };
            rc_history.setSwipeMenuCreator(swipeMenuCreator);//设置菜单创建器
            rc_history.setOnItemMenuClickListener(mMenuItemClickListener);//设置菜单点击事件
            rc_history.setLayoutManager(new LinearLayoutManager(this));
            rc_history.setAdapter(adapter);
        }
        // Type 1 shows the overlay at 1000 ms and hides it at 4000 ms; type 2 does the same at 500
        // ms and 3500 ms.
        if (tipType == 1) {
            tv_main_tip.setText("证件照已保存至相册");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTipAnimation();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ll_tips != null) {
                                // Restores ll_tips after the smash effect started in
                                // showTipAnimation.
                                particleSmasher.reShowView(ll_tips);
                            }
                            if (cl_show_ad_over_tips != null) {
                                cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                                // ll_tips is used after checking only cl_show_ad_over_tips; unbind
                                // nulls both together.
                                ll_tips.clearAnimation();
                            }
                        }
                    }, 3000);
                }
            }, 1000);
        } else if (tipType == 2) {
            tv_main_tip.setText("成功获得15种底色形象照");
            new Handler().postDelayed(() -> {
                showTipAnimation();
                new Handler().postDelayed(() -> {
                    if (ll_tips != null) {
                        particleSmasher.reShowView(ll_tips);
                    }
                    if (cl_show_ad_over_tips != null) {
                        cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                        ll_tips.clearAnimation();
                    }
                }, 3000);
            }, 500);
        }
    }

    /**
     * Grows ll_tips from 0.3 to full scale over 500 ms on both axes together. At 100 ms it starts
     * the particle burst on iv_tips. About 1000 ms after the call, it runs the particle effect on
     * ll_tips if the overlay is still visible.
     */
    public final void showTipAnimation() {
        // Nothing to show once unbind has cleared the views.
        if (cl_show_ad_over_tips == null) return;
        // The later smash step runs only while this overlay is still visible, so hiding it first
        // skips that step.
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3F, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3F, 1f);
        scaleX.setDuration(500);
        scaleY.setDuration(500);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.play(scaleX).with(scaleY);
        scaleSet.start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cl_show_ad_over_tips == null) {
                    return;
                }
                // Up to 130 white circle particles, each living 450 ms.
                ParticleSystem giftWrap = new ParticleSystem(HistoryActivity.this,
                        130, R.drawable.circle_white_8, 450L);
                giftWrap.setSpeedRange(0.2f, 0.35f);
                giftWrap.setScaleRange(0.8f, 1.3f);
                giftWrap.setAcceleration(0.0001f, 90);
                giftWrap.setRotationSpeedRange(90.0F, 180.0F);
                giftWrap.setFadeOut(200L, new AccelerateInterpolator());
                // Emits 100 particles at once from iv_tips.
                giftWrap.oneShot(iv_tips, 100);
            }
        }, 100);
        scaleSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The scale ends at 500 ms, so this runs about 1000 ms after the call, well before
                // the 3000 ms hide.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE) {
                            if (particleSmasher != null) {
                                SmashAnimator mp = particleSmasher.with(ll_tips);
                                // Style 1, spreading the pieces 1.3 times horizontally and 6 times
                                // vertically.
                                mp.setStyle(1);
                                mp.setHorizontalMultiple(1.3f);
                                mp.setVerticalMultiple(6.0F);
                                mp.start();
                            }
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 is returned as 1001, 1003 or 1004 as 1003, and 1005 and 1006 unchanged; any
        // other code keeps this screen open.
        if (resultCode == 1001) {
            setResult(1001);
            finish();
        } else if (resultCode == 1003 || resultCode == 1004) {
            setResult(1003);
            finish();
        } else if (resultCode == 1005) {
            setResult(1005);
            finish();
        } else if (resultCode == 1006) {
            setResult(1006);
            finish();
        }
    }

    @OnClick({R.id.iv_size_close})
    public void onViewClicked(View view) {
        // Only the close button is bound to this method.
        if (view.getId() == R.id.iv_size_close) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads 300 ms after each resume, including the first, so deletions made in the opened
        // screen are shown on return.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen may have closed, and unbind cleared its views, within the 300 ms.
                if (tv_no_history == null) return;
                histories = LitePal.findAll(HistoryInfo.class);
                if (histories.size() == 0) {
                    tv_no_history.setVisibility(View.VISIBLE);
                    rc_history.setVisibility(View.GONE);
                } else {
                    Collections.reverse(histories);
                    tv_no_history.setVisibility(View.GONE);
                    rc_history.setVisibility(View.VISIBLE);
                    // adapter exists only if the screen opened with at least one record.
                    if (adapter != null) {
                        adapter.setData(histories);
                    }
                }
            }
        }, 300);
    }
}
