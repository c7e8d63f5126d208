/*
 * Wires only the back icon's clicks to ContactUsActivity.onViewClicked. The activity has no bound
 * fields, so unbind just clears the target and the listener.
 */
package com.vr9.cv62.tvl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife binder for ContactUsActivity: iv_back is a click target only.
 */
public class ContactUsActivity_ViewBinding implements Unbinder {
    public ContactUsActivity target;

    public View viewBack;

    @UiThread
    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        this.target = target;

        View view;
        // A missing iv_back throws here, so the layout must always contain it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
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
        // unbind works on the target field directly instead of a local copy because there are no
        // activity fields to null afterwards. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
