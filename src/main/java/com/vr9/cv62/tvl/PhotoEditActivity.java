/*
 * Lets the user place a cut-out portrait on a chosen backdrop and export the result as an ID
 * photo. initView reads the photo spec from the launching Intent and the portrait bytes from
 * AppState, then sizes the preview container to the spec's aspect ratio. It also builds three
 * fixed lists of five backdrops each, shown one list at a time by two RecyclerView adapters.
 * Tapping a tab or a backdrop updates selectedType, backgroundColor and the preview container's
 * background, and exportPhoto later reads that shared state. Export is limited by a three-second
 * click window and the write-storage permission; it then saves files and records and opens
 * DownloadImageActivity, whose result code decides whether this screen finishes.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.CertificateType;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;

import app.adapter.BackgroundAdapter;
import app.adapter.CropTypeAdapter;
import app.core.permission.PermissionDialog;
import app.core.listener.PermissionResultListener;
import app.core.util.DensityUtils;
import app.core.util.PrefUtils;
import app.core.util.AppState;
import app.core.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class PhotoEditActivity extends BaseActivity {

    @BindView(R.id.iv_portrait) public ImageView iv_portrait;
    @BindView(R.id.iv_portrait_origin_photo) public ImageView iv_portrait_origin_photo;
    @BindView(R.id.iv_edit_export) public ImageView iv_edit_export;
    @BindView(R.id.iv_water) public ImageView iv_water;
    @BindView(R.id.iv_edit_marker) public ImageView iv_edit_marker;
    @BindView(R.id.csl_photo_background) public ConstraintLayout csl_photo_background;
    @BindView(R.id.rc_background_type) public RecyclerView rc_background_type;
    @BindView(R.id.rc_background) public RecyclerView rc_background;
    @BindView(R.id.iv_edit_finger) public ImageView iv_edit_finger;
    @BindView(R.id.csl_edit_guide) public ConstraintLayout csl_edit_guide;
    /**
     * Print size and standard come from the launching Intent or from a 1002 result and default to
     * 0. They are only copied into the HistoryInfo on export.
     */
    public int printStandard;
    public int printHeight;
    public int printWidth;
    /**
     * Pixel size of the photo spec. When both values are non-zero, their ratio sets the preview
     * container's shape in initView.
     */
    public int pixelHeight;
    public int pixelWidth;
    /**
     * Holds the title string of the chosen backdrop, not a color value. It starts as the standard
     * blue title to match the first standard entry, which is pre-selected.
     */
    public String backgroundColor = "";
    /**
     * A null or empty title keeps the export button disabled.
     */
    public String title;
    public CropTypeAdapter backgroundTypeAdapter;
    public List<CertificateType> certificateTypes = new ArrayList<>();
    /**
     * Index of the backdrop tab: 0 is standard, 1 is profession and 2 is formal. Any other value
     * is treated as formal when a backdrop is tapped and when exporting.
     */
    public int selectedType = 0;
    /**
     * Assigned the standardBackgrounds list itself rather than a copy, so this list and the
     * adapter share the same bean objects.
     */
    public ArrayList<BackgroundBean> currentBackgrounds = new ArrayList<>();
    public ArrayList<BackgroundBean> standardBackgrounds = new ArrayList<>();
    public ArrayList<BackgroundBean> professionBackgrounds = new ArrayList<>();
    public ArrayList<BackgroundBean> formalBackgrounds = new ArrayList<>();
    /**
     * Raw bytes of the portrait taken from AppState. They are decoded for display and also saved
     * unchanged as the IDPhoto file on export.
     */
    public byte[] photoData;
    public BackgroundAdapter backgroundAdapter;
    /**
     * Time of the last accepted export tap, in milliseconds. Starting at 0 means the first tap
     * always passes the three-second check.
     */
    public long lastExportClickTime = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_photo_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // FLAG_SECURE keeps the window out of screenshots and out of the recent-apps thumbnail.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        title = getIntent().getStringExtra("title");
        String background = getIntent().getStringExtra("background");
        pixelWidth = getIntent().getIntExtra("pixelWidth", 0);
        pixelHeight = getIntent().getIntExtra("pixelHeight", 0);
        printWidth = getIntent().getIntExtra("printWidth", 0);
        printHeight = getIntent().getIntExtra("printHeight", 0);
        printStandard = getIntent().getIntExtra("printStandard", 0);
        addScaleTouch(iv_edit_export);

        // The finger guide and its pulsing animation appear on every launch until the user taps
        // iv_edit_i_know, which stores this flag.
        if (!PrefUtils.getBoolean("isEditGuideShow", false)) {
            playGuideAnimation();
            csl_edit_guide.setVisibility(View.VISIBLE);
        }
        if (title == null || "".equals(title)) {
            iv_edit_export.setImageResource(R.mipmap.icon_export_n);
            iv_edit_export.setEnabled(false);
        } else {
            iv_edit_export.setImageResource(R.mipmap.icon_export_s);
            iv_edit_export.setEnabled(true);
        }
        // Width fills the space between the two 50dp margins, and a height of 0 lets the dimension
        // ratio derive the height from that width.
        ConstraintLayout.LayoutParams layoutParams =
                new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.topToBottom = R.id.csl_edit_top;
        layoutParams.bottomToTop = R.id.csl_edit_alp;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.leftMargin = (int) DensityUtils.dpToPx(50.0f);
        layoutParams.rightMargin = (int) DensityUtils.dpToPx(50.0f);
        String dimensionRatio;
        if (pixelWidth == 0 || pixelHeight == 0) {
            dimensionRatio = "1:1.4";
        } else {
            // The ratio is written as width 1 to height h. For example, 295 by 413 pixels gives
            // 413/295 = 1.4, so "1:1.4", the same shape as the fallback used when either size is
            // 0.
            float ratio = (float) pixelHeight / (float) pixelWidth;
            dimensionRatio = "1:" + ratio;
            Log.e("2004", "dimensionRatio: " + dimensionRatio);
        }
        layoutParams.dimensionRatio = dimensionRatio;
        csl_photo_background.setLayoutParams(layoutParams);
        // The marker and water overlays are hidden when isShowAdState returns false or
        // isReviewState returns true.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
            iv_edit_marker.setVisibility(View.GONE);
            iv_water.setVisibility(View.GONE);
        }
        photoData = AppState.bodyImageBytes;
        // Each view gets its own decoded bitmap of the same bytes; if AppState holds no bytes,
        // both views stay empty.
        if (photoData != null) {
            iv_portrait.setImageBitmap(BitmapFactory.decodeByteArray(photoData, 0, photoData.length));
            iv_portrait_origin_photo.setImageBitmap(BitmapFactory.decodeByteArray(photoData, 0, photoData.length));
        }

        backgroundColor = this.getResources().getString(R.string.standard_blue);
        // The order of these adds fixes tab positions 0, 1 and 2, which the listener below and
        // selectedType rely on.
        CertificateType common=new CertificateType();
        common.setTitle(this.getResources().getString(R.string.bg_title_common));
        certificateTypes.add(common);
        CertificateType professional=new CertificateType();
        professional.setTitle(this.getResources().getString(R.string.professional));
        certificateTypes.add(professional);
        CertificateType formal=new CertificateType();
        formal.setTitle(this.getResources().getString(R.string.bg_title_formal));
        certificateTypes.add(formal);
        backgroundTypeAdapter = new CropTypeAdapter(this, certificateTypes, 0, new PermissionResultListener() {
            @Override
            public void onPermissionGranted(int position) {

            }

            @Override
            public void onPermissionDenied(int position) {
                // selectedType is set before the null checks, so it changes even when the backdrop
                // grid cannot be updated yet. Positions above 2 change only selectedType.
                selectedType=position;
                if (position==0){
                    // backgroundAdapter is built later in this method, so a call arriving before
                    // then leaves the backdrop grid untouched.
                    if (backgroundAdapter==null){
                        return;
                    }
                    backgroundAdapter.setBackgrounds(standardBackgrounds);
                }else if(position==1){
                    if (backgroundAdapter==null){
                        return;
                    }
                    backgroundAdapter.setBackgrounds(professionBackgrounds);
                }else if (position==2){
                    if (backgroundAdapter==null){
                        return;
                    }
                    backgroundAdapter.setBackgrounds(formalBackgrounds);
                }
            }
        });
        // Three columns, so the three tabs fill one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rc_background_type.setLayoutManager(gridLayoutManager);
        rc_background_type.setAdapter(backgroundTypeAdapter);
//        标准证件照
        for (int i=0;i<5;i++){
            BackgroundBean backgroundBean=new BackgroundBean();
            if (i==0){
                // Only entry 0 of the standard list starts selected, matching the initial
                // backgroundColor.
                backgroundBean.setSelect(true);
                backgroundBean.setColor(R.mipmap.icon_certificate_fresh);
                backgroundBean.setTitle(this.getResources().getString(R.string.standard_blue));
                backgroundBean.setOriginSrc(R.mipmap.bg_blue);
            }else if (i==1){
                backgroundBean.setSelect(false);
                backgroundBean.setColor(R.mipmap.icon_certificate_deep);
                backgroundBean.setTitle(this.getResources().getString(R.string.standard_white));
                backgroundBean.setOriginSrc(R.mipmap.bg_white);
            }else if (i==2){
                backgroundBean.setSelect(false);
                backgroundBean.setColor(R.mipmap.icon_certificate_formal);
                backgroundBean.setTitle(this.getResources().getString(R.string.standard_red));
                backgroundBean.setOriginSrc(R.mipmap.bg_red);
            }else if (i==3){
                backgroundBean.setSelect(false);
                backgroundBean.setColor(R.mipmap.icon_certificate_lively);
                backgroundBean.setTitle(this.getResources().getString(R.string.standard_blue_white));
                backgroundBean.setOriginSrc(R.mipmap.bg_gradient);
            }else if (i==4){
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(this.getResources().getString(R.string.standard_gray_white));
                backgroundBean.setColor(R.mipmap.icon_certificate_cute);
                backgroundBean.setOriginSrc(R.mipmap.bg_gray);
            }
            standardBackgrounds.add(backgroundBean);
        }
//        专业证件照

        for (int i=0;i<5;i++){
            BackgroundBean backgroundBean=new BackgroundBean();
            if (i==0){
                backgroundBean.setSelect(false);
                backgroundBean.setColor(R.mipmap.icon_image_subai);
                backgroundBean.setTitle(this.getResources().getString(R.string.bg_subai));
                backgroundBean.setOriginSrc(R.mipmap.bg_subai);
            }else if (i==1){
                backgroundBean.setSelect(false);
                backgroundBean.setColor(R.mipmap.icon_image_runhuang);
                backgroundBean.setTitle(this.getResources().getString(R.string.bg_runhuang));
                backgroundBean.setOriginSrc(R.mipmap.bg_runhuang);
            }else if (i==2){
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(this.getResources().getString(R.string.bg_taihui));
                backgroundBean.setColor(R.mipmap.icon_image_tanhui);
                backgroundBean.setOriginSrc(R.mipmap.bg_tanhui);
            }else if (i==3){
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(this.getResources().getString(R.string.bg_hailan));
                backgroundBean.setColor(R.mipmap.icon_image_hailan);
                backgroundBean.setOriginSrc(R.mipmap.bg_hailan);
            }else if (i==4){
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(this.getResources().getString(R.string.bg_lenghui));
                backgroundBean.setColor(R.mipmap.icon_image_lenghui);
                backgroundBean.setOriginSrc(R.mipmap.bg_lenghui);
            }
            professionBackgrounds.add(backgroundBean);
        }
        for (int i=0;i<5;i++){
            BackgroundBean backgroundBean=new BackgroundBean();
            if (i==0){
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(this.getResources().getString(R.string.bg_yahong));
                backgroundBean.setColor(R.mipmap.icon_formal_yahong);
                backgroundBean.setOriginSrc(R.mipmap.bg_yahong);
            }else if (i==1){
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(this.getResources().getString(R.string.bg_chunlan));
                backgroundBean.setColor(R.mipmap.icon_formal_chunlan);
                backgroundBean.setOriginSrc(R.mipmap.bg_chunlan);
            }else if (i==2){
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(this.getResources().getString(R.string.bg_jiaohei));
                backgroundBean.setColor(R.mipmap.icon_formal_jiaohei);
                backgroundBean.setOriginSrc(R.mipmap.bg_jiaohei);
            }else if (i==3){
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(this.getResources().getString(R.string.bg_shelv));
                backgroundBean.setColor(R.mipmap.icon_formal_shelv);
                backgroundBean.setOriginSrc(R.mipmap.bg_shelv);
            }else if (i==4){
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(this.getResources().getString(R.string.bg_lengzi));
                backgroundBean.setColor(R.mipmap.icon_formal_lengzi);
                backgroundBean.setOriginSrc(R.mipmap.bg_lengzi);
            }
            formalBackgrounds.add(backgroundBean);
        }
        currentBackgrounds = standardBackgrounds;
        // The position refers to whichever list is showing, and that list is found again through
        // selectedType.
        backgroundAdapter = new BackgroundAdapter(this, currentBackgrounds, new PermissionResultListener() {
            @Override
            public void onPermissionGranted(int position) {

            }

            @Override
            public void onPermissionDenied(int position) {
                if (selectedType==0){
                    // Clearing the flags in the other two lists stops a backdrop picked on an
                    // earlier tab from still showing as selected when that tab returns, since
                    // setBackgrounds reuses the same bean objects.
                    resetProfessionSelection();
                    resetFormalSelection();
                    // The title becomes the stored backgroundColor. The originSrc image, not the
                    // color thumbnail, is painted behind the portrait.
                    backgroundColor=standardBackgrounds.get(position).getTitle();
                    csl_photo_background.setBackgroundResource(standardBackgrounds.get(position).getOriginSrc());
                }else if (selectedType==1){
                    resetStandardSelection();
                    resetFormalSelection();
                    backgroundColor=professionBackgrounds.get(position).getTitle();
                    csl_photo_background.setBackgroundResource(professionBackgrounds.get(position).getOriginSrc());
                }else {
                    resetProfessionSelection();
                    resetStandardSelection();
                    backgroundColor=formalBackgrounds.get(position).getTitle();
                    csl_photo_background.setBackgroundResource(formalBackgrounds.get(position).getOriginSrc());
                }
                Log.e("2007", "onIRecyclerviewClickListener: "+backgroundColor );
            }
        });
        // Five columns, so each list of five backdrops fits in one row.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 5);
        rc_background.setLayoutManager(gridLayoutManager1);
        rc_background.setAdapter(backgroundAdapter);
    }

    /**
     * Builds and stores the export records, then hands off to DownloadImageActivity with request
     * code 0. It is called from the click handler when the storage permission is already granted,
     * or from the permission result after it is granted.
     */
    public final void exportPhoto() {
        String name;
        // The analytics event and page name follow selectedType, and every value other than 0 and
        // 1 is counted as formal.
        if (selectedType==0){
            AppUtils.trackEvent(PhotoEditActivity.this, "use_common_background");
            name="036_.2.0.0_function16";
        }else if (selectedType==1){
            AppUtils.trackEvent(PhotoEditActivity.this, "use_profession_background");
            name="037_.2.0.0_function17";
        }else {
            AppUtils.trackEvent(PhotoEditActivity.this, "use_formal_background");
            name="038_.2.0.0_function18";
        }
        AppUtils.trackPage(PhotoEditActivity.this,name);
        HistoryInfo historyBean = new HistoryInfo();
        // One timestamp is shared by the history record, the IDPhoto and the Intent, so all three
        // carry the same formatted times.
        long currentTimeMillis = System.currentTimeMillis();
        historyBean.setTime(AppUtils.formatTime(currentTimeMillis));
        historyBean.setCurrentTime(AppUtils.formatCurrentTime(currentTimeMillis));
        historyBean.setTitle(title);
        historyBean.setPixelWidth(pixelWidth);
        historyBean.setPixelHeight(pixelHeight);
        historyBean.setTakePhotoCount(AppState.takePhotoCount);
        historyBean.setFaceDetectCount(AppState.faceDetectCount);
        historyBean.setBackgroundColor(backgroundColor);
        historyBean.setPrintWidth(printWidth);
        historyBean.setPrintHeight(printHeight);
        historyBean.setPrintStandard(printStandard);
        // If saving fails, the user is told and stays here: the record would have no picture.
        try {
            // The exported image is the preview container as currently drawn, so it includes
            // whatever backdrop and child views that container shows at this moment.
            Bitmap bitmap = AppUtils.viewToBitmap(csl_photo_background);//从View获取Bitmap
            byte[] fl = AppUtils.bitmapToBytes(bitmap);
            String filePath = AppUtils.saveFile(PhotoEditActivity.this, fl);
            historyBean.setFilePath(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "出错了...", Toast.LENGTH_SHORT).show();
            return;
        }
        IDPhoto idPhoto = new IDPhoto();
        idPhoto.setTime(AppUtils.formatTime(currentTimeMillis));
        idPhoto.setCurrentTime(AppUtils.formatCurrentTime(currentTimeMillis));
        try {
            // The untouched portrait bytes are saved as a second file. A failure here is only
            // logged, and the IDPhoto is still saved without a path.
            String path = AppUtils.saveFile(PhotoEditActivity.this, photoData);
            idPhoto.setFilePath(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        idPhoto.save();
        Intent intent = new Intent(PhotoEditActivity.this, DownloadImageActivity.class);
        intent.putExtra("time",AppUtils.formatCurrentTime(currentTimeMillis));
        // The result code this activity returns is handled in onActivityResult.
        intent.putExtra("historyBean", historyBean);
        intent.putExtra("type", 0);
        startActivityForResult(intent, 0);
    }

    public final void playGuideAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // Scales between 100% and 80% around a pivot at 80% of the finger image's width and
        // height. With REVERSE and INFINITE repeats, each shrink-and-grow cycle takes 1600 ms and
        // never stops on its own.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(this, android.R.anim.decelerate_interpolator);
        animationSet.addAnimation(scaleAnimation);
        iv_edit_finger.startAnimation(animationSet);
    }

    /**
     * Clears every selection flag in the formal list; the two methods below do the same for their
     * own lists.
     */
    public final void resetFormalSelection() {
        for (int i=0;i<formalBackgrounds.size();i++){
            formalBackgrounds.get(i).setSelect(false);
        }
    }

    public final void resetProfessionSelection() {
        for (int i=0;i<professionBackgrounds.size();i++){
            professionBackgrounds.get(i).setSelect(false);
        }
    }

    public final void resetStandardSelection() {
        for (int i=0;i<standardBackgrounds.size();i++){
            standardBackgrounds.get(i).setSelect(false);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so every child result is mapped here. 1001 passes through,
        // 1003 and 1004 both become 1003, and 1005 and 1006 pass through; each of these finishes
        // this screen with that result.
        int result = 0;
        if (resultCode == 1001) {
            result = 1001;
        } else if (resultCode == 1003 || resultCode == 1004) {
            result = 1003;
        } else if (resultCode == 1002) {
            // A 1002 result keeps this screen open and replaces the spec fields from the returned
            // data. A missing Intent leaves everything as it was.
            if (data == null) return;
            title = data.getStringExtra("title");
            String background = data.getStringExtra("background");
            pixelWidth = data.getIntExtra("pixelWidth", 0);
            pixelHeight = data.getIntExtra("pixelHeight", 0);
            printWidth = data.getIntExtra("printWidth", 0);
            printHeight = data.getIntExtra("printHeight", 0);
            printStandard = data.getIntExtra("printStandard", 0);
            // Same export-button rule as in initView, so a returned spec with a title enables
            // export.
            if (title == null || "".equals(title)) {
                iv_edit_export.setImageResource(R.mipmap.icon_export_n);
                iv_edit_export.setEnabled(false);
            } else {
                iv_edit_export.setImageResource(R.mipmap.icon_export_s);
                iv_edit_export.setEnabled(true);
            }
            return;
        } else if (resultCode == 1005) {
            result = 1005;
        } else if (resultCode == 1006) {
            result = 1006;
        } else {
            // Any other code, including RESULT_CANCELED and RESULT_OK, leaves the screen open and
            // sets no result.
            return;
        }
        setResult(result);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission and its grant result are examined.
        if (permissions.length > 0 && (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE))) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only request 101, the one sent from the export button, goes on to export. A
                // denial shows the toast whatever the request code.
                if (requestCode == 101) {
                    exportPhoto();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens a modal confirm dialog that neither the back key nor an outside tap can close.
     */
    public final void showExitDialog() {
        // tv_sure only dismisses the dialog and keeps the user on this screen, while tv_cancle
        // leaves it.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_sure)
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
                .onClickToDismiss(R.id.tv_sure)
                .onClick(R.id.tv_cancle, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // Finishes with 1004 for the calling screen to handle.
                        setResult(1004);
                        finish();
                    }
                })
                .show();
    }

    @OnClick({R.id.rbt_main_beats, R.id.rbt_main_rhythm, R.id.rbt_main_setting, R.id.rbt_dress_up,
            R.id.iv_edit_back, R.id.iv_edit_export, R.id.iv_edit_i_know, R.id.csl_edit_guide})
    public void onViewClicked(View view) {
        // IDs bound above that have no case here, including the guide overlay itself, do nothing
        // when tapped.
        switch (view.getId()) {
            case R.id.iv_edit_back:
                showExitDialog();
                break;
            case R.id.iv_edit_export:
                long curClickTime = System.currentTimeMillis();
                // Taps within 3000 ms of the last accepted one are dropped without updating the
                // timestamp. For example, after a tap accepted at 1000, taps at 3500 and 3900 are
                // dropped and a tap at 4100 passes.
                if ((curClickTime - lastExportClickTime) < 3000) {
                    break;
                }
                // The time is recorded before the permission check, so a tap that only opens the
                // permission dialog also starts the three-second window.
                lastExportClickTime = curClickTime;
                int rc = ContextCompat.checkSelfPermission(PhotoEditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (rc != PackageManager.PERMISSION_GRANTED) {
                    PermissionDialog.showPermissionDialog(PhotoEditActivity.this, 2, new PermissionDialog.DialogActionListener() {
                        @Override
                        public void onConfirm() {
                            // Request code 101 ties this request to the export branch of
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(PhotoEditActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                        }

                        @Override
                        public void onCancel() {
                            Toast.makeText(PhotoEditActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    exportPhoto();
                }
                break;
            case R.id.iv_edit_i_know:
                csl_edit_guide.setVisibility(View.GONE);
                // Persisting the flag stops initView from showing the guide on later launches.
                PrefUtils.putBoolean("isEditGuideShow", true);
                break;
        }
    }
}
