package themes

/** A context shown in another theme (style resource): AppCompat's wrapper, under the name its callers use. */
typealias ThemeContextWrapper = androidx.appcompat.view.ContextThemeWrapper
