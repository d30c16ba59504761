/*
 * Checks start-up, lifecycle forwarding and the offline path of the game activity against the stub
 * engine and SDK. Results show through the engine's state string, log lines and Robolectric
 * shadows. Delayed work runs only when a test idles the main looper.
 */
package com.dravirel.yyhx;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends GameTestBase {

    @Test
    public void startsEngineSplashPermissionAndSdk() {
        launch();
        assertEquals("resumed", engine.state);
        // containsAll lets the app register more interfaces than these four.
        assertTrue(engine.getExternalInterfaces().keySet().containsAll(java.util.Arrays.asList("login", "pay", "freePurchase", "CallIntFunc")));
        assertSame(activity, SdkUtils.mActivity);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(logged("EyouSDK", "sdkInitialize done"));
        // Splash completion is posted with a delay: it is absent right after launch and is logged
        // once three seconds of looper time pass.
        assertFalse(logged("SDKDelegate", "---SplashView onCompletion---"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(logged("SDKDelegate", "---SplashView onCompletion---"));
    }

    @Test
    public void lifecycleReachesEngineAndSdk() {
        launch();
        controller.pause();
        assertEquals("paused", engine.state);
        assertTrue(logged("EyouSDK", "onPause"));
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        // -1 is the value of RESULT_OK.
        assertTrue(logged("EyouSDK", "onActivityResult 7 -1"));
        controller.stop().destroy();
        assertTrue(logged("EyouSDK", "onDestroy"));
        assertEquals("exited", engine.state);
    }

    @Test
    public void offlineRetryAlertsAgainThenStartsOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network is set disconnected before launch, so the app finds no connection and
        // builds no engine.
        setNetworks(cm, NetworkInfo.State.DISCONNECTED);
        launch();
        assertNull(engine);
        AlertDialog tip = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the click posted, which shows a new alert while still offline.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotSame(tip, again);
        assertTrue(again.isShowing());

        setNetworks(cm, NetworkInfo.State.CONNECTED);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
        // The engine field stays null after the offline launch, so the engine made on retry is
        // read from the activity.
        assertNotNull(activity.nativeAndroid);
        assertEquals("started", activity.nativeAndroid.state);
    }

    /**
     * Sets each network that the manager reports, so the app sees the same state whichever one it
     * queries.
     */
    private static void setNetworks(ConnectivityManager cm, NetworkInfo.State state) {
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(state);
        }
    }
}
