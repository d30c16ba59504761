/*
 * Login result; EyouSDK.login only ever calls onLoginSuccessful with the account id.
 */
package com.zalbezo.gp.listener;

public interface OnLoginListener {
    void onLoginSuccessful(String sdkuid);

    void onLoginFailed(String message);
}
