/*
 * Requests runtime permissions and routes each answer back to the listener that asked. Answers are
 * matched by a fresh request code, which is kept in a static map until the answer arrives.
 */
package com.zalbezo.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.zalbezo.gp.listener.OnPermissionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permissions. Held permissions answer at once; otherwise the activity asks and the answer,
 * handed on from the activity's onRequestPermissionsResult, reaches the listener.
 */
public class EyouPermission {
    /** The SDK's own permission: the storage of the image cache. */
    private static final String[] SDK_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int FIRST_REQUEST_CODE = 0x4579;
    private static final Map<Integer, OnPermissionListener> pending = new HashMap<>();
    /**
     * Codes count up from the first value and are never reused, so two pending requests cannot
     * collide.
     */
    private static int nextRequestCode = FIRST_REQUEST_CODE;

    public static void init(Activity activity, OnPermissionListener listener) {
        request(activity, SDK_PERMISSIONS, listener);
    }

    public static void request(Activity activity, String[] permissions, OnPermissionListener listener) {
        for (String permission : permissions) {
            // One missing permission is enough to ask for the whole list again, including
            // permissions already held. With none missing, or an empty list, onSuccess runs at
            // once.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                int requestCode = nextRequestCode++;
                pending.put(requestCode, listener);
                activity.requestPermissions(permissions, requestCode);
                return;
            }
        }
        listener.onSuccess();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // remove makes each answer reach its listener only once. Codes this class did not issue
        // find nothing and are ignored.
        OnPermissionListener listener = pending.remove(requestCode);
        if (listener == null) {
            return;
        }
        // an empty answer is a cancelled request
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onSuccess();
        } else {
            listener.onFail();
        }
    }
}
