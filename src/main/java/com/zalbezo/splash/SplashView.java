/*
 * Shows a full-screen image over the activity's content, then removes it after DURATION_MS and
 * calls the listener once.
 */
package com.zalbezo.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbezo.gp.listener.OnSplashVideoListener;
import com.zalbezo.tool.MResource;

/**
 * The publisher's splash: covers the activity with the splash image for a while, then removes it
 * and tells the listener.
 */
public class SplashView {
    static final long DURATION_MS = 2000;

    public static void show(Activity activity, final OnSplashVideoListener listener) {
        final ImageView splash = new ImageView(activity);
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        // The drawable is looked up by name in the host app, and FIT_XY stretches it to the screen
        // whatever its aspect ratio.
        splash.setImageResource(MResource.getIdByName(activity, "drawable", "ey_splash"));
        activity.addContentView(splash, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // postDelayed runs the removal on the view's main thread after 2000 ms, so the listener is
        // also called there.
        splash.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) splash.getParent()).removeView(splash);
                listener.onCompletion();
            }
        }, DURATION_MS);
    }
}
