package com.vk.toggle.internal

/** What the toggle managers send on their updates subject. */
sealed class ToggleUpdate {
    /** A sync has ended and the toggles may have changed. */
    object ShowUpdate : ToggleUpdate()
}
