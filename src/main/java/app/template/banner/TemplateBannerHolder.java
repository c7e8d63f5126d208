/*
 * Builds each page of the template-screen carousel from a HomeBanner, following the same pattern
 * as the home banner holder but with its own layout and sizing. Either a GIF view or a plain image
 * view is made visible, depending on whether the URL contains "gif". Four specific image URLs are
 * served from bundled mipmap resources instead of the network. Clicks go to the listener stored
 * through setListener, throttled by the shared lastClickTime field.
 */
package app.template.banner;

import android.app.Activity;
import android.content.Context;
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

public class TemplateBannerHolder implements BannerViewHolder<HomeBanner> {
    
    public OnBannerClickListener listener;
    /**
     * One timestamp for all pages built by this holder, so throttling spans the whole carousel
     * rather than a single page.
     */
    public long lastClickTime = 0;
    
    
    @Override
    public View createView(Context context, int position, HomeBanner data) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_template_banner, null);
        // In this layout iv_top_home is the plain ImageView and the GIF view has its own id, the
        // reverse of the home banner layout.
        ImageView imageView = view.findViewById(R.id.iv_top_home);
        GifImageView gifImageView = view.findViewById(R.id.gv_top_home);
        if (data != null) {
            if (data.getUrl() != null && !data.getUrl().equals("")) {
                // The GIF test runs first, so the bundled-resource mapping below applies only to
                // URLs without "gif" in them.
                if (data.getUrl().contains("gif")) {
                    imageView.setVisibility(View.GONE);
                    gifImageView.setVisibility(View.VISIBLE);
                    // Width is two thirds of the screen minus 12dp, multiplied before dividing so
                    // integer truncation happens once, e.g. 1080px at density 3: (1080 - 36) * 2 /
                    // 3 = 696px.
                    GifImageLoader.loadGif(data.getUrl(), gifImageView, null, null, ((AppUtils.getScreenWidth((Activity) context) - SizeUtils.dp2px(12f)) * 2 / 3));
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    gifImageView.setVisibility(View.GONE);
                    // Known banner images are shown from bundled resources
                    if (data.getUrl().equals("http://cdn.example/templates/icon_template_524_1.png")) {
                        Glide.with(context).load(R.mipmap.icon_template_524_1).into(imageView);
                    } else if (data.getUrl().equals("http://cdn.example/templates/icon_template_524_2.png")) {
                        Glide.with(context).load(R.mipmap.icon_template_524_2).into(imageView);
                    } else if (data.getUrl().equals("http://cdn.example/templates/icon_template_524_3.png")) {
                        Glide.with(context).load(R.mipmap.icon_template_524_3).into(imageView);
                    } else if (data.getUrl().equals("http://cdn.example/templates/icon_template_524_4.png")) {
                        Glide.with(context).load(R.mipmap.icon_template_524_4).into(imageView);
                    } else {
                        // Any other URL is fetched by Glide from the URL itself.
                        Glide.with(context).load(data.getUrl()).into(imageView);
                    }
                }
                
            }
        }
        
        view.setOnClickListener(v -> {
            // Ignore clicks repeated within one second
            if (System.currentTimeMillis() - lastClickTime < 1000){
                return;
            }
            // Only accepted clicks reset the timer, so rejected taps do not lengthen the
            // one-second block.
            lastClickTime = System.currentTimeMillis();
            
            if (listener != null){
                listener.onBannerClick(position);
            }
        });
        
        
        return view;
    }
    
    public void setListener(OnBannerClickListener listener) {
        this.listener = listener;
    }
}
