// Stand-in for Google Play Billing 5+ (not served by any registry): answers unpaid.
package com.android.billingclient.api;

import java.util.List;

/** Answer of BillingClient.queryProductDetailsAsync. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
