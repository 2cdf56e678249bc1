package platform.locale

/**
 * Wraps a PlatformLocale so that it is compared, hashed and printed by its language tag. Two
 * wrappers around different implementations are equal whenever their tags match, and hashCode
 * stays consistent with that.
 */
class PlatformLocaleWrapper(val platformLocale: PlatformLocale) {

    override fun equals(other: Any?): Boolean {
        when {
            other == null -> return false
            other !is PlatformLocaleWrapper -> return false
            this === other -> return true
            else -> return platformLocale.languageTag() == other.platformLocale.languageTag()
        }
    }

    override fun hashCode(): Int {
        return platformLocale.languageTag().hashCode()
    }

    override fun toString(): String {
        return platformLocale.languageTag()
    }
}
