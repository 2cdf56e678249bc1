/*
 * Pairs a mini app with the icon for its shortcut, comparing both fields for equality.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import androidx.core.graphics.drawable.IconCompat
import com.vk.superapp.api.dto.app.WebApiApplication

class ShortcutInfoHolder(val app: WebApiApplication, val icon: IconCompat) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShortcutInfoHolder) return false

        if (app != other.app) return false
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash combines the app id, narrowed to Int, with the icon hash, using the usual
        // multiply-by-31 scheme.
        var result = app.id.toInt()
        result = 31 * result + icon.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShortcutInfo(app=$app, icon=$icon)"
    }
}
