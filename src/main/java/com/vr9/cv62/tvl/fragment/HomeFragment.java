/*
 * Drives the home tab. Five certificate tiles save a category code under homePhotoSelect and open
 * CertificateTypeActivity, and a history link opens HistoryActivity. A banner of local images has
 * one dot per image. A banner tap on page 0 goes to the camera after a camera-permission check,
 * and a tap on any other page goes to MainActivity's AI selection. Tiles and banner taps share
 * lastClickTime, so one one-second guard covers both. When permission has to be requested,
 * onRequestPermissionsResult finishes the flow by opening the camera for request code 103.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.CameraActivity;
import com.vr9.cv62.tvl.CertificateTypeActivity;
import com.vr9.cv62.tvl.HistoryActivity;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.core.listener.PermissionResultListener;
import app.core.permission.PermissionDialog;
import app.core.util.PrefUtils;
import app.core.util.AppUtils;
import app.template.adapter.HomeBannerAdapter;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.banner_home)
    public Banner banner_home;


    @BindView(R.id.ll_point_group)
    public LinearLayout ll_point_group;

    @BindView(R.id.ll_top)
    public LinearLayout ll_top;

    /**
     * Drawable ids of the banner pages. setupBanner fills this list and creates one indicator dot
     * per entry.
     */
    public ArrayList<Integer> bannerImages = new ArrayList<>();
    @Override
    public void finishCreateView(Bundle state) {
        //设置顶部高度（状态栏高度兼容）
        if (PrefUtils.getInt("screenTopH",0) > 0){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ll_top.getLayoutParams();
            layoutParams.height = PrefUtils.getInt("screenTopH",0);
            ll_top.setLayoutParams(layoutParams);
        }else {
            setStatusHeight(ll_top);
        }



        setupBanner();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    public long lastClickTime = 0;

    @OnClick({R.id.csl_type_card, R.id.csl_type_certificate, R.id.csl_common_language, R.id.csl_common_size
            , R.id.csl_common_travel, R.id.tv_home_history})
    public void onViewClicked(View view) {
        // Shared one-second guard. A banner tap accepted at 5000 ms also blocks a tile tap at 5400
        // ms.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        Intent intent;
        switch (view.getId()) {
            // The intent carries no extras, so the saved homePhotoSelect code is all that tells
            // these launches apart. Card is 1, certificate 2, language 3, size 0 and travel 4.
            case R.id.csl_type_card:
                PrefUtils.putInt("homePhotoSelect", 1);
                intent = new Intent(requireContext(), CertificateTypeActivity.class);
                break;
            case R.id.csl_type_certificate:
                PrefUtils.putInt("homePhotoSelect", 2);
                intent = new Intent(requireContext(), CertificateTypeActivity.class);
                break;
            case R.id.csl_common_language:
                PrefUtils.putInt("homePhotoSelect", 3);
                intent = new Intent(requireContext(), CertificateTypeActivity.class);
                break;
            case R.id.csl_common_size:
                PrefUtils.putInt("homePhotoSelect", 0);
                intent = new Intent(requireContext(), CertificateTypeActivity.class);
                break;
            case R.id.csl_common_travel:
                PrefUtils.putInt("homePhotoSelect", 4);
                intent = new Intent(requireContext(), CertificateTypeActivity.class);
                break;
            case R.id.tv_home_history:
                AppUtils.logEvent(requireContext(),"025_.2.0.0_function5");
                intent = new Intent(requireContext(), HistoryActivity.class);
                break;
            // Any other id returns without launching anything.
            default:
                return;
        }
        // Every launch from this handler uses request code 0.
        startActivityForResult(intent, 0);
    }

    public final void setupBanner() {
        bannerImages.add(R.mipmap.bg_home_work);

        HomeBannerAdapter homeBannerAdapter = new HomeBannerAdapter();
        // The adapter reports banner taps through onPermissionDenied, passing the page position.
        // onPermissionGranted is left empty.
        homeBannerAdapter.setListener(new PermissionResultListener() {
            @Override
            public void onPermissionGranted(int requestCode) {

            }

            @Override
            public void onPermissionDenied(int position) {
                // Uses the same lastClickTime as the tiles, so a banner tap within a second of an
                // accepted tile tap is ignored.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Page 0 is the camera entry. Every other position opens the AI flow with a fixed
                // category and empty tags.
                if (position == 0) {
                    // The explanation dialog appears only when the camera permission is missing.
                    // Confirming requests the permission with code 103, handled in
                    // onRequestPermissionsResult, and cancelling shows a toast.
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        PermissionDialog.showPermissionDialog(requireContext(), 1, new PermissionDialog.DialogActionListener() {
                            @Override
                            public void onConfirm() {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, 103);
                            }

                            @Override
                            public void onCancel() {
                                Toast.makeText(requireContext(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        HomeFragment.this.openCamera();
                    }
                } else {
                    ((MainActivity) requireContext()).handleAiSelection("漫画脸", "", "");
                }
            }
        });

        banner_home.setPages(bannerImages, homeBannerAdapter);
        // Keeps one neighbouring page alive offscreen.
        banner_home.setOffscreenPageLimit(1);
        banner_home.setBannerStyle(0);
        banner_home.start();

        // Creates one 15×15 px dot per image, 10 px above the bottom. The first dot starts
        // enabled; each later dot starts disabled and sits 30 px after the previous one, so the
        // selector drawable marks the current page.
        for (int i = 0; i < bannerImages.size(); i++) {
            ImageView point = new ImageView(requireContext());
            point.setBackgroundResource(R.drawable.point_download_selector);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            if (i == 0) {
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
                layoutParams.leftMargin = 30;
            }
            layoutParams.bottomMargin = 10;
            point.setLayoutParams(layoutParams);
            ll_point_group.addView(point);
        }

        banner_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ll_point_group is nulled when bindings are cleared, so a late callback stops
                // here.
                if (ll_point_group == null) {
                    return;
                }
                // Enables the selected page's dot, then disables the dot of whichever of pages 0
                // and 1 was not selected.
                ll_point_group.getChildAt(position).setEnabled(true);
                if (position == 0) {
                    ll_point_group.getChildAt(1).setEnabled(false);
                } else if (position == 1) {
                    ll_point_group.getChildAt(0).setEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Opens the camera with zero pixel and print sizes, an empty title and a fixed background
     * value. It uses request code 0, like the tile launches.
     */
    public final void openCamera() {
        AppUtils.trackEvent(requireContext(),"home_into_camera");
        Intent intent = new Intent(requireContext(), CameraActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("pixelWidth", 0);
        intent.putExtra("pixelHeight", 0);
        intent.putExtra("printWidth", 0);
        intent.putExtra("printHeight", 0);
        intent.putExtra("background", "白");
        startActivityForResult(intent, 0);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results can arrive after detachment, where requireContext would throw.
        if (!isAdded()) {
            return;
        }

        // Only a result whose first permission is CAMERA is handled. A grant opens the camera only
        // for code 103, while a denial shows the toast whatever the code.
        if (permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 103) {
                    openCamera();
                }
            } else {
                Toast.makeText(requireContext(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
