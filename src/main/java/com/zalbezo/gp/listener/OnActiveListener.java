/*
 * Callback that receives four feature flags from EyouSDK.initEyouServiceInfo.
 */
package com.zalbezo.gp.listener;

/** The feature switches of a server, role and account. */
public interface OnActiveListener {
    void onSuccess(boolean isFbShow, boolean isMorePayShow, boolean isFbEffectShow, boolean isEvalShow);
}
