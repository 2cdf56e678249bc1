package com.vk.stat.sak.scheme

/**
 * The error stat payload: where an API error came from (source/catalog/code of its method), how
 * it was meant to be shown and how it was shown, its messages, and the retry numbers.
 */
data class ErrorStatPayload(
    val source: String,
    val viewReaction: SchemeStatSak.ErrorView,
    val code: String,
    val catalog: String,
    val viewType: SchemeStatSak.ErrorView,
    val message: String?,
    val shownMessage: String?,
    val priority: String?,
    val retryLimit: String?
)
