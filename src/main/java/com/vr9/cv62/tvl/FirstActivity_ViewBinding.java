/*
 * Binds FirstActivity's start view once. The same lookup serves both as the tv_start field and as
 * the click source for onViewClicked. unbind clears both and may run only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife binder for FirstActivity: tv_start is both a field and the start button.
 */
public class FirstActivity_ViewBinding implements Unbinder {
    public FirstActivity target;

    public View viewStart;

    @UiThread
    public FirstActivity_ViewBinding(final FirstActivity target, View source) {
        this.target = target;

        View view;
        // One findRequiredView is done, then castView checks that the view is a TextView. The
        // description names both uses, so a missing id reports the field and the method together.
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'onViewClicked'");
        target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
        viewStart = view;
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
        FirstActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_start = null;

        // Removing the listener releases the activity it captures; the field itself was already
        // nulled above.
        viewStart.setOnClickListener(null);
        viewStart = null;
    }
}
