/*
 * Builds ViewPager pages that each show one ImageBean, either in a photo frame or, for type 2, in
 * a print frame. The photo frame is sized to the ratioWidth:ratioHeight aspect ratio. Watermark
 * and marker images are shown or hidden from the pro preference, the mode and the ad flags. Image
 * bytes are decoded into both frames, and destroyItem removes the page view that instantiateItem
 * added.
 */
package app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.ImageBean;

import app.core.util.PrefUtils;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    public List<ImageBean> images;
    /**
     * Any non-zero mode hides every watermark and marker, whatever the pro and ad flags say.
     */
    public int mode;
    public int ratioWidth = 295, ratioHeight = 413;

    public ImagePagerAdapter(Context context, List<ImageBean> images, int mode, int ratioWidth, int ratioHeight) {
        this.images = images;
        this.mode = mode;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    @Override
    public int getCount() {
        return images.size(); // 返回数据项总数
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the right test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 加载布局
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_detail, container, false);
        // PagerAdapter expects instantiateItem to add the page to the container itself, so this
        // cannot be left to the caller.
        container.addView(view);

        ConstraintLayout csl_image_item = view.findViewById(R.id.csl_image_item);
        ConstraintLayout csl_image_print = view.findViewById(R.id.csl_image_print);
        ImageView iv_image_item = view.findViewById(R.id.iv_image_item);
        ImageView iv_image_print = view.findViewById(R.id.iv_image_print);
        ImageView iv_image_watermaker = view.findViewById(R.id.iv_image_watermaker);
        ImageView iv_print_maker = view.findViewById(R.id.iv_print_maker);
        ImageView photo_item_marker = view.findViewById(R.id.iv_photo_item_marker);
        ImageView print_marker = view.findViewById(R.id.iv_print_marker);
        // The width matches the parent, and a height of 0 lets the ratio set the height from the
        // width. Example: a 295:413 ratio with a 590 px width gives 590 × 413 / 295 = 826 px.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        // Builds the "W:H" string form, such as "295:413".
        params.dimensionRatio = ratioWidth + ":" + ratioHeight;
        csl_image_item.setLayoutParams(params);

        // The image and the watermark get the same ratio, each on its own LayoutParams: those hold
        // the child's solver widget, so one object must not serve two children.
        ConstraintLayout.LayoutParams temParams = (ConstraintLayout.LayoutParams) iv_image_item.getLayoutParams();
        temParams.dimensionRatio = ratioWidth + ":" + ratioHeight;
        // Logs the ratio for each page built.
        Log.e("2006", "instantiateItem: " + ratioWidth + " , mPixelHeight: " + ratioHeight);
        iv_image_item.setLayoutParams(temParams);
        ConstraintLayout.LayoutParams markParams = (ConstraintLayout.LayoutParams) iv_image_watermaker.getLayoutParams();
        markParams.dimensionRatio = temParams.dimensionRatio;
        iv_image_watermaker.setLayoutParams(markParams);

        // Any one of pro status, a non-zero mode, ads switched off or review state removes all
        // four markers.
        if (PrefUtils.getBoolean("isPro", false) || mode != 0 || !BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
            iv_image_watermaker.setVisibility(View.INVISIBLE);
            print_marker.setVisibility(View.INVISIBLE);
            iv_print_maker.setVisibility(View.INVISIBLE);
            photo_item_marker.setVisibility(View.INVISIBLE);
        } else {
            iv_image_watermaker.setVisibility(View.VISIBLE);
            // Type 2 pages show the two print markers. Every other type shows only the photo
            // marker.
            if (images.get(position).getType() != 2) {
                print_marker.setVisibility(View.INVISIBLE);
                iv_print_maker.setVisibility(View.INVISIBLE);
                photo_item_marker.setVisibility(View.VISIBLE);
            } else {
                print_marker.setVisibility(View.VISIBLE);
                iv_print_maker.setVisibility(View.VISIBLE);
                photo_item_marker.setVisibility(View.INVISIBLE);
            }
        }

        // With null bytes both image views stay empty. The bytes are decoded twice, so each view
        // holds its own bitmap.
        if (images.get(position).getBytes() != null) {
            iv_image_item.setImageBitmap(BitmapFactory.decodeByteArray(images.get(position).getBytes(), 0, images.get(position).getBytes().length));
            iv_image_print.setImageBitmap(BitmapFactory.decodeByteArray(images.get(position).getBytes(), 0, images.get(position).getBytes().length));
        }

        // Only one of the two frames is visible at a time, chosen by whether the type is 2.
        if (images.get(position).getType() == 2) {
            csl_image_item.setVisibility(View.GONE);
            csl_image_print.setVisibility(View.VISIBLE);
        } else {
            csl_image_item.setVisibility(View.VISIBLE);
            csl_image_print.setVisibility(View.GONE);
        }

        // A type 1 bean with background 0 returns early and keeps the layout's own background. A
        // non-zero value is used as a drawable resource. Every other type, including hidden print
        // pages, gets the white edit background.
        if (images.get(position).getType() == 1) {
            if (images.get(position).getBackground() == 0) {
                return view;
            }
            csl_image_item.setBackgroundResource(images.get(position).getBackground());
        } else {
            csl_image_item.setBackgroundResource(R.drawable.bg_edit_white);
        }

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page's view is the key instantiateItem returned; it leaves the container with its page.
        container.removeView((View) object);
    }

}
