/*
 * Shows the AI-effects tab. Seven tiles each map to a fixed category name. A banner built from the
 * remote HomeBannerData config can also open a category when tapped. Both paths end in
 * openCategory, which passes the category and the current tagOne and tagTwo to
 * MainActivity.handleAiSelection. A banner tap on a selected-template entry overwrites tagOne and
 * tagTwo first, and those values then travel with later tile taps too.
 */
package com.vr9.cv62.tvl.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.template.bean.BannerData;
import com.vr9.cv62.tvl.template.bean.HomeBanner;
import com.vr9.cv62.tvl.template.bean.TemplateData;

import app.template.util.TemplateRepository;
import app.template.util.OnBannerClickListener;
import app.template.banner.HomeBannerHolder;
import app.core.util.PrefUtils;
import app.core.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class AiFragment extends BaseFragment {
    @BindView(R.id.banner)
    public Banner banner_home;

    @BindView(R.id.cl_home_1)
    public ConstraintLayout cl_home_1;
    @BindView(R.id.cl_home_2)
    public ConstraintLayout cl_home_2;
    @BindView(R.id.cl_home_3)
    public ConstraintLayout cl_home_3;
    @BindView(R.id.cl_home_4)
    public ConstraintLayout cl_home_4;
    @BindView(R.id.cl_home_5)
    public ConstraintLayout cl_home_5;
    @BindView(R.id.cl_home_6)
    public ConstraintLayout cl_home_6;
    @BindView(R.id.cl_home_7)
    public ConstraintLayout cl_home_7;

    @BindView(R.id.cl_top)
    public ImageView cl_top;

    /**
     * Default tags sent with every category. A banner tap on a selected-template entry replaces
     * them, and nothing here restores the defaults.
     */
    public String tagOne = "清新少女";
    public String tagTwo = "少女心";


    @Override
    public void finishCreateView(Bundle state) {
        //设置顶部高度（状态栏高度兼容）
        if (PrefUtils.getInt("screenTopH", 0) > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cl_top.getLayoutParams();
            layoutParams.height = PrefUtils.getInt("screenTopH", 0);
            cl_top.setLayoutParams(layoutParams);
        } else {
            setStatusHeight(cl_top);
        }

        addScaleTouchTime(cl_home_1);
        addScaleTouchTime(cl_home_2);
        addScaleTouchTime(cl_home_3);
        addScaleTouchTime(cl_home_4);
        addScaleTouchTime(cl_home_5);
        addScaleTouchTime(cl_home_6);
        addScaleTouchTime(cl_home_7);

        loadBanner();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai;
    }

    public long lastClickTime = 0;

    @OnClick({R.id.cl_home_1, R.id.cl_home_2, R.id.cl_home_3, R.id.cl_home_4, R.id.cl_home_5
            , R.id.cl_home_6, R.id.cl_home_7})
    public void onViewClicked(View view) {
        // A tap less than 800 ms after the last accepted one is dropped. For example, after a tap
        // accepted at 2000 ms, a tap at 2700 ms returns here.
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        String type;
        switch (view.getId()) {
            case R.id.cl_home_1:
                type = "轻颜发廊";
                break;
            case R.id.cl_home_2:
                type = "漫画脸";
                break;
            case R.id.cl_home_3:
                type = "一起变老";
                break;
            case R.id.cl_home_4:
                type = "回到小时候";
                break;
            case R.id.cl_home_5:
                type = "老照片修复";
                break;
            case R.id.cl_home_6:
                type = "古代的你";
                break;
            case R.id.cl_home_7:
                type = "Cosplay";
                break;
            // Unknown ids return before openCategory and logging, so type is assigned on every
            // path that uses it.
            default:
                return;
        }
        openCategory(type);
        // Records the chosen category as the type value of the analytics event.
        AppUtils.logEventWithValue(requireContext(), "020-2.0.0-ai1","type",type);
    }

    public void openCategory(String type) {
        // Stops callbacks that arrive after detachment, where requireContext would throw
        // IllegalStateException.
        if (!isAdded()) {
            return;
        }
        // With any other host the selection is silently ignored.
        if (requireContext() instanceof MainActivity) {
            ((MainActivity) requireContext()).handleAiSelection(type, tagOne, tagTwo);
        }
    }

    /**
     * Parsed banner config. Only a single-entry list is used, and its parallel url, type, classes
     * and name lists are indexed by banner position.
     */
    public List<BannerData> bannerDataList = new ArrayList<>();
    public int bannerPosition = 0;

    /**
     * Builds one page per URL of the single config entry. The page list ends up empty when the
     * config is empty, or when the parse result is null or holds other than exactly one entry.
     */
    public final void loadBanner() {
        List<HomeBanner> list = new ArrayList<>();

        String homeBannerStr = BFYConfig.getOtherParamsForKey("HomeBannerData", "");
        bannerDataList.clear();
        if (!homeBannerStr.equals("")) {
            bannerDataList = TemplateRepository.parseHomeBanners(homeBannerStr);
            if (bannerDataList != null && bannerDataList.size() == 1) {
                for (int i = 0; i < bannerDataList.get(0).getUrl().size(); i++) {
                    HomeBanner homeBanner = new HomeBanner();
                    homeBanner.setUrl(bannerDataList.get(0).getUrl().get(i));
                    list.add(homeBanner);
                }
            }
        }
        HomeBannerHolder homeBannerHolder = new HomeBannerHolder();
        banner_home.setPages(list, homeBannerHolder);
        banner_home.setBannerStyle(0);
        // Keeps every page except the current one offscreen. For example, three URLs give a limit
        // of 2.
        banner_home.setOffscreenPageLimit(list.size() - 1);
        banner_home.start();
        homeBannerHolder.setListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int i) {
                if (!isAdded()) {
                    return;
                }
                // A tap counts only if the type list has an entry at position i. For example, with
                // four URLs and three types, a tap on the fourth page does nothing.
                if (bannerDataList.size() == 1 && i < bannerDataList.get(0).getType().size()) {
                    // For a selected-template entry, the classes and name at the same index become
                    // the tags.
                    if (bannerDataList.get(0).getType().get(i).equals("精选模板")) {
                        tagOne = bannerDataList.get(0).getClasses().get(i);
                        tagTwo = bannerDataList.get(0).getName().get(i);

                        // When the local TemplateData table is empty, it switches to the template
                        // tab instead of opening the category. The new tags are kept for a later
                        // call.
                        List<TemplateData> templateDataList = LitePal.findAll(TemplateData.class);
                        if (templateDataList.size() == 0) {
                            if (isAdded()) {
                                ((MainActivity) requireContext()).showTemplateTab();
                            }
                            return;
                        }
                    }
                    openCategory(bannerDataList.get(0).getType().get(i));
                    AppUtils.logEventWithValue(requireContext(), "021-2.0.0-ai2","type",bannerDataList.get(0).getType().get(i));
                }


            }
        });

        banner_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // banner_home is nulled when bindings are cleared, so a late page change stops
                // here.
                if (banner_home == null) {
                    return;
                }
                // Page 0 stays 5000 ms, pages 1 to 4 stay 3000 ms, and higher indexes keep the
                // last delay set. Auto-play is then stopped and restarted so that the timer runs
                // from this page.
                if (position == 0) {
                    banner_home.setDelayTime(5000);
                } else if (position == 1 || position == 2 || position == 3 || position == 4) {
                    banner_home.setDelayTime(3000);
                }
                banner_home.stopAutoPlay();
                banner_home.startAutoPlay();
                bannerPosition = position;
                Log.e("as2fsa1f", "bannerPos222 = " + bannerPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
