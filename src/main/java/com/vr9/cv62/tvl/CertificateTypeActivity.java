/*
 * Lets the user choose a certificate photo size, then starts either a camera capture or a face
 * check on a picked image before cropping. initAdapters parses certificate.json from assets into
 * categories. It fills a horizontal category list and a vertical size list, starting at the
 * category index saved under "homePhotoSelect". Tapping a category swaps the size list's items and
 * the certificateType. Tapping a size sets selectedItem, which openCamera, detectFace and the
 * permission callbacks all read. Picked images are scaled and sent to a remote face-detection
 * endpoint on a worker thread, and only a single-face result opens CropActivity.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.CertificateType;
import com.vr9.cv62.tvl.bean.FaceResult;

import app.adapter.CertificateAdapter;
import app.adapter.CertificateAdapter2;
import app.core.listener.PermissionResultListener;
import app.core.permission.PermissionDialog;
import app.core.util.ParamsEncoder;
import app.core.util.HttpClient;
import app.core.util.PrefUtils;
import app.core.util.AppState;
import app.core.util.AuthUtils;
import app.core.util.BitmapEncoder;
import app.core.util.ImageCropper;
import app.core.util.AppUtils;
import app.core.util.BannerImageHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class CertificateTypeActivity extends BaseActivity {

    @BindView(R.id.rc_common_size)
    public RecyclerView rc_common_size;
    @BindView(R.id.rc_type_certificate)
    public RecyclerView rc_type_certificate;

    /**
     * Adapter for the vertical size list; its items are replaced in place whenever a different
     * category is tapped.
     */
    public CertificateAdapter sizeAdapter;
    public CertificateAdapter2 typeAdapter;
    /**
     * Every category parsed from certificate.json; indexes here match positions in the category
     * list.
     */
    public List<CertificateType> certificateTypes;
    /**
     * Category position restored from preferences; it picks the first items shown and the first
     * certificateType.
     */
    public int homeSelectIndex;
    /**
     * Items of the current category; item callbacks index into it by position, so it must be
     * swapped together with the adapter's items.
     */
    public List<CertificateType.ItemsBean> itemList;
    /**
     * The scanning dialog shown while face detection runs; kept so hideDialog and the error paths
     * can dismiss it from the main thread.
     */
    public AnyLayer dialogLayer = null;

    //1-常用尺寸2-日常证件3-语言考试4-专业资格5-旅游签证
    public int certificateType = 1;


    /**
     * Size chosen by the last tap; openCamera, detectFace and onRequestPermissionsResult read it
     * without a null check, so it must be set before any of them runs.
     */
    public CertificateType.ItemsBean selectedItem;

    @Override
    public int getLayout() {
        return R.layout.activity_certificate_type;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initAdapters();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 delivers a picked image Uri in data; a null data means nothing was picked,
        // so no scan dialog is shown.
        if (requestCode == 101) {
            if (data == null) {
                return;
            }
            // Shown on the main thread before the worker starts, so dialogLayer is already set
            // when detectFace tries to dismiss it.
            showScanDialog();
            final Uri uri = data.getData();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // The image is scaled against half the screen size, e.g. a 1080x2340 display gives 540
            // and 1170 as the width and height arguments.
            final int width = displayMetrics.widthPixels / 2;
            final int height = displayMetrics.heightPixels / 2;
            // detectFace blocks until the HTTP response string comes back, so decoding and the
            // request run off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The bitmap is loaded and scaled twice: once kept as bytes in
                    // AppState.originPhotoBytes, once Base64-encoded for the face request.
                    AppState.originPhotoBytes = AppUtils.convertBitmap(ImageCropper.scale(AppUtils.loadBitmap(CertificateTypeActivity.this, uri), width, height));
                    String s = BitmapEncoder.encodeBase64(AppUtils.convertBitmap(ImageCropper.scale(AppUtils.loadBitmap(CertificateTypeActivity.this, uri), width, height)));
                    detectFace(s);
                }
            }).start();
        }
        // Checked for every request code, so results 1001 and 1003 to 1006 from the camera or crop
        // screens are passed up to this screen's caller and this screen closes.
        if (resultCode == 1001 || resultCode == 1003 || resultCode == 1004 || resultCode == 1005 || resultCode == 1006) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Runs on the worker thread and returns the raw response text, or null when an exception is
     * caught. Exactly one face opens the crop screen. Any other face count shows the no-face
     * dialog with type 1, and a nonzero error_code shows it with type 0. A null response only
     * closes the scan dialog.
     */
    public final String detectFace(String base64) {
        try {
            // Asks for face shape and type fields and up to 10 faces, so several faces in one
            // image are counted and rejected instead of being cut off at one.
            Map<String, String> map = new HashMap<>();
            map.put("image", base64);
            map.put("face_field", "faceshape,facetype");
            map.put("image_type", "BASE64");
            map.put("max_face_num", "10");

            // The parameter map is encoded into the body that is posted with a JSON content type.
            String param = ParamsEncoder.encode(map);

            String result = HttpClient.post("https://aip.baidubce.com/rest/2.0/face/v3/detect", AuthUtils.getAuth(), "application/json", param);
            // Logs the raw response to standard output.
            System.out.println(result);
            if (result != null) {
                Gson gson = new Gson();
                FaceResult faceResult = gson.fromJson(result, FaceResult.class);
                // An error_code of 0 marks a successful detection; any other value is treated as a
                // failed image.
                if (faceResult.getError_code() == 0) {
                    if (faceResult.getResult().getFace_num() == 1) {
                        // The scan dialog is closed before moving on, because the crop screen
                        // replaces it.
                        hideDialog();
                        // Carries the same size and background extras as openCamera, but without
                        // "type".
                        Intent intent = new Intent(CertificateTypeActivity.this, CropActivity.class);
                        intent.putExtra("title", selectedItem.getItemTitle());
                        intent.putExtra("pixelWidth", selectedItem.getPixelWidth());
                        intent.putExtra("pixelHeight", selectedItem.getPixelHeight());
                        intent.putExtra("printWidth", selectedItem.getPrintWidth());
                        intent.putExtra("printHeight", selectedItem.getPrintHeight());
                        intent.putExtra("background", selectedItem.getBackground());
                        intent.putExtra("printStandard", selectedItem.getPrintStandard());
                        // Sends a usage event chosen by the current category, following the 1 to 5
                        // numbering above the certificateType field; other values send nothing.
                        if (certificateType == 1) {
                            AppUtils.onEvent(CertificateTypeActivity.this, "common_size_use");
                            AppUtils.reportEvent(CertificateTypeActivity.this, "031_.2.0.0_function11");
                        } else if (certificateType == 2) {
                            AppUtils.onEvent(CertificateTypeActivity.this, "common_certificate_use");
                            AppUtils.reportEvent(CertificateTypeActivity.this, "032_.2.0.0_function12");
                        } else if (certificateType == 4) {
                            AppUtils.onEvent(CertificateTypeActivity.this, "professional_qualification_use");
                            AppUtils.reportEvent(CertificateTypeActivity.this, "033_.2.0.0_function13");
                        } else if (certificateType == 5) {
                            AppUtils.onEvent(CertificateTypeActivity.this, "tourist_visa_use");
                            AppUtils.reportEvent(CertificateTypeActivity.this, "035_.2.0.0_function15");
                        } else if (certificateType == 3) {
                            AppUtils.onEvent(CertificateTypeActivity.this, "language_exam_use");
                            AppUtils.reportEvent(CertificateTypeActivity.this, "034_.2.0.0_function14");
                        }
                        // Request code 0, the same as the camera; codes coming back from the crop
                        // flow are handled by the result-code check in onActivityResult.
                        startActivityForResult(intent,0);
                    } else {
                        // This method runs on the worker thread, so dismissing and showing dialogs
                        // is posted to the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Closes the scan dialog first so the two dialogs do not stack.
                                if (dialogLayer != null && dialogLayer.isShow()) {
                                    dialogLayer.dismiss();
                                }
                                showNoFaceDialog(1);
                            }
                        });

                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialogLayer != null && dialogLayer.isShow()) {
                                dialogLayer.dismiss();
                            }
                            showNoFaceDialog(0);
                        }
                    });

                }
            } else {
                // With no response, only the scan dialog closes and the user stays on the size
                // list.
                hideDialog();
            }
            return result;
        } catch (Exception e) {
            // Network or parsing failures end the same way as a null response: the scan dialog
            // closes and the method returns null.
            hideDialog();
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Posts to the main thread, so it can be called from the worker; the null check covers calls
     * before any scan dialog exists.
     */
    public final void hideDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialogLayer != null && dialogLayer.isShow()) {
                    dialogLayer.dismiss();
                }
            }
        });
    }

    /**
     * Must run on the main thread; both callers post it there. Type 1 replaces the tip text with a
     * "multiple faces detected" message, while type 0 keeps the layout's own text. Back and
     * outside taps are disabled, so only the close icon or the button dismisses it.
     */
    public final void showNoFaceDialog(final int errorType) {
        AnyLayer.with(CertificateTypeActivity.this)
                .contentView(R.layout.dialog_detect_no_face)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tv_update = anyLayer.getView(R.id.tv_update_tip);
                        if (errorType == 1) {
                            tv_update.setText("检测到多个人脸");
                        }
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close, R.id.btn_get_pro)
                .show();
    }

    /**
     * 读取certificate json文件
     */
    public final String readCertificateJson() {

        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = CertificateTypeActivity.this.getAssets();
        String fileName = "certificate.json";
        try (InputStream is = assetManager.open(fileName);
             BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            String line = null;

            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public final void initAdapters() {
        //读取assets中certificate.json,转换成listBean,实例化adapter
        String certificateJson = readCertificateJson();

        Gson gson = new Gson();
        // The whole asset is parsed as a list of categories, each carrying its certificateType and
        // its items.
        List<CertificateType> certificateTypes = gson.fromJson(certificateJson, new TypeToken<List<CertificateType>>() {
        }.getType());

        this.certificateTypes = certificateTypes;
        // The starting category, and its certificateType, come from the saved "homePhotoSelect"
        // index, 0 by default.
        homeSelectIndex = PrefUtils.getInt("homePhotoSelect", 0);
        // The saved index must be a valid position in the parsed list, or get throws.
        itemList = certificateTypes.get(homeSelectIndex).getItems();
        certificateType = certificateTypes.get(homeSelectIndex).getCertificateType();

        // Item taps reach this screen through the two callbacks below: onPermissionGranted leads
        // to the camera path, and onPermissionDenied opens the size sheet.
        sizeAdapter = new CertificateAdapter(CertificateTypeActivity.this, itemList,
                new PermissionResultListener() {
                    @Override
                    public void onPermissionGranted(int position) {
                        // Taps within 1000 ms of the last handled tap are ignored. lastClickTime
                        // is shared by every tap handler here, so a size tap at 5000 ms blocks a
                        // sheet button at 5600 ms.
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        // Recorded before any permission prompt, so the permission result can
                        // still reach the chosen size.
                        selectedItem = itemList.get(position);
                        if (ContextCompat.checkSelfPermission(CertificateTypeActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Camera permission is requested with code 102.
                            // onRequestPermissionsResult dispatches on the first permission name,
                            // not on the code.
                            PermissionDialog.showPermissionDialog(CertificateTypeActivity.this, 114, new PermissionDialog.DialogActionListener() {
                                @Override
                                public void onConfirm() {
                                    ActivityCompat.requestPermissions(CertificateTypeActivity.this, new String[]{Manifest.permission.CAMERA}, 102);
                                }

                                @Override
                                public void onCancel() {
                                    Toast.makeText(CertificateTypeActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            openCamera();
                        }
                    }

                    @Override
                    public void onPermissionDenied(int position) {
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        selectedItem = itemList.get(position);
                        // The sheet's upload and camera buttons then act on this item.
                        if (selectedItem != null) {
                            showSizeIntroDialog(selectedItem);
                        }
                    }
                }, 2);

        // The second adapter gets the starting index, and only its onPermissionDenied callback
        // does anything: it switches the current category.
        typeAdapter = new CertificateAdapter2(CertificateTypeActivity.this, certificateTypes, homeSelectIndex, new PermissionResultListener() {
            @Override
            public void onPermissionGranted(int position) {
            }

            @Override
            public void onPermissionDenied(int position) {
                // certificateType and itemList are both replaced, so the next tap resolves
                // positions against the new category's items.
                certificateType = certificateTypes.get(position).getCertificateType();
                itemList = certificateTypes.get(position).getItems();
                if (sizeAdapter != null) {
                    sizeAdapter.setItems(certificateTypes.get(position).getItems());
                    // Resets the size list to its top after its contents change.
                    rc_common_size.smoothScrollToPosition(0);
                }
            }
        });
        LinearLayoutManager certificateManager = new LinearLayoutManager(this);
        certificateManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_type_certificate.setLayoutManager(certificateManager);
        rc_type_certificate.setAdapter(typeAdapter);

        LinearLayoutManager commonManager = new LinearLayoutManager(this);
        commonManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_common_size.setLayoutManager(commonManager);
        rc_common_size.setAdapter(sizeAdapter);

        // Indexes 0 to 2 are left as they are. Larger ones scroll the category list, e.g. a saved
        // index of 4 scrolls to position 3, the item just before it.
        if (homeSelectIndex > 2) {
            rc_type_certificate.scrollToPosition(homeSelectIndex - 1);
        }

    }

    /**
     * Replaces dialogLayer with a new layer each time, so hideDialog always targets the latest
     * scan dialog. Back and outside taps cannot close it; only hideDialog or the error paths do.
     */
    public final void showScanDialog() {
        dialogLayer = AnyLayer.with(CertificateTypeActivity.this);
        dialogLayer.contentView(R.layout.dialog_id_production)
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
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ImageView iv_scan_bottom_line = anyLayer.getView(R.id.iv_dialog_production_center);
                        // Moves the scan line down from 10% to 60% of the parent's height.
                        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                                Animation.RELATIVE_TO_PARENT, 0,
                                Animation.RELATIVE_TO_PARENT, 0.1f,
                                Animation.RELATIVE_TO_PARENT, 0.6f);
                        // Each pass takes 2000 ms and restarts from the top without end while the
                        // dialog is shown.
                        anim.setDuration(2000);
                        anim.setRepeatCount(Animation.INFINITE);
                        anim.setRepeatMode(Animation.RESTART);
                        iv_scan_bottom_line.startAnimation(anim);
                    }
                })
                .show();
    }

    /**
     * Bottom sheet describing one size, with buttons to upload a photo or take one. Both buttons
     * share the 1000 ms tap guard and lastClickTime with the list taps.
     */
    public final void showSizeIntroDialog(final CertificateType.ItemsBean item) {
        AnyLayer.with(CertificateTypeActivity.this)
                .contentView(R.layout.dialog_size_introduce)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(true)
                .gravity(Gravity.BOTTOM)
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
                .onClickToDismiss(R.id.iv_size_dialog_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        RelativeLayout rl_size_warn = anyLayer.getView(R.id.rl_size_warn);
                        View view_line = anyLayer.getView(R.id.view_size_line);
                        // AppState.sizeWarnShown is global, so the warning row appears only in the
                        // first sheet opened while it is false. Later sheets show the divider line
                        // instead.
                        if (!AppState.sizeWarnShown) {
                            rl_size_warn.setVisibility(View.VISIBLE);
                            view_line.setVisibility(View.GONE);
                            AppState.sizeWarnShown = true;
                        } else {
                            rl_size_warn.setVisibility(View.GONE);
                            view_line.setVisibility(View.VISIBLE);
                        }

                        TextView size_dialog_title = anyLayer.getView(R.id.tv_size_dialog_title);
                        TextView print_size = anyLayer.getView(R.id.tv_print_size);
                        TextView pixed_size = anyLayer.getView(R.id.tv_pixed_size);
                        TextView file_size = anyLayer.getView(R.id.tv_file_size);
                        TextView size_background = anyLayer.getView(R.id.tv_size_background);
                        size_dialog_title.setText(item.getItemTitle());
                        // Shows the print size in millimetres and the pixel size, e.g. print width
                        // 25 and height 35 give "25x35mm".
                        print_size.setText(item.getPrintWidth() + "x" + item.getPrintHeight() + "mm");
                        pixed_size.setText(item.getPixelWidth() + "x" + item.getPixelHeight() + "px");
                        file_size.setText(item.getFileSize());
                        size_background.setText(item.getBackground());
                        Banner banner = anyLayer.getView(R.id.banner_home);
                        // Four fixed sample images; the dot handler below is written for exactly
                        // four pages.
                        List<Integer> bannerPics = new ArrayList<>();
                        bannerPics.add(R.mipmap.bg_home_dialog_1);
                        bannerPics.add(R.mipmap.bg_home_dialog_2);
                        bannerPics.add(R.mipmap.bg_home_dialog_3);
                        bannerPics.add(R.mipmap.bg_home_dialog_4);
                        banner.setPages(bannerPics, new BannerImageHolder());
                        // A limit of 4 keeps all sample pages loaded.
                        banner.setOffscreenPageLimit(4);
                        banner.setBannerStyle(0);
                        banner.start();

                        final LinearLayout pointGroup = anyLayer.getView(R.id.ll_point_group);
                        for (int i = 0; i < bannerPics.size(); i++) {
                            ImageView point = new ImageView(CertificateTypeActivity.this);
                            point.setBackgroundResource(R.drawable.point_download_selector2);
                            // Dots are 15x15 pixels. Every dot but the first gets a 10 pixel left
                            // gap, and each gets a 10 pixel bottom gap.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
                            // The first dot starts enabled to match the banner's first page; the
                            // selector drawable shows the enabled state.
                            if (i == 0) {
                                point.setEnabled(true);
                            } else {
                                point.setEnabled(false);
                                layoutParams.leftMargin = 10;
                            }
                            layoutParams.bottomMargin = 10;
                            point.setLayoutParams(layoutParams);
                            pointGroup.addView(point);
                        }
                        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                if (pointGroup != null) {
                                    pointGroup.getChildAt(position).setEnabled(true);
                                    if (position == 0) {
                                        pointGroup.getChildAt(1).setEnabled(false);
                                        pointGroup.getChildAt(2).setEnabled(false);
                                        pointGroup.getChildAt(3).setEnabled(false);
                                    } else if (position == 1) {
                                        pointGroup.getChildAt(0).setEnabled(false);
                                        pointGroup.getChildAt(2).setEnabled(false);
                                        pointGroup.getChildAt(3).setEnabled(false);
                                    } else if (position == 2) {
                                        pointGroup.getChildAt(1).setEnabled(false);
                                        pointGroup.getChildAt(0).setEnabled(false);
                                        pointGroup.getChildAt(3).setEnabled(false);
                                    } else if (position == 3) {
                                        pointGroup.getChildAt(1).setEnabled(false);
                                        pointGroup.getChildAt(2).setEnabled(false);
                                        pointGroup.getChildAt(0).setEnabled(false);
                                    }
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                })
                .onClick(R.id.tv_upload_photo, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        AppUtils.onEvent(CertificateTypeActivity.this, "certificate_type_use_album");
                        // Album access first checks the write-storage permission. Its request
                        // lists write before read, so permissions[0] identifies this request in
                        // the result handler.
                        if (ContextCompat.checkSelfPermission(CertificateTypeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            PermissionDialog.showPermissionDialog(CertificateTypeActivity.this, 2, new PermissionDialog.DialogActionListener() {
                                @Override
                                public void onConfirm() {
                                    ActivityCompat.requestPermissions(CertificateTypeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                                }

                                @Override
                                public void onCancel() {
                                    Toast.makeText(CertificateTypeActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // Passes the sheet's item, which is the same one held in selectedItem.
                            ImageSelectActivity.startActivity(CertificateTypeActivity.this, item);
                        }
                    }
                })
                .onClick(R.id.tv_take_soon, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        AppUtils.onEvent(CertificateTypeActivity.this, "certificate_type_use_take_photo");
                        // The camera path checks the camera permission and falls back to the
                        // shared 102 request.
                        if (ContextCompat.checkSelfPermission(CertificateTypeActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            PermissionDialog.showPermissionDialog(CertificateTypeActivity.this, 11, new PermissionDialog.DialogActionListener() {
                                @Override
                                public void onConfirm() {
                                    ActivityCompat.requestPermissions(CertificateTypeActivity.this, new String[]{Manifest.permission.CAMERA}, 102);
                                }

                                @Override
                                public void onCancel() {
                                    Toast.makeText(CertificateTypeActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            openCamera();
                        }
                    }
                })
                .show();
    }

    /**
     * Requires selectedItem; along with the size, print and background extras it sends the current
     * certificateType as "type". Request code 0 lets the camera's forwarded result codes reach
     * onActivityResult.
     */
    public final void openCamera() {
        AppUtils.onEvent(CertificateTypeActivity.this, "directory_into_camera");
        Intent intent = new Intent(CertificateTypeActivity.this, CameraActivity.class);
        intent.putExtra("title", selectedItem.getItemTitle());
        intent.putExtra("type", certificateType);
        intent.putExtra("pixelWidth", selectedItem.getPixelWidth());
        intent.putExtra("pixelHeight", selectedItem.getPixelHeight());
        intent.putExtra("printWidth", selectedItem.getPrintWidth());
        intent.putExtra("printHeight", selectedItem.getPrintHeight());
        intent.putExtra("background", selectedItem.getBackground());
        intent.putExtra("printStandard", selectedItem.getPrintStandard());
        startActivityForResult(intent, 0);
    }

    /**
     * Time of the last handled tap for every debounced handler. It starts at 0, so the first tap
     * always passes.
     */
    public long lastClickTime;

    @OnClick({R.id.iv_size_close})
    public void onViewClicked(View view) {
        // The close icon is the only bound view; it ends this screen without setting a result.
        switch (view.getId()) {
            case R.id.iv_size_close:
                finish();
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageSelectActivity.startActivity(CertificateTypeActivity.this, selectedItem);
                } else {
                    Toast.makeText(CertificateTypeActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            } else if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(CertificateTypeActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
