/*
 * Connects the identity edit presenter to fragment lifecycle callbacks, where every callback does
 * nothing except onDestroyView, which calls f() on the disposables inherited from the common
 * presenter.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import app.lifecycle2.FragmentCallbacks

class VkIdentityEditPresenterImpl(view: VkIdentityEditContractView) :
        VkIdentityEditContractCommon.PresenterImpl(view),
        FragmentCallbacks {

    override fun onSetup() {
        // nothing
    }

    override fun onStart() {
        // nothing
    }

    override fun onResume() {
        // nothing
    }

    override fun onPause() {
        // nothing
    }

    override fun onStop() {
        // nothing
    }

    override fun onDestroyView() {
        disposables.f()
    }

    override fun onDestroy() {
        // nothing
    }

    override fun onBackPressed() = Unit
}
