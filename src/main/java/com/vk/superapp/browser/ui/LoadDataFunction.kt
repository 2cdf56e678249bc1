/*
 * Wraps a VkBrowserFragment so that each invoke calls its loadData.
 */
package com.vk.superapp.browser.ui

import core.provider2.Function0

internal class LoadDataFunction(private val receiver: VkBrowserFragment) : Function0<Unit> {
    override fun invoke() {
        receiver.loadData()
    }
}
