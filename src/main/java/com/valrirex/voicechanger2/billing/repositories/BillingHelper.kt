package com.valrirex.voicechanger2.billing.repositories

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * The Play Billing calls behind BillingRepository, each answering through one of the small
 * listener interfaces of this package.
 */
class BillingHelper {

    /** Answers the details of the products found; an empty list when the query fails. */
    fun queryProductDetails(billingClient: BillingClient, productType: String, productIds: List<String>, listener: PurchasesListener) {
        val products = productIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            Log.d("logdata", "queryProductDetails $productType: " + billingResult.responseCode)
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                listener.onPurchasesUpdated(productDetailsList)
            } else {
                listener.onPurchasesUpdated(emptyList())
            }
        }
    }

    /** Answers the ids of the products bought; nothing when the query fails, so stored flags stay. */
    fun queryPurchases(billingClient: BillingClient, productType: String, listener: ProductsListener) {
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val products = ArrayList<String>()
                for (purchase in purchases) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        products.addAll(purchase.products)
                    }
                }
                listener.onProductsLoaded(products)
            }
        }
    }

    /** Answers true once the purchase is acknowledged, which a purchase needs to be kept. */
    fun acknowledgePurchase(billingClient: BillingClient, purchase: Purchase, callback: BillingCallback) {
        if (purchase.isAcknowledged) {
            callback.onResult(true)
            return
        }
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.acknowledgePurchase(params) { billingResult ->
            callback.onResult(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
        }
    }

    /**
     * Opens the purchase screen for the product. The outcome arrives at the client's
     * PurchasesUpdatedListener; the listener here is told only when the screen could not open.
     */
    fun launchBillingFlow(activity: Activity, billingClient: BillingClient, productDetails: ProductDetails, listener: ReadyListener) {
        val builder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        productDetails.subscriptionOfferDetails?.firstOrNull()?.let { builder.setOfferToken(it.offerToken) }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(builder.build())).build()
        val billingResult = billingClient.launchBillingFlow(activity, params)
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.d("logdata", "launchBillingFlow: " + billingResult.debugMessage)
            listener.onReady()
        }
    }
}
