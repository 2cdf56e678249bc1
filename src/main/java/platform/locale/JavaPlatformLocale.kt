package platform.locale

import java.util.Locale

/**
 * Adapts a java.util.Locale to PlatformLocale and reports its BCP 47 language tag.
 */
class JavaPlatformLocale(val javaLocale: Locale) : PlatformLocale {
    override fun languageTag(): String = javaLocale.toLanguageTag()
}
