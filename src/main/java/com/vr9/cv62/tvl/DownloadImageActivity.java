package com.vr9.cv62.tvl;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;
import app.adapter.PhotoAdapter;
import app.photo.core.common.dialog.BitmapHelper;
import app.photo.core.common.util.AppUtils;
import app.photo.core.common.util.PrefUtils;
import java.util.ArrayList;
import per.goweii.anylayer.AnyLayer;

/**
 * 下载
 */
public class DownloadImageActivity extends BaseActivity  {

    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;

    @BindView(R.id.tv_print_size)
    public TextView tv_print_size;

    @BindView(R.id.tv_save_certificate)
    public TextView tv_save_certificate;

    @BindView(R.id.iv_click_expand)
    public ImageView iv_click_expand;

    @BindView(R.id.ll_click_down)
    public LinearLayout ll_click_down;

    @BindView(R.id.ll_specification)
    public LinearLayout ll_specification;

    @BindView(R.id.tv_pixed_size)
    public TextView tv_pixed_size;

    @BindView(R.id.tv_file_size)
    public TextView tv_file_size;

    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;

    @BindView(R.id.rc_photo)
    public RecyclerView rc_photo;

    @BindView(R.id.iv_single_maker)
    public ImageView iv_single_maker;

    @BindView(R.id.tv_save)
    public TextView tv_save;

    @BindView(R.id.iv_download_back)
    public ImageView iv_download_back;

    @BindView(R.id.vp_download)
    public ViewPager vp_download;

    //一张单独照片的容器
    @BindView(R.id.ll_vip_one)
    public LinearLayout ll_vip_one;

    @BindView(R.id.iv_ad)
    public ImageView iv_ad;

    @BindView(R.id.ll_point_group)
    public LinearLayout ll_point_group;

     @BindView(R.id.iv_blue_wucun)
    public ImageView iv_blue_wucun;

    @BindView(R.id.iv_red_wucun)
    public ImageView iv_red_wucun;

    @BindView(R.id.iv_white_wucun)
    public ImageView iv_white_wucun;

    @BindView(R.id.iv_wucun)
    public ImageView iv_wucun;

    @BindView(R.id.iv_single_marker)
    public ImageView iv_single_marker;

    @BindView(R.id.iv_print_marker)
    public ImageView iv_print_marker;

    @BindView(R.id.ll_download_buy)
    public LinearLayout ll_download_buy;

    @BindView(R.id.iv_single_photo)
    public ImageView iv_single_photo;

    @BindView(R.id.csl_photo_one)
    public ConstraintLayout csl_photo_one;
    @BindView(R.id.csl_photo_two)
    public ConstraintLayout csl_photo_two;
    @BindView(R.id.csl_photo_three)
    public ConstraintLayout csl_photo_three;
    @BindView(R.id.csl_photo_four)
    public ConstraintLayout csl_photo_four;
    @BindView(R.id.csl_photo_five)
    public ConstraintLayout csl_photo_five;
    @BindView(R.id.csl_photo_eleven)
    public ConstraintLayout csl_photo_eleven;
    @BindView(R.id.csl_photo_twelve)
    public ConstraintLayout csl_photo_twelve;
    @BindView(R.id.csl_photo_thirdteen)
    public ConstraintLayout csl_photo_thirdteen;
    @BindView(R.id.csl_photo_fourteen)
    public ConstraintLayout csl_photo_fourteen;
    @BindView(R.id.csl_photo_fifteen)
    public ConstraintLayout csl_photo_fifteen;
    @BindView(R.id.csl_photo_sixteen)
    public ConstraintLayout csl_photo_sixteen;
    @BindView(R.id.csl_photo_seventeen)
    public ConstraintLayout csl_photo_seventeen;
    @BindView(R.id.csl_photo_eighteen)
    public ConstraintLayout csl_photo_eighteen;
    @BindView(R.id.csl_photo_nineteen)
    public ConstraintLayout csl_photo_nineteen;
    @BindView(R.id.csl_photo_twenty)
    public ConstraintLayout csl_photo_twenty;


    @BindView(R.id.iv_photo_one)
    public ImageView iv_photo_one;
    @BindView(R.id.iv_photo_two)
    public ImageView iv_photo_two;

    @BindView(R.id.iv_photo_three)
    public ImageView iv_photo_three;
    @BindView(R.id.iv_photo_four)
    public ImageView iv_photo_four;

    @BindView(R.id.iv_photo_five)
    public ImageView iv_photo_five;
    @BindView(R.id.iv_photo_eleven)
    public ImageView iv_photo_eleven;

    @BindView(R.id.iv_photo_twelve)
    public ImageView iv_photo_twelve;
    @BindView(R.id.iv_photo_thirdteen)
    public ImageView iv_photo_thirdteen;
    @BindView(R.id.iv_photo_fourteen)
    public ImageView iv_photo_fourteen;

    @BindView(R.id.iv_photo_fifteen)
    public ImageView iv_photo_fifteen;
    @BindView(R.id.iv_photo_sixteen)
    public ImageView iv_photo_sixteen;
    @BindView(R.id.iv_photo_seventeen)
    public ImageView iv_photo_seventeen;

    @BindView(R.id.iv_photo_eighteen)
    public ImageView iv_photo_eighteen;
    @BindView(R.id.iv_photo_nineteen)
    public ImageView iv_photo_nineteen;
    @BindView(R.id.iv_photo_twenty)
    public ImageView iv_photo_twenty;
    //左上角返回“首页”
    @BindView(R.id.iv_back_to_home)
    public TextView iv_back_to_home;

    @BindView(R.id.csl_vip_save)
    public LinearLayout csl_vip_save;

    @BindView(R.id.iv_tips)
    public ImageView iv_tips;

    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;

    @BindView(R.id.tv_unlimited_origin_price)
    public TextView tv_unlimited_origin_price;

    @BindView(R.id.tv_unlimited_price)
    public TextView tv_unlimited_price;
    //最顶部tips
    @BindView(R.id.tv_main_tip)
    public TextView tv_main_tip;

    @BindView(R.id.rl_download_bottom)
    public RelativeLayout rl_download_bottom;

    @BindView(R.id.csl_download_normal)
    public ConstraintLayout csl_download_normal;

    @BindView(R.id.csl_unlimited_download)
    public ConstraintLayout csl_unlimited_download;

    //返回 主页
    @BindView(R.id.tv_back_to_main)
    public TextView tv_back_to_main;

    @BindView(R.id.csl_blue_print_real)
    public ConstraintLayout csl_blue_print_real;

    @BindView(R.id.csl_red_print_real)
    public ConstraintLayout csl_red_print_real;

    @BindView(R.id.csl_white_print_real)
    public ConstraintLayout csl_white_print_real;

    @BindView(R.id.csl_print_real)
    public ConstraintLayout csl_print_real;
    @BindView(R.id.iv_vip_print)
    public ImageView iv_vip_print;
    @BindView(R.id.csl_unlimited_background)
    public ConstraintLayout csl_unlimited_background;

    @BindView(R.id.tv_price_origin_one)
    public TextView tv_price_origin_one;

    @BindView(R.id.tv_price_one)
    public TextView tv_price_one;

    @BindView(R.id.csl_price_two)
    public ConstraintLayout csl_price_two;

    @BindView(R.id.tv_price_origin_two)
    public TextView tv_price_origin_two;

    @BindView(R.id.tv_price_two)
    public TextView tv_price_two;

    public ParticleSmasher particleSmasher;

    @BindView(R.id.iv_eight_eight)
    public ImageView iv_eight_eight;

   @BindView(R.id.iv_eight_five)
    public ImageView iv_eight_five;

   @BindView(R.id.iv_eight_four)
    public ImageView iv_eight_four;

   @BindView(R.id.iv_eight_one)
    public ImageView iv_eight_one;

   @BindView(R.id.iv_eight_seven)
    public ImageView iv_eight_seven;

   @BindView(R.id.iv_eight_six)
    public ImageView iv_eight_six;

   @BindView(R.id.iv_eight_three)
    public ImageView iv_eight_three;

   @BindView(R.id.iv_eight_two)
    public ImageView iv_eight_two;

   @BindView(R.id.iv_four_four)
    public ImageView iv_four_four;

   @BindView(R.id.iv_four_one)
    public ImageView iv_four_one;

   @BindView(R.id.iv_four_three)
    public ImageView iv_four_three;

   @BindView(R.id.iv_four_two)
    public ImageView iv_four_two;

   @BindView(R.id.iv_two_one)
    public ImageView iv_two_one;

   @BindView(R.id.iv_two_two)
    public ImageView iv_two_two;

 @BindView(R.id.ll_white_eight)
    public LinearLayout ll_white_eight;

    @BindView(R.id.iv_white_eight_eight)
    public ImageView iv_white_eight_eight;

   @BindView(R.id.iv_white_eight_five)
    public ImageView iv_white_eight_five;

   @BindView(R.id.iv_white_eight_four)
    public ImageView iv_white_eight_four;

   @BindView(R.id.iv_white_eight_one)
    public ImageView iv_white_eight_one;

   @BindView(R.id.iv_white_eight_seven)
    public ImageView iv_white_eight_seven;

   @BindView(R.id.iv_white_eight_six)
    public ImageView iv_white_eight_six;

   @BindView(R.id.iv_white_eight_three)
    public ImageView iv_white_eight_three;

   @BindView(R.id.iv_white_eight_two)
    public ImageView iv_white_eight_two;

 @BindView(R.id.ll_white_four)
    public LinearLayout ll_white_four;

   @BindView(R.id.iv_white_four_four)
    public ImageView iv_white_four_four;

   @BindView(R.id.iv_white_four_one)
    public ImageView iv_white_four_one;

   @BindView(R.id.iv_white_four_three)
    public ImageView iv_white_four_three;

   @BindView(R.id.iv_white_four_two)
    public ImageView iv_white_four_two;

 @BindView(R.id.ll_white_two)
    public LinearLayout ll_white_two;

   @BindView(R.id.iv_white_two_one)
    public ImageView iv_white_two_one;

   @BindView(R.id.iv_white_two_two)
    public ImageView iv_white_two_two;


  @BindView(R.id.ll_blue_eight)
    public LinearLayout ll_blue_eight;

    @BindView(R.id.iv_blue_eight_eight)
    public ImageView iv_blue_eight_eight;

   @BindView(R.id.iv_blue_eight_five)
    public ImageView iv_blue_eight_five;

   @BindView(R.id.iv_blue_eight_four)
    public ImageView iv_blue_eight_four;

   @BindView(R.id.iv_blue_eight_one)
    public ImageView iv_blue_eight_one;

   @BindView(R.id.iv_blue_eight_seven)
    public ImageView iv_blue_eight_seven;

   @BindView(R.id.iv_blue_eight_six)
    public ImageView iv_blue_eight_six;

   @BindView(R.id.iv_blue_eight_three)
    public ImageView iv_blue_eight_three;

   @BindView(R.id.iv_blue_eight_two)
    public ImageView iv_blue_eight_two;

 @BindView(R.id.ll_blue_four)
    public LinearLayout ll_blue_four;

   @BindView(R.id.iv_blue_four_four)
    public ImageView iv_blue_four_four;

   @BindView(R.id.iv_blue_four_one)
    public ImageView iv_blue_four_one;

   @BindView(R.id.iv_blue_four_three)
    public ImageView iv_blue_four_three;

   @BindView(R.id.iv_blue_four_two)
    public ImageView iv_blue_four_two;

 @BindView(R.id.ll_blue_two)
    public LinearLayout ll_blue_two;

   @BindView(R.id.iv_blue_two_one)
    public ImageView iv_blue_two_one;

   @BindView(R.id.iv_blue_two_two)
    public ImageView iv_blue_two_two;


    @BindView(R.id.ll_red_eight)
    public LinearLayout ll_red_eight;

    @BindView(R.id.iv_red_eight_eight)
    public ImageView iv_red_eight_eight;

   @BindView(R.id.iv_red_eight_five)
    public ImageView iv_red_eight_five;

   @BindView(R.id.iv_red_eight_four)
    public ImageView iv_red_eight_four;

   @BindView(R.id.iv_red_eight_one)
    public ImageView iv_red_eight_one;

   @BindView(R.id.iv_red_eight_seven)
    public ImageView iv_red_eight_seven;

   @BindView(R.id.iv_red_eight_six)
    public ImageView iv_red_eight_six;

   @BindView(R.id.iv_red_eight_three)
    public ImageView iv_red_eight_three;

   @BindView(R.id.iv_red_eight_two)
    public ImageView iv_red_eight_two;

 @BindView(R.id.ll_red_four)
    public LinearLayout ll_red_four;

   @BindView(R.id.iv_red_four_four)
    public ImageView iv_red_four_four;

   @BindView(R.id.iv_red_four_one)
    public ImageView iv_red_four_one;

   @BindView(R.id.iv_red_four_three)
    public ImageView iv_red_four_three;

   @BindView(R.id.iv_red_four_two)
    public ImageView iv_red_four_two;

 @BindView(R.id.ll_red_two)
    public LinearLayout ll_red_two;

   @BindView(R.id.iv_red_two_one)
    public ImageView iv_red_two_one;

   @BindView(R.id.iv_red_two_two)
    public ImageView iv_red_two_two;




    public HistoryInfo historyInfo;
    public IDPhoto idPhoto = null;
    public CountDownTimer countDownTimer;

    /**
     * Both start at 0.
     */
    public int selectedIndex = 0, currentLeft = 0;


    public ArrayList<BackgroundBean> backgroundBeans = new ArrayList<BackgroundBean>();
    public ArrayList<BackgroundBean> customBackgrounds = new ArrayList<BackgroundBean>();
    public ArrayList<BackgroundBean> backgroundBeans2 = new ArrayList<BackgroundBean>();

    public ArrayList<BackgroundBean> allBackgrounds = new ArrayList<BackgroundBean>();

    public AnyLayer anyLayer2;
    //打印模式
    public int printMode = 1;

    public boolean clickLocked = false;

    public boolean adRewarded=false;

    public boolean isLoaded=false;
    public LinearLayoutManager layoutManager;
    public BitmapHelper bitmapHelper;
    public PhotoAdapter adapter;
    public String dimensionRatio;
    public double margin;
    public int payMode = 0;
    public byte[] imageBytes = null;
    public byte[] dialogImageBytes = null;
    public long lastClickTime = 0L;
    public AnyLayer anyLayer;



    /**
     * Shows the BitmapHelper dialog only when it exists and is not already showing, so a repeated
     * call leaves a visible dialog alone.
     */
    public final void showDialog() {
        if (bitmapHelper != null && !bitmapHelper.isShowing()) {
            bitmapHelper.show();
        }
    }
    /**
     * 设置打印布局
     * */
    public final void setupPrintLayout() {
        // Reports the size title as an event, then switches the screen between the print layout
        // and the single-photo layout, based on whether the record has a background colour.
        if (historyInfo != null) {
            String printType;
            // Titles must match one of these size names exactly. Any other title leaves printType
            // null and sends no event. For example, "二寸" reports "two_inch".
            if (historyInfo.getTitle().equals("一寸")) {
                printType = "one_inch";
            } else if (historyInfo.getTitle().equals("小一寸")) {
                printType = "one_little_inch";
            } else if (historyInfo.getTitle().equals("大一寸")) {
                printType = "one_big_inch";
            } else if (historyInfo.getTitle().equals("二寸")) {
                printType = "two_inch";
            } else if (historyInfo.getTitle().equals("小二寸")) {
                printType = "two_little_inch";
            } else if (historyInfo.getTitle().equals("大二寸")) {
                printType = "two_big_inch";
            } else if (historyInfo.getTitle().equals("三寸")) {
                printType = "three_inch";
            } else if (historyInfo.getTitle().equals("五寸")) {
                printType = "five_inch";
            } else {
                printType = null;
            }

            if (printType != null) {
               AppUtils.onEvent(this, printType);
            }
        }
        // The second AnyLayer is dismissed only if it is currently showing, before the layout is
        // switched.
        if (anyLayer2 != null && anyLayer2.isShow()) {
            anyLayer2.dismiss();
        }

        //刷新PhotoAdapter界面显示。
        if (!TextUtils.isEmpty(historyInfo.getBackgroundColor())) {
            // The adapter may be null here. In that case the list items are not replaced, but the
            // visibility changes below still run.
            if (adapter != null) {
                adapter.setAdHidden(true);
                adapter.setItems(backgroundBeans2);
            }

            // A non-empty background colour selects the print layout. The photo list is shown, and
            // the single-photo container is made INVISIBLE rather than GONE, so it keeps its space
            // in the layout.
            ll_download_buy.setVisibility(View.GONE);
            rl_download_bottom.setVisibility(View.GONE);
            csl_vip_save.setVisibility(View.VISIBLE);
            csl_unlimited_download.setVisibility(View.GONE);
            tv_save.setVisibility(View.VISIBLE);
            // In this method printMode is 2 for the list/print layout and 0 for a single photo.
            // The field starts at 1 until this method sets it.
            printMode = 2;
            rc_photo.setVisibility(View.VISIBLE);
            ll_vip_one.setVisibility(View.INVISIBLE);
            ll_click_down.setVisibility(View.GONE);
            //展示打印尺寸
            ll_specification.setVisibility(View.VISIBLE);
        }else {
            // TextUtils.isEmpty treats null and "" the same, so both land here. Only the
            // single-photo container is shown, and printMode becomes 0.
            rc_photo.setVisibility(View.GONE);
            ll_vip_one.setVisibility(View.VISIBLE);
            //只显示一张
            printMode=0;
            tv_save.setVisibility(View.VISIBLE);
            csl_unlimited_download.setVisibility(View.GONE);
            ll_download_buy.setVisibility(View.GONE);
            rl_download_bottom.setVisibility(View.GONE);
            iv_single_maker.setVisibility(View.GONE);
            iv_single_marker.setVisibility(View.GONE);
            iv_print_marker.setVisibility(View.GONE);
        }
        // This button is hidden in both branches.
        tv_back_to_main.setVisibility(View.GONE);
        // 刷新内容后，再延时隐藏提示
        new Handler().postDelayed(new Runnable() {
            // Both Handlers bind to the Looper of the calling thread, so this method must run on a
            // thread with a Looper, normally the main thread. refreshContent runs 200 ms after the
            // layout switch, and the tips are cleared 3000 ms after that, about 3.2 s after this
            // call.
            @Override
            public void run() {
                refreshContent();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //瞬间爆炸消失。
                        if (particleSmasher != null) {
                            // particleSmasher is not bound by @BindView, so it stays null unless
                            // assigned elsewhere. The runnable checks it before use.
                            particleSmasher
                                    .c(ll_tips);
                        }
                        if (cl_show_ad_over_tips != null) {
                            // INVISIBLE keeps the tips container's space in the layout. The
                            // animation on ll_tips is cleared in the same step.
                            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                            ll_tips.clearAnimation();
                        }
                    }
                }, 3000);
            }
        }, 200);
        // The "isPro" flag is written as true on every call, whichever branch ran above, and
        // before either delayed runnable fires.
        PrefUtils.putBoolean("isPro", true);
    }


}
