/*
 * Shows the scope prompt for a mini app and keeps two controllers across calls. groupController
 * holds the app-level one, built with AppScopeType. controller holds the group one. Without a
 * group id, the app-level controller is shown directly. With a group id, the group is loaded
 * first; ScopeGroupCallback then builds or updates controller, and load errors go to
 * ScopeErrorCallback.
 */
package com.vk.superapp.browser.internal.ui.scopes

import android.content.Context

import bridges.SuperappBridges

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.js.features.JsScopesDelegate

import data.AppScopeType

class ScopesManager(val context: Context) {

    var groupController: ScopesController? = null
    var controller: ScopesController? = null

    fun requestScopes(
        scopesList: List<String>,
        groupId: Long?,
        app: WebApiApplication,
        callback: JsScopesDelegate
    ) {
        if (groupId == null) {
            // Built only once, so later calls reuse it with the first app's title, even when a
            // different app is passed.
            if (groupController == null) {
                groupController = ScopesController(
                    context,
                    app,
                    AppScopeType(app.title)
                )
            }
            groupController?.showScopes(context, scopesList, callback)
        } else {
            SuperappBridges.superappApi().groups.getGroup(groupId).subscribe(
                ScopeGroupCallback(
                    manager = this,
                    application = app,
                    scopes = scopesList,
                    callback = callback
                ),
                ScopeErrorCallback(callback)
            )
        }
    }
}
