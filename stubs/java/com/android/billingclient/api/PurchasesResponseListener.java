// Stand-in for Google Play Billing 5+ (not served by any registry): answers unpaid.
package com.android.billingclient.api;

import java.util.List;

/** Answer of BillingClient.queryPurchasesAsync. */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
