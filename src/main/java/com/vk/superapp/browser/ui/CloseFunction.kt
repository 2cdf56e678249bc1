/*
 * Finishes the held activity on any close event, whatever the event carries.
 */
package com.vk.superapp.browser.ui

import superapp.browser.state.AuthEvent as VkUiCloseData

private class CloseFunction(val value: Any) : (VkUiCloseData) -> Unit {

    override fun invoke(button: VkUiCloseData) = (value as VkBrowserActivity).finish()

}
