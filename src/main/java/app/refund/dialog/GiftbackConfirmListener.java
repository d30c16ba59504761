/*
 * Confirms the gift-pack claim: OK passes the dialog's purchase to RefundConfirmListener.claim
 * with refund false, which stores the statuses, shows the gift-pack text and closes the refund
 * dialog.
 */
package app.refund.dialog;

import android.content.DialogInterface;

/**
 * OK of the get_giftback dialog: claims the gift pack of the dialog's purchase, stores the new
 * statuses, tells the player and closes the refund dialog.
 */
public class GiftbackConfirmListener implements DialogInterface.OnClickListener {
    private final FreePurchaseRefundDialog refundDialog;

    public GiftbackConfirmListener(FreePurchaseRefundDialog refundDialog) {
        this.refundDialog = refundDialog;
    }

    @Override
    public void onClick(DialogInterface confirmDialog, int which) {
        RefundConfirmListener.claim(refundDialog, false, "giftback_has_received_text");
    }
}
