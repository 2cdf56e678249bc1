/*
 * Binds the login screen's views to EnterLoginPresenter in both directions: each edit of the field
 * is pushed to the presenter at once, and the presenter answers through the InitLoginView methods
 * to lock controls, show progress, set the field and show or hide the outside sign-in buttons. All
 * four views are looked up in onViewCreated before attachView, so presenter calls made from that
 * point on find them set. The error line is one TextView: each error method overwrites its text
 * and shows it, and refreshLoginState hides it again.
 */
package com.vk.auth.init.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.vk.auth.accountmanager.AccountManagerData
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.init.loginpass.EnterLoginPasswordFragment
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkOAuthContainerView
import core.provider2.Function0
import games.my.cloud.tv.R

/**
 * The first sign-in screen: the typed phone or e-mail goes to the presenter, Continue (or the
 * keyboard's Go) checks it and moves on to the step it needs.
 */
class EnterLoginFragment : BaseAuthFragment<EnterLoginPresenter>(), InitLoginView {

    private lateinit var loginView: EditText
    private lateinit var errorView: TextView
    private lateinit var continueView: View
    private lateinit var oauthView: VkOAuthContainerView

    override fun createPresenter(savedInstanceState: Bundle?): EnterLoginPresenter = EnterLoginPresenter(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.vk_auth_enter_login_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginView = view.findViewById(R.id.vk_enter_login_input)
        errorView = view.findViewById(R.id.vk_enter_login_error)
        continueView = view.findViewById(R.id.vk_enter_login_continue)
        loginView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Every edit reaches the presenter, including those made by setLogin below; a null
            // Editable is sent as "".
            override fun afterTextChanged(s: Editable?) = presenter.setLogin(s?.toString().orEmpty())
        })
        // The listener returns true only for IME_ACTION_GO, so only that action is consumed and
        // starts a login; any other editor action is left to the default handling.
        loginView.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_GO).also { if (it) presenter.tryToLogin() }
        }
        continueView.setOnClickListener { presenter.tryToLogin() }
        oauthView = view.findViewById(R.id.vk_enter_login_oauth)
        oauthView.oAuthServiceClickListener = { presenter.authWithOAuth(it) }
        // Attached last, after every lateinit view is assigned, because the presenter may call
        // back into them right away.
        presenter.attachView(this)
    }

    /**
     * Only the input and Continue are locked; the outside sign-in buttons stay clickable.
     */
    override fun setControlsLocked(locked: Boolean) {
        loginView.isEnabled = !locked
        continueView.isEnabled = !locked
    }

    private fun showLoginError(text: String) {
        errorView.text = text
        errorView.visibility = View.VISIBLE
    }

    override fun refreshLoginState() {
        errorView.visibility = View.GONE
    }

    override fun showEmptyLoginError() = showLoginError(getString(R.string.vk_auth_enter_login_empty))

    override fun showLoginNotAllowed() = showLoginError(getString(R.string.vk_auth_enter_login_not_allowed))

    override fun onLoginNotFound() = showLoginError(getString(R.string.vk_auth_login_not_found_try_again))

    /**
     * A denied login shows the same "not allowed" text as showLoginNotAllowed.
     */
    override fun onLoginDenied() = showLoginNotAllowed()

    override fun showErrorMessage(message: String) = showLoginError(message)

    /** The login and password screen, for a user who picked no saved credentials. */
    override fun showPasswordInput() {
        // Swaps this fragment out of its own container; the back stack entry lets Back return to
        // the login screen.
        parentFragmentManager.beginTransaction().replace(id, EnterLoginPasswordFragment()).addToBackStack(null).commit()
    }

    override fun setLogin(login: String) {
        // setText runs only when the text differs, since it fires the watcher above, which would
        // send the same login back to presenter.setLogin.
        if (loginView.text.toString() != login) loginView.setText(login)
    }

    /**
     * Goes through the same check, so an already empty field is not touched.
     */
    override fun clearLogin() = setLogin("")

    override fun showLoading() = setProgressVisible(true)

    override fun hideLoading() = setProgressVisible(false)

    // The screen shows no saved accounts; the outside sign-in services are buttons under the login.
    override fun setAccounts(accounts: List<AccountManagerData>) = Unit

    override fun setServices(services: List<VkOAuthService>) = oauthView.setOAuthServices(services)

    override fun showServices() {
        oauthView.visibility = View.VISIBLE
    }

    override fun hideServices() {
        oauthView.visibility = View.GONE
    }

    /**
     * Both actions are ignored on this screen.
     */
    override fun setActions(aVar: Function0<lang.Unit>, aVar2: Function0<lang.Unit>) = Unit
}
