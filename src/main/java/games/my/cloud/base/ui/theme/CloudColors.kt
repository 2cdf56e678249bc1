package games.my.cloud.base.ui.theme

/** The widgets' name for the palette. */
typealias CloudColors = CloudPalette
