/*
 * Walks the capture path with Robolectric. It covers the home tiles and banner, the size catalogue
 * and its dialog, shots fed to CameraActivity, picks from a fake album, and one run from the home
 * tab to the print screen. A PhotoServer is started before each test and stopped after it, and the
 * isTutatialShow flag is preset to true. faces builds synthetic JPEGs in which the number of
 * skin-toned blocks decides the outcome: one block goes on to CropActivity, while zero or two show
 * the dialog. shoot feeds these images through CameraActivity's listener and Album feeds them
 * through the media provider, and waits on background work poll with CropFlowTest.await.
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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.cameraview.PictureResult;
import com.vr9.cv62.tvl.fragment.HomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;

import app.core.util.AppState;
import app.core.util.HttpClient;
import app.core.util.PrefUtils;
import services.PhotoServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {

    private PhotoServer server;

    @Before
    public void startServer() throws IOException {
        // A fresh server for every test, stopped in stopServer, so no server state carries over
        // between tests.
        server = PhotoServer.start();
        PrefUtils.putBoolean("isTutatialShow", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The device's album, newest first, without the SQLite that Robolectric's own media store needs. */
    public static class Album extends ContentProvider {
        /**
         * Must be assigned before the provider is registered, because query reads it without a
         * null check.
         */
        static String[] pictures;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns only the DATA column and ignores projection, selection and
            // order; rows come out last entry first, so pictures[1] becomes grid position 0.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (int i = pictures.length - 1; i >= 0; i--) {
                cursor.addRow(new Object[]{pictures[i]});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A light wall with the given number of faces on it. */
    static byte[] faces(int count) {
        // Fills a 240x320 image with a pale grey, then paints each face as a 50x70 skin-toned
        // block over rows 100 to 169.
        Bitmap photo = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(235, 235, 240));
        for (int f = 0; f < count; f++) {
            // The centres are spread evenly: count 2 gives cx = 240*1/3 = 80 and 240*2/3 = 160, so
            // the blocks span x 55..104 and 135..184, while count 1 gives 95..144 and count 0
            // leaves the wall blank.
            int cx = 240 * (f + 1) / (count + 1);
            for (int x = cx - 25; x < cx + 25; x++) {
                for (int y = 100; y < 170; y++) {
                    photo.setPixel(x, y, Color.rgb(224, 172, 140));
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoded as a JPEG at quality 100, the same form the camera listener receives as bytes.
        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    private static void layout(View view, int width, int height) {
        // Exact measure specs plus layout let a RecyclerView bind its holders without being
        // attached to a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static CameraActivity camera() {
        // Camera permission is granted before setup so the screen goes straight to the camera; the
        // extras carry the title, the 295x413 px and 25x35 mm sizes, a background name and print
        // standard 8.
        grant(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("title", "一寸").putExtra("type", 1).putExtra("pixelWidth", 295).putExtra("pixelHeight", 413)
                .putExtra("printWidth", 25).putExtra("printHeight", 35).putExtra("background", "白").putExtra("printStandard", 8);
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    /** What CameraView hands the listener after a shot: the device part, done by hand here. */
    private static void shoot(CameraActivity activity, byte[] jpeg) throws Exception {
        // PictureResult has no public constructor and is built from its nested Stub, so reflection
        // creates a Stub, sets the JPEG into its public data field and wraps it; the activity's
        // inner CameraListener then receives it just as onPictureTaken would, with every other
        // Stub field left at its default.
        Class<?> stub = Class.forName("com.otaliastudios.cameraview.PictureResult$Stub");
        Constructor<?> make = stub.getDeclaredConstructor();
        make.setAccessible(true);
        Object fields = make.newInstance();
        stub.getField("data").set(fields, jpeg);
        Constructor<PictureResult> result = PictureResult.class.getDeclaredConstructor(stub);
        result.setAccessible(true);
        activity.new CameraListener().onPictureTaken(result.newInstance(fields));
    }

    @Test
    public void homeTilesHistoryAndBannerOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        // The first fragment is the home tab; each tile is expected to open
        // CertificateTypeActivity and store its index 0..4 under homePhotoSelect, with
        // lastClickTime reset before each tap to get past the debounce.
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        int[] tiles = {R.id.csl_common_size, R.id.csl_type_card, R.id.csl_type_certificate, R.id.csl_common_language, R.id.csl_common_travel};
        for (int i = 0; i < tiles.length; i++) {
            home.lastClickTime = 0;
            main.findViewById(tiles[i]).performClick();
            idle(100);
            assertEquals(CertificateTypeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(i, PrefUtils.getInt("homePhotoSelect", -1));
        }
        home.lastClickTime = 0;
        main.findViewById(R.id.tv_home_history).performClick();
        idle(100);
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The banner's first page sits inside its first child. The first tap shows a notice, and
        // tvKnow dismisses it and requests the camera permission; once that is granted, a second
        // tap opens CameraActivity.
        View page = ((ViewGroup) home.banner_home.getChildAt(0)).getChildAt(0);
        home.lastClickTime = 0;
        page.performClick();
        main.findViewById(R.id.tvKnow).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        grant(Manifest.permission.CAMERA);
        home.lastClickTime = 0;
        page.performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void catalogueOpensTheSizeSheetThenCameraOrAlbumWithTheSize() {
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A homePhotoSelect of 2 is expected to open the catalogue with five types and three sizes
        // in the common list.
        PrefUtils.putInt("homePhotoSelect", 2);
        CertificateTypeActivity activity = Robolectric.buildActivity(CertificateTypeActivity.class).setup().get();
        assertEquals(5, activity.rc_type_certificate.getAdapter().getItemCount());
        RecyclerView rows = activity.rc_common_size;
        assertEquals(3, rows.getAdapter().getItemCount());
        layout(rows, 320, 400);
        // Tapping the first size fills the size dialog with its title, print, pixel and file
        // sizes. tv_take_soon then passes the title, type 4 and pixel height to CameraActivity,
        // and tv_upload_photo passes print standard 8 to ImageSelectActivity.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.csl_item_type).performClick();
        idle(100);
        assertEquals("教师资格证", ((TextView) activity.findViewById(R.id.tv_size_dialog_title)).getText().toString());
        assertEquals("25x35mm", ((TextView) activity.findViewById(R.id.tv_print_size)).getText().toString());
        assertEquals("295x413px", ((TextView) activity.findViewById(R.id.tv_pixed_size)).getText().toString());
        assertEquals("10KB-40KB", ((TextView) activity.findViewById(R.id.tv_file_size)).getText().toString());

        activity.lastClickTime = 0;
        activity.findViewById(R.id.tv_take_soon).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("教师资格证", camera.getStringExtra("title"));
        assertEquals(4, camera.getIntExtra("type", 0));
        assertEquals(413, camera.getIntExtra("pixelHeight", 0));

        activity.lastClickTime = 0;
        activity.findViewById(R.id.tv_upload_photo).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(8, album.getIntExtra("printStandard", 0));
    }

    @Test
    public void cameraShotGoesOnWithOneFaceOnly() throws Exception {
        CameraActivity activity = camera();
        idle(100);
        // One face leads on to CropActivity with the title and leaves the shot in
        // AppState.originPhotoBytes; the test polls because this happens off the main thread.
        shoot(activity, faces(1));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("一寸", crop.getStringExtra("title"));
        assertNotNull(AppState.originPhotoBytes);

        // Two faces show the no-face tip, and after btn_get_pro closes it, a blank shot brings the
        // tip back.
        shoot(activity, faces(2));
        await(() -> activity.findViewById(R.id.tv_update_tip) != null);
        assertEquals(activity.getString(R.string.no_face), ((TextView) activity.findViewById(R.id.tv_update_tip)).getText().toString());
        activity.findViewById(R.id.btn_get_pro).performClick();
        shoot(activity, faces(0));
        await(() -> activity.findViewById(R.id.tv_update_tip) != null);
        assertNotNull(activity.findViewById(R.id.tv_update_tip));
    }

    @Test
    public void cameraWaitEndsWhenTheServiceFailsAndItsControlsSwitch() throws Exception {
        // HttpClient.SERVICES is pointed elsewhere before the screen is built, so the processing
        // dialog shown here is expected to close once the request fails rather than wait forever.
        System.setProperty(HttpClient.SERVICES, "http://127.0.0.1:9");
        CameraActivity activity = camera();
        idle(100);
        activity.showProcessingDialog(1);
        shoot(activity, faces(1));
        await(() -> activity.dialogLayer != null && !activity.dialogLayer.isShow());
        assertTrue(!activity.dialogLayer.isShow());

        // The flash button switches to torch; flipping the camera sets cameraFacing to 1 and turns
        // the flash back off, with 100 ms of idle between the two taps.
        activity.findViewById(R.id.iv_camera_flash).performClick();
        assertEquals(com.otaliastudios.cameraview.controls.Flash.TORCH, activity.camera.getFlash());
        idle(100);
        activity.findViewById(R.id.tv_camera_flip).performClick();
        assertEquals(1, activity.cameraFacing);
        assertEquals(com.otaliastudios.cameraview.controls.Flash.OFF, activity.camera.getFlash());

        // A 1002 result from the size picker replaces the title, shortened with "...", and sets
        // photoType from the result's type extra.
        activity.onActivityResult(0, 1002, new Intent().putExtra("title", "二寸照片尺寸").putExtra("pixelWidth", 413).putExtra("type", 2));
        assertEquals("已选尺寸：二寸照片...", activity.tv_camera_title.getText().toString());
        assertEquals(2, activity.photoType);

        // A second screen built from the same intent and then destroyed must no longer be
        // registered with EventBus.
        CameraActivity closed = Robolectric.buildActivity(CameraActivity.class, activity.getIntent()).setup().destroy().get();
        assertFalse(EventBus.getDefault().isRegistered(closed));
    }

    @Test
    public void albumPickWithOneFaceOpensCropOtherwiseTheDialog() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        String[] pictures = new String[2];
        for (int i = 0; i < 2; i++) {
            File file = new File(dir, "picture" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(faces(i));
            }
            pictures[i] = file.getAbsolutePath();
        }
        Album.pictures = pictures;
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelectActivity.class).putExtra("title", "一寸").putExtra("pixelWidth", 295);
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rc_photos);
        assertEquals(2, grid.getAdapter().getItemCount());
        layout(grid, 320, 400);

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> activity.findViewById(R.id.tv_update_tip) != null);
        assertNotNull(activity.findViewById(R.id.tv_update_tip));
        activity.findViewById(R.id.iv_data_error_close).performClick();

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(295, crop.getIntExtra("pixelWidth", 0));
    }

    /**
     * Takes the intent the previous screen started, checks its target, and builds that screen from
     * the same intent so the extras carry over, then runs 100 ms of looper time.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(100);
        return activity;
    }

    @Test
    public void wholeFlowFromTheHomeTabToThePrintScreen() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage and camera are granted up front and CropFlowTest.guidesSeen runs before the
        // first screen is built, since each following screen is built immediately from the
        // previous one's intent.
        CropFlowTest.guidesSeen();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        main.findViewById(R.id.csl_common_size).performClick();
        CertificateTypeActivity sizes = next(main, CertificateTypeActivity.class);
        layout(sizes.rc_common_size, 320, 400);
        // Row 1 of the common sizes is expected to carry the title later seen on the crop and
        // print screens, along with the 413x579 px size.
        sizes.rc_common_size.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.csl_item_type).performClick();
        sizes.lastClickTime = 0;
        sizes.findViewById(R.id.tv_take_soon).performClick();
        CameraActivity camera = next(sizes, CameraActivity.class);
        shoot(camera, faces(1));
        await(() -> shadowOf(camera).peekNextStartedActivity() != null);
        CropActivity crop = next(camera, CropActivity.class);
        assertEquals("二寸", crop.title);
        // iv_result_make hands its work off the main thread, hence the wait; export then opens
        // DownloadImageActivity, which gets another 3000 ms so its delayed layout runs before the
        // four-photo sheet is checked.
        crop.findViewById(R.id.iv_result_make).performClick();
        await(() -> shadowOf(crop).peekNextStartedActivity() != null);
        PhotoEditActivity edit = next(crop, PhotoEditActivity.class);
        edit.findViewById(R.id.iv_edit_export).performClick();
        DownloadImageActivity print = next(edit, DownloadImageActivity.class);
        idle(3000);
        assertEquals("二寸", print.tv_title_left.getText().toString());
        assertEquals("413x579px", print.tv_pixed_size.getText().toString());
        assertEquals(View.VISIBLE, print.ll_unlimited_center_four.getVisibility());
    }
}
