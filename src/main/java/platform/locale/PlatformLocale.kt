package platform.locale

/**
 * Abstraction over a locale that exposes only its language tag string.
 */
interface PlatformLocale {

    fun languageTag(): String
}
