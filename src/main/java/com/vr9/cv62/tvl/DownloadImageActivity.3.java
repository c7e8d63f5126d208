package com.vr9.cv62.tvl;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import app.core.util.AppState;
import app.core.util.ImageCropper;
import app.core.util.AppUtils;
import java.util.ArrayList;
import per.goweii.anylayer.AnyLayer;

/**
 * Lays out one print sheet preview for the chosen print standard, then takes snapshots of it.
 */
public class DownloadImageActivity extends BaseActivity {

    public ParticleSmasher particleSmasher;

    public HistoryInfo historyInfo;

    @BindView(R.id.csl_print_real)
    public ConstraintLayout csl_print_real;

    //背景
    @BindView(R.id.csl_unlimited_background)
    public ConstraintLayout csl_unlimited_background;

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

    @BindView(R.id.iv_wucun)
    public ImageView iv_wucun;

    //尺寸ratio
    public String dimensionRatio;

    @BindView(R.id.ll_unlimited_center)
    public LinearLayout ll_unlimited_center;

    @BindView(R.id.ll_unlimited_center_eight)
    public LinearLayout ll_unlimited_center_eight;

    @BindView(R.id.ll_unlimited_center_four)
    public LinearLayout ll_unlimited_center_four;

    //背景布局顶部边距
    public double topMargin;

    public AnyLayer anyLayer;

    public int selectedIndex = 0;
    public ArrayList<BackgroundBean> backgroundBeans = new ArrayList<>();
    /**
     * Must hold encoded image bytes before loadPhotoLayout runs.
     */
    public byte[] dialogImageBytes = null;

    /**
     * Needs historyInfo and dialogImageBytes set first, or it throws. Margins come from the
     * measured size of csl_unlimited_background, so call it after layout. Before measuring, that
     * size is 0 and every margin is 0. Standards other than 1, 2, 4 and 8 change no views but
     * still schedule the capture.
     */
    public final void loadPhotoLayout() {
        dimensionRatio = "295:413";
        //计算尺寸ratio
        if (historyInfo.getPixelWidth() != 0 && historyInfo.getPixelHeight() != 0) {
            historyInfo.getPixelHeight();
            historyInfo.getPixelWidth();
            dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        }

        //无存打印
        if (historyInfo.getPrintStandard() == 1) {
            ll_unlimited_center.setVisibility(View.GONE);
            ll_unlimited_center_four.setVisibility(View.GONE);
            ll_unlimited_center_eight.setVisibility(View.GONE);
            iv_wucun.setVisibility(View.VISIBLE);
            Log.e("2004", "width11111: " + csl_unlimited_background.getMeasuredWidth());
            double v = 0.16447368421052633;
            // Example: a width of 1000 gives 1000 * 0.16447... / 2 ≈ 82.2, which the int cast
            // below cuts to 82 px on each side.
            float leftMargin = (float) ((float) csl_unlimited_background.getWidth() * v / 2.0);
            Log.e("2004", "finishCreateView1111111: " + leftMargin);
            // Size 0 with all four parent constraints lets the margins and dimensionRatio decide
            // the size.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftMargin = (int) leftMargin;
            layoutParams.rightMargin = (int) leftMargin;
            layoutParams.dimensionRatio = "1499:1050";
            iv_wucun.setLayoutParams(layoutParams);
            // BitmapFactory returns null for bytes it cannot decode, and that null is passed on to
            // resize. A null dialogImageBytes throws on length.
            iv_wucun.setImageBitmap(ImageCropper.resize(270, BitmapFactory.decodeByteArray(dialogImageBytes, 0, dialogImageBytes.length)));

        } else if (historyInfo.getPrintStandard() == 2) {
            ll_unlimited_center.setVisibility(View.VISIBLE);
            ll_unlimited_center_four.setVisibility(View.GONE);
            ll_unlimited_center_eight.setVisibility(View.GONE);
            iv_wucun.setVisibility(View.GONE);

            //按打印尺寸等比算出上下间距topMargin
            double percentHeight = historyInfo.getPrintHeight() / 10.0f;
            // Example: printHeight 35 gives percentHeight 3.5, and (10.2 - 3.5) / 10.2 ≈ 0.657. A
            // measured height of 1000 then gives about 328 px above and below. A print height
            // above 102 makes the margin negative.
            topMargin = (float) (10.2 - percentHeight) / 10.2 * csl_unlimited_background.getMeasuredHeight() / 2.0;

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topMargin = (int) topMargin;
            layoutParams.bottomMargin = (int) topMargin;
            ll_unlimited_center.setLayoutParams(layoutParams);
            // The layout params from XML are reused and changed in place, so constraints set in
            // XML are kept and only the ratio and one margin change.
            layoutParams = (ConstraintLayout.LayoutParams) iv_two_two.getLayoutParams();
            layoutParams.dimensionRatio = dimensionRatio;
            layoutParams.leftMargin = 4;
            iv_two_two.setLayoutParams(layoutParams);
            g.d.a.b.a(this).a(dialogImageBytes).a(iv_two_two);
            layoutParams = (ConstraintLayout.LayoutParams) iv_two_one.getLayoutParams();
            layoutParams.dimensionRatio = dimensionRatio;
            layoutParams.rightMargin = 4;
            iv_two_one.setLayoutParams(layoutParams);
            g.d.a.b.a(this).a(dialogImageBytes).a(iv_two_one);
        } else if (historyInfo.getPrintStandard() == 4) {
            ll_unlimited_center.setVisibility(View.GONE);
            ll_unlimited_center_four.setVisibility(View.VISIBLE);
            ll_unlimited_center_eight.setVisibility(View.GONE);
            iv_wucun.setVisibility(View.GONE);
            //按打印尺寸等比算出上下间距topMargin
            double percentHeight = historyInfo.getPrintWidth() * 2 / 10.0f;
            topMargin = (float) (10.2 - percentHeight) / 10.2 * csl_unlimited_background.getMeasuredHeight() / 2.0;
            Log.e("2004", "topMargin: " + topMargin);

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = (int) topMargin;
            layoutParams.bottomMargin = (int) topMargin;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            ll_unlimited_center_four.setLayoutParams(layoutParams);
            layoutParams = (ConstraintLayout.LayoutParams) iv_four_four.getLayoutParams();
            layoutParams.topMargin = 4;
            layoutParams.leftMargin = 4;
            // Height comes first here, the reverse of dimensionRatio. The raw pixel values are
            // used, so the zero check above does not cover this ratio.
            layoutParams.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_four_four.setLayoutParams(layoutParams);
            // Each of the four views decodes the byte array on its own.
            iv_four_four.setImageBitmap(ImageCropper.resize(270, BitmapFactory.decodeByteArray(dialogImageBytes, 0, dialogImageBytes.length)));
            layoutParams = (ConstraintLayout.LayoutParams) iv_four_three.getLayoutParams();
            layoutParams.topMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_four_three.setLayoutParams(layoutParams);
            iv_four_three.setImageBitmap(ImageCropper.resize(270, BitmapFactory.decodeByteArray(dialogImageBytes, 0, dialogImageBytes.length)));
            layoutParams = (ConstraintLayout.LayoutParams) iv_four_two.getLayoutParams();
            layoutParams.leftMargin = 4;
            layoutParams.bottomMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_four_two.setLayoutParams(layoutParams);
            iv_four_two.setImageBitmap(ImageCropper.resize(270, BitmapFactory.decodeByteArray(dialogImageBytes, 0, dialogImageBytes.length)));
            layoutParams = (ConstraintLayout.LayoutParams) iv_four_one.getLayoutParams();
            layoutParams.rightMargin = 4;
            layoutParams.bottomMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_four_one.setLayoutParams(layoutParams);
            iv_four_one.setImageBitmap(ImageCropper.resize(270, BitmapFactory.decodeByteArray(dialogImageBytes, 0, dialogImageBytes.length)));
        } else if (historyInfo.getPrintStandard() == 8) {
            ll_unlimited_center.setVisibility(View.GONE);
            ll_unlimited_center_four.setVisibility(View.GONE);
            ll_unlimited_center_eight.setVisibility(View.VISIBLE);
            iv_wucun.setVisibility(View.GONE);

            //按打印尺寸等比算出上下间距topMargin
            double percentHeight = historyInfo.getPrintHeight() * 2 / 10.0f;
            // Uses twice the print height. Example: printHeight 35 gives 7.0, and (10.2 - 7.0) /
            // 10.2 ≈ 0.314. A measured height of 1000 then gives about 157 px.
            topMargin = (float) (10.2 - percentHeight) / 10.2 * csl_unlimited_background.getMeasuredHeight() / 2.0;
            //左右边距
            double percentWidth = historyInfo.getPrintWidth() * 4 / 10.0f;
            // Example: printWidth 25 gives percentWidth 10.0, and (15.2 - 10.0) / 15.2 ≈ 0.342. A
            // measured width of 1000 then gives about 171.
            double i = (float) (15.2 - percentWidth) / 15.2 * csl_unlimited_background.getMeasuredWidth() / 2.0;

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = (int) topMargin;
            layoutParams.bottomMargin = (int) topMargin;
            // The cast happens before the subtraction, so 171.05 becomes 171 and then 159.
            layoutParams.leftMargin = (int) i - 12;
            layoutParams.rightMargin = (int) i - 12;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            ll_unlimited_center_eight.setLayoutParams(layoutParams);
            layoutParams = (ConstraintLayout.LayoutParams) iv_eight_eight.getLayoutParams();
            layoutParams.topMargin = 4;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_eight_eight.setLayoutParams(layoutParams);
            g.d.a.b.a(this).a(dialogImageBytes).a(iv_eight_eight);
            layoutParams = (ConstraintLayout.LayoutParams) iv_eight_seven.getLayoutParams();
            layoutParams.topMargin = 4;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_eight_seven.setLayoutParams(layoutParams);
            g.d.a.b.a(this).a(dialogImageBytes).a(iv_eight_seven);
            layoutParams = (ConstraintLayout.LayoutParams) iv_eight_six.getLayoutParams();
            layoutParams.topMargin = 4;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_eight_six.setLayoutParams(layoutParams);
            g.d.a.b.a(this).a(dialogImageBytes).a(iv_eight_six);
            layoutParams = (ConstraintLayout.LayoutParams) iv_eight_five.getLayoutParams();
            layoutParams.topMargin = 4;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_eight_five.setLayoutParams(layoutParams);
            g.d.a.b.a(this).a(dialogImageBytes).a(iv_eight_five);
            layoutParams = (ConstraintLayout.LayoutParams) iv_eight_four.getLayoutParams();
            layoutParams.bottomMargin = 4;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_eight_four.setLayoutParams(layoutParams);
            g.d.a.b.a(this).a(dialogImageBytes).a(iv_eight_four);
            layoutParams = (ConstraintLayout.LayoutParams) iv_eight_three.getLayoutParams();
            layoutParams.bottomMargin = 4;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_eight_three.setLayoutParams(layoutParams);
            g.d.a.b.a(this).a(dialogImageBytes).a(iv_eight_three);
            layoutParams = (ConstraintLayout.LayoutParams) iv_eight_two.getLayoutParams();
            layoutParams.bottomMargin = 4;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_eight_two.setLayoutParams(layoutParams);
            g.d.a.b.a(this).a(dialogImageBytes).a(iv_eight_two);
            layoutParams = (ConstraintLayout.LayoutParams) iv_eight_one.getLayoutParams();
            layoutParams.bottomMargin = 4;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_eight_one.setLayoutParams(layoutParams);
            g.d.a.b.a(this).a(dialogImageBytes).a(iv_eight_one);
        }
        // The capture runs 1000 ms later on the Looper of the calling thread, whatever state the
        // views are in by then. The Runnable keeps the activity alive until it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // No capture happens when getHistoryInfo returns null.
                if (getHistoryInfo(DownloadImageActivity.this) != null) {
                    // printPreview is stored before onPhotoLoaded is called, so it is already set
                    // while that call runs.
                    AppState.printPreview = AppUtils.bytesFromBitmap(AppUtils.bitmapFromView(csl_print_real));
                    onPhotoLoaded(AppUtils.bytesFromBitmap(AppUtils.bitmapFromView(csl_unlimited_background)));
                }
            }
        }, 1000);
    }

    //========= 高价购买 =========
    public final void trackHighBuyClick(int buyStatus) {
        AppUtils.trackEvent(this, "idphoto_click_high_buy");
    }
}
