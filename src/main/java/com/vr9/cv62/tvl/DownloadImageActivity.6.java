package com.vr9.cv62.tvl;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;
import app.core.util.AppState;
import app.core.util.ImageCropper;
import app.core.util.AppUtils;
import app.core.widget.LoadingDialog;
import java.util.ArrayList;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Shows the finished photo laid out as it will be printed on the chosen sheet, then leads to
 * saving it.
 */
public class DownloadImageActivity extends BaseActivity {


    public IDPhoto idPhoto = null;
    public int selectedIndex = 0;
   
    /**
     * Encoded photo drawn into every print cell and passed on to saving. It must be non-null
     * before updateLayout runs.
     */
    public byte[] imageBytes = null;
    public byte[] dialogImageBytes = null;
    /**
     * Cleared whenever the save dialog is dismissed.
     */
    public boolean processing = false;


    @BindView(R.id.iv_four_four)
    public ImageView iv_four_four;
 
    @BindView(R.id.iv_red_two_one)
    public ImageView iv_red_two_one;
    @BindView(R.id.iv_red_two_two)
    public ImageView iv_red_two_two;

    @BindView(R.id.iv_red_four_one)
    public ImageView iv_red_four_one;
    @BindView(R.id.iv_red_four_two)
    public ImageView iv_red_four_two;
    @BindView(R.id.iv_red_four_three)
    public ImageView iv_red_four_three;
    @BindView(R.id.iv_red_four_four)
    public ImageView iv_red_four_four;
    @BindView(R.id.csl_red_print_real)
    public ConstraintLayout csl_red_print_real;
    @BindView(R.id.ll_red_two)
    public LinearLayout ll_red_two;
    @BindView(R.id.ll_red_four)
    public LinearLayout ll_red_four;

    @BindView(R.id.csl_unlimited_background)
    public ConstraintLayout csl_unlimited_background;
    @BindView(R.id.ll_red_eight)
    public LinearLayout ll_red_eight;


    @BindView(R.id.iv_red_eight_eight)
    public ImageView iv_red_eight_eight;
    @BindView(R.id.iv_red_eight_seven)
    public ImageView iv_red_eight_seven;
    @BindView(R.id.iv_red_eight_six)
    public ImageView iv_red_eight_six;
    @BindView(R.id.iv_red_eight_five)
    public ImageView iv_red_eight_five;
    @BindView(R.id.iv_red_eight_four)
    public ImageView iv_red_eight_four;
    @BindView(R.id.iv_red_eight_three)
    public ImageView iv_red_eight_three;
    @BindView(R.id.iv_red_eight_two)
    public ImageView iv_red_eight_two;
    @BindView(R.id.iv_red_eight_one)
    public ImageView iv_red_eight_one;
    @BindView(R.id.iv_red_wucun)
    public ImageView iv_red_wucun;

    public double margin;
    public String dimensionRatio;
    public HistoryInfo historyInfo;
    public LoadingDialog bitmapHelper;

    public AnyLayer anyLayer;
    public ArrayList<BackgroundBean> backgroundBeans = new ArrayList<>();
    public ArrayList<BackgroundBean> customBackgrounds = new ArrayList<>();
    public ArrayList<BackgroundBean> backgroundBeans2 = new ArrayList<>();
    public ParticleSmasher particleSmasher;


    @Override
    public int getLayout() {
        return R.layout.activity_download_image;
    }

    /**
     * 刷新布局排版
     */
    public final void updateLayout() {

        dimensionRatio = "1:1.4";
        // When either side is zero the ratio stays 1:1.4, so it is never built from a zero side. A
        // 295 by 413 pixel photo gives "1:1.4".
        if (historyInfo.getPixelWidth() != 0 && historyInfo.getPixelHeight() != 0) {
            dimensionRatio = "1:" + (float) historyInfo.getPixelHeight() / (float) historyInfo.getPixelWidth();

        } else {
            dimensionRatio = "1:1.4";
        }


        Log.e("2004", "dimensionRatio: " + dimensionRatio);
        // Each print standard shows one of the four layouts and hides the others. Values other
        // than 1, 2, 4 and 8 leave the views untouched, although dimensionRatio is still
        // recomputed.
        if (historyInfo.getPrintStandard() == 1) {
            // Only the visibility switches depend on this check. The lines after it use the bound
            // views either way.
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.GONE);
                ll_red_four.setVisibility(View.GONE);
                ll_red_eight.setVisibility(View.GONE);
                iv_red_wucun.setVisibility(View.VISIBLE);
            }

            Log.e("2004", "width11111: " + csl_red_print_real.getMeasuredWidth());
            // Each side margin is half of this fraction of the frame width. A 760 px frame gives
            // 62.5, which the cast cuts to 62.
            float finishWidth2 = (float) (csl_red_print_real.getWidth() * 0.16447368421052633 / 2);
            Log.e("2004", "finishCreateView1111111: " + finishWidth2);
            ConstraintLayout.LayoutParams left = new ConstraintLayout.LayoutParams(0, 0);
            left.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            left.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            left.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            left.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            left.leftMargin = (int) finishWidth2;
            left.rightMargin = (int) finishWidth2;
            left.dimensionRatio = "1499:1050";
            iv_red_wucun.setLayoutParams(left);
            // imageBytes must be non-null here, because its length is read directly.
            iv_red_wucun.setImageBitmap(ImageCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));
            return;
        }

        if (historyInfo.getPrintStandard() == 2) {
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.VISIBLE);
                ll_red_four.setVisibility(View.GONE);
                ll_red_eight.setVisibility(View.GONE);
                iv_red_wucun.setVisibility(View.GONE);
            }
            float finshHeight = (float) (10.2 - historyInfo.getPrintHeight() / 10.0F);
            // The unused part of the 10.2 span is split evenly above and below the strip.
            // printHeight 35 in a 1020 px frame gives (10.2 - 3.5) / 10.2 * 1020 / 2 = 335 px on
            // each side. The measured height is 0 before the first layout pass, and then the
            // margin is 0.
            margin = finshHeight / 10.2 * csl_red_print_real.getMeasuredHeight() / 2;
            ConstraintLayout.LayoutParams left = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            left.topMargin = (int) margin;
            left.bottomMargin = (int) margin;
            left.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            left.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            left.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            left.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            ll_red_two.setLayoutParams(left);


            ConstraintLayout.LayoutParams left4 = (ConstraintLayout.LayoutParams) iv_red_two_two.getLayoutParams();
            left4.dimensionRatio = dimensionRatio;
            // Each of the two copies takes 4 px on its inner side, which leaves an 8 px gap
            // between them.
            left4.leftMargin = (int) 4;
            iv_red_two_two.setLayoutParams(left4);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_two_two);

            ConstraintLayout.LayoutParams left3 = (ConstraintLayout.LayoutParams) iv_red_two_one.getLayoutParams();
            left3.dimensionRatio = dimensionRatio;
            left3.rightMargin = (int) 4;
            iv_red_two_one.setLayoutParams(left3);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_two_one);


            return;
        }


        if (historyInfo.getPrintStandard() == 4) {
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.GONE);
                ll_red_four.setVisibility(View.VISIBLE);
                ll_red_eight.setVisibility(View.GONE);
                iv_red_wucun.setVisibility(View.GONE);
            }
            // Pictures in this layout are turned by 270 degrees, so the print width becomes the
            // vertical size, doubled for two rows. printWidth 25 gives 10.2 - 5.0 = 5.2.
            float finshHeight = (float) (10.2 - historyInfo.getPrintWidth() * 2 / 10.0F);


            margin = finshHeight / 10.2 * csl_red_print_real.getMeasuredHeight() / 2;
            Log.e("2004", "topMargin: " + margin);


            ConstraintLayout.LayoutParams left = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            left.topMargin = (int) margin;
            left.bottomMargin = (int) margin;
            left.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            left.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            left.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            left.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            ll_red_four.setLayoutParams(left);

        

            ConstraintLayout.LayoutParams left2 = (ConstraintLayout.LayoutParams) iv_four_four.getLayoutParams();
            left2.topMargin = (int) 4;
            left2.leftMargin = (int) 4;
            // Height comes first in this ratio because the 270 degree turn swaps the bitmap's
            // sides.
            left2.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_red_four_four.setLayoutParams(left2);

            iv_red_four_four.setImageBitmap(ImageCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));


            ConstraintLayout.LayoutParams left1 = (ConstraintLayout.LayoutParams) iv_red_four_three.getLayoutParams();
            left1.topMargin = (int) 4;
            left1.rightMargin = (int) 4;
            left1.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_red_four_three.setLayoutParams(left1);
            iv_red_four_three.setImageBitmap(ImageCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));


            ConstraintLayout.LayoutParams left3 = (ConstraintLayout.LayoutParams) iv_red_four_two.getLayoutParams();
            left3.leftMargin = (int) 4;
            left3.bottomMargin = (int) 4;
            left3.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_red_four_two.setLayoutParams(left3);
            iv_red_four_two.setImageBitmap(ImageCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));

            ConstraintLayout.LayoutParams left4 = (ConstraintLayout.LayoutParams) iv_red_four_one.getLayoutParams();
            left4.rightMargin = (int) 4;
            left4.bottomMargin = (int) 4;
            left4.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_red_four_one.setLayoutParams(left4);
            iv_red_four_one.setImageBitmap(ImageCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));
            return;
        }


        if (historyInfo.getPrintStandard() == 8) {
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.GONE);
                ll_red_four.setVisibility(View.GONE);
                ll_red_eight.setVisibility(View.VISIBLE);
                iv_red_wucun.setVisibility(View.GONE);
            }

            float finshHeight = (float) (10.2 - historyInfo.getPrintHeight() * 2 / 10.0F);
            float finishWdith = (float) (15.2 - historyInfo.getPrintWidth() * 4 / 10.0F);

            margin = finshHeight / 10.2 * csl_red_print_real.getMeasuredHeight() / 2;

            // Four copies sit side by side across a 15.2 span of csl_unlimited_background's width,
            // and the leftover width is split between the two sides. With printWidth 25 and a 1520
            // px width, (15.2 - 10.0) / 15.2 * 1520 / 2 = 260.
            double margin2 = finishWdith / 15.2 * csl_unlimited_background.getMeasuredWidth() / 2;
            ConstraintLayout.LayoutParams left = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            left.topMargin = (int) margin;
            left.bottomMargin = (int) margin;
            // The cast applies before the subtraction, so 260.9 becomes 260 and then 248. Each
            // side margin ends up 12 px smaller than the computed share.
            left.leftMargin = (int) margin2 - 12;
            left.rightMargin = (int) margin2 - 12;
            left.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            left.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            left.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            left.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            ll_red_eight.setLayoutParams(left);


            // The top four cells get a top margin and the bottom four get a bottom margin. Every
            // cell has 4 px on both sides, and none of them is rotated.
            ConstraintLayout.LayoutParams left1 = (ConstraintLayout.LayoutParams) iv_red_eight_eight.getLayoutParams();

            left1.topMargin = (int) 4;
            left1.leftMargin = (int) 4;
            left1.rightMargin = (int) 4;
            left1.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_eight.setLayoutParams(left1);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_eight_eight);

            ConstraintLayout.LayoutParams left2 = (ConstraintLayout.LayoutParams) iv_red_eight_seven.getLayoutParams();

            left2.topMargin = (int) 4;
            left2.leftMargin = (int) 4;
            left2.rightMargin = (int) 4;
            left2.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_seven.setLayoutParams(left2);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_eight_seven);


            ConstraintLayout.LayoutParams left3 = (ConstraintLayout.LayoutParams) iv_red_eight_six.getLayoutParams();

            left3.topMargin = (int) 4;
            left3.leftMargin = (int) 4;
            left3.rightMargin = (int) 4;
            left3.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_six.setLayoutParams(left3);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_eight_six);


            ConstraintLayout.LayoutParams left4 = (ConstraintLayout.LayoutParams) iv_red_eight_five.getLayoutParams();

            left4.topMargin = (int) 4;
            left4.leftMargin = (int) 4;
            left4.rightMargin = (int) 4;
            left4.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_five.setLayoutParams(left4);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_eight_five);


            ConstraintLayout.LayoutParams left5 = (ConstraintLayout.LayoutParams) iv_red_eight_four.getLayoutParams();

            left5.bottomMargin = (int) 4;
            left5.leftMargin = (int) 4;
            left5.rightMargin = (int) 4;
            left5.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_four.setLayoutParams(left5);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_eight_four);

            ConstraintLayout.LayoutParams left6 = (ConstraintLayout.LayoutParams) iv_red_eight_three.getLayoutParams();

            left6.bottomMargin = (int) 4;
            left6.leftMargin = (int) 4;
            left6.rightMargin = (int) 4;
            left6.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_three.setLayoutParams(left6);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_eight_three);

            ConstraintLayout.LayoutParams left7 = (ConstraintLayout.LayoutParams) iv_red_eight_two.getLayoutParams();


            left7.bottomMargin = (int) 4;
            left7.leftMargin = (int) 4;
            left7.rightMargin = (int) 4;
            left7.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_two.setLayoutParams(left7);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_eight_two);

            ConstraintLayout.LayoutParams left8 = (ConstraintLayout.LayoutParams) iv_red_eight_one.getLayoutParams();

            left8.bottomMargin = (int) 4;
            left8.leftMargin = (int) 4;
            left8.rightMargin = (int) 4;
            left8.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_one.setLayoutParams(left8);
            Glide.with(DownloadImageActivity.this).load(imageBytes).into(iv_red_eight_one);


        }
    }

    /**
     * Passes the photo to DownloadSaveActivity and closes this screen. saveType does not change
     * what is sent.
     */
    public final void openSaveActivity(int saveType) {
        // This is set before finish so that the caller receives 1003.
        setResult(1003);
        Intent intent = new Intent(this, DownloadSaveActivity.class);
        // The bytes travel through AppState rather than the Intent, so the receiver has to read
        // them there.
        AppState.imageBytes = imageBytes;
        // Pixel sizes are only added when historyInfo exists, so the receiver may find them
        // absent.
        if (historyInfo != null) {
            intent.putExtra("pixelWidth", historyInfo.getPixelWidth());
            intent.putExtra("pixelHeight", historyInfo.getPixelHeight());
        }
        startActivity(intent);
        finish();
    }

    /**
     * 获取选择的背景色
     */
    public final BackgroundBean getSelectedBackground() {
        BackgroundBean backgroundBean = null;
        // The loop has no break, so when several titles match, the last match wins. The result is
        // null when nothing matches or the list is empty.
        for (int i = 0; i < backgroundBeans2.size(); i++) {
            if (backgroundBeans2.get(i).getTitle().equals(historyInfo.getBackgroundColor())) {
                backgroundBean = backgroundBeans2.get(i);
            }
        }
        return backgroundBean;
    }


    public final void showSaveDialog(int saveType) {
        AppUtils.logEvent(DownloadImageActivity.this, "014_.2.0.0_paid14");
        AnyLayer.with(DownloadImageActivity.this)
                .contentView(R.layout.dialog_task_prepare)
                .backgroundColorInt(ContextCompat.getColor(DownloadImageActivity.this, R.color.black_cc))
                .cancelableOnTouchOutside(false)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer layer) {

                    }

                    @Override
                    public void onDismissed(AnyLayer layer) {
                        // Any dismissal, whether by a button or otherwise, ends here and clears
                        // the processing flag.
                        DownloadImageActivity.setProcessing(DownloadImageActivity.this, false);
                    }
                })
                .onClickToDismiss(R.id.tv_no)
                .onClick(R.id.iv_data_error_close, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View view) {
                        layer.dismiss();
                        postEventBus(22);
                        // saveType 0 returns 1001 without saving. Any other value saves
                        // historyInfo and returns 1006.
                        if (saveType == 0) {
                            setResult(1001);
                        } else {
                            ToastUtils.c("照片已保存至证件相册");
                            DownloadImageActivity.getHistoryInfo(DownloadImageActivity.this).save();
                            setResult(1006);
                        }
                        // finish comes after setResult so the chosen code reaches the caller.
                        finish();

                    }
                })
                .onClick(R.id.btn_not_now, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View view) {
                        layer.dismiss();
                        // Closes only the dialog and keeps this screen open with a refreshed
                        // layout.
                        DownloadImageActivity.triggerRefreshLayout(DownloadImageActivity.this);
                    }
                })
                .bindData((AnyLayer layer) -> {
                    ImageView imageView = layer.getView(R.id.iv_dialog_data);
                    // The preview loads dialogImageBytes rather than imageBytes, so that field
                    // must be filled before show.
                    Glide.with(DownloadImageActivity.this).load(dialogImageBytes).into(imageView);
                })
                .show();
    }

    public final void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (null != bitmapHelper && bitmapHelper.isShowing()) {
            bitmapHelper.dismiss();
        }
    }

}
