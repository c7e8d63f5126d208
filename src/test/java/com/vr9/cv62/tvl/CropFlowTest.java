/*
 * Tests the ID-photo flow under Robolectric: the crop screen's frame and size chips, the size
 * catalogue, beauty on and off, the cut-out request, and the edit screen's background, export and
 * leave dialog. Helpers build a synthetic portrait, open CropActivity with a size in its intent
 * and the guides marked as seen, and poll with await while background work finishes. Other tests
 * reuse await and guidesSeen. A test that starts a PhotoServer keeps it in the server field, so
 * the teardown stops it and clears the service address.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.DownloadImageActivityTest.grant;
import static com.vr9.cv62.tvl.DownloadImageActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import app.core.util.AppState;
import app.core.util.HttpClient;
import app.core.util.PrefUtils;
import services.PhotoServer;

@RunWith(RobolectricTestRunner.class)
public class CropFlowTest {

    private PhotoServer server;

    @After
    public void stopServer() {
        // server stays null in tests that never start one or that stop it themselves.
        if (server != null) {
            server.stop();
        }
        // Clearing the property keeps one test's service address from leaking into the next.
        System.clearProperty(HttpClient.SERVICES);
    }

    /** A person-like dark shape on a light grey background. */
    static byte[] portrait(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Person pixels are the middle half of the width below the top quarter. For
                // 200×300 that is x from 51 to 149 and y from 76 to 299, in dark brown; everything
                // else is light grey.
                boolean person = Math.abs(x - width / 2) < width / 4 && y > height / 4;
                photo.setPixel(x, y, person ? Color.rgb(60, 40, 30) : Color.rgb(230, 230, 230));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG keeps the pixels exact, so the tests can compare colours without compression noise.
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times, each time sleeping 20 ms and then idling, so it waits at most
        // about 5 s of sleep. It returns quietly on timeout, which is why callers assert
        // afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
    }

    /** The guides' pulsing pointer animates for ever, which would keep Robolectric's idle() busy. */
    static void guidesSeen() {
        PrefUtils.putBoolean("isGuideTwoShow", true);
        PrefUtils.putBoolean("isEditGuideShow", true);
    }

    static CropActivity crop(String title, int pixelWidth, int pixelHeight) {
        guidesSeen();
        // Every crop starts from the same 200×300 portrait, placed in AppState.originPhotoBytes
        // before the screen is built.
        AppState.originPhotoBytes = portrait(200, 300);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("title", title).putExtra("pixelWidth", pixelWidth).putExtra("pixelHeight", pixelHeight)
                .putExtra("printWidth", 25).putExtra("printHeight", 35).putExtra("background", "白").putExtra("printStandard", 8);
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        idle(100);
        return activity;
    }

    private static void tapChip(CropActivity activity, int position) {
        RecyclerView chips = activity.rc_crop;
        // Measured 2000 px wide so every chip gets laid out and has a view holder to click.
        chips.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(56, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 2000, 56);
        chips.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void cropFrameFollowsTheSizeAndTheChipsChangeIt() {
        CropActivity sized = crop("一寸", 295, 413);
        Bitmap clipped = sized.iv_dialog_result_photo.clip();
        // The clipped photo's height over width matches pixelHeight/pixelWidth, 413/295 = 1.4,
        // within 0.03 to allow for rounding in clip().
        assertEquals(413f / 295, clipped.getHeight() * 1f / clipped.getWidth(), 0.03);
        assertEquals(5, sized.rc_crop.getAdapter().getItemCount());

        // With no title and no size, the original is shown instead of the crop view, and the first
        // guide is visible.
        CropActivity plain = crop("", 0, 0);
        assertEquals(View.VISIBLE, plain.iv_crop_origin.getVisibility());
        assertEquals(View.INVISIBLE, plain.iv_dialog_result_photo.getVisibility());
        assertEquals(View.VISIBLE, plain.csl_crop_guide_one.getVisibility());
        // Chip 1 sets the title to 二寸, sets hasSize and shows the crop view, whose clip then has
        // the ratio 579/413.
        tapChip(plain, 1);
        assertEquals("二寸", plain.title);
        assertTrue(plain.hasSize);
        Bitmap two = plain.iv_dialog_result_photo.clip();
        assertEquals(579f / 413, two.getHeight() * 1f / two.getWidth(), 0.03);
        // Chip 4 opens ChooseSizeActivity. Its answer, result code 1002 with a size, is passed to
        // onActivityResult by hand and adds a sixth chip.
        tapChip(plain, 4);
        assertEquals(ChooseSizeActivity.class.getName(), shadowOf(plain).getNextStartedActivity().getComponent().getClassName());
        plain.onActivityResult(0, 1002, new Intent().putExtra("title", "护照").putExtra("pixelWidth", 390).putExtra("pixelHeight", 567));
        assertEquals("护照", plain.title);
        assertEquals(6, plain.rc_crop.getAdapter().getItemCount());
    }

    @Test
    public void chooseSizeListsTheCatalogueAndReturnsTheRow() {
        ChooseSizeActivity activity = Robolectric.buildActivity(ChooseSizeActivity.class).setup().get();
        // The catalogue starts with 5 certificate tabs and 8 common sizes. Tapping tab 1 narrows
        // the list to 4 rows.
        assertEquals(5, activity.rc_type_certificate.getAdapter().getItemCount());
        assertEquals(8, activity.rc_common_size.getAdapter().getItemCount());
        RecyclerView tabs = activity.rc_type_certificate;
        tabs.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(72, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 2000, 72);
        tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.csl_item_type).performClick();
        assertEquals(4, activity.rc_common_size.getAdapter().getItemCount());
        RecyclerView rows = activity.rc_common_size;
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 320, 470);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("身份证", ((TextView) first.findViewById(R.id.tv_item_type_title)).getText().toString());
        first.findViewById(R.id.csl_item_type).performClick();
        // Tapping a row returns code 1002 with its title, type and pixel width, then finishes the
        // screen.
        assertEquals(1002, shadowOf(activity).getResultCode());
        Intent size = shadowOf(activity).getResultIntent();
        assertEquals("身份证", size.getStringExtra("title"));
        assertEquals(2, size.getIntExtra("type", 0));
        assertEquals(358, size.getIntExtra("pixelWidth", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void beautyOnAndOffSwapsProcessedAndOriginal() throws InterruptedException {
        CropActivity activity = crop("一寸", 295, 413);
        // Waits until the smoothing task has finished and beautyBitmap exists.
        await(() -> activity.beautyBitmap != null && activity.smoothTask != null && activity.smoothTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertNotNull(activity.beautyBitmap);
        int original = activity.originBitmap.getPixel(2, 2);
        int beautified = activity.iv_dialog_result_photo.clip().getPixel(0, 0);
        // Both sampled pixels lie in the grey background: the clip's corner and the original at
        // 2,2. The processed one must have the higher red channel.
        assertTrue(Color.red(beautified) > Color.red(original));

        // Beauty off puts originBitmap's pixels into the crop view, and on brings the processed
        // ones back. Idling between the clicks lets the first toggle settle.
        activity.findViewById(R.id.ll_crop_beauty).performClick();
        assertFalse(activity.beautyOn);
        assertEquals(Color.red(activity.originBitmap.getPixel(0, 0)), Color.red(activity.iv_dialog_result_photo.clip().getPixel(0, 0)));
        idle(100);
        activity.findViewById(R.id.ll_crop_beauty).performClick();
        assertTrue(activity.beautyOn);
        assertEquals(Color.red(beautified), Color.red(activity.iv_dialog_result_photo.clip().getPixel(0, 0)));
    }

    @Test
    public void makeSendsTheClippedPhotoForACutOut() throws Exception {
        // Without a chosen size, make stops at a toast and sends nothing.
        CropActivity unsized = crop("", 0, 0);
        unsized.findViewById(R.id.iv_result_make).performClick();
        assertEquals("请先选择合适的裁剪尺寸", DownloadImageActivityTest.toast());

        // With the server running, make sends the clip and opens PhotoEditActivity with the title.
        // The cut-out in AppState.bodyImageBytes is transparent at the corner and opaque at the
        // bottom centre, inside the person shape.
        server = PhotoServer.start();
        // Cleared first so the assertions read bytes from this request only.
        AppState.bodyImageBytes = null;
        CropActivity activity = crop("一寸", 295, 413);
        idle(100);
        activity.findViewById(R.id.iv_result_make).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("一寸", edit.getStringExtra("title"));
        Bitmap cutOut = BitmapFactory.decodeByteArray(AppState.bodyImageBytes, 0, AppState.bodyImageBytes.length);
        assertEquals(0, Color.alpha(cutOut.getPixel(1, 1)));
        assertEquals(255, Color.alpha(cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() - 2)));

        String address = System.getProperty(HttpClient.SERVICES);
        // A /none path answers with an error: the error toast appears and the loading layer is
        // hidden again.
        System.setProperty(HttpClient.SERVICES, address + "/none");
        idle(2000);
        activity.findViewById(R.id.iv_result_make).performClick();
        await(() -> "出错了...".equals(DownloadImageActivityTest.toast()));
        assertEquals("出错了...", DownloadImageActivityTest.toast());
        assertFalse(activity.loadingLayer.isShow());

        // Then, with the server stopped and the good address back, the connection itself fails and
        // ends in the same toast. The toast shadow is reset first so the wait sees only the new
        // toast.
        ShadowToast.reset();
        server.stop();
        server = null;
        System.setProperty(HttpClient.SERVICES, address);
        idle(2000);
        activity.findViewById(R.id.iv_result_make).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("出错了...", DownloadImageActivityTest.toast());
    }

    @Test
    public void editChangesTheBackgroundExportsAndAsksBeforeLeaving() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The edit screen starts from a cut-out placed in AppState.bodyImageBytes, and the storage
        // permission lets export go ahead.
        AppState.bodyImageBytes = portrait(100, 140);
        guidesSeen();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class)
                .putExtra("title", "一寸").putExtra("pixelWidth", 295).putExtra("pixelHeight", 413)
                .putExtra("printWidth", 25).putExtra("printHeight", 35).putExtra("printStandard", 8);
        PhotoEditActivity activity = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
        RecyclerView groups = activity.rc_background_type;
        groups.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(44, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 320, 44);
        // Group 2, colour 1 picks 纯蓝, which sets backgroundColor and puts the matching mipmap
        // behind the photo. Both lists are measured and laid out first so their items have views.
        groups.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.csl_crop_item).performClick();
        RecyclerView colours = activity.rc_background;
        colours.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(72, View.MeasureSpec.EXACTLY));
        colours.layout(0, 0, 320, 72);
        colours.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.csl_background_item).performClick();
        assertEquals("纯蓝", activity.backgroundColor);
        assertEquals(R.mipmap.bg_chunlan, shadowOf(activity.csl_photo_background.getBackground()).getCreatedFromResId());

        // Export opens DownloadImageActivity with type 0 and a HistoryInfo carrying the colour,
        // and stores exactly one IDPhoto row under the time passed in the intent.
        activity.findViewById(R.id.iv_edit_export).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        HistoryInfo record = (HistoryInfo) next.getSerializableExtra("historyBean");
        assertEquals("纯蓝", record.getBackgroundColor());
        assertEquals(1, LitePal.where("currentTime=?", next.getStringExtra("time")).find(IDPhoto.class).size());

        idle(100);
        // Back asks first: tv_sure keeps the screen open, and tv_cancle finishes it with result
        // code 1004.
        activity.findViewById(R.id.iv_edit_back).performClick();
        activity.findViewById(R.id.tv_sure).performClick();
        assertFalse(activity.isFinishing());
        idle(100);
        activity.findViewById(R.id.iv_edit_back).performClick();
        activity.findViewById(R.id.tv_cancle).performClick();
        assertEquals(1004, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
