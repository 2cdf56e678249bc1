/*
 * Immutable value holding one card's fields; every field is non-null.
 */
package app.cache

data class CardCached(
    val id: String,
    val expiration: String,
    val endNumber: String,
    val isActive: Boolean,
    val paymentSystem: String
)
