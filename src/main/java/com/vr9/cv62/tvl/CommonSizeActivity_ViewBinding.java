/*
 * Binds CommonSizeActivity's one list field and routes the close button's debounced clicks to
 * onViewClicked. unbind nulls the field, detaches the listener and rejects a second call.
 */
package com.vr9.cv62.tvl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife binder for CommonSizeActivity: the size rows and the close button.
 */
public class CommonSizeActivity_ViewBinding implements Unbinder {
    public CommonSizeActivity target;

    public View view_iv_size_close;

    @UiThread
    public CommonSizeActivity_ViewBinding(final CommonSizeActivity target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if rc_common_size is missing from the layout or is not a
        // RecyclerView.
        target.rc_common_size = Utils.findRequiredViewAsType(source, R.id.rc_common_size, "field 'rc_common_size'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_size_close, "method 'onViewClicked'");
        view_iv_size_close = view;
        // The listener closes over target, so it stays attached until unbind clears it below.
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
        CommonSizeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rc_common_size = null;

        // Detaching the listener here releases the activity from the close view.
        view_iv_size_close.setOnClickListener(null);
        view_iv_size_close = null;
    }
}
