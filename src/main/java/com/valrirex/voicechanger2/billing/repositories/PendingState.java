/*
 * Singleton BillingEvent carrying null, recognised by identity with INSTANCE.
 */
package com.valrirex.voicechanger2.billing.repositories;

public final class PendingState extends BillingEvent {
    private PendingState() {
        super(null);
    }
    public static final PendingState INSTANCE = new PendingState();
}
