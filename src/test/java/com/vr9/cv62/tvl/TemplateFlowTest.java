/*
 * Exercises the AI photo flows end to end against PhotoServer. A selection on MainActivity opens
 * CameraTActivity, a picture is passed in through its private CameraCallback, and the confirm
 * click sends it to the services. The intent that comes back opens FaceActivity, HeadActivity or
 * TemplateActivity, whose result view must hold a bitmap. Template lists and banners come from
 * remote-config JSON written with config, and each test starts its own server in start and stops
 * it in stop.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.AiEffectsTest.picture;
import static com.vr9.cv62.tvl.CropFlowTest.await;
import static com.vr9.cv62.tvl.DownloadImageActivityTest.grant;
import static com.vr9.cv62.tvl.DownloadImageActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.vr9.cv62.tvl.fragment.AiFragment;
import com.vr9.cv62.tvl.template.CameraTActivity;
import com.vr9.cv62.tvl.template.FaceActivity;
import com.vr9.cv62.tvl.template.HeadActivity;
import com.vr9.cv62.tvl.template.TemplateActivity;

import androidx.fragment.app.Fragment;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.lang.reflect.Constructor;

import app.core.util.AppState;
import app.core.util.HttpClient;
import app.core.util.PrefUtils;
import services.PhotoServer;

@RunWith(RobolectricTestRunner.class)
public class TemplateFlowTest {

    private PhotoServer server;

    @Before
    public void start() throws Exception {
        // A paused shadow choreographer runs frame callbacks only as the looper clock is idled
        // forward, not straight away.
        ShadowChoreographer.setPaused(true);
        server = PhotoServer.start();
        // CAMERA is granted up front so the camera screen opens without a permission request.
        grant(Manifest.permission.CAMERA);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void config(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(BFYConfig.FILE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return main;
    }

    /** Starts the camera that the AI selection opened, shoots (by hand: the camera is a device) and confirms. */
    private static CameraTActivity shootAndConfirm(MainActivity main, String type, String tagOne, String tagTwo) throws Exception {
        // handleAiSelection chooses the flow from these arguments; every call here is expected to
        // start the camera screen.
        main.handleAiSelection(type, tagOne, tagTwo);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraTActivity.class.getName(), intent.getComponent().getClassName());
        CameraTActivity camera = Robolectric.buildActivity(CameraTActivity.class, intent).setup().get();
        idle(100);
        // CameraCallback is a private inner class, so reflection builds one bound to this camera
        // and calls onPictureTaken with a one-face picture from HomeFlowTest.faces(1).
        Constructor<?> listener = Class.forName(CameraTActivity.class.getName() + "$CameraCallback").getDeclaredConstructor(CameraTActivity.class);
        listener.setAccessible(true);
        ((CameraListener) listener.newInstance(camera)).onPictureTaken(picture(HomeFlowTest.faces(1)));
        // await polls until the confirm bar is shown, which happens only after the picture has
        // been processed.
        await(() -> camera.findViewById(R.id.csl_bottom_over).getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.iv_camera_take_over).performClick();
        return camera;
    }

    private static Intent started(Activity activity) throws InterruptedException {
        // The result arrives after a server round trip off the main thread, so await waits on
        // peek, which leaves the intent queued, and get then takes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean shows(Activity screen) {
        // True only when the result view holds a BitmapDrawable; any other drawable, or none,
        // counts as not showing.
        return ((ImageView) screen.findViewById(R.id.iv_effect_result)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void faceMergeShowsThePhotoInTheTemplate() throws Exception {
        MainActivity main = main();
        // Both types take the face-merge path and must end on FaceActivity with
        // AppState.resultImage set.
        for (String type : new String[]{"古代的你", "Cosplay"}) {
            CameraTActivity camera = shootAndConfirm(main, type, "", "");
            Intent result = started(camera);
            assertEquals(FaceActivity.class.getName(), result.getComponent().getClassName());
            assertNotNull(AppState.resultImage);
            assertTrue(shows(Robolectric.buildActivity(FaceActivity.class, result).setup().get()));
        }
        // The stored counter must read 6 after the two runs above.
        assertEquals(6, PrefUtils.getInt("changeFacePos", 0));

        // Pointing the services address at a loopback port where the request fails makes the
        // camera screen show tv_failed_tip instead of starting a result screen.
        System.setProperty(HttpClient.SERVICES, "http://127.0.0.1:9");
        CameraTActivity failing = shootAndConfirm(main, "古代的你", "", "");
        await(() -> failing.findViewById(R.id.tv_failed_tip) != null);
        assertNotNull(failing.findViewById(R.id.tv_failed_tip));
    }

    @Test
    public void hairSalonOpensWithThePhoto() throws Exception {
        MainActivity main = main();
        main.handleAiSelection("轻颜发廊", "", "");
        // This first camera screen is used only to check that the flip button changes the camera
        // facing.
        CameraTActivity flipping = Robolectric.buildActivity(CameraTActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        CameraView view = flipping.findViewById(R.id.camera);
        Facing facing = view.getFacing();
        flipping.findViewById(R.id.iv_camera_flip).performClick();
        assertNotEquals(facing, view.getFacing());

        CameraTActivity camera = shootAndConfirm(main, "轻颜发廊", "", "");
        Intent head = started(camera);
        assertEquals(HeadActivity.class.getName(), head.getComponent().getClassName());
        // The hair flow stores the path of the photo it saved, and that file must exist before
        // HeadActivity shows it.
        assertTrue(new File(PrefUtils.getString("customHeadBg", "")).exists());
        assertTrue(shows(Robolectric.buildActivity(HeadActivity.class, head).setup().get()));
    }

    @Test
    public void featuredTemplatesFreeOrBehindARewardedAd() throws Exception {
        // One category with a free item and a VIP item, used to show the two paths through the
        // same selection.
        config("TemplateBackstage", "[{\"classes\":\"时尚画报\",\"item\":[{\"name\":\"杂志封面\",\"isVip\":\"false\",\"smallUrl\":\"file:///a.png\"},"
                + "{\"name\":\"少女心\",\"isVip\":\"true\",\"smallUrl\":\"file:///b.png\"}]}]");
        MainActivity main = main();
        CameraTActivity free = shootAndConfirm(main, "精选模板", "杂志大片", "杂志封面");
        Intent template = started(free);
        assertEquals(TemplateActivity.class.getName(), template.getComponent().getClassName());
        assertTrue(shows(Robolectric.buildActivity(TemplateActivity.class, template).setup().get()));

        CameraTActivity locked = shootAndConfirm(main, "精选模板", "杂志大片", "少女心");
        idle(100);
        // A VIP template with no reward answer sets this result code and starts nothing.
        assertEquals(1029, shadowOf(locked).getResultCode());
        assertEquals(null, shadowOf(locked).getNextStartedActivity());

        // With a reward answered, the same VIP selection opens TemplateActivity and stores the
        // template name.
        BFYAdMethod.answerRewardForTest(true);
        CameraTActivity rewarded = shootAndConfirm(main, "精选模板", "杂志大片", "少女心");
        assertEquals(TemplateActivity.class.getName(), started(rewarded).getComponent().getClassName());
        assertEquals("少女心", PrefUtils.getString("ab_name", ""));
    }

    @Test
    public void templateTabListsCategoriesTemplatesAndBanner() throws Exception {
        // The home banner item points to the template type, and an empty template config keeps the
        // template list empty for this first screen.
        config("HomeBannerData", "{\"tips\":\"首页轮播\",\"item\":[{\"name\":\"少女心\",\"url\":\"file:///a.png\",\"type\":\"精选模板\",\"classes\":\"清新少女\"}]}");
        config("TemplateBackstage", "");
        MainActivity empty = main();
        AiFragment ai = (AiFragment) empty.fragments.get(1);
        ((ViewPager) ai.banner_home.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(2, empty.vp_main.getCurrentItem());

        // Clearing templatesLoaded makes the next MainActivity read the new template config rather
        // than keep what was loaded before.
        PrefUtils.putBoolean("templatesLoaded", false);
        config("TemplateBackstage", "[{\"classes\":\"清新少女\",\"item\":[{\"name\":\"少女心\",\"isVip\":\"false\",\"smallUrl\":\"file:///a.png\"}]},"
                + "{\"classes\":\"暗调\",\"item\":[{\"name\":\"夜色\",\"isVip\":\"true\",\"smallUrl\":\"file:///b.png\"}]}]");
        config("TemplateBannerData", "{\"open\":\"on\",\"item\":[{\"name\":\"夜色\",\"url\":\"file:///c.png\",\"type\":\"精选模板\",\"classes\":\"暗调\"}]}");
        MainActivity main = main();
        main.findViewById(R.id.tv_tab_template).performClick();
        idle(100);
        RecyclerView categories = main.findViewById(R.id.rc_template_category);
        // The category list holds 9 entries while the first category holds the single free
        // template.
        assertEquals(9, categories.getAdapter().getItemCount());
        RecyclerView templates = main.findViewById(R.id.rc_template);
        assertEquals(1, templates.getAdapter().getItemCount());
        // RecyclerView creates view holders only after measure and layout, so the list is sized by
        // hand to get a holder for position 0; the 2000 px width below does the same for category
        // 1.
        templates.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        templates.layout(0, 0, 320, 400);
        View first = templates.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("少女心", ((TextView) first.findViewById(R.id.tv_template_name)).getText().toString());
        categories.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(44, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 2000, 44);
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Selecting category 1 changes the template list to 2 entries.
        assertEquals(2, templates.getAdapter().getItemCount());

        // Clicking the template opens the camera and sets chooseTemplate in the preferences.
        first.performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraTActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(PrefUtils.getBoolean("chooseTemplate", false));

        ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.banner_template)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        // The intent started by the banner is discarded; the check is that the click stored the
        // template name and VIP flag.
        shadowOf(main).getNextStartedActivity();
        assertEquals("夜色", PrefUtils.getString("mattingIntoName", ""));
        assertTrue(PrefUtils.getBoolean("mattingIntoVip", false));

        // The template tab is at index 2 and must be on EventBus while attached; commitNow runs
        // its removal synchronously, so it must be unregistered by the next line.
        Fragment tab = main.fragments.get(2);
        assertTrue(EventBus.getDefault().isRegistered(tab));
        main.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(tab));
    }
}
