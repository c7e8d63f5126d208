/*
 * Presenter base that holds its view through a weak reference set by attachView; getView returns
 * null after detachView or once the view has been collected, so callers check for null.
 */
package com.vr9.cv62.tvl.base;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BasePresenter<VIEW> {
    public WeakReference<VIEW> mViews;

    private boolean isViewAttached() {
        return null != this.mViews && null != this.mViews.get();
    }

    public void attachView(VIEW paramContext) {
        this.mViews = new WeakReference<>(paramContext);
    }

    public void detachView() {
        if (this.mViews != null) {
            this.mViews.clear();
            this.mViews = null;
        }
    }

    public VIEW getView() {
        return isViewAttached() ? this.mViews.get() : null;
    }

    /**
     * Apply with compose: the work runs on the io scheduler and results arrive on the Android main
     * thread.
     */
    public <T> ObservableTransformer<T, T> setThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
