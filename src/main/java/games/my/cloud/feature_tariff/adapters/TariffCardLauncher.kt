package games.my.cloud.feature_tariff.adapters

/**
 * Since launchers compare equal, card equality sees only how many launchers there are.
 */
data class TariffCardLauncher(
    val iconRes: Int = 0
) {
    // All launchers compare equal; iconRes is not compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TariffCardLauncher) return false
        return true
    }

    override fun hashCode(): Int {
        return iconRes.hashCode()
    }
}
