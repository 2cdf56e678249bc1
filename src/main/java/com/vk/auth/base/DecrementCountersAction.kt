/*
 * Lowers both of the presenter's pending counters by one on every run. Example: 3 and 2 become 2
 * and 1.
 */
package com.vk.auth.base

import func.ThrowingRunnable

class DecrementCountersAction(val presenter: BaseAuthPresenter<*>) : ThrowingRunnable {

    override fun run() {
        val basePresenter = this.presenter
        basePresenter.setPendingCount(basePresenter.getPendingCount() - 1)
        basePresenter.setPendingSecondaryCount(basePresenter.getPendingSecondaryCount() - 1)
    }
}
