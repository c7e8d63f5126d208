/*
 * Covers the background-save screen and the download screen. The first test passes a generated PNG
 * through AppState.downloadImageBytes, clicks background entries and watches toasts and the public
 * Pictures folder. It shows that a save happens only after a rewarded ad and that an unwritable
 * folder ends in a failure toast with the dialog closed. The second test stores a HistoryInfo row
 * with LitePal, opens DownloadActivity on its time key and walks the tab switch, the detail
 * screen, a certificate save and a paid single purchase. The grant, idle, png and toast helpers
 * come from DownloadImageActivityTest.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.DownloadImageActivityTest.grant;
import static com.vr9.cv62.tvl.DownloadImageActivityTest.idle;
import static com.vr9.cv62.tvl.DownloadImageActivityTest.png;
import static com.vr9.cv62.tvl.DownloadImageActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.vr9.cv62.tvl.bean.HistoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.core.util.AppState;
import app.core.util.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class SaveScreensTest {

    /**
     * Counts entries in the public Pictures folder; listFiles returns null when the folder is
     * missing, which is counted as zero.
     */
    private static int galleryFiles() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        return files == null ? 0 : files.length;
    }

    @Test
    public void saveScreenSavesABackgroundOnlyAfterARewardedAd() throws Exception {
        // png writes a 295x413 image to a file, and its bytes are what the activity reads; the
        // size matches the pixel extras on the intent.
        AppState.downloadImageBytes = Files.readAllBytes(new File(png("cutout.png", 295, 413)).toPath());
        // This colorName gives a list of 14 backgrounds; the custom value used further down gives
        // 15.
        PrefUtils.putString("colorName", "标准蓝");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadSaveActivity.class)
                .putExtra("pixelWidth", 295).putExtra("pixelHeight", 413);
        DownloadSaveActivity activity = Robolectric.buildActivity(DownloadSaveActivity.class, intent).setup().get();
        RecyclerView list = activity.image_recyclerview;
        assertEquals(14, list.getAdapter().getItemCount());

        // No reward answer is set yet, so the click ends in the try_again toast and nothing
        // reaches the gallery.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        assertEquals(activity.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertEquals(0, galleryFiles());

        // Makes the next rewarded ad report a reward, so the following click goes on to save.
        BFYAdMethod.answerRewardForTest(true);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The save finishes off the main thread, so the loop alternates real sleep with looper
        // idling, at most 100 rounds of 20 ms (about 2 s), until the expected toast text appears.
        for (int i = 0; i < 100 && !"成功保存至相册".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertEquals("成功保存至相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, galleryFiles());
        // The extra idle lets row 1 rebind, so its state label shows the saved string.
        idle(100);
        TextView state = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_save_state);
        assertEquals(activity.getString(R.string.saved), state.getText().toString());

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder is emptied first because File.delete removes only an empty directory, and the
        // assertion below needs that delete to succeed.
        for (File file : pictures.listFiles()) {
            file.delete();
        }
        // Storage that takes no file: the folder leads where nothing can be written.
        assertTrue(pictures.delete());
        // The link takes the folder's path, so the next save tries to write under /proc and fails.
        Files.createSymbolicLink(pictures.toPath(), Paths.get("/proc"));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        for (int i = 0; i < 100 && !"存入相册失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertEquals("存入相册失败", ShadowToast.getTextOfLatestToast());
        // The progress dialog must be closed on the failure path as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        PrefUtils.putString("colorName", "自定义");
        AppState.downloadImageBytes = Files.readAllBytes(new File(png("cutout.png", 295, 413)).toPath());
        // A new screen gets fresh bytes and the custom colour, so its list has one more entry and
        // its RecyclerView is laid out taller than the first one.
        DownloadSaveActivity all = Robolectric.buildActivity(DownloadSaveActivity.class, intent).setup().get();
        assertEquals(15, all.image_recyclerview.getAdapter().getItemCount());
        assertTrue(all.image_recyclerview.getLayoutParams().height > list.getLayoutParams().height);
    }

    @Test
    public void downloadScreenShowsTheRecordItsTabsSavesAndDetail() throws Exception {
        // WRITE_EXTERNAL_STORAGE is granted up front so the certificate save goes ahead without a
        // permission request.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HistoryInfo info = new HistoryInfo();
        info.setTitle("二寸");
        // The "time" extra on the intent below must match this value for DownloadActivity to find
        // the record.
        info.setCurrentTime("42");
        info.setPixelWidth(413);
        info.setPixelHeight(579);
        info.setPrintWidth(35);
        info.setPrintHeight(49);
        // The record points at a real 413x579 PNG, so the screens that load it have an image to
        // decode.
        info.setFilePath(png("photo.png", 413, 579));
        info.save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class).putExtra("time", "42").putExtra("type", 1);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        idle(100);
        assertEquals("二寸", activity.tv_title_left.getText().toString());
        // The record is not bought, so the unpaid layout shows.
        assertEquals(View.VISIBLE, activity.csl_download_unvip.getVisibility());

        activity.findViewById(R.id.ll_unlimited_download).performClick();
        idle(100);
        // Picking the unlimited option swaps the visible layout from single to unlimited.
        assertEquals(View.VISIBLE, activity.csl_unlimited_download.getVisibility());
        assertEquals(View.GONE, activity.csl_single_download.getVisibility());

        activity.findViewById(R.id.iv_single_photo).performClick();
        idle(100);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Builds the detail screen from the intent it was given, so its startup code runs against
        // the stored record.
        Robolectric.buildActivity(PhotoDetailActivity.class, detail).setup();

        idle(1000);
        activity.findViewById(R.id.tv_save_certificate).performClick();
        idle(100);
        assertEquals("证件照已保存至「系统相册」", toast());
        // The record is read back from LitePal because the save stores the new file's path on the
        // row and the activity holds no copy the test can see.
        assertTrue(new File(LitePal.findAll(HistoryInfo.class).get(0).getUnlimitedFilePath()).exists());

        grant(Manifest.permission.READ_PHONE_STATE);
        // READ_PHONE_STATE is granted just above so payment does not stop at a permission request,
        // and the answer set here makes it succeed. The click marks singleBuy at once, with no
        // idling, and switches to the paid layout.
        PayUtil.answerPaidForTest(true);
        activity.findViewById(R.id.rl_to_pay).performClick();
        assertTrue(LitePal.findAll(HistoryInfo.class).get(0).isSingleBuy());
        assertEquals(View.VISIBLE, activity.csl_download_vip.getVisibility());

        BFYMethod.setStatesForTest(false, false);
        // The same intent is reused with a time that matches no saved record, and the print button
        // must still pass that time to the activity it starts.
        intent.putExtra("time", "43");
        DownloadActivity none = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        none.findViewById(R.id.iv_vip_print).performClick();
        assertEquals("43", shadowOf(none).getNextStartedActivity().getStringExtra("time"));
    }
}
