/*
 * Ignores which view was clicked and asks the presenter's view to handle the click.
 */
package com.vk.superapp.browser.ui

import android.view.View

private class ViewClickHandler(
    private val view: VkBrowserView
) : (View) -> Unit {
    override fun invoke(v: View) {
        view.presenter.getView().handleClick()
    }
}
