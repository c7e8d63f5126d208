/*
 * Builds each page of a banner carousel from a HomeBanner. The inflated layout holds both a GIF
 * view and a plain image view, and exactly one is shown, chosen by whether the URL contains "gif".
 * GIFs load through GifImageLoader and other images through Glide. The click handler reads the
 * listener and lastClickTime fields when it fires, so a listener set through setListener after the
 * views are built still receives clicks.
 */
package app.template.banner;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.template.bean.HomeBanner;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.ms.banner.holder.BannerViewHolder;

import app.template.util.GifImageLoader;
import app.template.util.OnBannerClickListener;
import app.core.util.AppUtils;

import pl.droidsonroids.gif.GifImageView;

public class HomeBannerHolder implements BannerViewHolder<HomeBanner> {


    public OnBannerClickListener listener;
    /**
     * Shared by every view this holder creates, so a click on one page within a second of a click
     * on another page is dropped too.
     */
    public long lastClickTime = 0;


    @Override
    public View createView(Context context, int position, HomeBanner data) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_banner2, null);
        GifImageView gifImageView = view.findViewById(R.id.iv_top_home);
        ImageView imageView = view.findViewById(R.id.iv_ad_home);
        Log.e("243413413", "afasf: " + position);
        // With null data or a null or empty URL, no image is loaded and both views keep their
        // layout visibility, but the click listener is still attached.
        if (data != null) {
            if (data.getUrl() != null && !data.getUrl().equals("")) {
                // Plain substring test anywhere in the URL, so a name such as "gift.png" also
                // takes the GIF path.
                if (data.getUrl().contains("gif")) {
                    imageView.setVisibility(View.GONE);
                    gifImageView.setVisibility(View.VISIBLE);
                    // Target width is the screen width minus 32dp, e.g. a 1080px screen at density
                    // 3 gives 1080 - 96 = 984px; the cast requires the context to be an Activity.
                    GifImageLoader.loadGif(data.getUrl(), gifImageView, null, null, AppUtils.getScreenWidth((Activity) context) - SizeUtils.dp2px(32f));
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    gifImageView.setVisibility(View.GONE);
                    Glide.with(context).load(data.getUrl()).into(imageView);
                }

            }
        }

        view.setOnClickListener(v -> {
            // Ignore clicks repeated within one second
            if (System.currentTimeMillis() - lastClickTime < 1000){
                return;
            }
            // Updated only for accepted clicks, so a steady stream of rejected taps does not
            // extend the block.
            lastClickTime = System.currentTimeMillis();

            if (listener != null){
                // Reports the position captured when this page was created.
                listener.onBannerClick(position);
            }
        });


        return view;
    }

    public void setListener(OnBannerClickListener listener) {
        this.listener = listener;
    }
}
