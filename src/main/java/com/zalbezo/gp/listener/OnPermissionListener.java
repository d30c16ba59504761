/*
 * Permission outcome: onSuccess when all are granted, onFail when any is denied or the answer
 * comes back empty.
 */
package com.zalbezo.gp.listener;

public interface OnPermissionListener {
    void onSuccess();

    void onFail();
}
