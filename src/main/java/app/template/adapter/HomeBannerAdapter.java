/*
 * Home banner page holder. It shows a drawable, centre-cropped, and reports a tap on the page by
 * passing the page's position to the listener.
 */
package app.template.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ms.banner.holder.BannerViewHolder;

import app.core.listener.PermissionResultListener;

/**
 * A Home tab banner page: a drawable; a tap on the page tells the listener its position.
 */
public class HomeBannerAdapter implements BannerViewHolder<Integer> {

    /**
     * Must be set before any page is tapped, because the click calls it without a null check.
     */
    private PermissionResultListener listener;

    public void setListener(PermissionResultListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, int position, Integer drawableId) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.setImageResource(drawableId);
        // The tapped page's position goes out through the listener's onPermissionDenied.
        page.setOnClickListener(v -> listener.onPermissionDenied(position));
        return page;
    }
}
