// Test only: what the user of a test has bought in the store. The Play Billing stand-in (stubs/) asks this
// class, which the tests alone hold, so only a test can make the stand-in paid.
package com.android.billingclient.api;

import java.util.HashMap;
import java.util.Map;

/** Products the test's user owns: purchase queries answer them, and a purchase flow for one goes through. */
public final class OwnedProducts {
    private static final Map<String, String> OWNED = new HashMap<>();

    private OwnedProducts() {
    }

    /** The user owns these products of the BillingClient.ProductType given. */
    public static synchronized void own(String productType, String... productIds) {
        for (String id : productIds) {
            OWNED.put(id, productType);
        }
    }

    /** The user owns nothing again. */
    public static synchronized void clear() {
        OWNED.clear();
    }

    /** Read by the stand-in: the products owned, by id, with their type. */
    public static synchronized Map<String, String> owned() {
        return new HashMap<>(OWNED);
    }
}
