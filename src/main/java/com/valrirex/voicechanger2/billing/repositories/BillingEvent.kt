package com.valrirex.voicechanger2.billing.repositories

sealed class BillingEvent
