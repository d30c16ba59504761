/*
 * Holds four SDK strings read by name from the host app's string resources. They are built once
 * per process on the first getInstance and then kept.
 */
package com.zalbezo.api;

import android.content.Context;

import com.zalbezo.tool.MResource;

/**
 * The SDK's settings, read once from the app's resource res/values/eyou_settings.xml.
 */
public class ApiSettings {
    private static ApiSettings instance;

    public final String currencyCode;
    public final String giftUrl;
    public final String morePayUrl;
    public final String serviceUrl;

    private ApiSettings(Context context) {
        currencyCode = read(context, "eyou_currency_code");
        giftUrl = read(context, "eyou_gift_url");
        morePayUrl = read(context, "eyou_more_pay_url");
        serviceUrl = read(context, "eyou_service_url");
    }

    private static String read(Context context, String name) {
        return context.getString(MResource.getIdByName(context, "string", name));
    }

    public static synchronized ApiSettings getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the cached instance never holds an activity.
            // Contexts passed to later calls are ignored.
            instance = new ApiSettings(context.getApplicationContext());
        }
        return instance;
    }
}
