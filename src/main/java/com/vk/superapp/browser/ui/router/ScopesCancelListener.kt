/*
 * On cancelling the scopes modal, sends the controller's app id, the requested scopes and the
 * adapter's items as they are at cancel time.
 */
package com.vk.superapp.browser.ui.router

import com.vk.core.ui.adapter.ItemsAdapter
import com.vk.superapp.browser.internal.ui.scopes.ScopesController
import modal.OnModalCancelListener
import models.ScopeItem

class ScopesCancelListener(
    val controller: ScopesController,
    val requestedScopes: List<ScopeItem>,
    val scopesAdapter: ItemsAdapter<ScopeItem>
) : OnModalCancelListener {
    override fun onCancel() {
        val scopes = scopesAdapter.items
        controller.sendScopes(controller.appId, requestedScopes, scopes)
    }
}
