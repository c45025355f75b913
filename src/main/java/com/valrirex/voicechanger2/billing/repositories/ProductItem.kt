/*
 * Holds display data for one product; only price can be read from outside, and all other
 * properties are private.
 */
package com.valrirex.voicechanger2.billing.repositories

@Suppress("unused")
class ProductItem(
    private val id: String,
    private val type: String,
    private val title: String,
    private val description: String,
    val price: String,
    private val priceValue: Double,
    private val priceCurrencyCode: String
)
