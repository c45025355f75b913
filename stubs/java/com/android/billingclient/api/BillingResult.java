// Stand-in for Google Play Billing 5+ (not served by any registry): answers unpaid.
package com.android.billingclient.api;

/** The outcome of a billing call: a BillingClient.BillingResponseCode and a message. */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
