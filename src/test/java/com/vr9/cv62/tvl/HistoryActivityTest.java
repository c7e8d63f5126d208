/*
 * Checks HistoryActivity against records written straight into LitePal: the empty state and the
 * newest-first order, opening a record's download screen, swipe deletion, the timed tip for each
 * type, and which child results make the screen finish and with what code. saved builds on
 * DownloadImageActivityTest.record, so each stored row comes with real PNG files. open moves the
 * looper 400 ms forward before any assertion, so the list has loaded by then.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.DownloadImageActivityTest.idle;
import static com.vr9.cv62.tvl.DownloadImageActivityTest.png;
import static com.vr9.cv62.tvl.DownloadImageActivityTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.bean.HistoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * The currentTime string is also appended to the time text, so the row saved with "16" shows a
     * time ending in 16; the larger currentTime, saved second, is expected in the first row.
     */
    private static void saved(String title, String currentTime) throws IOException {
        HistoryInfo info = record("标准蓝", 8);
        info.setTitle(title);
        info.setTime("2026-12-" + currentTime);
        info.setCurrentTime(currentTime);
        info.save();
    }

    private static HistoryActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("type", type);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        idle(400);
        return activity;
    }

    /**
     * Measures and lays out the list at 320x470 so its holders get bound without a window;
     * position 0 is the newest row.
     */
    private static View row(HistoryActivity activity, int position) {
        RecyclerView list = activity.rc_history;
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsRecordsNewestFirstOrSaysThereAreNone() throws Exception {
        assertEquals(View.VISIBLE, open(0).tv_no_history.getVisibility());

        saved("一寸", "15");
        saved("二寸", "16");
        HistoryActivity activity = open(0);
        assertEquals(View.GONE, activity.tv_no_history.getVisibility());
        View first = row(activity, 0);
        assertEquals("二寸", ((TextView) first.findViewById(R.id.tv_item_history_title)).getText().toString());
        assertEquals("2026-12-16", ((TextView) first.findViewById(R.id.tv_item_history_time)).getText().toString());
        ImageView photo = first.findViewById(R.id.iv_history_photo);
        // The thumbnail arrives from another thread, so each round sleeps 20 ms in real time and
        // then runs 20 ms of looper time, for at most 100 rounds, until a drawable is set.
        for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void tappingARecordOpensItsDownloadScreen() throws IOException {
        saved("一寸", "15");
        HistoryActivity activity = open(0);
        // Tapping a row starts DownloadImageActivity with type 1 and the record's currentTime as
        // "time", but with no record extra; the built screen still shows the right title, so the
        // record is read back from storage.
        row(activity, 0).findViewById(R.id.csl_item_history).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("15", next.getStringExtra("time"));
        assertEquals(1, next.getIntExtra("type", 0));
        DownloadImageActivity shown = Robolectric.buildActivity(DownloadImageActivity.class, next).setup().get();
        assertEquals("一寸", shown.tv_title_left.getText().toString());
    }

    @Test
    public void swipeDeleteRemovesTheRecordFromListAndStorage() throws IOException {
        saved("一寸", "15");
        saved("二寸", "16");
        HistoryActivity activity = open(0);
        // The right-hand swipe menu is found by the library's swipe_right id, and its first child
        // deletes row 0, the "16" record, leaving only "15" in both the adapter and LitePal.
        ViewGroup menu = row(activity, 0).findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        menu.getChildAt(0).performClick();
        assertEquals(1, activity.rc_history.getAdapter().getItemCount());
        assertEquals("15", LitePal.findAll(HistoryInfo.class).get(0).getCurrentTime());
        assertEquals(1, LitePal.findAll(HistoryInfo.class).size());
    }

    @Test
    public void tipShowsForAWhileAndResultsArePassedUp() {
        // For type 1 the saved tip is visible after 700 ms and hidden by 3700 ms; type 2 shows a
        // different tip.
        HistoryActivity saved = open(1);
        idle(700);
        assertEquals("证件照已保存至相册", saved.tv_main_tip.getText().toString());
        assertEquals(View.VISIBLE, saved.cl_show_ad_over_tips.getVisibility());
        idle(3000);
        assertEquals(View.INVISIBLE, saved.cl_show_ad_over_tips.getVisibility());
        assertEquals("成功获得15种底色形象照", open(2).tv_main_tip.getText().toString());
        // Destroying the screen right away and again 1500 ms in, then idling 4000 ms, lets the
        // pending tip callbacks run after destroy; the test passes as long as nothing throws.
        for (long closeAfter : new long[]{0, 1500}) {
            ActivityController<HistoryActivity> closing = Robolectric.buildActivity(HistoryActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("type", 1)).setup();
            idle(closeAfter);
            closing.pause().stop().destroy();
            idle(4000);
        }

        // Each pair is {child result, expected own result}: 1004 is passed up as 1003, the others
        // unchanged, and each one finishes the screen, whereas 1002 leaves it open.
        int[][] results = {{1001, 1001}, {1003, 1003}, {1004, 1003}, {1005, 1005}, {1006, 1006}};
        for (int[] result : results) {
            ActivityController<HistoryActivity> history = Robolectric.buildActivity(HistoryActivity.class).setup();
            history.get().onActivityResult(0, result[0], null);
            assertTrue(history.get().isFinishing());
            assertEquals(result[1], shadowOf(history.get()).getResultCode());
        }
        ActivityController<HistoryActivity> history = Robolectric.buildActivity(HistoryActivity.class).setup();
        history.get().onActivityResult(0, 1002, null);
        assertFalse(history.get().isFinishing());
    }
}
