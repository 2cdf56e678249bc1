/*
 * Routes a view click by type: 0 calls target as a function with the clicked view, and any other
 * type calls target's onTvPlansClick.
 */
package com.vk.auth.ui

import android.view.View
import games.my.cloud.feature_library.LibraryFragment

class ClickDispatcher(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> (target as (Any?) -> Any?).invoke(v)
            else -> (target as LibraryFragment).onTvPlansClick()
        }
    }
}
