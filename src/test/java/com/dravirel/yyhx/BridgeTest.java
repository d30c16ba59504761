/*
 * Drives GameActivity through the engine interfaces as the game would, and checks what comes back:
 * login reuse, role switches and their int codes, event tracking, the pages opened by method
 * calls, and audio permission answers. Each test launches the activity, sends names and JSON with
 * fromGame, and reads either the engine's last message under a name or the logs.
 */
package com.dravirel.yyhx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zalbezo.server.EyouServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BridgeTest extends GameTestBase {
    /**
     * A role message with server s1 and role r1; the switches and page queries below are keyed on
     * these.
     */
    private static final String ROLE = "{\"server_id\":\"s1\",\"role_id\":\"r1\",\"role_evel\":5}";

    private String login() throws Exception {
        // login answers on the engine under the name login, as JSON with uid and location.
        // location is the device country, which is US in this run.
        fromGame("login", "{}");
        JSONObject answer = new JSONObject(engine.lastSent("login"));
        assertEquals("US", answer.getString("location"));
        return answer.getString("uid");
    }

    @Test
    public void loginReusesSavedAccountUntilLogout() throws Exception {
        launch();
        String uid = login();
        // The test's first login signs up, and the tracker logs that.
        assertTrue(logged("FirebaseAnalytics", "sign_up Bundle[{}]"));
        assertEquals(uid, login());
        fromGame("loginOut", ROLE);
        // loginOut ends the reuse, so the next login signs in afresh with a new id.
        assertNotEquals(uid, login());
    }

    @Test
    public void enterGameSwitchesGiveTheCodes() {
        launch();
        fromGame("createRole", ROLE);
        fromGame("levelUp", ROLE);
        assertTrue(logged("SDKDelegate", "type=createRole") && logged("SDKDelegate", "type=roleUpLevel"));
        fromGame("IsShowFB", "");
        // Before enterGame has fetched any switches, IsShowFB answers 0.
        assertEquals("0", engine.lastSent("IsShowFB"));
        // For s1, the first settings give IsShowFB 2 and SupportOtherPay 1, and the second give 1
        // and 0, so SupportOtherPay follows the second flag. enterGame is the call that refetches
        // them.
        EyouServer.setSwitches("s1", true, true, false, false);
        fromGame("enterGame", ROLE);
        fromGame("IsShowFB", "");
        fromGame("SupportOtherPay", "");
        assertEquals("2", engine.lastSent("IsShowFB"));
        assertEquals("1", engine.lastSent("SupportOtherPay"));
        EyouServer.setSwitches("s1", true, false, true, false);
        fromGame("enterGame", ROLE);
        // CallIntFunc replies under the method's own name, so the same lastSent keys hold its
        // answers.
        fromGame("CallIntFunc", "{\"method\":\"IsShowFB\"}");
        fromGame("CallIntFunc", "{\"method\":\"SupportOtherPay\"}");
        assertEquals("1", engine.lastSent("IsShowFB"));
        assertEquals("0", engine.lastSent("SupportOtherPay"));
    }

    @Test
    public void eventRecordIsTracked() {
        launch();
        fromGame("eventRecord", "{\"server_id\":\"s1\",\"role_id\":\"r1\",\"event\":\"tutorial_done\",\"event_count\":\"3\"}");
        // The event name gets a gg_ prefix and event_count arrives as level. No login ran in this
        // test, and sdkuid is empty.
        assertTrue(logged("FirebaseAnalytics", "gg_tutorial_done Bundle[{roleid=r1, sdkuid=, level=3, serverid=s1}]"));
    }

    @Test
    public void methodCallsOpenTheirPages() throws Exception {
        launch();
        String uid = login();
        // enterGame supplies s1 and r1, and login supplies the uid, for every page query.
        fromGame("enterGame", ROLE);
        fromGame("FacebookAction", "");
        assertEquals("https://www.zalbezo.com/gift?server_id=s1&role_id=r1&uid=" + uid, openedPage());
        fromGame("OtherPayRequest", "");
        assertEquals("https://www.zalbezo.com/pay?server_id=s1&role_id=r1&uid=" + uid + "&ext=yy_eyou_en", openedPage());
        fromGame("CallEyouGM", "");
        assertEquals("https://www.zalbezo.com/service?server_id=s1&role_id=r1&uid=" + uid, openedPage());
        fromGame("goToAppsDetail", "");
        assertEquals("market://details?id=com.dravirel.yyhx", openedPage());
        fromGame("IsTWArea", "");
        fromGame("GetFacebookActionCount", "");
        assertEquals("0", engine.lastSent("IsTWArea"));
        assertEquals("0", engine.lastSent("GetFacebookActionCount"));
        fromGame("exitGame", "");
        // exitGame stops the engine and finishes the activity.
        assertEquals("exited", engine.state);
        assertTrue(activity.isFinishing());
    }

    private String openedPage() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return Uri.decode(intent.getDataString());
    }

    @Test
    public void audioPermissionAnswersTheGame() {
        launch();
        // launch has already asked for storage, so that request is answered first.
        answerPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        fromGame("RequestAudioPermission", "");
        assertNull(engine.lastSent("RequestAudioPermission"));
        answerPermission(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_DENIED);
        assertEquals("{\"permission\":\"0\"}", engine.lastSent("RequestAudioPermission"));
        fromGame("RequestAudioPermission", "");
        answerPermission(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
        assertEquals("{\"permission\":\"1\"}", engine.lastSent("RequestAudioPermission"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        engine.sent.clear();
        // With the permission held, the answer comes at once without any request. Clearing sent
        // first proves that this reply is new.
        fromGame("RequestAudioPermission", "");
        assertEquals("{\"permission\":\"1\"}", engine.lastSent("RequestAudioPermission"));
    }

    private void answerPermission(String permission, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        // the user's answer, as Android hands it back to the activity
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        // Runs the work posted on the main thread, so the listener's reply reaches the engine
        // before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
