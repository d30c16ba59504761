package com.zalbezo.server;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the publisher SDK's server, kept in this process: it signs in new accounts, answers
 * each server's feature switches (off until a test sets them), and keeps each free purchase's
 * refund and gift-pack statuses. A purchase may be refunded or its gift pack claimed, not both.
 */
public class EyouServer {
    private static final String TAG = "EyouServer";
    /** The banner of the free-purchase dialog: an image that ships with the app. */
    static final String FREE_PURCHASE_BANNER = "assets://ey_free_purchase_banner.png";

    private static long nextUid = 10000001;
    private static final Map<String, boolean[]> switches = new HashMap<>();
    private static final Map<String, String[]> freePurchases = new HashMap<>();

    /** Signs in a new account and answers its uid. */
    public static synchronized String signIn() {
        String uid = String.valueOf(nextUid++);
        Log.i(TAG, "signed in " + uid);
        return uid;
    }

    public static synchronized void setSwitches(String serverId, boolean fbShow, boolean morePayShow,
                                                boolean fbEffectShow, boolean evalShow) {
        switches.put(serverId, new boolean[]{fbShow, morePayShow, fbEffectShow, evalShow});
    }

    /** {fbShow, morePayShow, fbEffectShow, evalShow} of the server the role plays on. */
    public static synchronized boolean[] serviceInfo(String serverId, String roleId, String uid) {
        boolean[] answer = switches.get(serverId);
        Log.i(TAG, "service info of server " + serverId + ", role " + roleId + ", uid " + uid);
        return answer == null ? new boolean[4] : answer.clone();
    }

    /** {refund status, gift-pack status, banner address} of the order; a new order offers both. */
    public static synchronized String[] freePurchase(String orderId) {
        String[] status = status(orderId);
        return new String[]{status[0], status[1], FREE_PURCHASE_BANNER};
    }

    /**
     * Claims the refund, or else the gift pack, of the order when it is offered ("1"); the other
     * then becomes "0". Answers {refund status, gift-pack status}.
     */
    public static synchronized String[] claim(String orderId, boolean refund) {
        String[] status = status(orderId);
        int claimed = refund ? 0 : 1;
        if (status[claimed].equals("1")) {
            status[claimed] = "2";
            status[1 - claimed] = "0";
        }
        Log.i(TAG, "order " + orderId + ": refund " + status[0] + ", gift pack " + status[1]);
        return status.clone();
    }

    private static String[] status(String orderId) {
        String[] status = freePurchases.get(orderId);
        if (status == null) {
            status = new String[]{"1", "1"};
            freePurchases.put(orderId, status);
        }
        return status;
    }
}
