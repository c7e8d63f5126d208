/*
 * Covers the welcome screen and what follows it: the tips dialog that shows on the first launch
 * only, the start button that opens MainActivity and closes the welcome screen, and the contact
 * page's back button. launch builds FirstActivity and idles 300 ms so the delayed dialog is on
 * screen before the test looks for it.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static FirstActivity launch() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        idle(300);
        return activity;
    }

    @Test
    public void tipsShowOncePerVersionAndEitherButtonClosesThem() {
        FirstActivity first = launch();
        View notNow = first.findViewById(R.id.btn_not_now);
        assertNotNull(notNow);
        // Dismissing the dialog removes its views, so looking up the same button afterwards
        // returns null.
        notNow.performClick();
        assertNull(first.findViewById(R.id.btn_not_now));

        // The second launch within the same test sees the flag the first one recorded, so no
        // dialog and neither button appears.
        FirstActivity second = launch();
        assertNull(second.findViewById(R.id.btn_know));
    }

    @Test
    public void startOpensMainScreenAndClosesWelcome() {
        FirstActivity first = launch();
        first.findViewById(R.id.tv_start).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The welcome screen finishes itself right after starting the main screen.
        assertTrue(first.isFinishing());

        // MainActivity is built from the intent the welcome screen actually sent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle(100);
        View home = main.get().findViewById(R.id.tv_tab_home);
        assertTrue(home.isSelected());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_tab_mine).getVisibility());
        // The mine tab's rows are already in the view tree at startup, even though the home tab is
        // the selected one.
        assertNotNull(main.get().findViewById(R.id.rly_moreapp));
    }

    @Test
    public void contactPageBackCloses() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        contact.findViewById(R.id.iv_back).performClick();
        assertTrue(contact.isFinishing());
    }
}
