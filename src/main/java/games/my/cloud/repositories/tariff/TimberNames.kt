package games.my.cloud.repositories.tariff

import timber.log.Timber

/** Logs an error message (the repository's name for Timber.e). */
internal fun Timber.Forest.b(message: String) = e(message)
