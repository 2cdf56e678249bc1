package games.my.cloud.feature_settings.promocode

import games.my.cloud.repositories.promocode.PromocodeResult

/** The promo code screen shows the server's error text as the result's message. */
internal val PromocodeResult.Error.message: String get() = error
