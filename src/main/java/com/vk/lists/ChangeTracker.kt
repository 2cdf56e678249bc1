package com.vk.lists

/**
 * Counts the changes an adapter was told of, so a caller can see whether anything moved since it
 * last looked.
 */
class ChangeTracker {
    var changes = 0
        private set

    fun onChange() {
        changes++
    }
}
