package authhandlers

import com.vk.auth.base.BasePasswordAuthPresenter

/**
 * Reacts to a refused login and password of a password sign-in: the presenter's screen shows it.
 */
class PasswordAuthCallback(private val presenter: BasePasswordAuthPresenter<*>) {

    fun onIncorrectPassword() = presenter.onPasswordAuthError()
}
