/*
 * Maps a scope name to a ScopeItem carrying its description; a missing or blank description gives
 * null.
 */
package com.vk.superapp.browser.internal.ui.scopes

import scopemodel.ScopeItem

internal class ScopeLookup(
    private val map: Map<String, String>
) : (String) -> ScopeItem? {

    override fun invoke(scope: String): ScopeItem? = map[scope]?.takeIf { it.isNotBlank() }?.let {
        ScopeItem(scope, it)
    }
}
