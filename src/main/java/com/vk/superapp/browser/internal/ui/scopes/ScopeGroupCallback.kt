/*
 * Receives a loaded group and shows the scope prompt for it through the manager's shared
 * controller field. The first call builds that controller with a GroupScopeType. Later calls only
 * rename its group, so application stays as given on the first call.
 */
package com.vk.superapp.browser.internal.ui.scopes

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.browser.internal.bridges.js.features.JsScopesDelegate

import data.GroupScopeType

internal class ScopeGroupCallback(
    private val manager: ScopesManager,
    private val application: WebApiApplication,
    private val scopes: List<String>,
    private val callback: JsScopesDelegate
) : (WebGroup) -> Unit {

    override fun invoke(group: WebGroup) {
        // The else branch assumes the existing controller's scope type is a GroupScopeType; any
        // other type makes the cast throw.
        if (manager.controller == null) {
            manager.controller = ScopesController(
                manager.context,
                application,
                GroupScopeType(group.name)
            )
        } else {
            (manager.controller?.scopeType as GroupScopeType).groupName = group.name
        }
        manager.controller?.showScopes(
            manager.context,
            scopes,
            callback
        )
    }
}
