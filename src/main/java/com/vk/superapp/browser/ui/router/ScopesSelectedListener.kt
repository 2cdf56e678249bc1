/*
 * On a modal click, converts the adapter's current scope items to a scope list and hands it to the
 * controller's callback; the clicked position is ignored.
 */
package com.vk.superapp.browser.ui.router

import com.vk.core.ui.adapter.ItemsAdapter
import com.vk.superapp.browser.internal.ui.scopes.ScopesController
import modal.OnModalClickListener
import models.ScopeItem

class ScopesSelectedListener(
    val controller: ScopesController,
    val scopesAdapter: ItemsAdapter<ScopeItem>
) : OnModalClickListener {
    override fun onClick(position: Int) {
        val scopes = scopesAdapter.items
        controller.callback.onScopesSelected(ScopesController.toScopeList(scopes))
    }
}
