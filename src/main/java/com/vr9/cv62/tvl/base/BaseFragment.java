/*
 * Base fragment that inflates the layout from getLayoutId and binds its views. Through
 * initBaseView it then creates the presenter and hands over to finishCreateView. Setup is tied to
 * the view, not to the fragment: onDestroyView releases the bindings, detaches the presenter and
 * ends any EventBus registration made by createEventBus. While registered, onMessageEvent passes
 * events to the stored listener on the main thread. Helpers give timed press-scale feedback and
 * size a view to the notch height.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseFragment;
import com.notch.helper.StatusBarHelper;
import com.vr9.cv62.tvl.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.util.PrefUtils;

public abstract class BaseFragment<PRESENTER extends BasePresenter> extends BFYBaseFragment {


    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent messageEvent);
    }


    public PRESENTER mPresenter;
    public Unbinder bind;
    /**
     * 标识fragment视图已经初始化完毕
     */
    public boolean isViewCreated;
    /**
     * 标识fragment当前是否可见
     */
    public boolean isUIVisible;

    public OnEventBusListener onEventBusListener;


    /**
     * Registers with the default EventBus and stores the listener. EventBus throws if this
     * fragment is already registered, so call this once per view; onDestroyView ends the
     * registration.
     */
    public void createEventBus(OnEventBusListener onEventBusListener) {
        EventBus.getDefault().register(this);
        this.onEventBusListener = onEventBusListener;
    }

    /**
     * Returns null unless overridden. initBaseView calls it only while mPresenter is null, and
     * onDestroyView does not clear the field, so a presenter from an earlier view is reused.
     */
    public PRESENTER createPresenter() {
        return null;
    }

    public abstract void finishCreateView(Bundle paramBundle);

    @Override
    public int getBaseLayoutId() {
        return getLayoutId();
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 按下时缩小，500ms后自动还原
     */
    public void addScaleTouchTime(View view) {
        // A press that sends ACTION_DOWN but no ACTION_UP here still returns to full size through
        // the delayed post. When UP does arrive, the view is restored at once and the later post
        // animates to the same scale.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                        // The handler posts to the looper of the thread handling the touch, and
                        // isAdded skips the restore once the fragment has left its activity.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()){
                                    if (view != null)
                                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                                }
                            }
                        }, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                // False leaves the event to the view's own click handling.
                return false;
            }
        });
    }

    @Override
    public void initBaseView(Bundle paramBundle) {
        // The views are bound in onCreateView, before this runs; mPresenter is created before
        // finishCreateView too.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        finishCreateView(paramBundle);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        bind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.bind != null) {
            this.bind.unbind();
        }
        if (mPresenter != null) {
            this.mPresenter.detachView();
        }
        // createEventBus runs with each new view, so the registration ends with the view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread for each posted MessageEvent while this fragment is registered,
     * forwarding it to the stored listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        onEventBusListener.onMessageEvent(messageEvent);
    }

    public void postEventBus(int code) {
        EventBus.getDefault().post(new MessageEvent(code));
    }

    /**
     * Same notch sizing as the activity version, but it goes through requireActivity, which throws
     * unless the fragment is attached. The first notch rectangle's bottom becomes top's height
     * and, when above 0, the stored screenTopH; a stored value still at 0 is replaced with 1.
     */
    public void setStatusHeight(View top) {
        StatusBarHelper.getInstance().init(requireActivity());
        StatusBarHelper.getInstance().getNotchInfo(requireActivity(), statusInfo -> {
            if (statusInfo.hasNotch && statusInfo.notchRects.size() > 0) {
                ViewGroup.LayoutParams layoutParams = top.getLayoutParams();
                layoutParams.height = statusInfo.notchRects.get(0).bottom;
                int a = statusInfo.notchRects.get(0).bottom;
                if (a>0){
                    PrefUtils.putInt("screenTopH",a);
                    Log.e("asfasf13", a + " w");
                }
                top.setLayoutParams(layoutParams);
            }
        });
        //从未配置过刘海，暂时给个1
        if (PrefUtils.getInt("screenTopH", 0) == 0)
            PrefUtils.putInt("screenTopH", 1);
    }


}
