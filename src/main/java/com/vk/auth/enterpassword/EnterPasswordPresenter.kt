package com.vk.auth.enterpassword

import androidx.fragment.app.Fragment
import app.ui3.VkErrorMapper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.SignUpDataHolder
import com.vk.superapp.api.states.VkAuthState
import games.my.cloud.tv.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * The sign-up's password step: the password typed goes into the sign-up data, the strategy's sign-up call makes the
 * account, and the confirmed phone check's sid signs the new account in; once in, the host closes.
 */
class EnterPasswordPresenter(private val dataHolder: SignUpDataHolder) : BaseAuthPresenter<EnterPasswordView>() {

    /** The shortest password the server takes (its sign-up params), else 8. */
    private val minLength = dataHolder.signUpParams?.passwordMinLength ?: 8

    override fun attachView(view: EnterPasswordView) {
        super.attachView(view)
        view.setTitle(getString(R.string.vk_auth_sign_up_password_title))
        view.setSubtitle(context.getString(R.string.vk_auth_sign_up_password_subtitle, minLength))
        view.setUserInfo(listOfNotNull(dataHolder.firstName, dataHolder.lastName).joinToString(" "), dataHolder.phone.orEmpty())
        dataHolder.password?.let(view::setPassword)
        track(view.getPasswordChanges().subscribe { view.setSubmitEnabled(it.text().isNotEmpty()) })
    }

    /** Signs up with [password]; one shorter than the server takes shows the error instead. */
    fun onSubmit(password: String) {
        if (password.length < minLength) {
            view?.setErrorRes(R.string.vk_auth_sign_up_password_too_short)
            return
        }
        dataHolder.password = password
        track(signUpStrategy.signUp().observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.showLoading() }.doFinally { view?.hideLoading() }
            .subscribe({
                startAuth(VkAuthState.create().apply { c["sid"] = dataHolder.sid.orEmpty() }, object : PresenterAuthObserver {
                    override fun onSuccess(authResult: AuthResult) { (view as? Fragment)?.activity?.finish() }
                })
            }, { view?.showError(VkErrorMapper.toVkError(context, it, true).text) }))
    }
}
