package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics, whose served AARs need R classes this build cannot make: it
 * logs each event under the tag FirebaseAnalytics and sends nothing.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static class Event {
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String LOGIN = "login";
        public static final String SIGN_UP = "sign_up";
    }

    /**
     * Unlike the real getInstance, this stub ignores the context.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
