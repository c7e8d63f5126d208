/*
 * Lays a photo over a chosen background and saves the combined image to the album, one background
 * per tap, each tap gated by a reward ad. initView takes the image bytes from shared AppState and
 * clears that slot, reads the output size from intent extras and the stored color name from
 * preferences. It then sizes cl_bitmap to exactly that pixel size. initBackgrounds lists every
 * background except the stored color and hands off to setupRecyclerView, which builds a two-column
 * grid that cannot scroll. When the ad shows, the tapped background is applied, cl_bitmap is drawn
 * to a bitmap, and saveToAlbum writes it on a worker thread before marking the item as selected.
 */
package com.vr9.cv62.tvl;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.adapter.PhotoSaveAdapter;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.core.listener.RewardListener;
import app.core.util.AdUtils;
import app.core.util.AppState;
import app.core.util.AppUtils;
import app.core.util.LoadingUtils;
import app.core.util.OnItemSelectListener;
import app.core.util.PrefUtils;
import app.core.util.SaveCallback;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 背景模板选择界面
 */
public class DownloadSaveActivity extends BaseActivity {

    @BindView(R.id.iv_dialog_back)
    public ImageView iv_dialog_back;
    @BindView(R.id.cl_bitmap) // 用于截屏
    public ConstraintLayout cl_bitmap;
    @BindView(R.id.iv_color)  // 背景图
    public ImageView iv_color;
    @BindView(R.id.iv_foreground) // 前景图--ImageView
    public ImageView iv_foreground;
    @BindView(R.id.image_recyclerview) // 底部所有的背景recycleview
    public RecyclerView image_recyclerview;

    /**
     * Output size taken from the intent; cl_bitmap is laid out at exactly this size, so the
     * snapshot taken from it has these dimensions.
     */
    public int pixelWidth, pixelHeight;
    /**
     * Handed over through AppState rather than the intent; also passed to the adapter for the item
     * previews.
     */
    public byte[] imageData;
    public PhotoSaveAdapter adapter;
    public String colorName = "";
    /**
     * Parallel to colorBackgrounds: the name at index i belongs to the resource at index i, and
     * initBackgrounds walks colorNames using colorBackgrounds.length, so both arrays must keep the
     * same length (15 now).
     */
    public String[] colorNames = {"标准蓝", "标准白", "标准红", "标准蓝白", "标准灰白", "素白", "润黄", "碳灰", "海蓝", "冷灰", "雅红", "纯蓝", "焦黑", "奢绿", "冷紫"};
    // 适配背景图
    public int[] colorBackgrounds = {
            R.mipmap.bg_blue, R.mipmap.bg_white, R.mipmap.bg_red, R.mipmap.bg_gradient, R.mipmap.bg_gray,
            R.mipmap.bg_subai, R.mipmap.bg_runhuang, R.mipmap.bg_tanhui, R.mipmap.bg_hailan, R.mipmap.bg_lenghui,
            R.mipmap.bg_yahong, R.mipmap.bg_chunlan, R.mipmap.bg_jiaohei, R.mipmap.bg_shelv, R.mipmap.bg_lengzi
    };
    /**
     * Keeps the order of colorBackgrounds; adapter positions index this list, which is why
     * onRewardSuccessShow can use position directly.
     */
    public ArrayList<Integer> backgroundResIds = new ArrayList<>(); // 除当前底色外的背景


    @Override
    public int getLayout() {
        return R.layout.activity_download_save;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);

        iv_dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postEventBus(22);
                finish();
            }
        });

        if (getIntent() != null) {
            // Taking the bytes and then clearing the shared slot means the static field no longer
            // holds the image once this screen has it.
            imageData = AppState.downloadImageBytes;
            AppState.downloadImageBytes = null;
            pixelWidth = getIntent().getIntExtra("pixelWidth", 0);
            pixelHeight = getIntent().getIntExtra("pixelHeight", 0);
            colorName = PrefUtils.get("colorName", "标准蓝");
            // Missing bytes or a zero width leave the screen empty: no foreground, no resize and
            // no grid. pixelHeight is not checked here.
            if (imageData == null || pixelWidth <= 0) return;

            // 设置前景图
            Glide.with(this).load(imageData).into(iv_foreground);
            // 动态调整尺寸
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_bitmap.getLayoutParams();
            params.width = pixelWidth;
            params.height = pixelHeight;
            cl_bitmap.setLayoutParams(params);

            // 加载背景
            initBackgrounds();
            // 打点
            AppUtils.logEvent(this, "016-3.0.0-function1");
        }

    }



    /**
     * 适配背景--存入backgroundResIds
     * 排除用户选择的颜色(colorName)
     */
    public final void initBackgrounds() {
        Log.e("asfa","w= "+pixelWidth);
        Log.e("asfa","h= "+pixelHeight);
        Log.e("asfa","colorName= "+colorName);
        // Example: with colorName "标准红", bg_red is skipped and 14 backgrounds remain; if the
        // stored name matches none of the names, all 15 stay.
        for (int i = 0; i < colorBackgrounds.length; i++) {
            if (!colorName.equals(colorNames[i])) {
                backgroundResIds.add(colorBackgrounds[i]);
            }
        }

        // Called only after the list is filled, because the grid height is derived from its size.
        setupRecyclerView();
    }

    /**
     * position is the grid item that gets highlighted once the write succeeds.
     */
    public final void saveToAlbum(Bitmap bitmap, final int position) {

        // The loading dialog is dismissed in onSaved, on a failed write or in the catch below.
        LoadingUtils.show(this, "正在存入相册");
        // This catch sees only exceptions thrown while starting the save; write errors on the
        // worker thread are handled inside ImageSaver.
        try {
            new ImageSaver(this).saveAsync(bitmap, new SaveCallback() {
                @Override
                public void onSaved() {
                    // onSaved is called on the worker thread, so the toast, the dialog and the
                    // adapter must be updated on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips all UI updates once the activity is closing.
                            if (isFinishing()) return;
                            AppUtils.showToast(DownloadSaveActivity.this, "成功保存至相册");
                            LoadingUtils.dismiss();
                            adapter.setSelectedPosition(position);
                            adapter.notifyDataSetChanged();
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingUtils.dismiss();
                    AppUtils.showToast(DownloadSaveActivity.this, "存入相册失败");
                }
            });
        }


    }
    /**
     * Inner class, so the worker thread reads the enclosing activity's current pixelWidth and
     * pixelHeight when it writes.
     */
    public class ImageSaver {

        public ImageSaver(Context context) {

        }

        public void saveAsync(Bitmap bitmap, SaveCallback callback) throws ParseException {

            String fileName = bitmap.toString() + ".png";

            // The write runs on a new thread so the UI thread stays free while the loading dialog
            // shows; success is reported through the callback and an IOException through its own
            // toast.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.saveBitmap(DownloadSaveActivity.this,bitmap, pixelWidth, pixelHeight);
                        callback.onSaved();
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            LoadingUtils.dismiss();
                            AppUtils.showToast(DownloadSaveActivity.this, "存入相册失败");
                        });
                    }
                }
            }).start();

        }
    }

    /**
     * 底部RecycleView相关-所有背景
     */
    public final void setupRecyclerView() {

        // The grid cannot scroll, so its height is set large enough to show every row at once.
        int paddingTop = SizeUtils.dp2px(40.0F); // 顶部padding
        int originItemWidth = 137;
        int originItemHeight = 171;
        int screenWidth = AppUtils.getScreenWidth(this);
        // Example on a 1080 px wide screen at density 3: 100dp is 300 px, so each item is (1080 -
        // 300) / 2 = 390 px wide.
        int itemWidth = (screenWidth - SizeUtils.dp2px(100.0F)) / 2;
        // Keeps the 137:171 item ratio plus 46dp. Continuing the example: 390 * 171 / 137 = 486 by
        // integer division, plus 138 px, gives 624 px.
        int itemHeight = itemWidth * originItemHeight / originItemWidth + SizeUtils.dp2px(46.0F);
        int columnCount = 2;
        // Rounded up: 14 backgrounds give 7 rows, 15 give 8.
        int rowCount = ((backgroundResIds.size() + columnCount - 1) / columnCount);
        // 高度
        int totalHeight = itemHeight * rowCount + paddingTop;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) image_recyclerview.getLayoutParams();
        layoutParams.height = totalHeight;
        image_recyclerview.setLayoutParams(layoutParams);

        // Vertical scrolling is turned off, so the height computed above is what makes every row
        // visible.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // 图片选择监听
        adapter = new PhotoSaveAdapter(this, imageData, backgroundResIds, new OnItemSelectListener() {
            @Override
            public void onSelect(int position) {
                Log.e("safaf", "pos= " + position);
                AppUtils.logEvent(DownloadSaveActivity.this, "017-3.0.0-function2");
                // The save happens only in onRewardSuccessShow, so a tap whose ad never shows
                // changes neither the background nor the album.
                AdUtils.showRewardAd(DownloadSaveActivity.this, BFYConfig.getOtherParamsForKey("adJson", ""), true, new RewardListener() {
                    @Override
                    public void onRewardSuccessShow() {
                        // Guards against the ad callback arriving after the views have been
                        // released.
                        if (iv_color==null) return;
                        AppUtils.logEvent(DownloadSaveActivity.this, "018-3.0.0-function3");
                        // position indexes backgroundResIds, the filtered list, not
                        // colorBackgrounds.
                        iv_color.setBackgroundResource(getBackgroundIds(DownloadSaveActivity.this).get(position));
                        // Draws the container at its laid-out size, so the snapshot holds both the
                        // new background and the foreground photo.
                        Bitmap combinedBitmap = ImageUtils.view2Bitmap(cl_bitmap);
                        saveBitmap(DownloadSaveActivity.this, combinedBitmap, position);
                    }
                }, 1139);

            }
        });

        image_recyclerview.setLayoutManager(layoutManager);
        image_recyclerview.setAdapter(adapter);
    }

    /**
     * Static accessors that the callbacks above use to reach the activity's state and to start a
     * save.
     */
    public static ArrayList<Integer> getBackgroundIds(DownloadSaveActivity act) {
        return act.backgroundResIds;
    }

    public static void saveBitmap(DownloadSaveActivity act, Bitmap bitmap, int position) {
        act.saveToAlbum(bitmap, position);
    }

    public static PhotoSaveAdapter getAdapter(DownloadSaveActivity act) {
        return act.adapter;
    }

    public static int getPixelWidth(DownloadSaveActivity act) {return act.pixelWidth;}

    public static int getPixelHeight(DownloadSaveActivity act) {return act.pixelHeight;}
}
