/*
 * Holds a scope's title, with an optional description and icon id.
 */
package com.vk.auth.ui.consent

data class ScopeUI(
    val title: String,
    val description: String?,
    val iconId: Int?
)
