/*
 * Short toasts and OK/Cancel dialogs, built from plain text or from host string resources named at
 * run time.
 */
package com.zalbezo.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

public class EyouToast {

    public static void show(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows the string resource of that name. */
    public static void showToRes(Activity activity, String stringName) {
        // Example: showToRes(activity, "refund_success_text") looks up that name as a string
        // resource and toasts its text.
        show(activity, activity.getString(MResource.getIdByName(activity, "string", stringName)));
    }

    /** Asks with the string resource of that name; OK runs the confirm listener, Cancel only closes. */
    public static void showButtonDialog(Activity activity, String stringName, DialogInterface.OnClickListener confirmListener) {
        // setMessage is given the resource id, so the dialog resolves the text itself.
        new AlertDialog.Builder(activity)
                .setMessage(MResource.getIdByName(activity, "string", stringName))
                .setPositiveButton(android.R.string.ok, confirmListener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
