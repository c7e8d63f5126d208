/*
 * Checks the main screen's last tab, whose rows open pages, a store listing, a share chooser and
 * the about screen. Each test writes remote-config strings into the preferences file the config
 * library reads, builds MainActivity, clicks rows with click and inspects the intent each click
 * started. Robolectric gives every test a fresh application, so preferences, including the
 * closed-banner flag, carry over only between activities built within one test.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.fragment.AboutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private static void idle(long millis) {
        // idleFor moves the paused main looper's virtual clock forward by this span and runs every
        // posted or delayed task that falls due; without it nothing queued on the main thread
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void config(String key, String value) {
        // commit writes synchronously, so the value is in place before the next activity is built
        // and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(BFYConfig.FILE, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    private static ActivityController<MainActivity> main() {
        // setup drives create, start, resume and first layout; the 100 ms idle then runs the work
        // the fragments posted during startup.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        return main;
    }

    /** Clicks as a person would, past the tab's own 1 s debounce (which reads the real clock). */
    private static Intent click(MainActivity activity, int id) {
        ((AboutFragment) activity.fragments.get(activity.fragments.size() - 1)).lastClickTime = 0;
        // The line above clears the debounce on the last entry of fragments, so this helper
        // assumes these rows belong to the final tab.
        activity.findViewById(id).performClick();
        // 1100 ms clears the 1 s debounce window with a margin and runs anything the click posted
        // with a delay.
        idle(1100);
        // getNextStartedActivity removes the intent from the shadow's queue, so each click returns
        // its own intent, or null when nothing started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsSendTheirIntents() {
        // These keys hold the URLs that the more-apps and feedback rows open, as the assertions
        // below check.
        config("UrlTypeMoreApp", "https://apps.example/more");
        config("UrlTypeFeedBack", "https://apps.example/feedback");
        MainActivity activity = main().get();

        Intent more = click(activity, R.id.rly_moreapp);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://apps.example/more", more.getDataString());
        assertEquals("https://apps.example/feedback", click(activity, R.id.rly_feedback).getDataString());
        // No config is set for the score row; its URI is built from the package name alone.
        assertEquals("market://details?id=com.vr9.cv62.tvl", click(activity, R.id.rly_score).getDataString());
        Intent share = click(activity, R.id.rly_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser carries the real SEND intent in EXTRA_INTENT, which is unwrapped here to
        // check its action.
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        assertEquals(AboutActivity.class.getName(), click(activity, R.id.rly_l_about).getComponent().getClassName());
    }

    @Test
    public void closedBannerStaysClosedAfterRestart() {
        MainActivity activity = main().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_banner).getVisibility());
        activity.findViewById(R.id.iv_close_banner).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_banner).getVisibility());

        // A second MainActivity reads the persisted close, so the banner starts hidden without any
        // click.
        assertEquals(View.GONE, main().get().findViewById(R.id.rl_banner).getVisibility());
    }

    @Test
    public void redDotShowsUntilAboutScreenWasOpened() {
        // This config value makes the dot visible on a fresh start, as the first assertion checks.
        config("PrivacyPolicy", "2");
        ActivityController<MainActivity> main = main();
        View red = main.get().findViewById(R.id.iv_red);
        assertEquals(View.VISIBLE, red.getVisibility());

        Intent about = click(main.get(), R.id.rly_l_about);
        // Running AboutActivity through its lifecycle with the captured intent is what records the
        // visit; clicking the row alone is not enough.
        Robolectric.buildActivity(AboutActivity.class, about).setup();
        // pause then resume reruns the tab's resume logic on the same activity, so the red view
        // found earlier is the one that must now be INVISIBLE.
        main.pause().resume();
        assertEquals(View.INVISIBLE, red.getVisibility());
    }
}
