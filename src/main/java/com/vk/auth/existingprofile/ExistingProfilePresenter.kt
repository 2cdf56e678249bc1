package com.vk.auth.existingprofile

import com.vk.auth.base.BasePasswordAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.screendata.VkExistingProfileScreenData
import games.my.cloud.tv.R

internal class ExistingProfilePresenter(
    screenData: VkExistingProfileScreenData
) : BasePasswordAuthPresenter<ExistingProfileView>() {

    private val login = screenData.login
    private val isPasswordAvailable = screenData.canSkipPassword
    private val isPasswordOptional = screenData.askPassword
    private val profileInfo = screenData.authProfileInfo

    private var enteredPassword = ""

    override fun getAuthScreen(): AuthStatSender.Screen = AuthStatSender.Screen.EXISTING_PROFILE

    override fun showIncorrectLoginError() {
        view?.showPasswordError(getString(R.string.vk_auth_incorrect_login_message))
    }

    /**
     * Any edit clears a shown error. Skipping is offered only when it is allowed and the field is
     * empty.
     */
    fun onPasswordChanged(newPassword: String) {
        enteredPassword = newPassword
        view?.showProfile()
        view?.setSkipPasswordVisible(isPasswordAvailable && enteredPassword.isEmpty())
    }

    override fun attachView(view: ExistingProfileView) {
        super.attachView(view)

        // A password already stored in the auth data goes through the same path before the view is
        // filled. enteredPassword is never null, so the field is always set.
        getAuthData().password?.let(::onPasswordChanged)

        this.view?.setPrefilledPassword(login, enteredPassword)
        this.view?.showProfile()
        this.view?.setSkipPasswordVisible(isPasswordAvailable && enteredPassword.isEmpty())
    }
}
