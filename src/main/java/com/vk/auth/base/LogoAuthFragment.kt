/*
 * Base fragment for auth screens that show a logo. It finds the logo view once the layout exists
 * and passes it to the presenter, and it uses the landing primary-button colour from the theme.
 */
package com.vk.auth.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import games.my.cloud.tv.R
import themes.ThemeAttrs

abstract class LogoAuthFragment<P : AuthPresenter<*>> : BaseAuthFragment<P>() {

    var logoView: ImageView? = null

    /**
     * Resolved from the theme at each read. requireContext() throws if the fragment is not
     * attached.
     */
    final override val primaryButtonBackground: Int
        get() {
            val context: Context = this.requireContext()
            return ThemeAttrs.resolveColor(R.attr.vk_landing_primary_button_background, context)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val logo = view.findViewById<ImageView>(R.id.logo)
        this.logoView = logo
        // Layouts without an R.id.logo view leave logoView null and never call presenter.setLogo.
        if (logo != null) {
            presenter.setLogo(logo)
        }
    }
}
