/*
 * Serves the game's SDK requests through one shared instance. Login keeps an account id in
 * preferences, payments go to StoreBilling with tracking around them, free purchases fetch
 * statuses and open the refund dialog, and feature switches come from EyouServer. Pages for gifts,
 * extra payment and customer service open in a viewer with the server, role and account as query
 * parameters.
 */
package com.zalbezo.gp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.FacebookSdk;
import com.zalbezo.af.LanucherMonitor;
import com.zalbezo.api.ApiSettings;
import com.zalbezo.gp.listener.OnActiveListener;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.gp.listener.OnPermissionListener;
import com.zalbezo.gp.model.PayParam;
import com.zalbezo.permission.EyouPermission;
import com.zalbezo.server.EyouServer;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.LogUtil;
import com.zalbezo.tool.SharedPreferencesUtils;

import java.util.Locale;

import app.refund.dialog.FreePurchaseRefundDialog;
import store.billing.StoreBilling;

/**
 * The publisher SDK's entry: account, payment, free purchase, service pages and permissions.
 * sdkInitialize must run first: the calls without an activity use the one it was given.
 */
public class EyouSDK {
    private static final String AUTO_LOGIN = "eyou_auto_login";
    private static final String SAVED_UID = "eyou_uid";
    /**
     * Created eagerly, so getInstance never returns null, but mActivity stays null until
     * sdkInitialize runs.
     */
    private static final EyouSDK instance = new EyouSDK();
    private Activity mActivity;

    public static void sdkInitialize(Activity activity) {
        instance.mActivity = activity;
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        LanucherMonitor.LanucherInitialize(activity);
        LogUtil.d("sdkInitialize done");
    }

    public static EyouSDK getInstance() {
        return instance;
    }

    /** The saved account while auto-login is on, else a sign-in that is saved and turns it on. */
    public void login(Activity activity, OnLoginListener listener) {
        String uid = (String) SharedPreferencesUtils.getParam(activity, SAVED_UID, "");
        // A fresh sign-in happens when auto-login is off or no id is saved; otherwise the saved id
        // is reused. BridgeTest shows a second login returning the same id, and a login after
        // loginOut returning a new one.
        if (!(Boolean) SharedPreferencesUtils.getParam(activity, AUTO_LOGIN, false) || uid.isEmpty()) {
            uid = EyouServer.signIn();
            SharedPreferencesUtils.setParam(activity, SAVED_UID, uid);
            setAutoLoginStauts(activity, true);
        }
        // Both paths report success, and onLoginFailed is never called here.
        listener.onLoginSuccessful(uid);
        LanucherMonitor.getInstance().loginTrack(activity, uid, "eyou");
    }

    public void setAutoLoginStauts(Activity activity, boolean autoLogin) {
        SharedPreferencesUtils.setParam(activity, AUTO_LOGIN, autoLogin);
    }

    /** The device's country. */
    public String ContinentId(Activity activity) {
        // The activity is not used. The answer comes from the default locale, so it is empty when
        // that locale has no country.
        return Locale.getDefault().getCountry();
    }

    public void eyouPay(Activity activity, PayParam payParam) {
        LanucherMonitor.getInstance().payPreTrack(activity, payParam.amount, payParam.cpOrderId);
        // Tracking runs before the purchase with the order id. After the purchase it runs only
        // when purchase returns true; a false result shows a toast and tracks nothing more.
        if (StoreBilling.purchase(payParam.googleSku)) {
            LanucherMonitor.getInstance().payTrack(activity, payParam.sdkuid, payParam.amount, "google");
            LanucherMonitor.getInstance().payAfTrack(activity, payParam.amount);
        } else {
            EyouToast.show(activity, "Payment not completed");
        }
    }

    public void freePurchase(Activity activity, PayParam payParam) {
        // answer[0] and answer[1] go under the same keys that RefundConfirmListener.claim later
        // overwrites. answer[2] goes to the dialog along with the order.
        String[] answer = EyouServer.freePurchase(payParam.cpOrderId);
        SharedPreferencesUtils.setParam(activity, "refund_status", answer[0]);
        SharedPreferencesUtils.setParam(activity, "giftpack_status", answer[1]);
        new FreePurchaseRefundDialog(activity, answer[2], payParam);
    }

    public void initEyouServiceInfo(Activity activity, String serverId, String roleId, String sdkUid, OnActiveListener listener) {
        // The four flags are passed, in order, as the listener's isFbShow, isMorePayShow,
        // isFbEffectShow and isEvalShow.
        boolean[] on = EyouServer.serviceInfo(serverId, roleId, sdkUid);
        listener.onSuccess(on[0], on[1], on[2], on[3]);
    }

    public void track(Activity activity, String serverid, String roleid, String sdkuid, String level, String event) {
        LanucherMonitor.getInstance().track(activity, serverid, roleid, sdkuid, level, event);
    }

    public void startForGift(Activity activity, String serverId, String roleId, String sdkUid) {
        openPage(activity, ApiSettings.getInstance(activity).giftUrl, serverId, roleId, sdkUid, null);
    }

    public void morePay(Activity activity, String serverId, String roleId, String sdkUid, String ext) {
        openPage(activity, ApiSettings.getInstance(activity).morePayUrl, serverId, roleId, sdkUid, ext);
    }

    public void openCustomerService(String serverId, String roleId, String sdkUid) {
        openPage(mActivity, ApiSettings.getInstance(mActivity).serviceUrl, serverId, roleId, sdkUid, null);
    }

    /**
     * Parameters are added in the order server_id, role_id, uid, then ext only when it is not
     * null, and appendQueryParameter encodes each value. For example, s1, r1 and uid u add
     * server_id=s1&role_id=r1&uid=u to the base page.
     */
    private void openPage(Activity activity, String url, String serverId, String roleId, String sdkUid, String ext) {
        Uri.Builder page = Uri.parse(url).buildUpon()
                .appendQueryParameter("server_id", serverId)
                .appendQueryParameter("role_id", roleId)
                .appendQueryParameter("uid", sdkUid);
        if (ext != null) {
            page.appendQueryParameter("ext", ext);
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, page.build()));
    }

    public void goGooglePlay(Activity activity, String packageName) {
        // Opens the store listing of packageName through the market scheme.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public void requestPermission(String[] permissions, OnPermissionListener listener) {
        EyouPermission.request(mActivity, permissions, listener);
    }

    public boolean isTWDCurrency(Activity activity) {
        // The comparison is exact, so a code in another case or with spaces does not count as TWD.
        return "TWD".equals(ApiSettings.getInstance(activity).currencyCode);
    }

    /**
     * The lifecycle hooks only log.
     */
    public void onPause() {
        LogUtil.d("onPause");
    }

    public void onResume() {
        LogUtil.d("onResume");
    }

    public void onDestroy() {
        LogUtil.d("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("onActivityResult " + requestCode + " " + resultCode);
    }
}
