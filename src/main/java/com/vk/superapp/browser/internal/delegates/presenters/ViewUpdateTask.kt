/*
 * Timer action that pauses the presenter's view only when it is not blocked, timing or ready.
 */
package com.vk.superapp.browser.internal.delegates.presenters

import io.reactivex.rxjava3.functions.Action

internal class ViewUpdateTask(
    private val presenter: VkUiPresenter
) : Action {
    override fun run() {
        if (presenter.blocked || presenter.timerRunning || presenter.ready) return
        presenter.view.onPause()
    }
}
