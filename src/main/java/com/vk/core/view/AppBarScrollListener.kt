/*
 * Posts the owner's shadow update onto its shadow view whenever the view tree scrolls.
 */
package com.vk.core.view

import android.view.ViewTreeObserver

class AppBarScrollListener(private val owner: AppBarShadowView.Owner) :
    ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        owner.shadowView.post(owner.updateShadow)
    }
}
