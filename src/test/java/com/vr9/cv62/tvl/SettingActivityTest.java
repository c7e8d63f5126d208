/*
 * Tests the settings screen, which repeats the mine tab's rows and adds a closable banner, a
 * more-apps picture banner, a pro row with a pay dialog, and a phone-state permission step. open
 * builds SettingActivity and idles 400 ms. click clears the activity's lastClickTime, clicks,
 * idles past the debounce and returns the next started intent. Pro status is read back from the
 * "isPro" preference, while PayUtil.answerPaidForTest and BFYMethod.setStatesForTest set what the
 * libraries report.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.util.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void config(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(BFYConfig.FILE, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    private static SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // 400 ms lets the delayed startup work run, including the banner setup that bannerPages
        // inspects.
        idle(400);
        return activity;
    }

    /** Clicks past the screen's own 1 s debounce (which reads the real clock). */
    private static Intent click(SettingActivity activity, int id) {
        activity.lastClickTime = 0;
        activity.findViewById(id).performClick();
        idle(1100);
        // Returns null when the click started nothing, as for the close buttons and dialog
        // buttons, whose results are ignored.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int bannerPages(SettingActivity activity) {
        // The banner view's first child is its ViewPager, and the page count comes from that
        // pager's adapter; no adapter counts as zero pages.
        ViewPager pager = (ViewPager) activity.banner_more.getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Test
    public void rowsDoWhatTheMineTabDoesAndCloseFinishes() {
        // Only the feedback URL is configured; the more-apps row is checked for its action alone.
        config("UrlTypeFeedBack", "https://apps.example/feedback");
        SettingActivity activity = open();
        assertEquals(Intent.ACTION_VIEW, click(activity, R.id.rly_moreapp).getAction());
        assertEquals("https://apps.example/feedback", click(activity, R.id.rly_feedback).getDataString());
        assertEquals("market://details?id=com.vr9.cv62.tvl", click(activity, R.id.rly_score).getDataString());
        assertEquals(Intent.ACTION_CHOOSER, click(activity, R.id.rly_share).getAction());
        assertEquals(AboutActivity.class.getName(), click(activity, R.id.rly_l_about).getComponent().getClassName());
        click(activity, R.id.iv_close_banner);
        // A fresh screen reads the persisted close, while the original activity stays in use for
        // the final click.
        assertEquals(View.GONE, open().rl_banner.getVisibility());
        click(activity, R.id.iv_setting_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsBannerShowsTheConfiguredPictures() {
        // The value is a comma-separated list, so two URLs give two pages and the empty string
        // below gives none.
        config("MoreAppPics", "file:///a.png,file:///b.png");
        SettingActivity activity = open();
        assertEquals(2, bannerPages(activity));

        config("MoreAppPics", "");
        assertEquals(0, bannerPages(open()));
    }

    @Test
    public void proRowHiddenForProAdsOffOrReview() {
        // With the defaults the row is visible; each setStatesForTest call below, and finally the
        // isPro preference, hides it. Each open reads the current values, and they persist for the
        // rest of this test.
        assertEquals(View.VISIBLE, open().csl_setting_pro.getVisibility());
        BFYMethod.setStatesForTest(false, false);
        assertEquals(View.GONE, open().csl_setting_pro.getVisibility());
        BFYMethod.setStatesForTest(true, true);
        assertEquals(View.GONE, open().csl_setting_pro.getVisibility());
        BFYMethod.setStatesForTest(true, false);
        PrefUtils.putBoolean("isPro", true);
        assertEquals(View.GONE, open().csl_setting_pro.getVisibility());
    }

    @Test
    public void buyingProStaysUnpaidUntilThePaymentSucceeds() {
        // The configured money appears as the price; the crossed-out original price text is
        // checked as fixed text.
        config("money", "25");
        // Granting READ_PHONE_STATE first keeps the restore and open-now clicks from stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SettingActivity activity = open();
        click(activity, R.id.csl_setting_pro);
        assertEquals("25", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("·限时抢购-原价¥36", ((TextView) activity.findViewById(R.id.tv_origin_price)).getText().toString());
        click(activity, R.id.tv_pro_restore);
        click(activity, R.id.tv_open_now);
        // No paid answer has been set, so after restore and open-now the user is still not pro and
        // the row stays visible.
        assertFalse(PrefUtils.getBoolean("isPro", false));
        assertEquals(View.VISIBLE, activity.csl_setting_pro.getVisibility());

        PayUtil.answerPaidForTest(true);
        click(activity, R.id.csl_setting_pro);
        click(activity, R.id.tv_open_now);
        assertTrue(PrefUtils.getBoolean("isPro", false));
        // A successful payment shows the over-tips view, which is set INVISIBLE after 3000 ms of
        // looper time while ll_tips shows.
        assertEquals(View.VISIBLE, activity.cl_show_ad_over_tips.getVisibility());
        idle(3000);
        assertEquals(View.INVISIBLE, activity.cl_show_ad_over_tips.getVisibility());
        assertEquals(View.VISIBLE, activity.ll_tips.getVisibility());

        ActivityController<SettingActivity> leaving = Robolectric.buildActivity(SettingActivity.class).setup();
        click(leaving.get(), R.id.csl_setting_pro);
        click(leaving.get(), R.id.tv_pro_restore);
        // The second screen is destroyed while its restore may still be pending, and the idle
        // after it runs any leftover timers; the test only requires that nothing throws.
        leaving.pause().stop().destroy();
        idle(3000);
    }

    @Test
    public void phoneStatePermissionRepeatsTheActionOrShowsToast() {
        PayUtil.answerPaidForTest(true);
        SettingActivity activity = open();
        click(activity, R.id.csl_setting_pro);
        click(activity, R.id.tv_pro_restore);
        // Without the permission, restore asks for READ_PHONE_STATE instead of paying, so isPro
        // stays false even though payment would succeed.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(PrefUtils.getBoolean("isPro", false));

        String[] phoneState = {Manifest.permission.READ_PHONE_STATE};
        // The result is delivered directly with PayUtil.REQUEST_PHONE_STATE because the shadow
        // never answers the request by itself; a denial gives the toast and no purchase.
        activity.onRequestPermissionsResult(PayUtil.REQUEST_PHONE_STATE, phoneState, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要获取手机权限", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefUtils.getBoolean("isPro", false));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once the permission is granted and the grant result delivered, the pending restore runs
        // again and now succeeds.
        activity.onRequestPermissionsResult(PayUtil.REQUEST_PHONE_STATE, phoneState, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(PrefUtils.getBoolean("isPro", false));
        assertNotNull(activity.findViewById(R.id.tv_pro_restore));
    }
}
