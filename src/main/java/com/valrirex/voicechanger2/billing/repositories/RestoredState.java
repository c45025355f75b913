/*
 * One shared instance built with null, comparable by reference like the other singleton states.
 */
package com.valrirex.voicechanger2.billing.repositories;

public final class RestoredState extends BillingEvent {
    private RestoredState() {
        super(null);
    }
    public static final RestoredState INSTANCE = new RestoredState();
}
