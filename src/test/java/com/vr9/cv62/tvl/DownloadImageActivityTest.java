/*
 * Drives DownloadImageActivity under Robolectric with a hand-built HistoryInfo record. It checks
 * the labels and print sheets the screen lays out, then how paying, rewarded ads, saving and
 * leaving change its result code, the files written and the LitePal store. The static helpers are
 * shared by the other test classes through static imports: record writes two PNGs into the app's
 * files dir and saves an IDPhoto next to the unsaved record, and open starts the screen with that
 * record as an extra. The helpers also move the main looper forward in virtual time, so delayed
 * work runs before any assertion.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;

import org.litepal.LitePal;
import org.robolectric.shadows.ShadowToast;

import app.core.util.AppState;
import app.core.util.PrefUtils;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DownloadImageActivityTest {

    /**
     * Robolectric's paused main looper runs only the tasks that fall due within the given virtual
     * time, so idle(3000) runs every Handler post delayed by up to 3 s without waiting in real
     * time.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Writes a transparent ARGB_8888 bitmap as a PNG at quality 100 and returns its absolute path;
     * a repeated name overwrites the file, so every record call reuses foreground.png and
     * photo.png.
     */
    static String png(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** What PhotoEditActivity hands over: an unsaved record and its saved cut-out. */
    static HistoryInfo record(String colour, int printStandard) throws IOException {
        // The IDPhoto is saved to LitePal with the same currentTime string as the record, while
        // the HistoryInfo is returned unsaved, so tests that need a stored record save it
        // themselves; the unreadable-photo test relies on this IDPhoto's file path.
        IDPhoto photo = new IDPhoto();
        photo.setTime("2026-12-16");
        photo.setCurrentTime("1765843200000");
        photo.setFilePath(png("foreground.png", 295, 413));
        photo.save();
        HistoryInfo info = new HistoryInfo();
        info.setTitle("一寸");
        info.setTime("2026-12-16");
        info.setCurrentTime("1765843200000");
        // These pixel and print sizes become the 295x413px and 25x35mm labels that the first test
        // asserts.
        info.setPixelWidth(295);
        info.setPixelHeight(413);
        info.setPrintWidth(25);
        info.setPrintHeight(35);
        // printStandard selects which print-sheet views become visible; the third test maps the
        // values 1, 2, 4 and 8 to those views.
        info.setPrintStandard(printStandard);
        // A null colour is expected to make the screen show the single photo in place of the
        // colour list.
        info.setBackgroundColor(colour);
        info.setFilePath(png("photo.png", 295, 413));
        return info;
    }

    /**
     * The "time" extra is the record's currentTime, "historyBean" is the record itself and type is
     * 0; setup() runs the full create-to-resume sequence, and the 3000 ms idle lets delayed
     * loading and the export dialog's timed close finish before anything is asserted.
     */
    static DownloadImageActivity open(HistoryInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadImageActivity.class)
                .putExtra("time", info.getCurrentTime()).putExtra("historyBean", info).putExtra("type", 0);
        DownloadImageActivity activity = Robolectric.buildActivity(DownloadImageActivity.class, intent).setup().get();
        idle(3000);
        return activity;
    }

    /** A tap as a person makes it, past the screen's own debounce (which reads the real clock). */
    static void click(DownloadImageActivity activity, int id) {
        // Zeroing lastClickTime makes each tap count as the first one, so the debounce never
        // swallows it; the 1000 ms idle then runs whatever the tap posted.
        activity.lastClickTime = 0;
        activity.findViewById(id).performClick();
        idle(1000);
    }

    static void grant(String... permissions) {
        // Permissions are granted on the shadow application, so every activity built afterwards in
        // the same test sees them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static String toast() {
        // If the latest toast carries a view, the text is read from its android.R.id.message
        // child; otherwise, or when no such child exists, the shadow's recorded text is used. At
        // least one toast must have been shown, because getLatestToast() is null otherwise.
        TextView text = ShadowToast.getLatestToast().getView() == null ? null
                : ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    @Test
    public void showsThePhotoWithItsSizesAndPricesThenClosesTheExportDialog() throws IOException {
        // With the blue colour and standard 8, the export dialog has been built, since its text is
        // readable, but it is already closed by the end of open's idle, and the back button is
        // enabled.
        DownloadImageActivity activity = open(record("标准蓝", 8));
        assertEquals("一寸", activity.tv_title_left.getText().toString());
        assertEquals("25x35mm", activity.tv_print_size.getText().toString());
        assertEquals("295x413px", activity.tv_pixed_size.getText().toString());
        assertEquals("¥3.8", activity.tv_price_one.getText().toString());
        assertEquals("18元升级会员", activity.tv_unlimited_price.getText().toString());
        TextView exporting = activity.anyLayer.getView(R.id.tv_id_content);
        assertEquals("证件照导出中...", exporting.getText().toString());
        assertFalse(activity.anyLayer.isShow());
        assertTrue(activity.tv_back_to_main.isEnabled());
    }

    @Test
    public void recordWithoutColourShowsTheSinglePhotoAndAnUnreadablePhotoClosesTheScreen() throws IOException {
        // With no background colour, the single-photo block is visible and the colour list stays
        // gone.
        DownloadImageActivity single = open(record(null, 8));
        assertEquals(View.VISIBLE, single.ll_vip_one.getVisibility());
        assertEquals(View.GONE, single.rc_photo.getVisibility());

        HistoryInfo unreadable = record("标准蓝", 8);
        // Deleting the cut-out after record but before open leaves the saved IDPhoto pointing at a
        // missing file, and the screen is expected to finish at once.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "foreground.png").delete();
        assertTrue(open(unreadable).isFinishing());
    }

    @Test
    public void printSheetsFollowThePrintStandardInEveryStandardColour() throws IOException {
        // Each row is {printStandard, the sheet view in the record's colour, the sheet view in
        // white}; standard 1 checks image views, while the others check layouts named by photo
        // count.
        int[][] standards = {{1, R.id.iv_wucun, R.id.iv_white_wucun}, {2, R.id.ll_unlimited_center, R.id.ll_white_two},
                {4, R.id.ll_unlimited_center_four, R.id.ll_white_four}, {8, R.id.ll_unlimited_center_eight, R.id.ll_white_eight}};
        for (int[] standard : standards) {
            DownloadImageActivity activity = open(record("标准蓝", standard[0]));
            assertEquals(View.VISIBLE, activity.findViewById(standard[1]).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(standard[2]).getVisibility());
        }
        // At standard 4 the blue row hides and the red row shows, three backgrounds are prepared,
        // and the AppState fields the detail screen reads are filled; the custom list holds seven
        // entries.
        DownloadImageActivity activity = open(record("标准蓝", 4));
        assertEquals(View.GONE, activity.ll_blue_four.getVisibility());
        assertEquals(View.VISIBLE, activity.ll_red_four.getVisibility());
        assertEquals(3, activity.allBackgrounds.size());
        assertNotNull(AppState.sharedPageBytes);
        assertNotNull(AppState.whitePhoto);
        assertNotNull(AppState.redPhoto);

        RecyclerView list = activity.rc_photo;
        assertEquals(activity.customBackgrounds.size(), list.getAdapter().getItemCount());
        assertEquals(7, activity.customBackgrounds.size());
        // A RecyclerView in a unit test has no parent size, so it is measured and laid out at
        // 320x220 by hand; without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(220, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 220);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.csl_photo_background).performClick();
        // Tapping the first custom background starts ImageDetailActivity with type 1, and that
        // screen pages over all seven backgrounds, starting at 1/7.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, detail.getIntExtra("type", -1));
        ImageDetailActivity pages = Robolectric.buildActivity(ImageDetailActivity.class, detail).setup().get();
        assertEquals(7, pages.vp_detail.getAdapter().getCount());
        assertEquals("1/7", pages.tv_page_num.getText().toString());
        // Jumping to page 3 and back to 0 without smooth scrolling leaves the ViewPager holding
        // only the current page and its single neighbour under the default offscreen limit of 1,
        // so there are two children.
        pages.vp_detail.setCurrentItem(3, false);
        pages.vp_detail.setCurrentItem(0, false);
        assertEquals(2, pages.vp_detail.getChildCount());
    }

    @Test
    public void offersStayLockedWhileUnpaidAndWithoutReward() throws IOException {
        // Phone-state and storage permissions are granted first, so the save taps reach the pay
        // and reward checks rather than a permission request.
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadImageActivity activity = open(record("标准蓝", 8));
        // The taps cover the three-price tile and save, the unlimited tile, then the two-price
        // tile and save, with neither payment nor reward answered; after a 5000 ms idle the screen
        // shows the retry toast, keeps tv_save gone, leaves isPro false and stores nothing.
        click(activity, R.id.csl_price_three);
        click(activity, R.id.ll_save_certificate);
        click(activity, R.id.csl_unlimited_download);
        click(activity, R.id.csl_price_two);
        click(activity, R.id.ll_save_certificate);
        idle(5000);
        assertEquals(activity.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.tv_save.getVisibility());
        assertFalse(PrefUtils.getBoolean("isPro", false));
        assertTrue(LitePal.findAll(HistoryInfo.class).isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidSaveStoresTheFilesAndASecondSaveOnlySaysSo() throws IOException {
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With PayUtil set to answer paid, the three-price tile and save reveal tv_save; tapping
        // it starts DownloadSaveActivity and sets result 1003. It also stores a record with
        // payType 1 and both the single and unlimited files, while isPro stays false.
        PayUtil.answerPaidForTest(true);
        DownloadImageActivity activity = open(record("标准蓝", 8));
        click(activity, R.id.csl_price_three);
        click(activity, R.id.ll_save_certificate);
        assertEquals(View.VISIBLE, activity.tv_save.getVisibility());
        click(activity, R.id.tv_save);
        assertEquals(DownloadSaveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1003, shadowOf(activity).getResultCode());
        HistoryInfo saved = LitePal.findAll(HistoryInfo.class).get(0);
        assertEquals(1, saved.getPayType());
        assertTrue(new File(saved.getSingleFilePath()).exists());
        assertTrue(new File(saved.getUnlimitedFilePath()).exists());
        assertFalse(PrefUtils.getBoolean("isPro", false));

        // Reopening with type 1 and only the stored currentTime makes the screen load the record
        // from LitePal; a second save tap just shows the already-saved toast and keeps the screen
        // open.
        Intent again = new Intent(RuntimeEnvironment.getApplication(), DownloadImageActivity.class)
                .putExtra("time", saved.getCurrentTime()).putExtra("type", 1);
        DownloadImageActivity second = Robolectric.buildActivity(DownloadImageActivity.class, again).setup().get();
        idle(3000);
        click(second, R.id.tv_save);
        assertEquals(second.getString(R.string.saved_albums), ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
    }

    @Test
    public void rewardedAdSavesAndProPurchaseUnlocksEveryColour() throws IOException {
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A granted reward takes the place of payment for the two-price tile: saving ends with
        // result 1003 and writes the single file.
        BFYAdMethod.answerRewardForTest(true);
        DownloadImageActivity activity = open(record("标准蓝", 8));
        click(activity, R.id.csl_price_two);
        click(activity, R.id.ll_save_certificate);
        assertEquals(1003, shadowOf(activity).getResultCode());
        assertTrue(new File(LitePal.findAll(HistoryInfo.class).get(0).getSingleFilePath()).exists());

        PayUtil.answerPaidForTest(true);
        DownloadImageActivity pro = open(record("标准红", 8));
        // Every cell in the pro screen's colour grid must hold a laid-out first child with a
        // positive height, meaning every colour was drawn.
        ViewGroup cells = (ViewGroup) pro.csl_photo_one.getParent();
        for (int i = 0; i < cells.getChildCount(); i++) {
            assertTrue(((ViewGroup) cells.getChildAt(i)).getChildAt(0).getHeight() > 0);
        }
        // Buying the unlimited tile sets isPro and printMode 2, and the save that follows writes
        // the more-colours file; the query returns the first row, because both records share this
        // currentTime.
        click(pro, R.id.csl_unlimited_download);
        assertTrue(PrefUtils.getBoolean("isPro", false));
        assertEquals(2, pro.printMode);
        assertEquals(View.VISIBLE, pro.tv_save.getVisibility());
        click(pro, R.id.tv_save);
        assertTrue(new File(LitePal.where("currentTime=?", "1765843200000").find(HistoryInfo.class).get(0).getMoreFilePath()).exists());
    }

    @Test
    public void withAdsOffSavingGoesStraightToTheGalleryAfterStoragePermission() throws IOException {
        // With both BFYMethod states false, the screen starts in printMode 0 and saving first
        // requests storage permission. The granted answer is delivered by hand with request code
        // 101, which completes the save with result 1003 and the unlimited file.
        BFYMethod.setStatesForTest(false, false);
        DownloadImageActivity activity = open(record("标准蓝", 8));
        assertEquals(0, activity.printMode);
        click(activity, R.id.ll_save_certificate);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1003, shadowOf(activity).getResultCode());
        assertTrue(new File(LitePal.findAll(HistoryInfo.class).get(0).getUnlimitedFilePath()).exists());
    }

    @Test
    public void extrasDialogAndTheWaysBack() throws IOException {
        DownloadImageActivity activity = open(record("标准蓝", 8));
        // Each extra icon opens a dialog whose tip names the extra prints, and the second one also
        // lists three photos; iv_data_error_close closes each dialog.
        click(activity, R.id.iv_extra_one);
        assertEquals("加赠：1张标准冲印照", ((TextView) activity.findViewById(R.id.tv_update_tip)).getText().toString());
        activity.findViewById(R.id.iv_data_error_close).performClick();
        click(activity, R.id.iv_extra_two);
        assertEquals("加赠：3张标准冲印照", ((TextView) activity.findViewById(R.id.tv_update_tip)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rc_dialog_photo)).getAdapter().getItemCount());
        activity.findViewById(R.id.iv_data_error_close).performClick();

        // Back-to-home opens a confirm dialog, and both tv_no and btn_not_now dismiss it while
        // keeping the screen; clickLocked is reset by hand before each retry so the next back tap
        // is handled.
        click(activity, R.id.iv_back_to_home);
        activity.findViewById(R.id.tv_no).performClick();
        assertFalse(activity.isFinishing());
        activity.clickLocked = false;
        click(activity, R.id.iv_back_to_home);
        activity.findViewById(R.id.btn_not_now).performClick();
        assertFalse(activity.isFinishing());
        activity.clickLocked = false;
        click(activity, R.id.iv_back_to_home);
        // Closing the dialog with its close icon leaves with result 1001 and stores nothing,
        // whereas back-to-main by the same route leaves with 1006 and stores the record.
        activity.findViewById(R.id.iv_data_error_close).performClick();
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertTrue(LitePal.findAll(HistoryInfo.class).isEmpty());

        DownloadImageActivity toHistory = open(record("标准蓝", 8));
        click(toHistory, R.id.tv_back_to_main);
        toHistory.findViewById(R.id.iv_data_error_close).performClick();
        assertEquals(1006, shadowOf(toHistory).getResultCode());
        assertEquals(1, LitePal.findAll(HistoryInfo.class).size());
    }
}
