package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the banner's page holder (com.ms:Banner-androidx, not served): builds the view of
 * one page.
 */
public interface BannerViewHolder<T> {
    View createView(Context context, int position, T data);
}
