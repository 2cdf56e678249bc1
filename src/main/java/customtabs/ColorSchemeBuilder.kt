package customtabs

/** The colours of a custom tab; null keeps the browser's own. */
class ColorSchemeBuilder {
    var toolbarColor: Int? = null
}
