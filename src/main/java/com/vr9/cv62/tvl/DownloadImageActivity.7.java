package com.vr9.cv62.tvl;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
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

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;
import app.adapter.PhotoAdapter;
import app.core.listener.PermissionResultListener;
import idphoto.app.core.common.util.PrefUtils;
import idphoto.app.core.common.util.UriUtils;
import idphoto.app.core.common.util.AppUtils;
import idphoto.app.core.common.dialog.LoadingDialog;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;
import per.goweii.anylayer.AnyLayer;

/**
 * Shows a saved photo with its size details and the save or purchase options; what is offered
 * depends on the Pro flag, the record's single-buy flag, its pay type and the ad or review state.
 */
public class DownloadImageActivity extends BaseActivity {

    @BindView(R.id.iv_download_back)
    public ImageView iv_download_back;
    @BindView(R.id.iv_back_to_home)
    public TextView iv_back_to_home;
    @BindView(R.id.iv_ad)
    public ImageView iv_ad;
    @BindView(R.id.iv_single_photo)
    public ImageView iv_single_photo;

    @BindView(R.id.csl_vip_save)
    public LinearLayout csl_vip_save;
    @BindView(R.id.ll_vip_one)
    public LinearLayout ll_vip_one;
    @BindView(R.id.csl_price_two)
    public ConstraintLayout csl_price_two;

    @BindView(R.id.tv_back_to_main)
    public TextView tv_back_to_main;

    @BindView(R.id.ll_specification)
    public LinearLayout ll_specification;

    @BindView(R.id.rc_photo)
    public RecyclerView rc_photo;
    @BindView(R.id.ll_click_down)
    public LinearLayout ll_click_down;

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

    @BindView(R.id.iv_single_maker)
    public ImageView iv_single_maker;
    @BindView(R.id.iv_single_marker)
    public ImageView iv_single_marker;
    @BindView(R.id.iv_print_marker)
    public ImageView iv_print_marker;

    @BindView(R.id.ll_download_buy)
    public LinearLayout ll_download_buy;
    @BindView(R.id.rl_download_bottom)
    public RelativeLayout rl_download_bottom;


    @BindView(R.id.csl_unlimited_download)
    public ConstraintLayout csl_unlimited_download;


    /**
     * Stays null when neither the intent nor the database yields a record; initView then skips all
     * photo and layout setup.
     */
    public HistoryInfo historyInfo;

    @BindView(R.id.iv_price_three)
    public ImageView iv_price_three;

    @BindView(R.id.tv_price_one)
    public TextView tv_price_one;
    @BindView(R.id.tv_price_two)
    public TextView tv_price_two;

    @BindView(R.id.tv_pixed_size)
    public TextView tv_pixed_size;
    @BindView(R.id.tv_file_size)
    public TextView tv_file_size;

    public ParticleSmasher particleSmasher;


    public String dimensionRatio;


    public AnyLayer anyLayer;

    @Override
    public void initView(Bundle savedInstanceState) {
        particleSmasher = new ParticleSmasher(DownloadImageActivity.this);

        AppUtils.onEvent(this, "enter_order_page");

        bigImageDialog = LoadingDialog.create(this, "loading...");

        // A "type" of 0 gets the record from the intent and shows the return-home buttons; any
        // other value looks the record up by its "time" extra and shows the plain back button.
        selectedIndex = getIntent().getIntExtra("type", 0);
        payMode = getIntent().getIntExtra("openWay", 0);
        if (selectedIndex == 0) {
            showIdDialog("\u8bc1\u4ef6\u7167\u5bfc\u51fa\u4e2d...");
        } else {
            showIdDialog("\u7167\u7247\u6b63\u5728\u52a0\u8f7d...");
        }
        addScaleTouch(tv_save);
        addScaleTouch(tv_save_certificate);

        String currentTime = getIntent().getStringExtra("time");


        addScaleTouch(tv_back_to_main);
        addScaleTouch(iv_back_to_home);
        // All three exits start disabled; nothing in initView enables them again.
        tv_back_to_main.setEnabled(false);
        iv_download_back.setEnabled(false);
        iv_back_to_home.setEnabled(false);

        if (selectedIndex == 0) {
            tv_back_to_main.setVisibility(View.VISIBLE);
            iv_back_to_home.setVisibility(View.VISIBLE);
            iv_download_back.setVisibility(View.GONE);
            historyInfo = (HistoryInfo) getIntent().getSerializableExtra("historyBean");
        } else {
            tv_back_to_main.setVisibility(View.GONE);
            iv_back_to_home.setVisibility(View.GONE);
            iv_download_back.setVisibility(View.VISIBLE);
            // Several rows can share a currentTime; only the first match is used. With no match
            // historyInfo stays null.
            List<HistoryInfo> historyInfoList = LitePal.where("currentTime=?", currentTime).find(HistoryInfo.class);
            if (historyInfoList.size() != 0) {
                historyInfo = historyInfoList.get(0);
            }
        }

        tv_price_origin_one.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price_origin_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Saves the record's background color name to prefs whenever a record is found, before the
        // branches below check whether that color is empty.
        if (historyInfo != null) {
            PrefUtils.putString("colorName", historyInfo.getBackgroundColor());
        }


        // Each price comes from remote config, with the second argument as the fallback; with no
        // "oneMoney" entry, for example, the label shows 3.8 after its prefix.
        tv_price_two.setText("\u00a50.0");
        tv_price_origin_two.setText("\u00a5" + BFYConfig.getOtherParamsForKey("original_price_download_five", "15"));
        tv_price_one.setText("\u00a5" + BFYConfig.getOtherParamsForKey("oneMoney", "3.8"));
        tv_price_origin_one.setText("\u00a5" + BFYConfig.getOtherParamsForKey("oneOriginalPrice", "6"));
        tv_save_certificate.setText("\u4fdd\u5b58\u7535\u5b50\u7167");
        iv_ad.setVisibility(View.VISIBLE);
        tv_unlimited_price.setText(BFYConfig.getOtherParamsForKey("money", "18") + "\u5143\u5347\u7ea7\u4f1a\u5458");
        tv_unlimited_origin_price.setText("\u539f\u4ef7\uff1a\u00a5 " + BFYConfig.getOtherParamsForKey("original_price", "36"));

        // The IDPhoto is matched on the same currentTime as the history record. With no row,
        // idPhoto and imageBytes keep their earlier values and the preview grid and background
        // list are not built.
        List<IDPhoto> idPhotos = LitePal.where("currentTime=?", currentTime).find(IDPhoto.class);
        if (idPhotos.size() != 0) {
            idPhoto = idPhotos.get(0);
            // An empty file path means the bytes are stored in the row itself; otherwise they are
            // read from the file. If that read throws, imageBytes keeps its earlier value.
            if (TextUtils.isEmpty(idPhoto.getFilePath())) {
                imageBytes = idPhoto.getForeground();
            } else {
                try {
                    imageBytes = UriUtils.readBytes(idPhoto.getFilePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        if (historyInfo != null) {
            // Same rule as for the IDPhoto: stored bytes when there is no path, otherwise the file
            // contents.
            if (TextUtils.isEmpty(historyInfo.getFilePath())) {
                dialogImageBytes = historyInfo.getImg();
            } else {
                try {
                    dialogImageBytes = UriUtils.readBytes(historyInfo.getFilePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Null when the row holds no image bytes or the file read failed. The activity closes
            // here, before any layout or the delayed task is set up.
            if (dialogImageBytes == null) {
                finish();
                return;
            }

            // Matches the preview's aspect to the export size; a 295x413 px photo gives the ratio
            // "295:413".
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_single_photo.getLayoutParams();
            lp.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_single_photo.setLayoutParams(lp);

            g.d.a.b.a(this).a(dialogImageBytes).a(iv_single_photo);

            // No background color: single photo only
            if (TextUtils.isEmpty(historyInfo.getBackgroundColor())) {
                // With no background color there is nothing to lay out for printing, so the
                // background list is hidden and printMode is 0.
                rc_photo.setVisibility(View.GONE);
                ll_vip_one.setVisibility(View.VISIBLE);
                printMode = 0;
                // Either the Pro flag or a single purchase of this photo unlocks direct saving;
                // otherwise the save button's text carries the one-off price.
                if (PrefUtils.getBoolean("isPro", false) || historyInfo.isSingleBuy()) {
                    tv_save.setVisibility(View.VISIBLE);
                    csl_unlimited_download.setVisibility(View.GONE);
                    ll_download_buy.setVisibility(View.GONE);
                    rl_download_bottom.setVisibility(View.GONE);

                    iv_single_maker.setVisibility(View.GONE);
                    iv_single_marker.setVisibility(View.GONE);
                    iv_print_marker.setVisibility(View.GONE);
                } else {
                    csl_price_two.setVisibility(View.GONE);
                    iv_price_three.setImageResource(R.mipmap.icon_price_s);
                    tv_save_certificate.setText("\u4ed8\u6b3e" + BFYConfig.getOtherParamsForKey("oneMoney", "3.8") + "\u5143\u4fdd\u5b58\u7535\u5b50\u7167");
                    iv_ad.setVisibility(View.GONE);
                }
            } else {
                // Pro users skip the pay-type checks and the ad or review override below: the
                // layout list is shown with printMode 2 and backgroundBeans2.
                if (PrefUtils.getBoolean("isPro", false)) {
                    adRewarded = true;
                    iv_single_maker.setVisibility(View.GONE);
                    iv_single_marker.setVisibility(View.GONE);
                    iv_print_marker.setVisibility(View.GONE);
                    ll_download_buy.setVisibility(View.GONE);
                    rl_download_bottom.setVisibility(View.GONE);
                    csl_vip_save.setVisibility(View.VISIBLE);
                    csl_unlimited_download.setVisibility(View.GONE);
                    tv_save.setVisibility(View.VISIBLE);
                    printMode = 2;
                    rc_photo.setVisibility(View.VISIBLE);
                    ll_vip_one.setVisibility(View.INVISIBLE);
                    backgroundBeans = backgroundBeans2;
                } else {
                    // A single purchase shows the single-photo layout and hides the background
                    // list.
                    if (historyInfo.isSingleBuy()) {
                        csl_vip_save.setVisibility(View.GONE);
                        ll_vip_one.setVisibility(View.VISIBLE);

                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);

                        rc_photo.setVisibility(View.GONE);
                        csl_unlimited_download.setVisibility(View.GONE);

                        tv_save.setVisibility(View.VISIBLE);

                        ll_click_down.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);

                        adRewarded = true;
                    } else if (historyInfo.getPayType() == 1) {
                        adRewarded = true;
                        csl_vip_save.setVisibility(View.GONE);
                        ll_vip_one.setVisibility(View.VISIBLE);

                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);

                        rc_photo.setVisibility(View.GONE);
                        ll_download_buy.setVisibility(View.GONE);
                        rl_download_bottom.setVisibility(View.GONE);

                        ll_click_down.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);

                        csl_unlimited_download.setVisibility(View.GONE);
                        tv_save.setVisibility(View.VISIBLE);
                        printMode = 0;
                    } else if (historyInfo.getPayType() == 2) {
                        adRewarded = true;
                        csl_vip_save.setVisibility(View.GONE);
                        ll_vip_one.setVisibility(View.INVISIBLE);

                        ll_download_buy.setVisibility(View.GONE);
                        rl_download_bottom.setVisibility(View.GONE);

                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);

                        rc_photo.setVisibility(View.VISIBLE);

                        ll_click_down.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);

                        csl_unlimited_download.setVisibility(View.GONE);
                        tv_save.setVisibility(View.VISIBLE);
                        printMode = 1;
                        backgroundBeans = customBackgrounds;
                    } else if (historyInfo.getPayType() == 3) {
                        adRewarded = true;
                        csl_vip_save.setVisibility(View.GONE);
                        ll_vip_one.setVisibility(View.INVISIBLE);

                        ll_download_buy.setVisibility(View.GONE);
                        rl_download_bottom.setVisibility(View.GONE);

                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);

                        rc_photo.setVisibility(View.VISIBLE);

                        ll_click_down.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);

                        csl_unlimited_download.setVisibility(View.GONE);
                        tv_save.setVisibility(View.VISIBLE);
                        printMode = 2;
                        backgroundBeans = backgroundBeans2;
                    } else {
                        // No purchase recorded: adRewarded is false, the lock markers are shown
                        // and the list uses customBackgrounds.
                        adRewarded = false;
                        backgroundBeans = customBackgrounds;
                        iv_single_maker.setVisibility(View.VISIBLE);
                        iv_single_marker.setVisibility(View.VISIBLE);
                        iv_print_marker.setVisibility(View.VISIBLE);
                    }

                    // Without ads or while in review, only the single photo is offered
                    if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
                        // Runs after the pay-type branches, so for non-Pro users it overrides
                        // whatever they set.
                        printMode = 0;
                        csl_vip_save.setVisibility(View.GONE);
                        ll_vip_one.setVisibility(View.VISIBLE);
                        rc_photo.setVisibility(View.GONE);
                        tv_save.setVisibility(View.VISIBLE);
                        ll_download_buy.setVisibility(View.GONE);
                        rl_download_bottom.setVisibility(View.GONE);
                        ll_click_down.setVisibility(View.GONE);
                        csl_unlimited_download.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);
                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);
                    }
                }


            }
            // Runs on the main thread one second after initView returns. idPhotos is captured
            // here, so the lookup above must stay effectively final.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    refreshPrintLayout(DownloadImageActivity.this);
                    // The grid and the background list are built only when an IDPhoto row was
                    // found.
                    if (idPhotos.size() != 0) {
                        IDPhoto idPhoto = idPhotos.get(0);
                        setIdPhoto(DownloadImageActivity.this, idPhoto);
                        // Builds fifteen entries in index order: the five standard colors at 0-4,
                        // then ten others at 5-14. Only index 5 starts selected. The if chain
                        // tests the indexes out of order, but each index maps to exactly one
                        // entry.
                        for (int i = 0; i < 15; i++) {
                            BackgroundBean backgroundBean = new BackgroundBean();
                            if (i == 5) {
                                backgroundBean.setSelect(true);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_subai));
                                backgroundBean.setColor(R.mipmap.bg_subai);
                            } else if (i == 6) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_runhuang));
                                backgroundBean.setColor(R.mipmap.bg_runhuang);
                            } else if (i == 7) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_taihui));
                                backgroundBean.setColor(R.mipmap.bg_tanhui);
                            } else if (i == 8) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_hailan));
                                backgroundBean.setColor(R.mipmap.bg_hailan);
                            } else if (i == 9) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_lenghui));
                                backgroundBean.setColor(R.mipmap.bg_lenghui);
                            } else if (i == 10) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_yahong));
                                backgroundBean.setColor(R.mipmap.bg_yahong);
                            } else if (i == 11) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_chunlan));
                                backgroundBean.setColor(R.mipmap.bg_chunlan);
                            } else if (i == 12) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_jiaohei));
                                backgroundBean.setColor(R.mipmap.bg_jiaohei);
                            } else if (i == 13) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_shelv));
                                backgroundBean.setColor(R.mipmap.bg_shelv);
                            } else if (i == 14) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.bg_lengzi));
                                backgroundBean.setColor(R.mipmap.bg_lengzi);
                            } else if (i == 0) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.standard_blue));
                                backgroundBean.setColor(R.mipmap.bg_blue);
                            } else if (i == 1) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.standard_white));
                                backgroundBean.setColor(R.mipmap.bg_white);
                            } else if (i == 2) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.standard_red));
                                backgroundBean.setColor(R.mipmap.bg_red);
                            } else if (i == 3) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.standard_blue_white));
                                backgroundBean.setColor(R.mipmap.bg_gradient);
                            } else if (i == 4) {
                                backgroundBean.setSelect(false);
                                backgroundBean.setTitle(getResources().getString(R.string.standard_gray_white));
                                backgroundBean.setColor(R.mipmap.bg_gray);
                            }

                            selectedBackgrounds(DownloadImageActivity.this).add(backgroundBean);
                        }

                        // A background color outside the five standard ones is listed first
                        if (
                                !getHistoryInfo(DownloadImageActivity.this).getBackgroundColor().equals((getResources().getString(R.string.standard_blue)))
                                        && !getHistoryInfo(DownloadImageActivity.this).getBackgroundColor().equals((getResources().getString(R.string.standard_white)))
                                        && !getHistoryInfo(DownloadImageActivity.this).getBackgroundColor().equals((getResources().getString(R.string.standard_red)))
                                        && !getHistoryInfo(DownloadImageActivity.this).getBackgroundColor().equals((getResources().getString(R.string.standard_blue_white)))
                                        && !getHistoryInfo(DownloadImageActivity.this).getBackgroundColor().equals((getResources().getString(R.string.standard_gray_white)))
                        ) {
                            // Non-standard color: the record's own background goes first, then the
                            // five standards with blue selected, six entries in all.
                            filteredBackgrounds(DownloadImageActivity.this).add(getSelectedBackground(DownloadImageActivity.this));
                            for (int i = 0; i < 5; i++) {
                                BackgroundBean backgroundBean = new BackgroundBean();
                                if (i == 0) {
                                    backgroundBean.setSelect(true);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_blue));
                                    backgroundBean.setColor(R.mipmap.bg_blue);
                                } else if (i == 1) {
                                    backgroundBean.setSelect(false);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_white));
                                    backgroundBean.setColor(R.mipmap.bg_white);
                                } else if (i == 2) {
                                    backgroundBean.setSelect(false);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_red));
                                    backgroundBean.setColor(R.mipmap.bg_red);
                                } else if (i == 3) {
                                    backgroundBean.setSelect(false);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_blue_white));
                                    backgroundBean.setColor(R.mipmap.bg_gradient);
                                } else if (i == 4) {
                                    backgroundBean.setSelect(false);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_gray_white));
                                    backgroundBean.setColor(R.mipmap.bg_gray);
                                }
                                filteredBackgrounds(DownloadImageActivity.this).add(backgroundBean);
                            }
                        } else {
                            // Standard color: the five standards are added first and the selected
                            // background is moved to the front below.
                            for (int i = 0; i < 5; i++) {
                                BackgroundBean backgroundBean = new BackgroundBean();
                                if (i == 0) {
                                    backgroundBean.setSelect(true);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_blue));
                                    backgroundBean.setColor(R.mipmap.bg_blue);
                                } else if (i == 1) {
                                    backgroundBean.setSelect(false);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_white));
                                    backgroundBean.setColor(R.mipmap.bg_white);
                                } else if (i == 2) {
                                    backgroundBean.setSelect(false);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_red));
                                    backgroundBean.setColor(R.mipmap.bg_red);
                                } else if (i == 3) {
                                    backgroundBean.setSelect(false);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_blue_white));
                                    backgroundBean.setColor(R.mipmap.bg_gradient);
                                } else if (i == 4) {
                                    backgroundBean.setSelect(false);
                                    backgroundBean.setTitle(getResources().getString(R.string.standard_gray_white));
                                    backgroundBean.setColor(R.mipmap.bg_gray);
                                }


                                filteredBackgrounds(DownloadImageActivity.this).add(backgroundBean);
                            }

                            BackgroundBean pickedColorBean = new BackgroundBean();
                            pickedColorBean.setSelect(false);
                            pickedColorBean.setTitle(getResources().getString(R.string.standard_blue));
                            pickedColorBean.setColor(getPriceValue(DownloadImageActivity.this));

                            // Put the selected background at the front of the list
                            Collections.reverse(filteredBackgrounds(DownloadImageActivity.this));
                            // Adding between two reversals puts the item first: [b,w,r,bw,gw]
                            // reverses to [gw,bw,r,w,b], the add gives [gw,bw,r,w,b,S], and the
                            // second reverse gives [S,b,w,r,bw,gw].
                            filteredBackgrounds(DownloadImageActivity.this).add(getSelectedBackground(DownloadImageActivity.this));
                            Collections.reverse(filteredBackgrounds(DownloadImageActivity.this));
                        }

                        // Prepended to the fifteen-entry list with the same reverse, add, reverse
                        // step. That list ends with sixteen entries, this one first, and the
                        // preselected entry moves from index 5 to 6.
                        BackgroundBean pickedColorBean = new BackgroundBean();
                        pickedColorBean.setSelect(false);
                        pickedColorBean.setTitle(getResources().getString(R.string.bg_subai));
                        pickedColorBean.setColor(getCurrentCount(DownloadImageActivity.this));

                        Collections.reverse(selectedBackgrounds(DownloadImageActivity.this));
                        selectedBackgrounds(DownloadImageActivity.this).add(pickedColorBean);

                        Collections.reverse(selectedBackgrounds(DownloadImageActivity.this));


                        // The adapter gets the list chosen by the branches above, the photo bytes,
                        // the VIP state and the pixel size used to size each cell.
                        setBackgroundAdapter(DownloadImageActivity.this, new PhotoAdapter(DownloadImageActivity.this, getBackgroundBeans(DownloadImageActivity.this), new PermissionResultListener() {
                            @Override
                            public void onPermissionGranted(int position) {

                            }

                            @Override
                            public void onPermissionDenied(int position) {
                                // Blocks a second detail screen from opening on repeated taps; the
                                // flag is set before the launch and this method never clears it.
                                if (isProcessing(DownloadImageActivity.this)) return;
                                setProcessing(DownloadImageActivity.this, true);
                                // Only printModes 1 and 2 open the detail screen, as types 1 and
                                // 3. printMode 0 opens nothing, but the processing flag stays set.
                                if (getPrintMode(DownloadImageActivity.this) == 1) {
                                    Intent intent = new Intent(DownloadImageActivity.this, ImageDetailActivity.class);
                                    intent.putExtra("time", getHistoryInfo(DownloadImageActivity.this).getCurrentTime());
                                    intent.putExtra("historyBean", getHistoryInfo(DownloadImageActivity.this));
                                    intent.putExtra("title", "\u8bc1\u4ef6\u7167");
                                    intent.putExtra("position", position);
                                    intent.putExtra("type", 1);
                                    startActivityForResult(intent, 0);
                                } else if (getPrintMode(DownloadImageActivity.this) == 2) {
                                    Intent intent = new Intent(DownloadImageActivity.this, ImageDetailActivity.class);
                                    intent.putExtra("time", getHistoryInfo(DownloadImageActivity.this).getCurrentTime());
                                    intent.putExtra("historyBean", getHistoryInfo(DownloadImageActivity.this));
                                    intent.putExtra("title", "\u8bc1\u4ef6\u7167");
                                    intent.putExtra("position", position);
                                    intent.putExtra("type", 3);
                                    startActivityForResult(intent, 0);

                                }
                            }
                        }, getImageBytes(DownloadImageActivity.this), isVip(DownloadImageActivity.this), getHistoryInfo(DownloadImageActivity.this).getPixelWidth(), getHistoryInfo(DownloadImageActivity.this).getPixelHeight()));
                        // The layout manager is kept through the setter as well as set on the
                        // view, and made horizontal before it is attached.
                        setLayoutManager(DownloadImageActivity.this, new LinearLayoutManager(DownloadImageActivity.this));
                        getLayoutManager(DownloadImageActivity.this).setOrientation(LinearLayoutManager.HORIZONTAL);
                        rc_photo.setLayoutManager(getLayoutManager(DownloadImageActivity.this));
                        rc_photo.setAdapter(getPhotoHelper(DownloadImageActivity.this));
                    }


                }
            }, 1000);


            tv_title_left.setText(historyInfo.getTitle());
            tv_print_size.setText(historyInfo.getPrintWidth() + "x" + historyInfo.getPrintHeight() + "mm");
            tv_pixed_size.setText(historyInfo.getPixelWidth() + "x" + historyInfo.getPixelHeight() + "px");
            // The file size label is fixed text and does not depend on the photo.
            tv_file_size.setText("60KB-200KB");


            // All fifteen cells get this one LayoutParams object. Setting the ratio once sizes
            // every cell, and any later change to lp2 affects them all.
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) csl_photo_one.getLayoutParams();
            lp2.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            csl_photo_one.setLayoutParams(lp2);
            csl_photo_two.setLayoutParams(lp2);
            csl_photo_three.setLayoutParams(lp2);
            csl_photo_four.setLayoutParams(lp2);
            csl_photo_five.setLayoutParams(lp2);
            csl_photo_eleven.setLayoutParams(lp2);
            csl_photo_twelve.setLayoutParams(lp2);
            csl_photo_thirdteen.setLayoutParams(lp2);
            csl_photo_fourteen.setLayoutParams(lp2);
            csl_photo_fifteen.setLayoutParams(lp2);
            csl_photo_sixteen.setLayoutParams(lp2);
            csl_photo_seventeen.setLayoutParams(lp2);
            csl_photo_eighteen.setLayoutParams(lp2);
            csl_photo_nineteen.setLayoutParams(lp2);
            csl_photo_twenty.setLayoutParams(lp2);


            // Each cell decodes its own Bitmap from the same bytes, fifteen decodes in all. The
            // check is on idPhoto, so imageBytes must be non-null whenever an IDPhoto row exists.
            if (idPhoto != null) {
                iv_photo_one.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_two.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_three.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_four.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_five.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_eleven.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_twelve.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_thirdteen.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_fourteen.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_fifteen.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_sixteen.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_seventeen.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_eighteen.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_nineteen.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                iv_photo_twenty.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
            }

        }


    }


}
