/*
 * Shows the purchase and download screen for one saved ID photo, chosen by the "time" extra that
 * matches a HistoryInfo record's currentTime. initView loads that record and its image, draws a
 * blurred copy as the background, fills in sizes and prices from remote config, and sets up a
 * two-page ViewPager with dot indicators. showPayState then picks the paid or the unpaid layout.
 * Purchases go through AppUtils.openPayPage, whose callbacks refresh that layout. The save button
 * writes the photo through UnlimitedFragment once storage permission is granted and records the
 * file paths on the record, and results 1001 and 1003 tell the caller how the screen was left.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.fragment.SingleFragment;
import com.vr9.cv62.tvl.fragment.UnlimitedFragment;

import app.adapter.FragmentListAdapter;
import app.core.permission.PermissionDialog;
import app.core.util.PrefUtils;
import app.core.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class DownloadActivity extends BaseActivity {

    @BindView(R.id.iv_download_background)
    public ImageView iv_download_background;
    @BindView(R.id.iv_download_back)
    public ImageView iv_download_back;
    @BindView(R.id.iv_single_photo)
    public ImageView iv_single_photo;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;
    @BindView(R.id.tv_print_size)
    public TextView tv_print_size;
    @BindView(R.id.tv_pixed_size)
    public TextView tv_pixed_size;
    @BindView(R.id.tv_file_size)
    public TextView tv_file_size;
    @BindView(R.id.tv_back_to_main)
    public TextView tv_back_to_main;
    @BindView(R.id.tv_unlimited_download)
    public TextView tv_unlimited_download;
    @BindView(R.id.tv_single_download)
    public TextView tv_single_download;
    @BindView(R.id.csl_download_vip)
    public ConstraintLayout csl_download_vip;
    @BindView(R.id.csl_download_unvip)
    public ConstraintLayout csl_download_unvip;
    @BindView(R.id.csl_single_download)
    public ConstraintLayout csl_single_download;
    @BindView(R.id.csl_unlimited_download)
    public ConstraintLayout csl_unlimited_download;
    @BindView(R.id.csl_download_normal)
    public ConstraintLayout csl_download_normal;
    @BindView(R.id.csl_vip_save)
    public ConstraintLayout csl_vip_save;
    @BindView(R.id.view_single)
    public View view_single;
    @BindView(R.id.view_unlimited)
    public View view_unlimited;
    @BindView(R.id.iv_vip_print)
    public ImageView iv_vip_print;
    @BindView(R.id.tv_single_origin_price)
    public TextView tv_single_origin_price;
    @BindView(R.id.tv_single_price)
    public TextView tv_single_price;
    @BindView(R.id.tv_unlimited_origin_price)
    public TextView tv_unlimited_origin_price;
    @BindView(R.id.tv_unlimited_price)
    public TextView tv_unlimited_price;
    @BindView(R.id.ll_point_group)
    public LinearLayout ll_point_group;
    @BindView(R.id.vp_download)
    public ViewPager vp_download;

    /**
     * Pages of vp_download in index order: 0 is singleFragment and 1 is unlimitedFragment; the dot
     * indicators and onPageSelected assume exactly these two.
     */
    public FragmentListAdapter pagerAdapter;
    public List<Fragment> fragments;
    /**
     * The record for the "time" extra; it stays null when no record matches, and it is read by
     * showPayState, the pay callbacks and the save button.
     */
    public HistoryInfo history;
    public SingleFragment singleFragment = new SingleFragment();
    public UnlimitedFragment unlimitedFragment = new UnlimitedFragment();
    /**
     * Read from the "type" extra. 0 selects the camera_* pay tags and the back-to-main text, and
     * any other value selects the history_* tags and the back icon; 1 also keeps the screen open
     * after saving.
     */
    public int downloadType = 0;       //表示从哪个页面跳转进来的;

    //高斯模糊
    public final Bitmap blurBitmap(Bitmap bitmap) {
        //压缩图片
        Bitmap sbitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4f), Math.round(bitmap.getHeight() * 0.4f), false);
        //输出图片
        Bitmap bitmap1 = Bitmap.createBitmap(sbitmap);
        //创建一个RenderScript
        RenderScript rs = RenderScript.create(this);
        //新建一个模糊化脚本,模糊处理的程序
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //根据bitmap创建内存空间
        Allocation allIn = Allocation.createFromBitmap(rs, sbitmap);
        //分配给新bitmap处理
        Allocation allOut = Allocation.createFromBitmap(rs, bitmap1);

        // ScriptIntrinsicBlur accepts radii above 0 up to 25. The input was first shrunk to 40% on
        // each side, so a 1000x1250 bitmap becomes 400x500. That makes the pass cheaper and makes
        // the blur look wider once the result is stretched over the background.
        blurScript.setRadius(20f);

        //设置输入内存
        blurScript.setInput(allIn);
        //处理
        blurScript.forEach(allOut);
        //配置到新的bitmap上
        allOut.copyTo(bitmap1);
        // After copyTo the pixels live in bitmap1, so the native allocations, the script and the
        // context can be released; the scaled input is only read and is never returned.
        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        rs.destroy();

        return bitmap1;
    }

    public final void openVipPayPage() {
        // The callback runs showPayState again, so the layout switches to the paid one once the
        // purchase succeeds.
        AppUtils.openPayPage(this,   downloadType == 0 ? "camera_vip_to_pay" : "history_vip_to_pay", this::showPayState);
    }

    public final void openSinglePayPage() {
        // A single purchase is stored on this record only. singleBuy is set and persisted to every
        // row whose currentTime matches, and showPayState then sees it through
        // history.isSingleBuy().
        AppUtils.openPayPage(this,   downloadType == 0 ? "camera_single_to_pay" : "history_single_to_pay", () -> {
            history.setSingleBuy(true);
            history.updateAll("currentTime=?", history.getCurrentTime());
            showPayState();
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_download;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The same time string keys the database lookup below, the fragments' arguments and the
        // PhotoDetailActivity extras.
        String time = getIntent().getStringExtra("time");
        downloadType = getIntent().getIntExtra("type", 0);
        if (downloadType == 0) {
            tv_back_to_main.setVisibility(View.VISIBLE);
            iv_download_back.setVisibility(View.GONE);
        } else {
            tv_back_to_main.setVisibility(View.GONE);
            iv_download_back.setVisibility(View.VISIBLE);
        }
        tv_unlimited_origin_price.getPaint().setAntiAlias(true);//抗锯齿
        // setFlags replaces all of the paint's flags, so anti-aliasing is set again alongside the
        // strike-through for the crossed-out original price.
        tv_unlimited_origin_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_unlimited_origin_price.setText("原价：¥ " + BFYConfig.getOtherParamsForKey("original_price", "36"  ));

        tv_single_origin_price.getPaint().setAntiAlias(true);//抗锯齿
        tv_single_origin_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_single_origin_price.setText("原价：¥ " + BFYConfig.getOtherParamsForKey("oneOriginalPrice", "3"  ));

        tv_single_price.setText(BFYConfig.getOtherParamsForKey("oneMoney", "1.5"  ));

        fragments = new ArrayList<>();
        fragments.add(singleFragment);
        fragments.add(unlimitedFragment);
        // Both fragments receive the same Bundle, so each one can find the photo through its
        // "time" argument.
        Bundle bundle = new Bundle();
        bundle.putString("time", time);
        singleFragment.setArguments(bundle);
        unlimitedFragment.setArguments(bundle);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        vp_download.setAdapter(pagerAdapter);
        //根据时间戳查找对应的图片
        List<HistoryInfo> infos = LitePal.where("currentTime=?", time).find(HistoryInfo.class);
        // Only the first match is used; when there is none, the background, the photo and the size
        // texts keep their layout defaults.
        if (infos.size() != 0) {
            history = infos.get(0);
            // recordPhoto returns the stored image bytes for this time, and the same array feeds
            // both the blur and Glide.
            byte[] img = SingleFragment.recordPhoto(time);
            Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
            //加载模糊背景
            iv_download_background.setImageBitmap(blurBitmap(bitmap));
            //适配图片大小
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_single_photo.getLayoutParams();
            // ConstraintLayout reads the ratio as "width:height", so a 300x400 px record gives
            // "300:400" and the preview keeps the photo's proportions.
            layoutParams.dimensionRatio = history.getPixelWidth() + ":" + history.getPixelHeight();
            iv_single_photo.setLayoutParams(layoutParams);
            Glide.with(this).load(img).into(iv_single_photo);
            tv_title_left.setText(history.getTitle());
            tv_print_size.setText(history.getPrintWidth() + "x" + history.getPrintHeight() + "mm");
            tv_pixed_size.setText(history.getPixelWidth() + "x" + history.getPixelHeight() + "px");
            tv_file_size.setText("60KB-200KB");
        }

        // Runs after history is loaded, because the paid or unpaid choice reads the record's
        // singleBuy flag.
        showPayState();
        tv_unlimited_price.setText(BFYConfig.getOtherParamsForKey("money",   "18"));
        // Builds the two page dots with sizes and margins in raw pixels; the first dot starts
        // enabled to match page 0.
        for (int i = 0; i < 2; i++) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(R.drawable.point_download_selector);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            if (i == 0) {
                iv.setEnabled(true);
            } else {
                iv.setEnabled(false);
                params.leftMargin = 30;
            }
            params.bottomMargin = 10;
            iv.setLayoutParams(params);

            ll_point_group.addView(iv);
        }
        vp_download.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Enables the chosen dot and disables the other one. With only two pages, index 0
                // turns dot 1 off, and any other index turns dot 0 off.
                ll_point_group.getChildAt(i).setEnabled(true);
                if (i == 0)
                    ll_point_group.getChildAt(1).setEnabled(false);
                else
                    ll_point_group.getChildAt(0).setEnabled(false);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /** The paid or the unpaid layout, as the purchases made so far decide. */
    public final void showPayState() {
        // The paid layout is shown when any of these holds: the isPro preference is true, ads are
        // off, the app is in review state, or this photo was bought singly. Otherwise the unpaid
        // layout is shown.
        if (PrefUtils.getBoolean("isPro", false) || !BFYMethod.isShowAdState()||BFYMethod.isReviewState()||history.isSingleBuy()) {
            csl_download_vip.setVisibility(View.VISIBLE);
            csl_download_unvip.setVisibility(View.GONE);
            csl_vip_save.setVisibility(View.VISIBLE);
        } else {
            csl_download_vip.setVisibility(View.GONE);
            csl_download_unvip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1003 from PhotoDetailActivity is passed up unchanged and this screen closes too, so
        // the caller sees the same result as after a save made here.
        if (resultCode == 1003)
        {
            setResult(1003);
            finish();
        }
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission is examined and requestCode is not, so any request whose first
        // entry is a storage permission lands here; the save button asks for write, then read.
        if (permissions.length > 0
            && (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE))) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a grant the photo is saved straight away; unlike the save-button path, the
                // returned path is not written to history.
                if(unlimitedFragment!=null)
                    unlimitedFragment.savePhoto();
                //type==1时只提示保存成功，否则返回上一页
                if(downloadType == 1)
                    ToastUtils.showShort("证件照已保存至「系统相册」");
                else
                {
                    setResult(1003);
                    finish();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick({R.id.tv_back_to_main, R.id.iv_download_back, R.id.ll_single_download, R.id.ll_unlimited_download, R.id.rl_to_pay,R.id.rl_see_detail,R.id.iv_single_photo,R.id.iv_vip_print,R.id.tv_save_certificate})
    public void onViewClicked(View view) {
        Intent intent;
        // Tabs, back buttons, purchase buttons, the two previews and the save button all come
        // through this one handler.
        switch (view.getId()) {
            // The two tab cases mirror each other: the chosen tab's text turns blue, its underline
            // shows, and its content panel replaces the other.
            case R.id.ll_single_download:
                tv_single_download.setTextColor(getResources().getColor(R.color.text_blue));
                tv_unlimited_download.setTextColor(getResources().getColor(R.color.b2b2b2));
                view_single.setVisibility(View.VISIBLE);
                view_unlimited.setVisibility(View.INVISIBLE);
                csl_single_download.setVisibility(View.VISIBLE);
                csl_unlimited_download.setVisibility(View.GONE);
                break;
            case R.id.ll_unlimited_download:
                tv_single_download.setTextColor(getResources().getColor(R.color.b2b2b2));
                tv_unlimited_download.setTextColor(getResources().getColor(R.color.text_blue));
                view_single.setVisibility(View.INVISIBLE);
                view_unlimited.setVisibility(View.VISIBLE);
                csl_single_download.setVisibility(View.GONE);
                csl_unlimited_download.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_download_back:
            case R.id.tv_back_to_main:
                // Only the text button sets 1001; the back icon finishes without setting a result.
                if (view.getId() == R.id.tv_back_to_main)
                    setResult(1001);
                finish();
                break;

            case R.id.rl_to_pay:    //购买单张
                openSinglePayPage();
                break;
            case R.id.rl_see_detail://购买会员
                openVipPayPage();
                break;
            case R.id.iv_single_photo:     //查看单张大图;
                intent = new Intent(DownloadActivity.this, PhotoDetailActivity.class);
                // The screen's own "time", which also holds when no record matched it.
                intent.putExtra("time", getIntent().getStringExtra("time"));
                intent.putExtra("type", 0);
                // Request code 0 is not checked; onActivityResult reacts only to resultCode 1003.
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_vip_print:     //查看单张大图;
                intent = new Intent(DownloadActivity.this, PhotoDetailActivity.class);
                intent.putExtra("time", getIntent().getStringExtra("time"));
                intent.putExtra("type", 1);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_save_certificate:      //保存到相册
                // Without write permission a dialog comes first, and the system request follows
                // only on confirm; the answer then arrives in onRequestPermissionsResult with
                // request code 102.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //程序没有存储权限的逻辑
                    PermissionDialog.showPermissionDialog(this, 25, new PermissionDialog.DialogActionListener() {
                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(DownloadActivity.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                        }

                        @Override
                        public void onCancel() {
                            Toast.makeText(DownloadActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    //权限已经被允许,程序的逻辑
                    //点击保存按钮后，首先判断singleFilePath和unliniteFilePath是否为空
                    // 部位空的话表示已经保存过了，不用在保存了，并且不跳转
                    //判断单张和无限制的filePath是否存在

                    String filePath = "";

                    // When both paths are set, a save happened before, so the files are checked on
                    // disk in case they were deleted since.
                    if(!TextUtils.isEmpty(history.getSingleFilePath()) && !TextUtils.isEmpty(history.getUnlimitedFilePath()))
                    {
                        File file = new File(history.getSingleFilePath());
                        File file1 = new File(history.getUnlimitedFilePath());

                        // Both files are present: nothing is written and the screen stays open.
                        if(file.exists() && file1.exists())
                        {
                            ToastUtils.showShort("已保存相册");
                            return;
                        }
                        else
                        {
                            //如果保存的文件被删除
                            if(!file.exists())
                            {
                                // A missing single file only has its path cleared; nothing here
                                // writes it again.
                                history.setSingleFilePath("");
                                history.updateAll("currentTime=?", history.getCurrentTime());
                            }

                            if(!file1.exists())
                            {
                                //重新保存
                                if(unlimitedFragment!=null)
                                {
                                    // A missing unlimited file is saved again and its new path is
                                    // stored; if the fragment is null, filePath stays empty and is
                                    // stored as such.
                                    filePath = unlimitedFragment.savePhoto();
                                }

                                history.setUnlimitedFilePath(filePath);
                                history.updateAll("currentTime=?", history.getCurrentTime());
                            }

                            // With type 1 the toast is shown and the screen stays open; other
                            // types fall through to result 1003.
                            if(downloadType == 1)
                            {
                                ToastUtils.showShort("证件照已保存至「系统相册」");
                                return;
                            }

                        }


                    }
                    else
                    {
                        // First save for this record: the unlimited photo is written, its path is
                        // stored and the single path is cleared.
                        if(unlimitedFragment!=null)
                            filePath = unlimitedFragment.savePhoto();

                            if(history!=null)
                            {
                                history.setSingleFilePath("");
                                history.setUnlimitedFilePath(filePath);
                                history.updateAll("currentTime=?", history.getCurrentTime());
                            }

                        if(downloadType == 1)
                        {
                            ToastUtils.showShort("证件照已保存至「系统相册」");
                            return;
                        }
                    }
                    // Reached after a save when type is not 1: the caller gets 1003 and this
                    // screen closes.
                    setResult(1003);
                    finish();
                }
                break;
        }

    }


}
