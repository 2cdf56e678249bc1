/*
 * Connects the identity list presenter to fragment lifecycle callbacks: onStart either requests
 * card data or re-sends the copy already held, and onDestroyView calls b() on the disposable when
 * one exists.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import app.lifecycle2.FragmentCallbacks

class VkIdentityListPresenterImpl(view: VkIdentityListContractView) :
        VkIdentityListContractCommon.PresenterImpl(view),
        FragmentCallbacks {

    override fun onSetup() {
        // nothing
    }

    override fun onStart() {
        // Until cardData is set, each start requests it; once set, later starts pass it straight
        // to the view without a new request.
        if (cardData == null) {
            loadCardData()
        } else {
            view.setCardData(cardData!!)
        }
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
        disposable?.b()
    }

    override fun onDestroy() {
        // nothing
    }

    override fun onBackPressed() = Unit
}
