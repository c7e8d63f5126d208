package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bumptech.glide.Glide;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;
import app.adapter.PhotoAdapter;
import app.core.listener.RewardListener;
import app.core.permission.PermissionDialog;
import app.core.util.AppState;
import app.core.util.AppUtils;
import app.core.util.PrefUtils;
import java.util.ArrayList;
import java.util.HashMap;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class DownloadImageActivity extends BaseActivity {
    @BindView(R.id.csl_vip_save)
    public LinearLayout csl_vip_save;//会员模块
    @BindView(R.id.csl_white_print_real)
    public ConstraintLayout csl_white_print_real;//白
    @BindView(R.id.csl_red_print_real)
    public ConstraintLayout csl_red_print_real;//红
    @BindView(R.id.csl_blue_print_real)
    public ConstraintLayout csl_blue_print_real;//蓝
    @BindView(R.id.ll_download_buy)
    public LinearLayout ll_download_buy;//购买
    @BindView(R.id.rl_download_bottom)
    public RelativeLayout rl_download_bottom;//底部购买模块
    @BindView(R.id.tv_save)
    public TextView tv_save; //保存
    @BindView(R.id.iv_back_to_home)
    public TextView iv_back_to_home; //回到首页
    @BindView(R.id.tv_back_to_main)
    public TextView tv_back_to_main; //回到首页
    @BindView(R.id.csl_unlimited_download)
    public ConstraintLayout csl_unlimited_download; //无限次保存
    @BindView(R.id.ll_click_down)
    public LinearLayout ll_click_down; //点击购买
    @BindView(R.id.iv_vip_print)
    public ImageView iv_vip_print;
    @BindView(R.id.iv_single_maker)
    public ImageView iv_single_maker; //单次
    @BindView(R.id.iv_single_marker)
    public ImageView iv_single_marker; //单次水印
    @BindView(R.id.iv_print_marker)
    public ImageView iv_print_marker; //打印水印
    @BindView(R.id.iv_download_back)
    public ImageView iv_download_back;
    @BindView(R.id.ll_specification)
    public LinearLayout ll_specification; //规格模块
    public IDPhoto idPhoto = null;
    public int selectedIndex = 0;
    public CountDownTimer countDownTimer;
    public AnyLayer anyLayer;
    public PhotoAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ParticleSmasher particleSmasher;
    public ArrayList<BackgroundBean> backgroundBeans = new ArrayList<>();//试用
    public ArrayList<BackgroundBean> customBackgrounds = new ArrayList<>();
    public ArrayList<BackgroundBean> backgroundBeans2 = new ArrayList<>();//vip预览
    public ArrayList<BackgroundBean> allBackgrounds = new ArrayList<>();
    public boolean adRewarded = false;
    public boolean isLoaded = false;
    public int payMode = 0;
    public String dimensionRatio;
    public HistoryInfo historyInfo;
    public byte[] imageBytes = null;
    public long lastClickTime = 0L;

    public final void applyMidBuyUnlock() {
        if (historyInfo != null) {
            String sizeKey = null;
            switch (historyInfo.getTitle()) {
                case "一寸":
                    sizeKey = "one_inch";
                    break;
                case "小一寸":
                    sizeKey = "one_little_inch";
                    break;
                case "大一寸":
                    sizeKey = "one_big_inch";
                    break;
                case "二寸":
                    sizeKey = "two_inch";
                    break;
                case "小二寸":
                    sizeKey = "two_little_inch";
                    break;
                case "大二寸":
                    sizeKey = "two_big_inch";
                    break;
                case "三寸":
                    sizeKey = "three_inch";
                    break;
                case "五寸":
                    sizeKey = "five_inch";
                    break;
            }
            if (sizeKey != null) {
                AppUtils.reportEvent(this, sizeKey);
            }
        }
        if (TextUtils.isEmpty(historyInfo.getBackgroundColor())) {
            historyInfo.setSingleBuy(true);
        } else {
            historyInfo.setPayType(2);
        }
        historyInfo.save();
        if (adapter != null) {
            adapter.setAdHidden(true);
        }
        csl_vip_save.setVisibility(View.GONE);
        ll_download_buy.setVisibility(View.GONE);
        rl_download_bottom.setVisibility(View.GONE);
        csl_unlimited_download.setVisibility(View.GONE);
        tv_save.setVisibility(View.VISIBLE);
        ll_click_down.setVisibility(View.GONE);
        ll_specification.setVisibility(View.VISIBLE);
        tv_back_to_main.setVisibility(View.GONE);
        if (payMode == 1) {
            AppUtils.reportPaidEvent(this, "022_.2.0.0_paid14");
        }
        AppUtils.reportEvent(this, "idphoto_pay_mid_buy");
        isLoaded = true;
    }

    public final void applySingleBuyUnlock() {
        if (historyInfo != null) {
            String sizeKey = null;
            switch (historyInfo.getTitle()) {
                case "一寸":
                    sizeKey = "one_inch";
                    break;
                case "小一寸":
                    sizeKey = "one_little_inch";
                    break;
                case "大一寸":
                    sizeKey = "one_big_inch";
                    break;
                case "二寸":
                    sizeKey = "two_inch";
                    break;
                case "小二寸":
                    sizeKey = "two_little_inch";
                    break;
                case "大二寸":
                    sizeKey = "two_big_inch";
                    break;
                case "三寸":
                    sizeKey = "three_inch";
                    break;
                case "五寸":
                    sizeKey = "five_inch";
                    break;
            }
            if (sizeKey != null) {
                AppUtils.reportEvent(this, sizeKey);
            }
        }
        AppUtils.reportEvent(this, selectedIndex == 0 ? "camera_single_success_pay" : "history_single_success_pay");
        if (TextUtils.isEmpty(historyInfo.getBackgroundColor())) {
            historyInfo.setSingleBuy(true);
        } else {
            historyInfo.setPayType(1);
        }
        if (payMode == 1) {
            AppUtils.reportPaidEvent(this, "021_.2.0.0_paid13");
        }
        historyInfo.save();
        csl_vip_save.setVisibility(View.GONE);
        ll_download_buy.setVisibility(View.GONE);
        rl_download_bottom.setVisibility(View.GONE);
        csl_unlimited_download.setVisibility(View.GONE);
        tv_save.setVisibility(View.VISIBLE);
        iv_single_maker.setVisibility(View.GONE);
        iv_single_marker.setVisibility(View.GONE);
        iv_print_marker.setVisibility(View.GONE);//打印水印
        ll_click_down.setVisibility(View.GONE);
        ll_specification.setVisibility(View.VISIBLE);
        tv_back_to_main.setVisibility(View.GONE);
        isLoaded = true;
    }

    public final void requestSaveWithPermission() {
        AppUtils.reportPaidEvent(this, "015_.2.0.0_paid15");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionDialog.showPermissionDialog(this, 2, new PermissionDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(
                            DownloadImageActivity.this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            110);
                }

                @Override
                public void onCancel() {
                    Toast.makeText(DownloadImageActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            saveImage();
        }
    }

    // 悬浮点击升级
    public final void payAndSave(int position) {
        AppUtils.reportEvent(this, "idphoto_click_mid_buy");
        AppUtils.reportPaidEvent(this, "001_.2.0.0_paid1");
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("price_download_five", "8"), () -> {
            AppUtils.reportPaidEvent(this, "002_.2.0.0_paid2");
            applyMidBuyUnlock();
            reportPurchaseSuccess();
        });
    }

    public final void showRewardAd(RewardListener adCallBack, int isNewUsers) {
        showDialog();
        // Fallback in case the reward video never shows up
        countDownTimer = new CountDownTimer(4 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long l = millisUntilFinished / 1000;
                Log.e("1910", "l: " + l);
            }

            @Override
            public void onFinish() {
                triggerUpdateState(DownloadImageActivity.this);
                if (getPageIndex(DownloadImageActivity.this) == 1) {
                    setPageIndex(DownloadImageActivity.this, 0);
                    adCallBack.onRewardSuccessShow();
                } else {
                    Toast.makeText(DownloadImageActivity.this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    setPageIndex(DownloadImageActivity.this, 0);
                }
            }
        }.start();
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onGetReward(boolean isReward, int reward_type, String reward_name, int reward_num, String msg) {
            }

            @Override
            public void onShowRewardVideo(boolean isShow) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCountDownTimer(DownloadImageActivity.this).cancel();
                        triggerUpdateState(DownloadImageActivity.this);
                    }
                });
            }

            @Override
            public void onCloseRewardVideo(boolean isRewardSuccess) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRewardSuccess) {
                            adCallBack.onRewardSuccessShow();
                        } else {
                            AppUtils.showToast(DownloadImageActivity.this, "未看完，不能获得奖励！");
                        }
                    }

                }, 500);
            }

            @Override
            public void onErrorRewardVideo(boolean has_error, String adPlatform, int errorCode,
                                           boolean splash) {
                if (!has_error) return;
                HashMap<String, Object> params = new HashMap<>();
                String key = "youlianghui";
                if (adPlatform.equals("tt")) key = "chuanshanjia";
                params.put(key, String.valueOf(errorCode));
            }
        });
    }

    public final void showIdDialog(String message) {
        anyLayer = AnyLayer.with(this);
        anyLayer.contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    TextView tvContent = layer.getView(R.id.tv_id_content);
                    tvContent.setText(message);
                    ImageView ivDialogProductionCenter = layer.getView(R.id.iv_dialog_production_center);
                    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                            0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.1f, Animation.RELATIVE_TO_PARENT, 0.6f);
                    animation.setDuration(2000);
                    animation.setRepeatCount(Animation.INFINITE);
                    animation.setRepeatMode(Animation.RESTART);
                    ivDialogProductionCenter.startAnimation(animation);
                }).show();
    }

    public void setPrintImage(byte[] printBytes) {
        if (printBytes != null) {
            Glide.with(this).load(printBytes).into(iv_vip_print);
            if (!TextUtils.isEmpty(historyInfo.getBackgroundColor())) {
                BackgroundBean bean = new BackgroundBean();
                bean.setSelect(false);
                bean.setTitle("可爱");
                bean.setType(1);
                bean.setPrint(printBytes);
                bean.setColor(R.drawable.bg_edit_white);
                customBackgrounds.add(bean);
                backgroundBeans2.add(bean);
                allBackgrounds.add(bean);
                Handler handler;
                Runnable runnable;
                // Prepare the prints in the other standard colours, then capture them once laid out
                if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue))) {
                    initWhitePrint();
                    initRedPrint();
                    handler = new Handler();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            AppState.whitePrintBytes = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_white_print_real));
                            BackgroundBean bean = new BackgroundBean();
                            bean.setSelect(false);
                            bean.setTitle("可爱");
                            bean.setType(1);
                            bean.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_white_print_real)));
                            bean.setColor(R.drawable.bg_edit_white);
                            DownloadImageActivity.getColorPrintList(DownloadImageActivity.this).add(bean);
                            DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean);
                            DownloadImageActivity.getPreviewPrintList(DownloadImageActivity.this).add(bean);
                            AppState.redPrintBytes = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_red_print_real));
                            BackgroundBean bean1 = new BackgroundBean();
                            bean1.setSelect(false);
                            bean1.setTitle("可爱");
                            bean1.setType(1);
                            bean1.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_red_print_real)));
                            bean1.setColor(R.drawable.bg_edit_white);
                            DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean1);
                        }
                    };
                } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_white))) {
                    initBluePrint();
                    initRedPrint();
                    handler = new Handler();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            AppState.bluePrintBytes = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_blue_print_real));
                            BackgroundBean bean = new BackgroundBean();
                            bean.setSelect(false);
                            bean.setTitle("可爱");
                            bean.setType(1);
                            bean.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_blue_print_real)));
                            bean.setColor(R.drawable.bg_edit_white);
                            DownloadImageActivity.getColorPrintList(DownloadImageActivity.this).add(bean);
                            DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean);
                            DownloadImageActivity.getPreviewPrintList(DownloadImageActivity.this).add(bean);
                            AppState.redPrintBytes = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_red_print_real));
                            BackgroundBean bean1 = new BackgroundBean();
                            bean1.setSelect(false);
                            bean1.setTitle("可爱");
                            bean1.setType(1);
                            bean1.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_red_print_real)));
                            bean1.setColor(R.drawable.bg_edit_white);
                            DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean1);
                        }
                    };
                } else {
                    boolean isRed = historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_red));
                    initBluePrint();
                    initWhitePrint();
                    if (isRed) {
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                AppState.bluePrintBytes = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_blue_print_real));
                                BackgroundBean bean = new BackgroundBean();
                                bean.setSelect(false);
                                bean.setTitle("可爱");
                                bean.setType(1);
                                bean.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_blue_print_real)));
                                bean.setColor(R.drawable.bg_edit_white);
                                DownloadImageActivity.getColorPrintList(DownloadImageActivity.this).add(bean);
                                DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean);
                                DownloadImageActivity.getPreviewPrintList(DownloadImageActivity.this).add(bean);
                                AppState.whitePrintBytes = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_white_print_real));
                                BackgroundBean bean1 = new BackgroundBean();
                                bean1.setSelect(false);
                                bean1.setTitle("可爱");
                                bean1.setType(1);
                                bean1.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_white_print_real)));
                                bean1.setColor(R.drawable.bg_edit_white);
                                DownloadImageActivity.getColorPrintList(DownloadImageActivity.this).add(bean1);
                                DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean1);
                                DownloadImageActivity.getPreviewPrintList(DownloadImageActivity.this).add(bean1);
                            }
                        };
                    } else {
                        initRedPrint();
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                AppState.bluePrintBytes = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_blue_print_real));
                                BackgroundBean bean = new BackgroundBean();
                                bean.setSelect(false);
                                bean.setTitle("可爱");
                                bean.setType(1);
                                bean.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_blue_print_real)));
                                bean.setColor(R.drawable.bg_edit_white);
                                DownloadImageActivity.getColorPrintList(DownloadImageActivity.this).add(bean);
                                DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean);
                                DownloadImageActivity.getPreviewPrintList(DownloadImageActivity.this).add(bean);
                                AppState.whitePrintBytes = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_white_print_real));
                                BackgroundBean bean1 = new BackgroundBean();
                                bean1.setSelect(false);
                                bean1.setTitle("可爱");
                                bean1.setType(1);
                                bean1.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_white_print_real)));
                                bean1.setColor(R.drawable.bg_edit_white);
                                DownloadImageActivity.getColorPrintList(DownloadImageActivity.this).add(bean1);
                                DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean1);
                                DownloadImageActivity.getPreviewPrintList(DownloadImageActivity.this).add(bean1);
                                AppState.redPrintBytes = AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_red_print_real));
                                BackgroundBean bean2 = new BackgroundBean();
                                bean2.setSelect(false);
                                bean2.setTitle("可爱");
                                bean2.setType(1);
                                bean2.setPrint(AppUtils.bitmapToBytes(AppUtils.viewToBitmap(DownloadImageActivity.this.csl_red_print_real)));
                                bean2.setColor(R.drawable.bg_edit_white);
                                DownloadImageActivity.getAllPrintList(DownloadImageActivity.this).add(bean2);
                            }
                        };
                    }
                }
                handler.postDelayed(runnable, 500L);
                //切换列表
                if (PrefUtils.getBoolean("isPro", false)) {
                    if (adapter != null) {
                        adapter.setItems(backgroundBeans2);
                    }
                } else {
                    if (adapter != null) {
                        adapter.setItems(backgroundBeans);
                    }
                }
            }
        }
        if (anyLayer != null && anyLayer.isShow()) {
            anyLayer.dismiss();
        }
        tv_back_to_main.setEnabled(true);
        iv_back_to_home.setEnabled(true);
        iv_download_back.setEnabled(true);
    }

}
