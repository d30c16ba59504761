/*
 * Opens the free-purchase refund dialog through the freePurchase interface and checks its buttons.
 * The banner loads and back closes the dialog; a confirmed refund stores new statuses and shows a
 * toast; and each pair of stored statuses gives its own toast or confirm dialog.
 */
package com.dravirel.yyhx;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ImageView;

import com.zalbezo.tool.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FreePurchaseTest extends GameTestBase {
    /**
     * An order JSON left open after order_num; open appends the number and closes both the string
     * and the object.
     */
    private static final String ORDER = "{\"product_id\":\"3\",\"product_name\":\"Gems\",\"price\":499,\"server_id\":\"s1\",\"role_id\":\"r1\",\"order_num\":\"";

    private Dialog open(String order) {
        fromGame("freePurchase", ORDER + order + "\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private String click(Dialog dialog, int id) {
        // Toasts are reset first, so null means the click showed none.
        ShadowToast.reset();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void opensWithItsBanner() throws Exception {
        launch();
        Dialog dialog = open("2001");
        // After opening, both statuses are 1, the pair under which the buttons ask for
        // confirmation.
        assertEquals("1", SharedPreferencesUtils.getParam(activity, "refund_status", ""));
        assertEquals("1", SharedPreferencesUtils.getParam(activity, "giftpack_status", ""));
        ImageView banner = dialog.findViewById(R.id.ey_activity_iv);
        // The banner loads off the main thread, so this polls up to 100 times at 50 ms, five
        // seconds in all, idling the main looper each time.
        for (int i = 0; i < 100 && banner.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(banner.getDrawable());
        click(dialog, R.id.ey_back_iv);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refundClaimedThenGiftPackSaysRefunded() {
        launch();
        Dialog dialog = open("2002");
        // With statuses 1 and 1, the refund button shows no toast, only the confirm dialog.
        assertNull(click(dialog, R.id.ey_refund_btn));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.get_refund), shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.refund_success_text), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The claim leaves refund at 2 and gift pack at 0.
        assertEquals("2", SharedPreferencesUtils.getParam(activity, "refund_status", ""));
        assertEquals("0", SharedPreferencesUtils.getParam(activity, "giftpack_status", ""));

        // When order 2002 is reopened after its refund, both buttons show the refund success text.
        dialog = open("2002");
        assertEquals(activity.getString(R.string.refund_success_text), click(dialog, R.id.ey_giftback_btn));
        assertEquals(activity.getString(R.string.refund_success_text), click(dialog, R.id.ey_refund_btn));
    }

    @Test
    public void statusesGiveTheirToasts() {
        launch();
        Dialog dialog = open("2003");
        String[][] cases = {
                // refund, gift pack, button, string the player is shown
                {"0", "0", "refund", "not_refund_text"},
                {"3", "0", "refund", "not_refund_text2"},
                {"0", "2", "refund", "giftback_has_received_text"},
                {"0", "0", "giftback", "giftback_not_receive_text"},
                {"0", "2", "giftback", "giftback_has_received_text"},
        };
        // Each case writes both statuses, clicks one button and expects its string. The case's
        // first three columns form the assertion message.
        for (String[] c : cases) {
            SharedPreferencesUtils.setParam(activity, "refund_status", c[0]);
            SharedPreferencesUtils.setParam(activity, "giftpack_status", c[1]);
            int button = c[2].equals("refund") ? R.id.ey_refund_btn : R.id.ey_giftback_btn;
            int text = activity.getResources().getIdentifier(c[3], "string", activity.getPackageName());
            assertEquals(c[0] + c[1] + c[2], activity.getString(text), click(dialog, button));
        }
        // Refund is still 0 from the last case, and gift pack 1 makes the gift button ask with
        // get_giftback instead of showing a toast.
        SharedPreferencesUtils.setParam(activity, "giftpack_status", "1");
        assertNull(click(dialog, R.id.ey_giftback_btn));
        assertEquals(activity.getString(R.string.get_giftback), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }
}
