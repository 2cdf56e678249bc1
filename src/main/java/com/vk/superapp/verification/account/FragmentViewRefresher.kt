/*
 * A Runnable that refreshes the fragment's view and does nothing if there is none.
 */
package com.vk.superapp.verification.account

import com.vk.core.extensions.refresh

class FragmentViewRefresher(
    val fragment: VkVerificationAccountFragment
) : Runnable {
    override fun run() {
        fragment.view?.refresh()
    }
}
