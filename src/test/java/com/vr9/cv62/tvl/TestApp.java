/*
 * Resets process-wide statics, then runs the app's usual start-up, so each test begins as a fresh
 * process would.
 */
package com.vr9.cv62.tvl;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.SPUtils;

import java.lang.reflect.Field;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric builds this in place of App for every test and drops what the previous test left in
 * statics: SPUtils' cached preferences, ButterKnife's click debounce (its re-enable was posted to a
 * looper that is gone), and the answers a test gave the billing and SDK stand-ins.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            // The map is static, hence get(null); emptying it makes SPUtils open its preferences
            // again for this test.
            Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // A false flag would swallow this test's first click.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        PayUtil.answerPaidForTest(false);
        BFYAdMethod.answerRewardForTest(false);
        BFYMethod.setStatesForTest(true, false);
        super.onCreate();
    }
}
