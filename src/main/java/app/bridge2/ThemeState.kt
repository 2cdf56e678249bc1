package app.bridge2

/**
 * The SDK's current theme, light or dark. The host registers the one it shows
 * (ServiceLocator.register(ThemeState::class.java, ...)); light when it registers none.
 */
enum class ThemeState(val isDark: Boolean) {
    LIGHT(false),
    DARK(true)
}
