package com.vr9.cv62.tvl;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;
import app.core.util.ImageCropper;
import app.core.util.AppUtils;
import java.util.ArrayList;

/**
 * Lays out the photo in imageBytes on a print preview as one, two, four or eight copies, and
 * starts the payment that unlocks it.
 */
public class DownloadImageActivity extends BaseActivity {

    public HistoryInfo historyInfo;

    @BindView(R.id.ll_blue_two)
    public LinearLayout ll_blue_two;
    @BindView(R.id.ll_blue_four)
    public LinearLayout ll_blue_four;
    @BindView(R.id.ll_blue_eight)
    public LinearLayout ll_blue_eight;

    @BindView(R.id.iv_blue_two_one)
    public ImageView iv_blue_two_one;
    @BindView(R.id.iv_blue_two_two)
    public ImageView iv_blue_two_two;
    @BindView(R.id.iv_blue_four_one)
    public ImageView iv_blue_four_one;
    @BindView(R.id.iv_blue_four_two)
    public ImageView iv_blue_four_two;
    @BindView(R.id.iv_blue_four_three)
    public ImageView iv_blue_four_three;
    @BindView(R.id.iv_blue_four_four)
    public ImageView iv_blue_four_four;


    @BindView(R.id.iv_blue_wucun)
    public ImageView iv_blue_wucun;

    @BindView(R.id.csl_blue_print_real)
    public ConstraintLayout csl_blue_print_real;

    @BindView(R.id.csl_unlimited_background)
    public ConstraintLayout csl_unlimited_background;

    @BindView(R.id.iv_blue_eight_one)
    public ImageView iv_blue_eight_one;
    @BindView(R.id.iv_blue_eight_two)
    public ImageView iv_blue_eight_two;
    @BindView(R.id.iv_blue_eight_three)
    public ImageView iv_blue_eight_three;
    @BindView(R.id.iv_blue_eight_four)
    public ImageView iv_blue_eight_four;
    @BindView(R.id.iv_blue_eight_five)
    public ImageView iv_blue_eight_five;
    @BindView(R.id.iv_blue_eight_six)
    public ImageView iv_blue_eight_six;
    @BindView(R.id.iv_blue_eight_seven)
    public ImageView iv_blue_eight_seven;
    @BindView(R.id.iv_blue_eight_eight)
    public ImageView iv_blue_eight_eight;


    public IDPhoto idPhoto = null;

    public ArrayList<BackgroundBean> backgroundBeans = new ArrayList<>();

    public LinearLayoutManager layoutManager;

    public String dimensionRatio;

    public double marginTop;

    public int printMode = 1;
    /**
     * Encoded image that the layout decodes for every cell. It is null until set.
     */
    public byte[] imageBytes = null;

    /**
     * 打印及图片尺寸布局
     */
    public final void updatePrintLayout() {

        // Reset on every call, so a record without pixel sizes never inherits the previous ratio.
        dimensionRatio = "1:1.4";
        // Height over width becomes the height term of a width:height ratio, so pixelWidth 300 and
        // pixelHeight 420 give "1:1.4". If either size is 0 the default above stays.
        if (historyInfo.getPixelWidth() != 0 && historyInfo.getPixelHeight() != 0) {
            float whFloat = (float) historyInfo.getPixelHeight() / historyInfo.getPixelWidth();
            dimensionRatio = "1:" + whFloat;
        }

        Log.e("2004", "dimensionRatio: " + dimensionRatio);

        // Only print standards 1, 2, 4 and 8 are handled. Any other value leaves visibility and
        // margins as they were.
        if (historyInfo.getPrintStandard() == 1) {
            //五寸单张
            ll_blue_two.setVisibility(View.GONE);
            ll_blue_four.setVisibility(View.GONE);
            ll_blue_eight.setVisibility(View.GONE);
            iv_blue_wucun.setVisibility(View.VISIBLE);

            // getWidth and the measured sizes stay 0 until the views have been laid out, so
            // calling this earlier sets every computed margin to 0.
            Log.e("2004", "width11111: " + csl_blue_print_real.getMeasuredWidth());
            // Half the scaled width goes on each side: a 1000 px wide print area gives 1000 *
            // 0.1645 / 2 = 82 px left and right after truncation.
            float marginLeft = (float) ((float) csl_blue_print_real.getWidth() * 0.16447368421052633 / 2.0);
            Log.e("2004", "finishCreateView1111111: " + marginLeft);
            // Both sizes 0 mean match-constraints, so the size comes from the parent edges, the
            // side margins and the fixed 1499:1050 ratio.
            ConstraintLayout.LayoutParams originalLayout = new ConstraintLayout.LayoutParams(0, 0);
            // 0 is ConstraintLayout's PARENT_ID, which pins all four edges to the parent.
            originalLayout.topToTop = 0;
            originalLayout.bottomToBottom = 0;
            originalLayout.startToStart = 0;
            originalLayout.endToEnd = 0;
            originalLayout.rightMargin = (int) marginLeft;
            originalLayout.leftMargin = (int) marginLeft;
            originalLayout.dimensionRatio = "1499:1050";
            iv_blue_wucun.setLayoutParams(originalLayout);
            // imageBytes must be set before this branch runs, since a null array throws on length.
            // Bytes that BitmapFactory cannot decode give it a null bitmap.
            iv_blue_wucun.setImageBitmap(ImageCropper.cropToWidth(270,BitmapFactory.decodeByteArray(imageBytes,0,imageBytes.length)));
        } else if (historyInfo.getPrintStandard() == 2) {
            //两张排版
            ll_blue_two.setVisibility(View.VISIBLE);
            ll_blue_four.setVisibility(View.GONE);
            ll_blue_eight.setVisibility(View.GONE);
            iv_blue_wucun.setVisibility(View.GONE);

            // Splits the spare height evenly above and below the two-up row: printHeight 35 and a
            // measured height of 1020 give (10.2 - 3.5) / 10.2 * 1020 / 2 = 335 px per side. A
            // printHeight above 102 makes the margin negative.
            marginTop = (float) (10.2 - historyInfo.getPrintHeight() / 10.0F) / 10.2 * csl_blue_print_real.getMeasuredHeight() / 2.0;
            // Width 0 follows the constraints and -1 is MATCH_PARENT, so the row fills the height
            // less the top and bottom margins.
            ConstraintLayout.LayoutParams originalLayout = new ConstraintLayout.LayoutParams(0, -1);
            originalLayout.topToTop = 0;
            originalLayout.bottomToBottom = 0;
            originalLayout.startToStart = 0;
            originalLayout.endToEnd = 0;
            originalLayout.topMargin = (int) marginTop;
            originalLayout.bottomMargin = (int) marginTop;
            ll_blue_two.setLayoutParams(originalLayout);

            ConstraintLayout.LayoutParams layoutParamsTwoTwo = (ConstraintLayout.LayoutParams) iv_blue_two_two.getLayoutParams();
            layoutParamsTwoTwo.dimensionRatio = dimensionRatio;
            // The 4 px gap between the two copies is in raw pixels, not dp.
            layoutParamsTwoTwo.leftMargin = 4;
            iv_blue_two_two.setLayoutParams(layoutParamsTwoTwo);
            g.d.a.b.a(this).a(imageBytes).a(iv_blue_two_two);

            ConstraintLayout.LayoutParams layoutParamsTwoOne = (ConstraintLayout.LayoutParams) iv_blue_two_one.getLayoutParams();
            layoutParamsTwoOne.dimensionRatio = dimensionRatio;
            layoutParamsTwoOne.rightMargin = 4;
            iv_blue_two_one.setLayoutParams(layoutParamsTwoOne);
            g.d.a.b.a(this).a(imageBytes).a(iv_blue_two_one);

        } else if (historyInfo.getPrintStandard() == 4) {
            //四张排版
            ll_blue_two.setVisibility(View.GONE);
            ll_blue_four.setVisibility(View.VISIBLE);
            ll_blue_eight.setVisibility(View.GONE);
            iv_blue_wucun.setVisibility(View.GONE);


            // The four-up block is two images tall, so twice the printWidth is taken from 10.2:
            // printWidth 25 and height 1020 give (10.2 - 5.0) / 10.2 * 1020 / 2 = 260 px per side.
            marginTop = (float) (10.2 - historyInfo.getPrintWidth() * 2 / 10.0F) / 10.2 * csl_blue_print_real.getMeasuredHeight() / 2.0;
            Log.e("2004", "topMargin: " + marginTop);
            ConstraintLayout.LayoutParams originalLayout = new ConstraintLayout.LayoutParams(0, -1);
            originalLayout.topMargin = (int) marginTop;
            originalLayout.bottomMargin = (int) marginTop;
            originalLayout.topToTop = 0;
            originalLayout.bottomToBottom = 0;
            originalLayout.startToStart = 0;
            originalLayout.endToEnd = 0;
            ll_blue_four.setLayoutParams(originalLayout);

            ConstraintLayout.LayoutParams layoutParamsLeftTop = (ConstraintLayout.LayoutParams) iv_blue_four_four.getLayoutParams();
            layoutParamsLeftTop.topMargin = 4;
            layoutParamsLeftTop.leftMargin = 4;
            // Here the ratio is pixelHeight:pixelWidth, the reverse of the two-up and eight-up
            // cells. The 1:1.4 fallback only reaches the two-up cells, so these ratios come
            // straight from the pixel sizes.
            layoutParamsLeftTop.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_blue_four_four.setLayoutParams(layoutParamsLeftTop);
            // Each of the four cells decodes the byte array again and gets its own bitmap.
            iv_blue_four_four.setImageBitmap(ImageCropper.cropToWidth(270,BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));

            ConstraintLayout.LayoutParams layoutParamsRightTop = (ConstraintLayout.LayoutParams) iv_blue_four_three.getLayoutParams();
            layoutParamsRightTop.topMargin = 4;
            layoutParamsRightTop.rightMargin = 4;
            layoutParamsRightTop.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_blue_four_three.setLayoutParams(layoutParamsRightTop);
            iv_blue_four_three.setImageBitmap(ImageCropper.cropToWidth(270,BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));

            ConstraintLayout.LayoutParams layoutParamsBottomLeft = (ConstraintLayout.LayoutParams) iv_blue_four_two.getLayoutParams();
            layoutParamsBottomLeft.leftMargin = 4;
            layoutParamsBottomLeft.bottomMargin = 4;
            layoutParamsBottomLeft.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_blue_four_two.setLayoutParams(layoutParamsBottomLeft);
            iv_blue_four_two.setImageBitmap(ImageCropper.cropToWidth(270,BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));

            ConstraintLayout.LayoutParams layoutParamsBottomRight = (ConstraintLayout.LayoutParams) iv_blue_four_one.getLayoutParams();
            layoutParamsBottomRight.rightMargin = 4;
            layoutParamsBottomRight.bottomMargin = 4;
            layoutParamsBottomRight.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_blue_four_one.setLayoutParams(layoutParamsBottomRight);
            iv_blue_four_one.setImageBitmap(ImageCropper.cropToWidth(270,BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));
        } else if (historyInfo.getPrintStandard() == 8) {
            //八张排版
            ll_blue_two.setVisibility(View.GONE);
            ll_blue_four.setVisibility(View.GONE);
            ll_blue_eight.setVisibility(View.VISIBLE);
            iv_blue_wucun.setVisibility(View.GONE);

            marginTop = (float) (10.2 - historyInfo.getPrintHeight() * 2 / 10.0F) / 10.2 * csl_blue_print_real.getMeasuredHeight() / 2.0;
            // Horizontal slack uses 15.2 and four widths, and is measured on
            // csl_unlimited_background rather than the print area: printWidth 25 and width 1520
            // give (15.2 - 10.0) / 15.2 * 1520 / 2 = 260 px.
            double marginLeft = (float) (15.2 - historyInfo.getPrintWidth() * 4 / 10.0F) / 15.2 * csl_unlimited_background.getMeasuredWidth() / 2.0;

            ConstraintLayout.LayoutParams originalLayout = new ConstraintLayout.LayoutParams(0, -1);
            originalLayout.topMargin = (int) marginTop;
            originalLayout.bottomMargin = (int) marginTop;
            // 12 px is taken back from each side, so 260 becomes 248. A zero width before layout
            // gives -12.
            originalLayout.leftMargin = (int) marginLeft - 12;
            originalLayout.rightMargin = (int) marginLeft - 12;
            originalLayout.topToTop = 0;
            originalLayout.bottomToBottom = 0;
            originalLayout.startToStart = 0;
            originalLayout.endToEnd = 0;
            ll_blue_eight.setLayoutParams(originalLayout);

            ConstraintLayout.LayoutParams layoutParamsOne = (ConstraintLayout.LayoutParams) iv_blue_eight_eight.getLayoutParams();
            layoutParamsOne.topMargin = 4;
            layoutParamsOne.leftMargin = 4;
            layoutParamsOne.rightMargin = 4;
            layoutParamsOne.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_eight.setLayoutParams(layoutParamsOne);
            g.d.a.b.a(this).a(imageBytes).a(iv_blue_eight_eight);

            ConstraintLayout.LayoutParams layoutParamsTwo = (ConstraintLayout.LayoutParams) iv_blue_eight_seven.getLayoutParams();
            layoutParamsTwo.topMargin = 4;
            layoutParamsTwo.leftMargin = 4;
            layoutParamsTwo.rightMargin = 4;
            layoutParamsTwo.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_seven.setLayoutParams(layoutParamsTwo);
            g.d.a.b.a(this).a(imageBytes).a(iv_blue_eight_seven);

            ConstraintLayout.LayoutParams layoutParamsThree = (ConstraintLayout.LayoutParams) iv_blue_eight_six.getLayoutParams();
            layoutParamsThree.topMargin = 4;
            layoutParamsThree.leftMargin = 4;
            layoutParamsThree.rightMargin = 4;
            layoutParamsThree.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_six.setLayoutParams(layoutParamsThree);
            g.d.a.b.a(this).a(imageBytes).a(iv_blue_eight_six);

            ConstraintLayout.LayoutParams layoutParamsFour = (ConstraintLayout.LayoutParams) iv_blue_eight_five.getLayoutParams();
            layoutParamsFour.topMargin = 4;
            layoutParamsFour.leftMargin = 4;
            layoutParamsFour.rightMargin = 4;
            layoutParamsFour.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_five.setLayoutParams(layoutParamsFour);
            g.d.a.b.a(this).a(imageBytes).a(iv_blue_eight_five);

            ConstraintLayout.LayoutParams layoutParamsFive = (ConstraintLayout.LayoutParams) iv_blue_eight_four.getLayoutParams();
            layoutParamsFive.bottomMargin = 4;
            layoutParamsFive.leftMargin = 4;
            layoutParamsFive.rightMargin = 4;
            layoutParamsFive.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_four.setLayoutParams(layoutParamsFive);
            g.d.a.b.a(this).a(imageBytes).a(iv_blue_eight_four);

            ConstraintLayout.LayoutParams layoutParamsSix = (ConstraintLayout.LayoutParams) iv_blue_eight_three.getLayoutParams();
            layoutParamsSix.bottomMargin = 4;
            layoutParamsSix.leftMargin = 4;
            layoutParamsSix.rightMargin = 4;
            layoutParamsSix.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_three.setLayoutParams(layoutParamsSix);
            g.d.a.b.a(this).a(imageBytes).a(iv_blue_eight_three);

            ConstraintLayout.LayoutParams layoutParamsSeven = (ConstraintLayout.LayoutParams) iv_blue_eight_two.getLayoutParams();
            layoutParamsSeven.bottomMargin = 4;
            layoutParamsSeven.leftMargin = 4;
            layoutParamsSeven.rightMargin = 4;
            layoutParamsSeven.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_two.setLayoutParams(layoutParamsSeven);
            g.d.a.b.a(this).a(imageBytes).a(iv_blue_eight_two);

            ConstraintLayout.LayoutParams layoutParamsEight = (ConstraintLayout.LayoutParams) iv_blue_eight_one.getLayoutParams();
            layoutParamsEight.bottomMargin = 4;
            layoutParamsEight.leftMargin = 4;
            layoutParamsEight.rightMargin = 4;
            layoutParamsEight.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_one.setLayoutParams(layoutParamsEight);
            g.d.a.b.a(this).a(imageBytes).a(iv_blue_eight_one);
        }

    }


    /**
     * Starts a payment. Only on success does it record an event for the given type and rebuild the
     * print layout; no other outcome is handled here.
     */
    public final void payForType(int type) {
        PayUtil.setGoodInfo(AppUtils.goodsName(), AppUtils.goodsPrice());
        // The price comes from the "money" config key, or "18" when that key is absent.
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "18"), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {

                // Type 0 picks its event by the selected index and type 1 has its own. Any other
                // type logs only the common event below.
                if (type == 0) {
                    if (getSelectedIndex(DownloadImageActivity.this) == 0) {
                        AppUtils.trackEvent(DownloadImageActivity.this, "camera_vip_success_pay");
                    } else {
                        AppUtils.trackEvent(DownloadImageActivity.this, "history_vip_success_pay");
                    }
                } else if (type == 1) {
                    AppUtils.trackEvent(DownloadImageActivity.this, "success_task_to_pro");
                }
                AppUtils.logEvent(DownloadImageActivity.this, "006_.2.0.0_paid6");

                // The print layout is set up again before the state refresh, after the payment
                // events are sent.
                triggerSetupPrintLayout(DownloadImageActivity.this);
                triggerRefreshState(DownloadImageActivity.this);
            }
        });
    }
}
