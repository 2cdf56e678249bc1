package app.ui.util

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** The host as a cookie domain (lower case, IDN in ASCII), or null when it is not a valid host. */
fun String.toDomainOrNull(): String? = "https://$this/".toHttpUrlOrNull()?.host
