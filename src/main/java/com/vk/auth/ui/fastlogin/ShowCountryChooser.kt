/*
 * Opens the country picker dialog from the fast-login view. It walks the view's context up to its
 * hosting FragmentActivity, puts the country list into a bundle, and shows a ChooseCountryFragment
 * through that activity's fragment manager.
 */
package com.vk.auth.ui.fastlogin

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.vk.auth.enterphone.choosecountry.ChooseCountryFragment
import com.vk.auth.enterphone.choosecountry.Country
import util.toArrayList

internal class ShowCountryChooser(private val presenter: VkFastLoginPresenter) : (List<Country>) -> Unit {

    override fun invoke(countries: List<Country>) {
        val view = presenter.view as VkFastLoginView

        var context: Context = view.context
        // Unwraps ContextWrapper layers until a FragmentActivity appears. A context that is
        // neither one ends the loop with an IllegalStateException, so a host that is not a
        // FragmentActivity fails here.
        while (true) {
            when {
                context is FragmentActivity -> break
                context is ContextWrapper -> context = context.baseContext
                else -> throw IllegalStateException("VkFastLoginView host should be instance of FragmentActivity !")
            }
        }

        @Suppress("RemoveRedundantQualifierName")
        val fm = (context as Activity)
            .let { it as? androidx.fragment.app.FragmentActivity }
            ?.supportFragmentManager
            ?: throw IllegalStateException("VkFastLoginView host should be instance of FragmentActivity !")
        val tag = "VkChooseCountry"
        val args = Bundle(1).apply {
            // putParcelableArrayList requires an ArrayList, hence the conversion; the fragment
            // reads the list under the "countries" key.
            putParcelableArrayList("countries", countries.toArrayList())
        }
        ChooseCountryFragment().apply {
            arguments = args
        }.show(fm, tag)
    }
}
