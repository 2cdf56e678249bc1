/*
 * Shows an existing account's avatar, name and masked phone, with a continue button labelled with
 * the full name. It registers no keyboard observers or text watchers, so destroyViews has nothing
 * to release.
 */
package com.vk.auth.existingprofile

import android.view.View
import android.widget.TextView
import app.ui3.ViewStyles
import com.vk.stat.sak.scheme.SchemeStatSak
import games.my.cloud.tv.R

internal class ExistingProfileNoPasswordFragment : ExistingProfileFragment() {

    private lateinit var phoneNumberView: TextView

    override val layoutId = R.layout.vk_auth_existing_profile_login_no_password_fragment

    override fun getEventScreen(): SchemeStatSak.EventScreen =
        SchemeStatSak.EventScreen.REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD

    override fun destroyViews() {
    }

    override fun setupPresenter() {
        avatarController.load(
            screenData.authProfileInfo.avatar,
            ViewStyles.createAvatarPlaceholder(requireContext(), 6)
        )
        // With a null phone, the replace below is skipped and the phone view gets null text.
        nameView.text = screenData.authProfileInfo.fullName
        // Masked digits are shown as middle dots
        phoneNumberView.text = screenData.authProfileInfo.phone?.replace('*', '\u00b7')
        loginButton.text = getString(
            R.string.vk_auth_account_continue_as,
            screenData.authProfileInfo.fullName
        )
    }

    override fun initViews(view: View) {
        phoneNumberView = view.findViewById(R.id.phone_number)
    }
}
