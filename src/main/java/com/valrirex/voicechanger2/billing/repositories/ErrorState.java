/*
 * Payload-free singleton BillingEvent whose private constructor allows comparison with ==.
 */
package com.valrirex.voicechanger2.billing.repositories;

public final class ErrorState extends BillingEvent {
    private ErrorState() {
        super(null);
    }
    public static final ErrorState INSTANCE = new ErrorState();
}
