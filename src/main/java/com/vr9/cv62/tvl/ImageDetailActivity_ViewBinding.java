/*
 * Assigns the detail pager and the page counter to ImageDetailActivity and routes debounced clicks
 * on iv_edit_back to onViewClicked. unbind undoes both and throws on a second call.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife binder for ImageDetailActivity: the pager, the page counter and the back button.
 */
public class ImageDetailActivity_ViewBinding implements Unbinder {
    public ImageDetailActivity target;

    public View viewBack;

    @UiThread
    public ImageDetailActivity_ViewBinding(final ImageDetailActivity target, View source) {
        this.target = target;

        View view;
        target.vp_detail = Utils.findRequiredViewAsType(source, R.id.vp_detail, "field 'vp_detail'", ViewPager.class);
        target.tv_page_num = Utils.findRequiredViewAsType(source, R.id.tv_page_num, "field 'tv_page_num'", TextView.class);
        // The back view is found by iv_edit_back and has no field on the activity. Only this
        // binder keeps it, so that unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_edit_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the pager and counter fields are nulled; the pager's adapter is not touched here.
        target.vp_detail = null;
        target.tv_page_num = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
