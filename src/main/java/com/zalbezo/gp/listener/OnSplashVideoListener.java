/*
 * Called once SplashView has removed its image after the delay.
 */
package com.zalbezo.gp.listener;

public interface OnSplashVideoListener {
    void onCompletion();
}
