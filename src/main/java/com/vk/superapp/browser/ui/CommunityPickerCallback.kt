/*
 * Reacts to the list of communities loaded for add-to-community. An empty list shows a toast and
 * sends an AddToCommunity error event to the browser. A non-empty list opens the community picker
 * with the groups. The two branches test opposite conditions, so exactly one of them runs on each
 * call.
 */
package com.vk.superapp.browser.ui

import android.content.Intent
import app.ui.util.ServiceLocator
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.browser.internal.ui.communitypicker.VkCommunityPickerActivity
import com.vk.superapp.js.bridge.events.EventNames
import app.bridge.errors.ErrorMapper
import events.EventPayload
import games.my.cloud.tv.R
import util.ListExtensions

internal class CommunityPickerCallback(
    private val view: VkBrowserView
) : (List<WebGroup>) -> Unit {
    override fun invoke(groups: List<WebGroup>): Unit = with(view) {
        if (groups.isEmpty()) {
            ServiceLocator.getUiRouter().also { router ->
                router.showToastOnCurrent(view.context.getString(R.string.vk_apps_empty_admin_communities))
            }
            browser.subscribeEvent(
                EventNames.AddToCommunity,
                EventPayload(ErrorMapper.createEventError(EventNames.AddToCommunity, browser, null), 1)
            )
        }
        if (groups.isNotEmpty()) ServiceLocator.getUiRouter().apply {
            // With no current fragment nothing happens, not even a toast.
            getCurrentFragment()?.also { fragment ->
                try {
                    val context = fragment.requireContext()
                    val intent = Intent(context, VkCommunityPickerActivity::class.java)
                        .putParcelableArrayListExtra("groups", ListExtensions.toArrayList(groups))
                    // The result returns to this fragment's onActivityResult with request code
                    // 106, so whatever handles it must check for that same code.
                    fragment.startActivityForResult(intent, 106)
                } catch (e: Exception) {
                    // Uses context? instead of requireContext, because requireContext may be what
                    // threw; with no context the failure shows no toast.
                    fragment.context?.getString(R.string.vk_apps_error_has_occured)?.let {
                        showToastOnCurrent(it)
                    }
                }
            }
        }
    }
}
