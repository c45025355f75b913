/*
 * Only INSTANCE exists, because the constructor is private and passes null to BillingEvent.
 */
package com.valrirex.voicechanger2.billing.repositories;

public final class PurchasedState extends BillingEvent {
    private PurchasedState() {
        super(null);
    }
    public static final PurchasedState INSTANCE = new PurchasedState();
}
