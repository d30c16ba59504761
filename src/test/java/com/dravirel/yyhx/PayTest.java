/*
 * Sends pay calls and LanucherMonitor tracking calls through the app with its stubs in place, then
 * checks what reached them: billing and analytics log lines, messages to the engine and toasts. A
 * purchase event with revenue is expected only when billing answers paid.
 */
package com.dravirel.yyhx;

import com.zalbezo.af.LanucherMonitor;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import store.billing.StoreBilling;

import static org.junit.Assert.*;

public class PayTest extends GameTestBase {
    /**
     * Ends in a comma: each call appends product_id, sometimes appstore_product_id, and the
     * closing brace.
     */
    private static final String ORDER = "{\"product_name\":\"Gems\",\"price\":499,\"order_num\":\"1001\",\"server_id\":\"s1\",\"role_id\":\"r1\",";

    @After
    public void unpaid() {
        // The paid flag in StoreBilling is static, so without this reset a paid test would leak
        // into later ones.
        StoreBilling.setPaidForTest(false);
    }

    @Test
    public void payAsksBillingForTheSkuAndTellsUnpaid() {
        launch();
        fromGame("pay", ORDER + "\"product_id\":\"3\"}");
        assertEquals("{}", engine.lastSent("sku_return2"));
        assertTrue(logged("FirebaseAnalytics", "begin_checkout Bundle[{}]"));
        assertTrue(logged("StoreBilling", "purchase com.zalbezo.elftales.en.499: unpaid"));
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(logged("FirebaseAnalytics", "gg_purchase Bundle[{revenue=4.99}]"));
        // appstore_product_id overrides the product_id mapping and is used trimmed of its spaces.
        fromGame("pay", ORDER + "\"product_id\":\"3\",\"appstore_product_id\":\" given.sku \"}");
        assertTrue(logged("StoreBilling", "purchase given.sku: unpaid"));
        // An unknown product_id still asks billing, with an empty sku.
        fromGame("pay", ORDER + "\"product_id\":\"99\"}");
        assertTrue(logged("StoreBilling", "purchase : unpaid"));
    }

    @Test
    public void paidPurchaseIsReported() {
        launch();
        StoreBilling.setPaidForTest(true);
        fromGame("pay", ORDER + "\"product_id\":\"17\"}");
        // The sku follows product_id 17, but revenue still comes from price 499, as 4.99.
        assertTrue(logged("StoreBilling", "purchase com.zalbezo.elftales.en.1999: paid"));
        assertTrue(logged("FirebaseAnalytics", "gg_purchase Bundle[{revenue=4.99}]"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationIsReportedOnlyAtAUidsFirstLogin() {
        launch();
        LanucherMonitor monitor = LanucherMonitor.getInstance();
        monitor.loginTrack(activity, "u1", "eyou");
        monitor.loginTrack(activity, "u1", "eyou");
        monitor.registrationTrack(activity, "u2", "eyou");
        monitor.loginTrack(activity, "u2", "eyou");
        // u1's second login adds no sign_up. Four logins from three loginTrack calls mean
        // registrationTrack logs one too.
        assertEquals(2, logCount("FirebaseAnalytics", "sign_up Bundle[{}]"));
        assertEquals(4, logCount("FirebaseAnalytics", "login Bundle[{}]"));
    }

    @Test
    public void otherTracksReachAnalytics() {
        launch();
        LanucherMonitor monitor = LanucherMonitor.getInstance();
        monitor.tourTrack(activity);
        monitor.fastTrack(activity);
        monitor.track(activity, "level_5");
        monitor.pushTrack(activity);
        monitor.setCustomerUserId("u3");
        assertTrue(logged("FirebaseAnalytics", "gg_tourLoginClick Bundle[{}]"));
        assertTrue(logged("FirebaseAnalytics", "gg_fastClick Bundle[{}]"));
        assertTrue(logged("FirebaseAnalytics", "gg_level_5 Bundle[{}]"));
    }

    @Test
    public void subZeroAndDotTrimsOnlyDecimals() {
        // 1.000 loses its zeros and its point. 100 has no point, so nothing is trimmed. .50 comes
        // back unchanged.
        assertEquals("1", LanucherMonitor.subZeroAndDot("1.000"));
        assertEquals("1.01", LanucherMonitor.subZeroAndDot("1.010"));
        assertEquals("100", LanucherMonitor.subZeroAndDot("100"));
        assertEquals(".50", LanucherMonitor.subZeroAndDot(".50"));
    }

}
