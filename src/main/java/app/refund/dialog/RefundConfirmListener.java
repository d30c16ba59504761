/*
 * Confirms the refund claim and holds claim, which both confirm listeners share. claim asks the
 * server to settle the order, stores the two statuses it returns where the refund dialog reads
 * them, toasts the done text and closes that dialog.
 */
package app.refund.dialog;

import android.content.DialogInterface;

import com.zalbezo.server.EyouServer;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.SharedPreferencesUtils;

/**
 * OK of the get_refund dialog: claims the refund of the dialog's purchase, stores the new
 * statuses, tells the player and closes the refund dialog.
 */
public class RefundConfirmListener implements DialogInterface.OnClickListener {
    private final FreePurchaseRefundDialog refundDialog;

    public RefundConfirmListener(FreePurchaseRefundDialog refundDialog) {
        this.refundDialog = refundDialog;
    }

    @Override
    public void onClick(DialogInterface confirmDialog, int which) {
        claim(refundDialog, true, "refund_success_text");
    }

    static void claim(FreePurchaseRefundDialog refundDialog, boolean refund, String doneText) {
        // status[0] becomes refund_status and status[1] becomes giftpack_status, the keys the
        // dialog's buttons check. FreePurchaseTest shows a confirmed refund leaving them at 2 and
        // 0.
        String[] status = EyouServer.claim(refundDialog.payParam.cpOrderId, refund);
        SharedPreferencesUtils.setParam(FreePurchaseRefundDialog.hostActivity, "refund_status", status[0]);
        SharedPreferencesUtils.setParam(FreePurchaseRefundDialog.hostActivity, "giftpack_status", status[1]);
        EyouToast.showToRes(FreePurchaseRefundDialog.hostActivity, doneText);
        refundDialog.dialog.dismiss();
    }
}
