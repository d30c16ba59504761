/*
 * Sends analytics events for login, registration, checkout, purchase, push clicks and custom
 * events to AppsFlyer, the Facebook app events logger and Firebase Analytics. One shared instance
 * is built by LanucherInitialize. Its constructor sets the AppsFlyer Android ID, debug logging and
 * currency code, and caches the Firebase instance. getInstance falls back to building it from the
 * last stored Activity, and the currency code is read from ApiSettings at each use. A per-user
 * first-login flag in shared preferences decides whether loginTrack also sends registration
 * events, and registrationTrack clears it.
 */
package com.zalbezo.af;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.zalbezo.api.ApiSettings;
import com.zalbezo.tool.LogUtil;
import com.zalbezo.tool.SharedPreferencesUtils;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class LanucherMonitor {

    private static LanucherMonitor instance = null;
    /**
     * Static and overwritten on every LanucherInitialize call, even after the instance exists, so
     * it holds the latest Activity passed in; getInstance and the currency lookups use it.
     */
    private static Activity mActivity;

    private FirebaseAnalytics mFirebaseAnalytics;

    private SharedPreferences preferences;


    /**
     * Double-checked creation: only the first call constructs the instance, and later calls only
     * replace mActivity and return the existing one.
     */
    public static LanucherMonitor LanucherInitialize(Activity context) {
        mActivity = context;
        if (instance == null) {
            synchronized (LanucherMonitor.class) {
                if (instance == null) {
                    instance = new LanucherMonitor(context);
                }
            }
        }
        return instance;
    }

    public static LanucherMonitor getInstance() {
        if (instance == null) {
            synchronized (LanucherMonitor.class) {
                if (instance == null) {
                    // Builds the instance from the Activity last given to LanucherInitialize, so
                    // that call must have happened first; with mActivity still null the
                    // constructor's getAndroidId call throws.
                    LanucherInitialize(mActivity);
                }
            }
        }
        return instance;
    }

    public LanucherMonitor(Activity context) {
        mActivity = context;
        // Device id for AppsFlyer comes from getAndroidId, which tries the secure settings table
        // before the system one.
        AppsFlyerLib.getInstance().setAndroidIdData(getAndroidId(mActivity));

        // 允许打开 Debug 日志
        AppsFlyerLib.getInstance().setDebugLog(true);
        //set currency code when event logged
        AppsFlyerLib.getInstance().setCurrencyCode(ApiSettings.getInstance(mActivity).currencyCode);
        //get FirebaseAnalytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    //支付发送af
    public void payAfTrack(Context context, String money) {

        //AF 充值事件统计
        Map<String, Object> eventValue = new HashMap<>();
        // Revenue is passed as the caller's raw string; the currency code set in the constructor
        // applies to it.
        eventValue.put(AFInAppEventParameterName.REVENUE, money);
        AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.PURCHASE, eventValue);

    }

    /**
     * 付费成功打点
     */
    public void payTrack(Context context, String userID, String money, String paytype) {

        //FB
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        // money must be a plain decimal numeral such as "4.99", or BigDecimal throws
        // NumberFormatException; Currency.getInstance below throws IllegalArgumentException if
        // ApiSettings holds a code that is not ISO 4217, in either case before any event is sent.
        BigDecimal bgDecimal = new BigDecimal(String.valueOf(money));
        //付款货币类型
        Currency currency = Currency.getInstance(ApiSettings.getInstance(mActivity).currencyCode);
        logger.logPurchase(bgDecimal, currency);

        //FB

        //GG
        Bundle bundle = new Bundle();
        // Firebase gets the same amount as an unparsed string under the custom event name
        // gg_purchase.
        bundle.putString("revenue", money);
        mFirebaseAnalytics.logEvent("gg_purchase", bundle);
        //GG
    }

    //subZeroAndDot("1.000"); "1"; subZeroAndDot("1.010"); "1.01";
    public static String subZeroAndDot(String s){
        // Trims only when a dot appears after the first character: "1.000" loses its zeros to "1."
        // and then the dot to "1", and "1.010" becomes "1.01". "100" has no dot and is left alone
        // instead of being cut to "1", and ".50" (dot at index 0) is also returned unchanged.
        if(s.indexOf(".") > 0){
            // The lazy 0+? still has to reach the $ anchor, so it removes the whole run of
            // trailing zeros.
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 付款提交深度
     */
    public void payPreTrack(Context context, String money, String cporder) {

        //AF
        Map<String, Object> eventValue = new HashMap<>();
        // AppsFlyer gets the price string as given, while Facebook gets it parsed to a Double
        // after trimming, so money must parse as a number or Double.valueOf throws
        // NumberFormatException.
        eventValue.put(AFInAppEventParameterName.PRICE, money);
        AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.INITIATED_CHECKOUT, eventValue);
        //AF

        //FB
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, ApiSettings.getInstance(mActivity).currencyCode);

        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("fb_mobile_initiated_checkout", Double.valueOf(subZeroAndDot(money)), params);
        //FB

        //GG
        Bundle ggbundle = new Bundle();
        // Firebase begin_checkout is sent with an empty bundle, carrying no amount.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, ggbundle);
        //GG
    }

    public void setCustomerUserId(String userID)
    {
        //AF
        AppsFlyerLib.getInstance().setCustomerUserId(userID);
        //AF
    }

    /**
     * 登录成功打点
     */

    public void loginTrack(Context context,String userID,String loginType) {

        setCustomerUserId(userID);

        // Per-user flag key, e.g. user "42" reads firestLoginGame_42. A missing key yields "1", so
        // a user's first loginTrack on this device sends registration plus login events, then
        // stores "0" so later calls send login events only.
        String firestLoginGame = (String) SharedPreferencesUtils.getParam(context,"firestLoginGame_"+userID,"1");
        //AF
        Map<String, Object> sdk_login_completed = new HashMap<>();
        // Sent to AppsFlyer on every call, whichever branch follows.
        AppsFlyerLib.getInstance().trackEvent(context, "sdk_login_completed", sdk_login_completed);
        if(firestLoginGame.equals("1")){
            LogUtil.d("打点注册和登录");
            SharedPreferencesUtils.setParam(context, "firestLoginGame_"+userID, "0");
            //注册事件统计
            Map<String, Object> regeventValue = new HashMap<>();
            AppsFlyerLib.getInstance().trackEvent(context, "Registration", regeventValue);

            //FB
            AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION);
            //FB

            //登录事件统计
            Map<String, Object> eventValue = new HashMap<>();
            AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.LOGIN, eventValue);

            //FB
            AppEventsLogger.newLogger(context).logEvent("fb_mobile_complete_login");
            //FB

            //GG
            Bundle ggbundle = new Bundle();
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, ggbundle);
            //GG

            //GG
            Bundle gglogbundle = new Bundle();
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, gglogbundle);
            //GG
        }else{
            LogUtil.d("打点登录");
            //登录事件统计
            Map<String, Object> eventValue = new HashMap<>();
            AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.LOGIN, eventValue);

            //FB
            AppEventsLogger.newLogger(context).logEvent("fb_mobile_complete_login");
            //FB

            //GG
            Bundle ggbundle = new Bundle();
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, ggbundle);
            //GG
        }

    }



    /*注册事件*/

    public void registrationTrack(Context context, String userID,String registrationType) {

        //AF
        Map<String, Object> sdk_login_completed = new HashMap<>();
        // Same AppsFlyer event that loginTrack sends on every login.
        AppsFlyerLib.getInstance().trackEvent(context, "sdk_login_completed", sdk_login_completed);


        LogUtil.d("打点注册");
        // Writes the flag that loginTrack reads, so a later loginTrack for this user sends login
        // events only, with no second registration.
        SharedPreferencesUtils.setParam(context, "firestLoginGame_"+userID, "0");
        //AF
        Map<String, Object> eventValue = new HashMap<>();
        AppsFlyerLib.getInstance().trackEvent(context, "Registration", eventValue);

        //FB
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION);
        logger.logEvent("fb_mobile_complete_login");

        //GG
        Bundle ggbundle = new Bundle();
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, ggbundle);
        // One empty bundle is reused for both sign_up and login.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, ggbundle);
        //GG
    }

    /**
     * 推送打点
     */

    public void pushTrack(Context context) {
        Map<String, Object> eventValue = new HashMap<>();
        // Goes to AppsFlyer only, unlike the other trackers, which also notify Facebook and
        // Firebase.
        AppsFlyerLib.getInstance().trackEvent(context, "eyouPushClick", eventValue);

    }

    /**
     * 游客登陆打点
     */

    public void tourTrack(Context context) {
        //游客登陆事件统计
        Map<String, Object> eventValue = new HashMap<>();
        // One action is logged under three service-specific names: af_tourLoginClick,
        // fb_tourLoginClick and gg_tourLoginClick.
        AppsFlyerLib.getInstance().trackEvent(context, "af_tourLoginClick", eventValue);

        //FB
        AppEventsLogger.newLogger(context).logEvent("fb_tourLoginClick");
        //FB

        //GG
        Bundle ggbundle = new Bundle();
        mFirebaseAnalytics.logEvent("gg_tourLoginClick", ggbundle);
        //GG
    }

    /**
     * 一键登陆打点
     */

    public void fastTrack(Context context) {
        //一键登陆事件统计
        Map<String, Object> eventValue = new HashMap<>();
        // Same three-way naming as tourTrack: af_fastClick, fb_fastClick and gg_fastClick.
        AppsFlyerLib.getInstance().trackEvent(context, "af_fastClick", eventValue);

        //FB
        AppEventsLogger.newLogger(context).logEvent("fb_fastClick");
        //FB

        //GG
        Bundle ggbundle = new Bundle();
        mFirebaseAnalytics.logEvent("gg_fastClick", ggbundle);
        //GG
    }

    //打点通用
    public void track(Context context,String event) {
        // The event name goes to AppsFlyer as is, and to Firebase and Facebook with gg_ and fb_
        // prefixes: "level_up" becomes gg_level_up, fb_level_up and level_up.
        LogUtil.d("track 打点");

        //GG
        Bundle gg = new Bundle();
        mFirebaseAnalytics.logEvent("gg_"+event, gg);
        //GG

        //FB
        AppEventsLogger.newLogger(context)
                .logEvent("fb_"+event);
        //FB

        //AF
        Map<String, Object> eventValue = new HashMap<>();
        AppsFlyerLib.getInstance().trackEvent(context, event, eventValue);
        //AF

    }

    //打点通用
    public void track(Context context,String serverid,String roleid,String sdkuid,String level,String event) {
        // Same naming as the one-argument overload, with serverid, roleid, sdkuid and level
        // attached as string parameters for all three services.
        LogUtil.d("track 打点");

        //GG
        Bundle gg = new Bundle();
        gg.putString("serverid", serverid);
        gg.putString("roleid", roleid);
        gg.putString("sdkuid", sdkuid);
        gg.putString("level", level);
        mFirebaseAnalytics.logEvent("gg_"+event, gg);
        //GG

        //FB
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle fbbundle = new Bundle();
        fbbundle.putString("serverid", serverid);
        fbbundle.putString("roleid", roleid);
        fbbundle.putString("sdkuid", sdkuid);
        fbbundle.putString("level", level);
        logger.logEvent("fb_"+event,fbbundle);
        //FB

        //AF
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("serverid", serverid);
        eventValue.put("roleid", roleid);
        eventValue.put("sdkuid", sdkuid);
        eventValue.put("level", level);
        AppsFlyerLib.getInstance().trackEvent(context, event, eventValue);
        //AF
    }

    /**
     * 获取 Android ID，Secure 取不到时改用 System
     *
     * @param context
     * @return
     */
    public String getAndroidId(Context context) {

        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Falls back to the system settings table when the secure table returns null; the result
        // can still be null.
        if (androidId == null) {
            androidId = Settings.System.getString(context.getContentResolver(),
                    Settings.System.ANDROID_ID);
        }
        return androidId;
    }
}
