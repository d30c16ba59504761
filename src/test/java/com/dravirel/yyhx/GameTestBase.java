/*
 * Base of the Robolectric tests. Before each test it resets SdkUtils' static start; it launches
 * GameActivity through its full start-up and sends game messages, running the queued main-thread
 * work after each.
 */
package com.dravirel.yyhx;

import android.os.Looper;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android does and plays the game's side through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;
    protected EgretNativeAndroid engine;

    @Before
    public void forgetLastStart() throws Exception {
        // SdkUtils keeps its first start for the whole process; each test is a new process here
        Field started = SdkUtils.class.getDeclaredField("mSdkUtils");
        started.setAccessible(true);
        // Setting the static field to null lets the next launch start SdkUtils afresh.
        started.set(null, null);
    }

    protected void launch() {
        // setup runs create, start and resume. engine is read afterwards, once startGame has built
        // it.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        engine = activity.nativeAndroid;
    }

    static int logCount(String tag, String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only exact message matches count.
            if (item.msg.equals(msg)) n++;
        }
        return n;
    }

    static boolean logged(String tag, String msg) {
        return logCount(tag, msg) > 0;
    }

    protected void fromGame(String name, String message) {
        engine.callFromGame(name, message);
        // Idling the main looper runs the posted replies, so the test can read them right after.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
