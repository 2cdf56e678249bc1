/*
 * Marks the browser view's loading as started when called with a Disposable, which it ignores.
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.disposables.Disposable

internal class LoadingStartCallback(private val browserView: VkBrowserView) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        browserView.isLoadingStarted = true
    }
}
