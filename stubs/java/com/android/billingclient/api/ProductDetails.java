// Stand-in for Google Play Billing 5+ (not served by any registry): answers unpaid.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * A product on offer, with a made-up price. A one-time product has one-time offer details; a
 * subscription has one offer with one pricing phase.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType, long priceAmountMicros, String formattedPrice,
            String priceCurrencyCode) {
        this.productId = productId;
        this.productType = productType;
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            oneTimePurchaseOfferDetails = null;
            // The library's offer token is an opaque string from Play; here it is the product id
            // with a suffix, and a subscription has just this one offer.
            subscriptionOfferDetails = Collections.singletonList(new SubscriptionOfferDetails(productId + ":base",
                    new PricingPhase(priceAmountMicros, formattedPrice, priceCurrencyCode)));
        } else {
            oneTimePurchaseOfferDetails = new OneTimePurchaseOfferDetails(priceAmountMicros, formattedPrice,
                    priceCurrencyCode);
            subscriptionOfferDetails = null;
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * Title and description are the product id here, not the store listing's text that the library
     * returns.
     */
    public String getTitle() {
        return productId;
    }

    public String getDescription() {
        return productId;
    }

    /** Null for a subscription. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    /** Null for a one-time product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String formattedPrice;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String formattedPrice, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.formattedPrice = formattedPrice;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhase phase) {
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(Collections.singletonList(phase));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    /**
     * Unlike the library's phase, this one has no billing period, recurrence mode or billing cycle
     * count.
     */
    public static final class PricingPhase {
        private final long priceAmountMicros;
        private final String formattedPrice;
        private final String priceCurrencyCode;

        PricingPhase(long priceAmountMicros, String formattedPrice, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.formattedPrice = formattedPrice;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}
