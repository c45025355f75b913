/*
 * Receives a list of Play Billing ProductDetails objects.
 */
package com.valrirex.voicechanger2.billing.repositories;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesUpdated(List<com.android.billingclient.api.ProductDetails> purchases);
}
