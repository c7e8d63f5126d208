/*
 * Tests PermissionDialog on a real activity under Robolectric. The first request for a permission
 * type shows an explanation. A repeat of that type shows only a toast pointing to system settings.
 * The confirm and refuse buttons reach the listener, and type 22 shows the storage text.
 */
package app.core.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.vr9.cv62.tvl.ContactUsActivity;
import com.vr9.cv62.tvl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * Records listener calls in order, so the test can check which clicks produced them.
     */
    private final PermissionDialog.DialogActionListener listener = new PermissionDialog.DialogActionListener() {
        @Override
        public void onConfirm() {
            calls.add("confirm");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    };

    @Test
    public void explainsEachTypeOnceThenOnlyPointsToSettings() {
        Activity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        PermissionDialog.showPermissionDialog(activity, 1, listener);
        assertEquals("相机权限：用于拍摄图片以制作证件照\n", ((TextView) activity.findViewById(R.id.tvContent)).getText().toString());
        activity.findViewById(R.id.tvKnow).performClick();
        // Clicking tvKnow dismisses the dialog, so its content view is no longer found.
        assertNull(activity.findViewById(R.id.tvContent));

        PermissionDialog.showPermissionDialog(activity, 1, listener);
        // Runs pending main-looper work so the toast has been posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.tvContent));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("请到系统设置开启相机权限", toast.getText().toString());

        PermissionDialog.showPermissionDialog(activity, 2, listener);
        activity.findViewById(R.id.tvRefuse).performClick();
        // The confirm comes from the tvKnow click on the first camera dialog and the cancel from
        // refusing the type 2 dialog. The toast-only repeat adds nothing to the list.
        assertEquals(List.of("confirm", "cancel"), calls);

        PermissionDialog.showPermissionDialog(activity, 22, listener);
        assertEquals("存储权限：用于您将制作的证件照保存至系统相册；\n\n", ((TextView) activity.findViewById(R.id.tvContent)).getText().toString());
    }
}
