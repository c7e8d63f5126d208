package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PhotoAdapter2;
import app.util.AppUtils;
import app.util.ImageCropper;
import butterknife.BindView;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import java.util.ArrayList;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Shows a print-sheet preview of a history item in 1, 2, 4 or 8 copies, plus a dialog of the extra
 * photos.
 */
public class DownloadImageActivity extends BaseActivity {

    /**
     * This must be set before refreshPrintLayout, which reads its pixel and print sizes.
     */
    public HistoryInfo historyInfo;


    @BindView(R.id.iv_white_wucun)
    public ImageView iv_white_wucun;
    @BindView(R.id.csl_white_print_real)
    public ConstraintLayout csl_white_print_real;
    @BindView(R.id.csl_unlimited_background)
    public ConstraintLayout csl_unlimited_background;
    @BindView(R.id.ll_white_two)
    public LinearLayout ll_white_two;
    @BindView(R.id.iv_white_two_one)
    public ImageView iv_white_two_one;
    @BindView(R.id.iv_white_two_two)
    public ImageView iv_white_two_two;
    @BindView(R.id.ll_white_four)
    public LinearLayout ll_white_four;
    @BindView(R.id.iv_white_four_one)
    public ImageView iv_white_four_one;
    @BindView(R.id.iv_white_four_two)
    public ImageView iv_white_four_two;
    @BindView(R.id.iv_white_four_three)
    public ImageView iv_white_four_three;
    @BindView(R.id.iv_white_four_four)
    public ImageView iv_white_four_four;
    @BindView(R.id.ll_white_eight)
    public LinearLayout ll_white_eight;
    @BindView(R.id.iv_white_eight_one)
    public ImageView iv_white_eight_one;
    @BindView(R.id.iv_white_eight_two)
    public ImageView iv_white_eight_two;
    @BindView(R.id.iv_white_eight_three)
    public ImageView iv_white_eight_three;
    @BindView(R.id.iv_white_eight_four)
    public ImageView iv_white_eight_four;
    @BindView(R.id.iv_white_eight_five)
    public ImageView iv_white_eight_five;
    @BindView(R.id.iv_white_eight_six)
    public ImageView iv_white_eight_six;
    @BindView(R.id.iv_white_eight_seven)
    public ImageView iv_white_eight_seven;
    @BindView(R.id.iv_white_eight_eight)
    public ImageView iv_white_eight_eight;


    /**
     * This holds a ConstraintLayout ratio string of the form "1:h/w", built in refreshPrintLayout.
     */
    public String dimensionRatio;
    /**
     * This is the last computed top and bottom margin in pixels, overwritten on each refresh.
     */
    public double margin;

    // Lays out the print preview for the history's print standard (1, 2, 4 or 8 photos per sheet).
    public final void refreshPrintLayout(){
        dimensionRatio="1:1.4";
        // A zero pixel width or height would divide by zero, so the fixed "1:1.4" is used instead.
        // For example, 300x400 gives "1:1.3333334".
        dimensionRatio=historyInfo.getPixelWidth()==0||historyInfo.getPixelHeight()==0

                ?"1:1.4"

                :"1:"+ (float)historyInfo.getPixelHeight()/(float)historyInfo.getPixelWidth();
        Log.e("2004","dimensionRatio: "+dimensionRatio);
        // Any print standard other than 1, 2, 4 or 8 leaves every group's visibility as it was.
        if(historyInfo.getPrintStandard()==1){
            ll_white_two.setVisibility(View.GONE);
            ll_white_four.setVisibility(View.GONE);
            ll_white_eight.setVisibility(View.GONE);
            iv_white_wucun.setVisibility(View.VISIBLE);
            // The sizes are read from measured views, so this must run after a layout pass. Before
            // that they are 0, and every margin comes out as 0 or as the whole 10.2 share.
            Log.e("2004","width11111: "+csl_white_print_real.getMeasuredWidth());

            // Half of this fraction of the container width goes on each side. A width of 1000
            // gives about 82 px per side.
            float width11111=(float) ((float) csl_white_print_real.getWidth()*0.16447368421052633/2.0);
            Log.e("2004","finishCreateView1111111: "+width11111);


            // Zero width and height mean match-constraints, so the image size comes from the
            // parent width minus margins and the 1499:1050 ratio.
            ConstraintLayout.LayoutParams layoutParams=new ConstraintLayout.LayoutParams(0,0);
            layoutParams.topToTop=0;
            layoutParams.bottomToBottom=0;
            layoutParams.startToStart=0;
            layoutParams.endToEnd=0;
            layoutParams.leftMargin=(int) width11111;
            layoutParams.rightMargin=(int) width11111;

            layoutParams.dimensionRatio="1499:1050";
            iv_white_wucun.setLayoutParams(layoutParams);
            // This reads imageBytes.length, so imageBytes must be set before this method runs, or
            // it throws.
            iv_white_wucun.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));
        }else if(historyInfo.getPrintStandard()==2){
            ll_white_two.setVisibility(View.VISIBLE);
            ll_white_four.setVisibility(View.GONE);
            ll_white_eight.setVisibility(View.GONE);
            iv_white_wucun.setVisibility(View.GONE);

            // Top and bottom each get half of the unused height. For printHeight 35 and a
            // container 1020 high: (10.2-3.5)/10.2*1020/2 = 335. A printHeight above 102 makes the
            // margin negative.
            margin=(float)(10.2-historyInfo.getPrintHeight()/10f)/10.2*csl_white_print_real.getMeasuredHeight()/2.0;

            ConstraintLayout.LayoutParams v =
                    new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);

            v.topToTop=0;
            v.bottomToBottom=0;
            v.startToStart=0;
            v.endToEnd=0;
            v.topMargin=(int)margin;
            v.bottomMargin=(int)margin;
            ll_white_two.setLayoutParams(v);
            ConstraintLayout.LayoutParams layoutParams_two=(ConstraintLayout.LayoutParams)iv_white_two_two.getLayoutParams();
            layoutParams_two.dimensionRatio=dimensionRatio;
            // Only the inner edge gets 4 px, so the two photos sit 8 px apart.
            layoutParams_two.leftMargin=4;
            iv_white_two_two.setLayoutParams(layoutParams_two);
            g.d.a.b.a(DownloadImageActivity.this).a(imageBytes).a(iv_white_two_two);



            ConstraintLayout.LayoutParams layoutParams_one=(ConstraintLayout.LayoutParams)iv_white_two_one.getLayoutParams();
            layoutParams_one.dimensionRatio=dimensionRatio;
            layoutParams_one.rightMargin=4;
            iv_white_two_one.setLayoutParams(layoutParams_one);
            g.d.a.b.a(DownloadImageActivity.this).a(imageBytes).a(iv_white_two_one);



        }else if(historyInfo.getPrintStandard()==4){
            ll_white_two.setVisibility(View.GONE);
            ll_white_four.setVisibility(View.VISIBLE);
            ll_white_eight.setVisibility(View.GONE);
            iv_white_wucun.setVisibility(View.GONE);
            // Two rows stack here, so printWidth counts twice. For printWidth 25 and height 1020:
            // (10.2-5)/10.2*1020/2 = 260.
            margin=(float)(10.2-historyInfo.getPrintWidth()*2/10f)/10.2*csl_white_print_real.getMeasuredHeight()/2.0;
            Log.e("2004","topMargin: "+margin);
            ConstraintLayout.LayoutParams v =
                    new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);

            v.topMargin=(int)margin;
            v.bottomMargin=(int)margin;
            v.topToTop=0;
            v.bottomToBottom=0;
            v.startToStart=0;
            v.endToEnd=0;
            ll_white_four.setLayoutParams(v);

            ConstraintLayout.LayoutParams layoutParams_four=(ConstraintLayout.LayoutParams)iv_white_four_four.getLayoutParams();
            // Each cell gets 4 px on the two sides facing its neighbours, leaving 8 px gaps in the
            // 2x2 grid.
            layoutParams_four.topMargin=4;
            layoutParams_four.leftMargin=4;
            // The bitmap is rotated by 270 degrees, so width and height swap, and this ratio is
            // written height-to-width to match. For example, a 300x400 source becomes "400:300".
            layoutParams_four.dimensionRatio=historyInfo.getPixelHeight()+":"+historyInfo.getPixelWidth();
            iv_white_four_four.setLayoutParams(layoutParams_four);
            // Every cell decodes and rotates its own bitmap from the same bytes.
            iv_white_four_four.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));


            ConstraintLayout.LayoutParams layoutParams_three=(ConstraintLayout.LayoutParams)iv_white_four_three.getLayoutParams();
            layoutParams_three.topMargin=4;
            layoutParams_three.rightMargin=4;
            layoutParams_three.dimensionRatio=historyInfo.getPixelHeight()+":"+historyInfo.getPixelWidth();
            iv_white_four_three.setLayoutParams(layoutParams_three);
            iv_white_four_three.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));


            ConstraintLayout.LayoutParams layoutParams_two=(ConstraintLayout.LayoutParams)iv_white_four_two.getLayoutParams();
            layoutParams_two.leftMargin=4;
            layoutParams_two.bottomMargin=4;
            layoutParams_two.dimensionRatio=historyInfo.getPixelHeight()+":"+historyInfo.getPixelWidth();
            iv_white_four_two.setLayoutParams(layoutParams_two);
            iv_white_four_two.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));



            ConstraintLayout.LayoutParams layoutParams_one=(ConstraintLayout.LayoutParams)iv_white_four_one.getLayoutParams();
            layoutParams_one.rightMargin=4;
            layoutParams_one.bottomMargin=4;
            layoutParams_one.dimensionRatio=historyInfo.getPixelHeight()+":"+historyInfo.getPixelWidth();
            iv_white_four_one.setLayoutParams(layoutParams_one);
            iv_white_four_one.setImageBitmap(ImageCropper.rotate(270, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length)));


        }else if(historyInfo.getPrintStandard()==8){
            ll_white_two.setVisibility(View.GONE);
            ll_white_four.setVisibility(View.GONE);
            ll_white_eight.setVisibility(View.VISIBLE);
            iv_white_wucun.setVisibility(View.GONE);
            margin=(float)(10.2-historyInfo.getPrintHeight()*2/10f)/10.2*csl_white_print_real.getMeasuredHeight()/2.0;

            // Four columns use printWidth four times against 15.2, measured on
            // csl_unlimited_background rather than the print area. For printWidth 35 and width
            // 1520: (15.2-14)/15.2*1520/2 = 60.
            double width=(float)(15.2-historyInfo.getPrintWidth()*4/10f)/15.2*csl_unlimited_background.getMeasuredWidth()/2.0;

            ConstraintLayout.LayoutParams v =
                    new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            v.topMargin=(int)margin;
            v.bottomMargin=(int)margin;
            // 12 px is taken off each side after the int cast, so any computed width under 12
            // gives a negative margin.
            v.leftMargin=((int)width)-12;
            v.rightMargin=((int)width)-12;
            v.topToTop=0;
            v.bottomToBottom=0;
            v.startToStart=0;
            v.endToEnd=0;
            ll_white_eight.setLayoutParams(v);


            // Top-row cells carry a top margin and bottom-row cells carry a bottom margin. All of
            // them get 4 px left and right.
            ConstraintLayout.LayoutParams l1=(ConstraintLayout.LayoutParams)iv_white_eight_eight.getLayoutParams();
            l1.topMargin=4;
            l1.leftMargin=4;
            l1.rightMargin=4;
            // This group is not rotated, so the ratio keeps width before height.
            l1.dimensionRatio=historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();
            iv_white_eight_eight.setLayoutParams(l1);
            g.d.a.b.a(DownloadImageActivity.this).a(imageBytes).a(iv_white_eight_eight);


            ConstraintLayout.LayoutParams l2=(ConstraintLayout.LayoutParams)iv_white_eight_seven.getLayoutParams();
            l2.topMargin=4;
            l2.leftMargin=4;
            l2.rightMargin=4;
            l2.dimensionRatio=historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();
            iv_white_eight_seven.setLayoutParams(l2);
            g.d.a.b.a(DownloadImageActivity.this).a(imageBytes).a(iv_white_eight_seven);


            ConstraintLayout.LayoutParams l3=(ConstraintLayout.LayoutParams)iv_white_eight_six.getLayoutParams();
            l3.topMargin=4;
            l3.leftMargin=4;
            l3.rightMargin=4;
            l3.dimensionRatio=historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();
            iv_white_eight_six.setLayoutParams(l3);
            g.d.a.b.a(DownloadImageActivity.this).a(imageBytes).a(iv_white_eight_six);


            ConstraintLayout.LayoutParams l5=(ConstraintLayout.LayoutParams)iv_white_eight_five.getLayoutParams();
            l5.topMargin=4;
            l5.leftMargin=4;
            l5.rightMargin=4;
            l5.dimensionRatio=historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();
            iv_white_eight_five.setLayoutParams(l5);
            g.d.a.b.a(DownloadImageActivity.this).a(imageBytes).a(iv_white_eight_five);


            ConstraintLayout.LayoutParams l6=(ConstraintLayout.LayoutParams)iv_white_eight_four.getLayoutParams();
            l6.bottomMargin=4;
            l6.leftMargin=4;
            l6.rightMargin=4;
            l6.dimensionRatio=historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();
            iv_white_eight_four.setLayoutParams(l6);
            g.d.a.b.a(DownloadImageActivity.this).a(imageBytes).a(iv_white_eight_four);


            ConstraintLayout.LayoutParams l7=(ConstraintLayout.LayoutParams)iv_white_eight_three.getLayoutParams();
            l7.bottomMargin=4;
            l7.leftMargin=4;
            l7.rightMargin=4;
            l7.dimensionRatio=historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();
            iv_white_eight_three.setLayoutParams(l7);
            g.d.a.b.a(DownloadImageActivity.this).a(imageBytes).a(iv_white_eight_three);


            ConstraintLayout.LayoutParams l8=(ConstraintLayout.LayoutParams)iv_white_eight_two.getLayoutParams();
            l8.bottomMargin=4;
            l8.leftMargin=4;
            l8.rightMargin=4;
            l8.dimensionRatio=historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();
            iv_white_eight_two.setLayoutParams(l8);
            g.d.a.b.a(DownloadImageActivity.this).a(imageBytes).a(iv_white_eight_two);


            ConstraintLayout.LayoutParams l9=(ConstraintLayout.LayoutParams)iv_white_eight_one.getLayoutParams();
            l9.bottomMargin=4;
            l9.leftMargin=4;
            l9.rightMargin=4;
            l9.dimensionRatio=historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();
            iv_white_eight_one.setLayoutParams(l9);
            g.d.a.b.a(DownloadImageActivity.this).a(imageBytes).a(iv_white_eight_one);


        }

    }

    // Shows the dialog listing the extra photos that come with the order.
    public final void showExtraDialog(final int type) {
        AnyLayer.with(DownloadImageActivity.this)
                .contentView(R.layout.dialog_see_extra)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.dialog_bg_cc))
                .cancelableOnTouchOutside(false)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createBottomInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createBottomOutAnim(view);
                    }
                })
                .onClick(R.id.iv_data_error_close,new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        anyLayer.dismiss();
                    }
                })
                .bindData(layer -> {
                    ConstraintLayout csl_extra = layer.getView(R.id.csl_extra);
                    ImageView iv_extra = layer.getView(R.id.iv_extra);

                    RecyclerView rc_dialog_photo = layer.getView(R.id.rc_dialog_photo);


                    TextView tv_update_tip=layer.getView(R.id.tv_update_tip);

                    if(type==0){
                        tv_update_tip.setText("加赠：1张标准冲印照");
                        csl_extra.setVisibility(View.VISIBLE);
                        rc_dialog_photo.setVisibility(View.GONE);
                        // This captures csl_unlimited_background as it looks when the dialog
                        // binds, so it shows the current preview layout.
                        g.d.a.b.a(DownloadImageActivity.this).a(AppUtils.bitmapToBytes(AppUtils.captureView(csl_unlimited_background))).a(iv_extra);
                    }else{
                        csl_extra.setVisibility(View.GONE);
                        rc_dialog_photo.setVisibility(View.VISIBLE);
                        // For any type other than 0 or 1 the list gets no adapter, and the tip
                        // keeps the text from the layout.
                        PhotoAdapter2 photoAdapter2 = null;
                        if(type==1){
                            // The count in the tip follows allBackgrounds at bind time.
                            tv_update_tip.setText("加赠：" + allBackgrounds.size() + "张标准冲印照");
                            photoAdapter2=new PhotoAdapter2(DownloadImageActivity.this,allBackgrounds);
                        }
                        LinearLayoutManager personBookLinear=new LinearLayoutManager(DownloadImageActivity.this);
                        // Photos scroll sideways in one row.
                        personBookLinear.setOrientation(RecyclerView.HORIZONTAL);
                        rc_dialog_photo.setLayoutManager(personBookLinear);
                        rc_dialog_photo.setAdapter(photoAdapter2);
                    }

                })

                .show();
    }


    public int selectedIndex=0;
    /**
     * These backgrounds feed the type 1 extra dialog, and its size sets the count shown there.
     */
    public ArrayList<BackgroundBean> allBackgrounds=new ArrayList<>();
    /**
     * These are the encoded image bytes shown in every preview cell.
     */
    public byte[] imageBytes=null;


}
