/*
 * Base screen class that subclasses complete with a layout id and an initView body. It overrides
 * the parent class's hooks: getBaseLayout returns that layout, and initBaseView binds views,
 * creates the presenter and then hands over to initView. onDestroy undoes that setup: it detaches
 * the presenter, releases the view bindings and ends any EventBus registration. Events arrive
 * through createEventBus, which registers the screen and stores a listener; onMessageEvent
 * forwards each MessageEvent to that listener on the main thread. Helpers cover the soft keyboard,
 * a shared click throttle, press-scale feedback, a bottom purchase dialog and sizing a view to the
 * notch height.
 */
package com.vr9.cv62.tvl.base;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.notch.helper.StatusBarHelper;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.utils.MessageEvent;

import com.gyf.immersionbar.BarHide;

import app.core.util.AppUtils;
import app.core.util.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * PRESENTER is the type returned by createPresenter; mPresenter stays null unless a subclass
 * overrides that method or sets the field before initBaseView runs.
 */
public abstract class BaseActivity<PRESENTER extends BasePresenter> extends BFYBaseActivity {

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent messageEvent);
    }


    /**
     * Fetched on first use by hideSoftKeyBoard, then cached until onDestroy clears it.
     */
    public InputMethodManager imm;
    public PRESENTER mPresenter;
    /**
     * Set to this in initBaseView; showProDialog builds its dialog from it, so that dialog can
     * only be shown after initBaseView has run.
     */
    public Activity activity;
    /**
     * Holds the most recently shown purchase dialog; each showProDialog call replaces it.
     */
    public AnyLayer mAnyLayer;
    public Unbinder bind;

    /**
     * Set by createEventBus; onMessageEvent calls it without a null check, so register only
     * through createEventBus, which sets it right after registering.
     */
    public OnEventBusListener onEventBusListener;


    /**
     * Registers this activity with the default EventBus so onMessageEvent receives posted
     * MessageEvents, then stores the listener they are passed to. EventBus throws if the same
     * object registers twice, so call this once per screen; onDestroy ends the registration.
     */
    public void createEventBus(OnEventBusListener onEventBusListener) {
        EventBus.getDefault().register(this);
        this.onEventBusListener = onEventBusListener;
    }

    /**
     * Returns null here; subclasses that need a presenter override it, and initBaseView calls it
     * only while mPresenter is still null.
     */
    public PRESENTER createPresenter() {
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
    }

    @Override
    public int getBaseLayout() {
        return getLayout();
    }

    @LayoutRes
    public abstract int getLayout();

    /**
     * Hides the keyboard only when some view has focus, because its window token names the window
     * to act on; with nothing focused the call does nothing.
     */
    public void hideSoftKeyBoard() {
        View localView = getCurrentFocus();
        if (this.imm == null) {
            this.imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        }
        if ((localView != null) && (this.imm != null)) {
            this.imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // activity, the ButterKnife-bound fields and mPresenter are set before initView runs.
        activity = this;
        // The Unbinder is kept so that onDestroy can release the bound views.
        bind = ButterKnife.bind(this);
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        initView(savedInstanceState);
        // Runs after initView, so the status bar is hidden once the subclass has set up its views.
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        getSwipeBackLayout();
    }

    private void initFitsSystemWindows() {
        ViewGroup contentViews = findViewById(android.R.id.content);
        View mChildView = contentViews.getChildAt(0);
        // 使当前页面的根布局子View::FrameLayout设置了属性fitsSystemWindows=true后,
        //  会使Activity的window内显示的View(也就是setContentView内指定布局的根入口ViewGroup),
        //  全屏Layout布局时,接收到fitSystemWindows消息退PaddingTop位移状态消息栏的高度
        if (mChildView != null) mChildView.setFitsSystemWindows(true);
    }

    public abstract void initView(Bundle paramBundle);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching drops the presenter's reference to this screen before the screen goes away.
        if (this.mPresenter != null) {
            this.mPresenter.detachView();
        }
        if (this.bind != null) {
            this.bind.unbind();
        }
        // createEventBus registered this screen; a destroyed one must no longer receive events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops the cached manager; a later hideSoftKeyBoard call would fetch it again.
        imm = null;
    }


    /**
     * Called on the main thread for each posted MessageEvent once createEventBus has registered
     * this activity; the event is passed on unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        onEventBusListener.onMessageEvent(messageEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posts to the default EventBus, so every registered MessageEvent subscriber receives it,
     * including this screen if it has registered.
     */
    public void postEventBus(int code) {
        EventBus.getDefault().post(new MessageEvent(code));
    }

    public interface ClickListener {
        void onClick(View v);
    }

    /**
     * Sets the same listener on the view of each id in the array; each id must exist in the
     * current layout, because the found view is used without a null check.
     */
    public void addClick(@IdRes int[] idRes, final ClickListener clickListener) {
        for (int id : idRes) {
            findViewById(id).setOnClickListener(clickListener::onClick);
        }
    }


    /**
     * Static, so all screens share it: an accepted click on one screen throttles clicks on another
     * for the next 500 ms.
     */
    public static long lastClickTime;

    // 点击之后SPACE_TIME无法重复点击
    private final static int SPACE_TIME = 500;

    /**
     * Returns true when the call comes less than SPACE_TIME ms after the last accepted click,
     * meaning the click should be ignored; only a false result moves lastClickTime forward.
     * Example: calls at 1000, 1300 and 1600 ms return false, true (300 < 500) and false (600 since
     * 1000 is not below 500), leaving lastClickTime at 1600.
     */
    public static synchronized boolean isFastClick() {
        boolean isAllowClick;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < SPACE_TIME) {
            isAllowClick = true;
        } else {
            lastClickTime = currentTime;
            isAllowClick = false;
        }
        return isAllowClick;
    }

    /**
     * Shrinks the view to 95% on press and restores full size on release, each over 50 ms.
     * Returning false leaves the event unconsumed, so the view's own click handling still runs.
     */
    public void addScaleTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                return false;
            }
        });
    }

    public void updatepushInfos(String devieceId) {
    }

    public void switchAccount() {
    }


    /**
     * Shows a bottom-anchored purchase dialog after passing the goods id and name to PayUtil. The
     * price texts come from the config keys money and original_price, with 18 and 36 used when a
     * key is unset. Tapping tv_open_now closes the dialog and then calls listener, tv_pro_restore
     * calls listener but leaves the dialog open, and iv_pro_back or rl_vip_close only close it; a
     * tap outside also closes it.
     */
    public void showProDialog(View.OnClickListener listener) {
        PayUtil.setGoodInfo(AppUtils.getGoodsId(), AppUtils.getGoodsName());
        mAnyLayer = AnyLayer.with(activity)
                .contentView(R.layout.dialog_pro_vip)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.update_bg))
                .cancelableOnTouchOutside(true)
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createBottomInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createBottomOutAnim(content);
                    }
                })
                .onClickToDismiss(R.id.rl_vip_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tvPrice = anyLayer.getView(R.id.tv_price);
                        TextView tvOriginPrice = anyLayer.getView(R.id.tv_origin_price);
                        tvPrice.setText(BFYConfig.getOtherParamsForKey("money", "18"));
                        tvOriginPrice.setText("·限时抢购-原价¥" + BFYConfig.getOtherParamsForKey("original_price", "36"));
                    }
                })
                .onClick(R.id.tv_open_now, (anyLayer, v) -> {
                    anyLayer.dismiss();
                    listener.onClick(v);
                })
                .onClick(R.id.iv_pro_back, (anyLayer, v) -> {
                    anyLayer.dismiss();
                })
                .onClick(R.id.tv_pro_restore, (anyLayer, v) -> {
                    listener.onClick(v);
                });
        mAnyLayer.show();
    }

    /**
     * Sets the height of top to the bottom edge of the first notch rectangle and stores that value
     * under screenTopH when it is above 0; without a notch, top keeps its height. Example: a first
     * rectangle ending at 80 px gives top a height of 80 and stores 80. If screenTopH still reads
     * 0 once the request is made, 1 is stored; a later positive notch value overwrites it.
     */
    public void setStatusHeight(View top) {
        StatusBarHelper.getInstance().init(this);
        StatusBarHelper.getInstance().getNotchInfo(this, statusInfo -> {
            if (statusInfo.hasNotch && statusInfo.notchRects.size() > 0) {
                ViewGroup.LayoutParams layoutParams = top.getLayoutParams();
                int a = statusInfo.notchRects.get(0).bottom;
                layoutParams.height = statusInfo.notchRects.get(0).bottom;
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
