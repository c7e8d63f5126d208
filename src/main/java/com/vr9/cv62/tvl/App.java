/*
 * Runs once per process before any screen, so utilcode helpers such as SPUtils and the LitePal
 * database get the application context they need.
 */
package com.vr9.cv62.tvl;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.litepal.LitePal;

/**
 * Initialises the libraries the screens use: utilcode's helpers and the LitePal store.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        LitePal.initialize(this);
    }
}
