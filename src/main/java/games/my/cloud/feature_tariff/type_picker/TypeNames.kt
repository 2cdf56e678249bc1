package games.my.cloud.feature_tariff.type_picker

import games.my.cloud.base.extentions.normalizeNumber as normalized

/** The plan type picker rounds the store's price text as a plain call. */
internal fun normalizeNumber(price: String): String = price.normalized()
