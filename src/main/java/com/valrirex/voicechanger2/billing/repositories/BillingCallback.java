/*
 * Reports the outcome of an operation as a single success flag.
 */
package com.valrirex.voicechanger2.billing.repositories;

public interface BillingCallback {
    void onResult(boolean success);
}
