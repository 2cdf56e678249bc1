/*
 * On click, hides both error views and shows the web view container again. It then reloads through
 * the presenter, and uses the view's own reload when the presenter call yields null, as when no
 * presenter is set.
 */
package com.vk.superapp.browser.ui

import android.view.View
import android.view.ViewGroup
import com.vk.core.extensions.hide
import com.vk.core.extensions.show

class ErrorRetryClickListener(
    val browserView: VkBrowserView,
    val errorView: ViewGroup,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        browserView.run {
            errorContainer?.hide()
            errorView.hide()
            webviewContainer?.show()
            presenter?.reload() ?: reload()
        }
    }
}
