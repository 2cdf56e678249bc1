/*
 * On every text change, clears the error state on both name fields, calls k on the name error view
 * and resets the separator to the themed field border colour.
 */
package com.vk.auth.entername

import com.vk.core.extensions.g
import com.vk.core.extensions.k
import games.my.cloud.tv.R

internal class NameErrorResetAction (private val fragment: EnterProfileFragment) : (CharSequence) -> (kotlin.Unit) {
    override operator fun invoke(it: CharSequence) {
        fragment.firstNameView.setErrorState(false)
        fragment.lastNameView.setErrorState(false)
        fragment.nameErrorView.k()
        fragment.separator.setBackgroundColor(g(R.attr.vk_field_border, fragment.requireContext()))
    }
}
