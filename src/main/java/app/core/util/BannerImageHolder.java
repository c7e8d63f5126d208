/*
 * Banner page holder for mixed data. It hands each page's object straight to Glide, which loads a
 * String as an address and an Integer as a resource, into a centre-cropped ImageView.
 */
package app.core.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ms.banner.holder.BannerViewHolder;

/**
 * A banner page that shows one picture: an address (String) or a drawable id (Integer).
 */
public class BannerImageHolder implements BannerViewHolder<Object> {

    @Override
    public View createView(Context context, int position, Object data) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads in the background, so the view can be shown before its picture arrives.
        Glide.with(context).load(data).into(imageView);
        return imageView;
    }
}
