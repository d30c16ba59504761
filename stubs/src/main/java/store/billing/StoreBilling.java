package store.billing;

import android.util.Log;

/**
 * Stand-in for the app store's billing service. Every purchase answers unpaid; only a test's own
 * call to setPaidForTest makes it answer paid.
 */
public class StoreBilling {
    private static boolean paid = false;

    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    /** Buys sku and answers whether it was paid. */
    public static boolean purchase(String sku) {
        Log.i("StoreBilling", "purchase " + sku + (paid ? ": paid" : ": unpaid"));
        return paid;
    }
}
