/*
 * Common base type for every event posted through the repository's purchase-state LiveData.
 */
package com.valrirex.voicechanger2.billing.repositories

abstract class BillingEvent(@Suppress("UNUSED_PARAMETER") marker: Any? = null)
