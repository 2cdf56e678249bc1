/*
 * Lowers the presenter's pending count by one. It lowers the secondary pending count as well only
 * when decrementSecondary is true.
 */
package com.vk.auth.base

import func.ThrowingRunnable

class ConditionalDecrementAction(
    val presenter: BaseAuthPresenter<*>,
    val decrementSecondary: Boolean,
) : ThrowingRunnable {

    override fun run() {
        this.presenter.setPendingCount(presenter.getPendingCount() - 1)
        // Example: pending 2 and secondary 1 with the flag set become 1 and 0. With the flag
        // clear, only pending drops, to 1.
        if (this.decrementSecondary) {
            this.presenter.setPendingSecondaryCount(presenter.getPendingSecondaryCount() - 1)
        }
    }
}
