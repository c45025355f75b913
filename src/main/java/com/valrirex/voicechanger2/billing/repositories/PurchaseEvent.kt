/*
 * Billing event wrapping a Purchase; the repository posts it after a successful acknowledgement.
 */
package com.valrirex.voicechanger2.billing.repositories

import com.android.billingclient.api.Purchase

class PurchaseEvent(val purchase: Purchase) : BillingEvent()
