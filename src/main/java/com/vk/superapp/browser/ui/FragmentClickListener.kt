/*
 * Forwards every click to the fragment's onViewClicked, whichever view was clicked.
 */
package com.vk.superapp.browser.ui

import android.view.View

class FragmentClickListener(val fragment: VkBrowserFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.onViewClicked()
    }

}
