/*
 * Turns Play Billing ProductDetails into ProductItem values. For one-time products, the price
 * comes from oneTimePurchaseOfferDetails. For subscriptions, the offers' pricing phases are
 * scanned for the first phase with a non-zero price.
 */
package com.valrirex.voicechanger2.billing.repositories

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

object ProductDetailsMapper {

    fun toProductItem(productDetails: ProductDetails): ProductItem {
        // Any product type other than SUBS is treated as in-app.
        return if (productDetails.productType != BillingClient.ProductType.SUBS) {
            val offerDetails = productDetails.oneTimePurchaseOfferDetails
            ProductItem(
                id = productDetails.productId,
                type = "inapp",
                title = productDetails.title,
                description = productDetails.description,
                price = offerDetails?.formattedPrice.toString(),
                priceValue = offerDetails?.let { it.priceAmountMicros / 1000000.0 } ?: 0.0,
                priceCurrencyCode = offerDetails?.priceCurrencyCode.toString()
            )
        } else {
            // These defaults remain when a subscription has no offer details.
            var price = ""; var priceAmount = 0L ; var priceCurrencyCode = ""
            val subscriptionOfferDetailsList = productDetails.subscriptionOfferDetails
            if (subscriptionOfferDetailsList != null) {
                // Stops at the first pricing phase that is not free
                offers@ for (subscriptionOfferDetails in subscriptionOfferDetailsList) {
                    for (pricingPhase in subscriptionOfferDetails.pricingPhases.pricingPhaseList) {
                        // Integer division drops the fraction: 1990000 micros gives 1, and 990000
                        // gives 0, which counts as free so scanning continues. If every phase
                        // comes out as 0, the last phase scanned supplies the values.
                        priceAmount = pricingPhase.priceAmountMicros / 1000000L
                        priceCurrencyCode = pricingPhase.priceCurrencyCode
                        price = pricingPhase.formattedPrice
                        if (priceAmount != 0L) break@offers
                    }
                }
            }
            ProductItem(
                id = productDetails.productId,
                type = "subs",
                title = productDetails.title,
                description = productDetails.description,
                price = price,
                priceValue = priceAmount.toDouble(),
                priceCurrencyCode = priceCurrencyCode
            )
        }
    }
}
