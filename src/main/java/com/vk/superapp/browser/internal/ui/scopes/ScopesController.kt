package com.vk.superapp.browser.internal.ui.scopes

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.apps.GetAppScopes
import com.vk.core.ui.adapter.ModalAdapter
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.js.features.JsScopesDelegate
import data.ScopeType
import games.my.cloud.tv.R
import scopemodel.ScopeItem

/**
 * The scopes sheet of an app: the requested scopes that the server describes (apps.getScopes of the [scopeType]),
 * each with a box, all checked at first. Allow hands the checked ones to the callback; a sheet dismissed otherwise
 * is a refusal. Scopes the server does not describe are not asked and go on as requested.
 */
class ScopesController(val context: Context, val app: WebApiApplication, val scopeType: ScopeType) {

    val appId: Long get() = app.appId

    lateinit var callback: JsScopesDelegate

    fun showScopes(context: Context, scopes: List<String>, callback: JsScopesDelegate) {
        this.callback = callback
        GetAppScopes(scopeType.type).toObservable(null).subscribe({ descriptions ->
            val items = scopes.mapNotNull(ScopeLookup(descriptions))
            if (items.isEmpty()) callback.onScopesSelected(scopes) else show(context, scopes, items)
        }, ScopeErrorCallback(callback))
    }

    private fun show(context: Context, scopes: List<String>, items: List<ScopeItem>) {
        val adapter =
            ModalAdapter<ScopeItem>(LayoutInflater.from(context), R.layout.vk_scope_item, true, ScopeItemBinder(), null)
        adapter.setItems(items)
        items.indices.forEach(adapter::toggleSelection)
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // A sheet with its own view shows no title of the builder's: the title heads the list.
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                text = scopeType.title(context)
                setPadding(Screen.dp(16), Screen.dp(12), Screen.dp(16), Screen.dp(8))
            })
            addView(list)
        }
        val described = toScopeList(items)
        var answered = false
        ModalBottomSheet.Builder(context)
            .setCustomView(content)
            .setPositiveButton(R.string.vk_apps_scopes_allow) {
                answered = true
                callback.onScopesSelected(scopes.filter { it !in described } + toScopeList(adapter.getSelectedItems()))
            }
            .setOnDismissListener { if (!answered) callback.onScopesDenied() }
            .show("scopes")
    }

    companion object {
        fun toScopeList(scopes: List<ScopeItem>): List<String> = scopes.map { it.name }
    }
}
