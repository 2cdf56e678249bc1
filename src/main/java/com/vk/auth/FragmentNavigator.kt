package com.vk.auth

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** Where a sign-in screen is shown: its activity, the fragment manager and the screen's tag. */
open class FragmentNavigator(
    val activity: FragmentActivity,
    val fragmentManager: FragmentManager,
    val fragmentTag: String?
) {
    companion object {
        /** Whether [fragment] is the last screen [fragmentManager] added. */
        @JvmStatic
        fun isOnTop(fragmentManager: FragmentManager, fragment: Fragment): Boolean =
            fragmentManager.fragments.lastOrNull() === fragment
    }
}
