/*
 * Assigns five views of DownloadSaveActivity's layout to its fields using type-checked lookups and
 * registers no click handlers. unbind therefore only nulls those fields and clears the target.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * ButterKnife binder for DownloadSaveActivity; the back button's listener is set by the screen
 * itself.
 */
public class DownloadSaveActivity_ViewBinding implements Unbinder {
    public DownloadSaveActivity target;

    @UiThread
    public DownloadSaveActivity_ViewBinding(DownloadSaveActivity target, View source) {
        this.target = target;

        // Each lookup throws at bind time if its id is absent or the view has another type, and
        // the message names the field.
        target.iv_dialog_back = Utils.findRequiredViewAsType(source, R.id.iv_dialog_back, "field 'iv_dialog_back'", ImageView.class);
        target.cl_bitmap = Utils.findRequiredViewAsType(source, R.id.cl_bitmap, "field 'cl_bitmap'", ConstraintLayout.class);
        target.iv_color = Utils.findRequiredViewAsType(source, R.id.iv_color, "field 'iv_color'", ImageView.class);
        target.iv_foreground = Utils.findRequiredViewAsType(source, R.id.iv_foreground, "field 'iv_foreground'", ImageView.class);
        target.image_recyclerview = Utils.findRequiredViewAsType(source, R.id.image_recyclerview, "field 'image_recyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadSaveActivity target = this.target;
        // A second unbind throws, because after the first one target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's view fields are null, so any code that uses them after
        // unbind sees null.
        target.iv_dialog_back = null;
        target.cl_bitmap = null;
        target.iv_color = null;
        target.iv_foreground = null;
        target.image_recyclerview = null;
    }
}
