/*
 * Click callback for the fast-login user list: it moves the adapter's single selection to the
 * clicked position, refreshing the old and new rows with a selection payload, then reports the
 * position.
 */
package com.vk.auth.ui.fastlogin

import kotlin.jvm.internal.Lambda

internal class FastLoginUsersAdapterFunction(
    private val adapter: FastLoginUsersAdapter
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val value = (p1 as Number).toInt()

        val resetPosition = adapter.selectedPosition
        // -1 means no row was selected, so there is no old row to refresh.
        if (resetPosition != -1) {
            adapter.notifyItemChanged(resetPosition, FastLoginUsersAdapter.FastLoginPayload.SelectionChangedPayload)
        }

        adapter.selectedPosition = value
        adapter.notifyItemChanged(value, FastLoginUsersAdapter.FastLoginPayload.SelectionChangedPayload)

        adapter.onPositionClick.invoke(adapter.selectedPosition)
    }

}
