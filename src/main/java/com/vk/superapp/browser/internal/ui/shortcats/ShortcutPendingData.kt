/*
 * Records a pending shortcut request: an optional id and which of three sources started it.
 * Equality and the hash cover both fields.
 */
package com.vk.superapp.browser.internal.ui.shortcats

class ShortcutPendingData(val pendingId: String?, val source: ShortcutSource) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShortcutPendingData) return false

        if (pendingId != other.pendingId) return false
        return source == other.source
    }

    override fun hashCode(): Int {
        // A null id hashes as 0, so null-id entries differ only by source.
        var result = pendingId?.hashCode() ?: 0
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String =
        "ShortcutPendingData(pendingIdForShortcut=$pendingId, source=$source)"

    enum class ShortcutSource {
        BRIDGE,
        ACTION_MENU,
        REQUEST,
    }
}
