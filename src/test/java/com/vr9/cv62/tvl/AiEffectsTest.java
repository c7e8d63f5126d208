/*
 * Tests the AI effect screens against a local PhotoServer under Robolectric. The home tiles and
 * banner must open the right camera with the right preference flags. A shot must be processed, and
 * the result screen shows a bitmap the first time and its lock layout after that. Unreachable or
 * non-JSON services must end in the failure dialog. Each test starts the server and grants the
 * camera permission before any screen opens. The helpers fake a camera shot by building a
 * PictureResult directly and poll with await until background work has landed.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.CropFlowTest.await;
import static com.vr9.cv62.tvl.DownloadImageActivityTest.grant;
import static com.vr9.cv62.tvl.DownloadImageActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.vr9.cv62.tvl.fragment.AiFragment;
import com.vr9.cv62.tvl.template.AgeCameraActivity;
import com.vr9.cv62.tvl.template.AgeChangeActivity;
import com.vr9.cv62.tvl.template.AgePhotoActivity;
import com.vr9.cv62.tvl.template.CartoonFaceActivity;
import com.vr9.cv62.tvl.template.oldphoto.AgeCameraTwoActivity;
import com.vr9.cv62.tvl.template.oldphoto.OldPhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;

import app.core.util.AppState;
import app.core.util.HttpClient;
import app.core.util.PrefUtils;
import services.PhotoServer;

@RunWith(RobolectricTestRunner.class)
public class AiEffectsTest {

    private PhotoServer server;

    /** The processing dialog's scan line never stops: frames run only as the test moves the clock. */
    @Before
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = PhotoServer.start();
        grant(Manifest.permission.CAMERA);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Builds a PictureResult through its non-public nested Stub class by reflection, setting only
     * the data field to the given JPEG bytes, because there is no camera device to produce one.
     */
    static PictureResult picture(byte[] jpeg) throws Exception {
        Class<?> stub = Class.forName("com.otaliastudios.cameraview.PictureResult$Stub");
        Constructor<?> make = stub.getDeclaredConstructor();
        make.setAccessible(true);
        Object fields = make.newInstance();
        stub.getField("data").set(fields, jpeg);
        Constructor<PictureResult> result = PictureResult.class.getDeclaredConstructor(stub);
        result.setAccessible(true);
        return result.newInstance(fields);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Lets the new screen's queued start-up work run via idle(100) before the test touches its
        // views.
        idle(100);
        return activity;
    }

    private static Intent started(Activity activity) throws InterruptedException {
        // Processing finishes on another thread, so the started activity is polled for. peek
        // leaves the intent in place, and get then takes it off the queue.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Shoots (by hand: the camera is a device) and confirms. */
    private static void shootAndConfirm(AgeCameraActivity camera) throws Exception {
        // Feeds a one-face picture straight into the screen's capture listener, then waits for the
        // confirm bar to become visible.
        camera.new PictureCaptureListener().onPictureTaken(picture(HomeFlowTest.faces(1)));
        await(() -> camera.csl_bottom_over.getVisibility() == View.VISIBLE);
        // lastClickTime is zeroed before each scripted click in these tests, so the screen's click
        // timing cannot drop the click.
        camera.lastClickTime = 0;
        camera.findViewById(R.id.iv_camera_take_over).performClick();
    }

    private static boolean shows(Activity screen) {
        return ((ImageView) screen.findViewById(R.id.iv_effect_result)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void aiTilesAndBannerOpenTheirEffectCameras() throws Exception {
        // Stores a two-item banner feed in the app's shared preferences before MainActivity opens,
        // so the AI fragment builds a two-page banner from it.
        RuntimeEnvironment.getApplication().getSharedPreferences(BFYConfig.FILE, Context.MODE_PRIVATE).edit().putString("HomeBannerData",
                "{\"tips\":\"首页轮播\",\"item\":[{\"name\":\"\",\"url\":\"file:///a.png\",\"type\":\"漫画脸\",\"classes\":\"\"},"
                        + "{\"name\":\"\",\"url\":\"file:///b.png\",\"type\":\"老照片修复\",\"classes\":\"\"}]}").commit();
        MainActivity main = open(MainActivity.class);
        AiFragment ai = (AiFragment) main.fragments.get(1);
        // Tiles and their expected cameras are paired by index. Only the first three tiles have
        // flag rows; the fourth, the old-photo tile, is checked only for its camera.
        int[] tiles = {R.id.cl_home_3, R.id.cl_home_4, R.id.cl_home_2, R.id.cl_home_5};
        Class<?>[] cameras = {AgeCameraActivity.class, AgeCameraActivity.class, AgeCameraActivity.class, AgeCameraTwoActivity.class};
        // isAgeChange, intoAgeIsOld and isMFFace as the age and cartoon tiles set them
        boolean[][] flags = {{true, true, false}, {true, false, false}, {false, false, true}};
        for (int i = 0; i < tiles.length; i++) {
            ai.lastClickTime = 0;
            main.findViewById(tiles[i]).performClick();
            idle(100);
            // getNextStartedActivity removes each intent as it is read, so every click is checked
            // against its own start.
            assertEquals(cameras[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            if (i < flags.length) {
                assertEquals(flags[i][0], PrefUtils.getBoolean("isAgeChange", false));
                assertEquals(flags[i][1], PrefUtils.getBoolean("intoAgeIsOld", false));
                assertEquals(flags[i][2], PrefUtils.getBoolean("isMFFace", false));
            }
        }

        // The banner's first child is its ViewPager. Clicking the first page opens the age camera.
        ViewGroup pager = (ViewGroup) ai.banner_home.getChildAt(0);
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) pager).getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertEquals(AgeCameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With an empty feed the banner has no pages. With the camera permission denied, a tile
        // click first shows the explanation dialog, and its tvKnow button then requests the camera
        // permission.
        RuntimeEnvironment.getApplication().getSharedPreferences(BFYConfig.FILE, Context.MODE_PRIVATE).edit().putString("HomeBannerData", "").commit();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MainActivity empty = open(MainActivity.class);
        AiFragment none = (AiFragment) empty.fragments.get(1);
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) none.banner_home.getChildAt(0)).getAdapter().getCount());
        empty.findViewById(R.id.cl_home_3).performClick();
        empty.findViewById(R.id.tvKnow).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(empty).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void ageChangeIsFreeOnceThenBehindThePaywall() throws Exception {
        // Old-age mode: the first shot goes straight to AgeChangeActivity with the processed bytes
        // in AppState.resultImageBytes, and that screen shows a bitmap.
        PrefUtils.putBoolean("isAgeChange", true);
        PrefUtils.putBoolean("intoAgeIsOld", true);
        AgeCameraActivity camera = open(AgeCameraActivity.class);
        shootAndConfirm(camera);
        Intent result = started(camera);
        assertEquals(AgeChangeActivity.class.getName(), result.getComponent().getClassName());
        assertNotNull(AppState.resultImageBytes);
        assertTrue(shows(Robolectric.buildActivity(AgeChangeActivity.class, result).setup().get()));

        AgeCameraActivity again = open(AgeCameraActivity.class);
        shootAndConfirm(again);
        // The clock is moved further before the second shot's result screen is read. That screen
        // shows the lock layout and no bitmap.
        idle(3100);
        Intent gated = started(again);
        AgeChangeActivity locked = Robolectric.buildActivity(AgeChangeActivity.class, gated).setup().get();
        assertEquals(View.VISIBLE, locked.findViewById(R.id.ll_effect_locked).getVisibility());
        assertFalse(shows(locked));

        PrefUtils.putBoolean("intoAgeIsOld", false);
        // Young mode, with the services pointed at an address the test server does not answer, so
        // processing ends in the failure dialog on the camera screen.
        System.setProperty(HttpClient.SERVICES, "http://127.0.0.1:9");
        AgeCameraActivity failing = open(AgeCameraActivity.class);
        shootAndConfirm(failing);
        await(() -> failing.findViewById(R.id.tv_failed_tip) != null);
        assertNotNull(failing.findViewById(R.id.tv_failed_tip));
    }

    @Test
    public void cartoonFaceTheSameWithTheCartoonService() throws Exception {
        PrefUtils.putBoolean("isAgeChange", false);
        PrefUtils.putBoolean("isMFFace", true);
        AgeCameraActivity camera = open(AgeCameraActivity.class);
        shootAndConfirm(camera);
        Intent result = started(camera);
        assertEquals(CartoonFaceActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(shows(Robolectric.buildActivity(CartoonFaceActivity.class, result).setup().get()));
        assertTrue(PrefUtils.getBoolean("dsgxv", false));
    }

    /** An error page that is not JSON, as a proxy may send, ends in the failure dialog. */
    @Test
    public void ageAndCartoonServicesAnsweringWithAnErrorPage() throws Exception {
        // Appends /none to the service address so requests reach a path that answers with the
        // error page rather than JSON.
        System.setProperty(HttpClient.SERVICES, System.getProperty(HttpClient.SERVICES) + "/none");
        PrefUtils.putBoolean("isAgeChange", true);
        AgeCameraActivity age = open(AgeCameraActivity.class);
        shootAndConfirm(age);
        await(() -> age.findViewById(R.id.tv_failed_tip) != null);
        assertNotNull(age.findViewById(R.id.tv_failed_tip));

        PrefUtils.putBoolean("isAgeChange", false);
        PrefUtils.putBoolean("isMFFace", true);
        AgeCameraActivity cartoon = open(AgeCameraActivity.class);
        shootAndConfirm(cartoon);
        await(() -> cartoon.findViewById(R.id.tv_failed_tip) != null);
        assertNotNull(cartoon.findViewById(R.id.tv_failed_tip));
    }

    @Test
    public void oldPhotoIsRepairedAndShown() throws Exception {
        AgeCameraTwoActivity camera = open(AgeCameraTwoActivity.class);
        // The same shoot-and-confirm steps as shootAndConfirm, through AgeCameraTwoActivity's
        // CameraCallback.
        camera.new CameraCallback().onPictureTaken(picture(HomeFlowTest.faces(1)));
        await(() -> camera.csl_bottom_over.getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.iv_camera_take_over).performClick();
        Intent result = started(camera);
        assertEquals(OldPhotoActivity.class.getName(), result.getComponent().getClassName());
        // The old-photo camera also sets result code 1181 on itself.
        assertEquals(1181, shadowOf(camera).getResultCode());
        assertTrue(shows(Robolectric.buildActivity(OldPhotoActivity.class, result).setup().get()));

        AgeCameraTwoActivity again = open(AgeCameraTwoActivity.class);
        again.new CameraCallback().onPictureTaken(picture(HomeFlowTest.faces(1)));
        await(() -> again.csl_bottom_over.getVisibility() == View.VISIBLE);
        again.findViewById(R.id.iv_camera_take_over).performClick();
        // As with the age change, a second repair is gated, and the result screen opens with its
        // lock layout visible.
        idle(3100);
        OldPhotoActivity locked = Robolectric.buildActivity(OldPhotoActivity.class, started(again)).setup().get();
        assertEquals(View.VISIBLE, locked.findViewById(R.id.ll_effect_locked).getVisibility());
    }

    @Test
    public void cameraControlsAndTheAlbumTwin() throws Exception {
        PrefUtils.putBoolean("isAgeChange", true);
        AgeCameraActivity camera = open(AgeCameraActivity.class);
        // Facing starts at 1 and the flip button sets it to 0. The flash button puts the camera in
        // torch mode.
        assertEquals(1, camera.cameraFacing);
        camera.lastClickTime = 0;
        camera.findViewById(R.id.iv_camera_flip).performClick();
        assertEquals(0, camera.cameraFacing);
        idle(100);
        camera.lastClickTime = 0;
        camera.findViewById(R.id.iv_camera_flash).performClick();
        assertEquals(Flash.TORCH, camera.camera.getFlash());
        camera.new PictureCaptureListener().onPictureTaken(picture(HomeFlowTest.faces(1)));
        await(() -> camera.csl_bottom_over.getVisibility() == View.VISIBLE);
        camera.lastClickTime = 0;
        // Restart hides the confirm bar again for a new shot, and cancel finishes the screen.
        camera.findViewById(R.id.tv_restart).performClick();
        assertEquals(View.INVISIBLE, camera.csl_bottom_over.getVisibility());
        idle(100);
        camera.lastClickTime = 0;
        camera.findViewById(R.id.iv_cancel).performClick();
        assertTrue(camera.isFinishing());

        // Writes a face picture to a file and serves its path from a fake MediaStore provider, so
        // the album screen lists it once storage permission is granted.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(HomeFlowTest.faces(1));
        }
        HomeFlowTest.Album.pictures = new String[]{picture.getAbsolutePath()};
        Robolectric.setupContentProvider(HomeFlowTest.Album.class, MediaStore.AUTHORITY);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AgeCameraActivity albumCamera = open(AgeCameraActivity.class);
        albumCamera.lastClickTime = 0;
        albumCamera.findViewById(R.id.iv_picture_album).performClick();
        AgePhotoActivity album = Robolectric.buildActivity(AgePhotoActivity.class, shadowOf(albumCamera).getNextStartedActivity()).setup().get();
        idle(100);
        RecyclerView grid = album.findViewById(R.id.rc_age_photos);
        // A RecyclerView creates item views only after measure and layout, so the grid gets a
        // fixed 320×400 size before its first item is clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 400);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(AgeChangeActivity.class.getName(), started(album).getComponent().getClassName());
        assertNotNull(AppState.resultImageBytes);

        // Old-age mode with the /none address: picking the same album item now ends in the failure
        // dialog on the album screen.
        PrefUtils.putBoolean("intoAgeIsOld", true);
        System.setProperty(HttpClient.SERVICES, System.getProperty(HttpClient.SERVICES) + "/none");
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> album.findViewById(R.id.tv_failed_tip) != null);
        assertNotNull(album.findViewById(R.id.tv_failed_tip));
    }
}
