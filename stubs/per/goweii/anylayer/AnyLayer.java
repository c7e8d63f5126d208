package per.goweii.anylayer;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AnyLayer (com.github.goweii:AnyLayer, not served): a dialog drawn as a layer over
 * the activity's window. The content is inflated into a full-screen scrim; a tap on the scrim or
 * the back key dismisses it when allowed. Dismissing removes the layer at once.
 */
public class AnyLayer {

    private final Activity activity;
    private int contentViewId;
    private int backgroundColor;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private Integer gravity;
    private LayerManager.IAnim contentAnim;
    private long animDuration = -1;
    private final List<LayerManager.IDataBinder> binders = new ArrayList<>();
    private final Map<Integer, LayerManager.OnLayerClickListener> clicks = new LinkedHashMap<>();
    private final List<Integer> dismissIds = new ArrayList<>();
    private LayerManager.OnLayerDismissListener dismissListener;
    private FrameLayout layer;
    private View content;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return new AnyLayer((Activity) context);
    }

    public AnyLayer contentView(int layoutId) {
        contentViewId = layoutId;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public AnyLayer defaultContentAnimDuration(long duration) {
        animDuration = duration;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        binders.add(binder);
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.put(viewId, listener);
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        dismissIds.add(viewId);
        return onClick(viewId, listener);
    }

    public AnyLayer onClickToDismiss(int... viewIds) {
        for (int viewId : viewIds) {
            onClickToDismiss(viewId, null);
        }
        return this;
    }

    public AnyLayer onLayerDismissListener(LayerManager.OnLayerDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public <V extends View> V getView(int viewId) {
        return content.findViewById(viewId);
    }

    public boolean isShow() {
        return layer != null;
    }

    public AnyLayer show() {
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(backgroundColor);
        layer.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        layer.setFocusableInTouchMode(true);
        layer.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (cancelableOnClickKeyBack && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        });
        content = LayoutInflater.from(activity).inflate(contentViewId, layer, false);
        if (gravity != null) {
            ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        }
        content.setClickable(true);
        layer.addView(content);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.requestFocus();
        for (Map.Entry<Integer, LayerManager.OnLayerClickListener> click : clicks.entrySet()) {
            content.findViewById(click.getKey()).setOnClickListener(v -> {
                if (dismissIds.contains(click.getKey())) {
                    dismiss();
                }
                if (click.getValue() != null) {
                    click.getValue().onClick(this, v);
                }
            });
        }
        for (LayerManager.IDataBinder binder : binders) {
            binder.bind(this);
        }
        if (contentAnim != null) {
            Animator in = contentAnim.inAnim(content);
            if (animDuration >= 0) {
                in.setDuration(animDuration);
            }
            in.start();
        }
        return this;
    }

    /**
     * contentAnim's outAnim is never played, and onDismissing and onDismissed both run within this
     * call, where AnyLayer calls onDismissed only after the out animation ends.
     */
    public void dismiss() {
        if (layer != null) {
            if (dismissListener != null) {
                dismissListener.onDismissing(this);
            }
            ((ViewGroup) layer.getParent()).removeView(layer);
            layer = null;
            if (dismissListener != null) {
                dismissListener.onDismissed(this);
            }
        }
    }
}
