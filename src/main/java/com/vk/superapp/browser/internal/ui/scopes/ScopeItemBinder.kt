/*
 * Binds a scope item to a row that holds a checkbox. The checkbox shows the item's description,
 * and its checked state comes from the gainFocus flag.
 */
package com.vk.superapp.browser.internal.ui.scopes

import android.view.View
import android.widget.CheckBox

import games.my.cloud.tv.R

import app.display.AbstractDisplayMode

import scopemodel.ScopeItem

import binding.AndroidLogger

class ScopeItemBinder : AbstractDisplayMode(2) {
    /**
     * Only casts the item, so passing anything but a ScopeItem throws.
     */
    override fun bind(referrer: AndroidLogger, item: Any) {
        item as ScopeItem
    }

    override fun onReferrer(
        referrer: AndroidLogger,
        item: Any,
        gainFocus: Boolean
    ) {
        item as ScopeItem
        val checkBox = referrer.find<CheckBox>(R.id.scope)
        // Uppercases the first character only, e.g. "friends list" becomes "Friends list".
        checkBox.text = item.description.replaceFirstChar { it.uppercase() }
        checkBox.isChecked = gainFocus
    }

    /**
     * Wraps the view in a new AndroidLogger and stores it in views under the view's own id.
     */
    override fun findReferrer(view: View): AndroidLogger =
        AndroidLogger().apply { views.put(view.id, view) }
}
