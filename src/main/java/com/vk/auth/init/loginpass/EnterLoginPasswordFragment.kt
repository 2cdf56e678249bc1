/*
 * Connects the login and password form to LoginPasswordPresenter: each field's watcher copies its
 * text into presenter.login or presenter.password, hides the error line and asks the presenter to
 * update the submit state, while the presenter drives the form back through the LoginPassView
 * methods. The presenter's login is set from the activity's "login" extra before any view exists,
 * and attachView runs only after every view is found. Service and action calls from the presenter
 * are ignored here.
 */
package com.vk.auth.init.loginpass

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.oauth.VkOAuthService
import core.provider2.Function0
import games.my.cloud.tv.R

/**
 * The sign-in screen by login and password: the fields feed the presenter, the button and the
 * keyboard's Go action sign in.
 */
class EnterLoginPasswordFragment : BaseAuthFragment<LoginPasswordPresenter>(), LoginPassView {

    var scrollView: ScrollView? = null
    lateinit var loginPasswordContainer: View
    lateinit var loginButton: View
    private lateinit var loginView: EditText
    private lateinit var passwordView: EditText
    private lateinit var errorView: TextView
    private lateinit var forgotView: View

    // The login the host was opened with (the login screen's), if any.
    override fun createPresenter(savedInstanceState: Bundle?): LoginPasswordPresenter =
        LoginPasswordPresenter(null).apply { login = activity?.intent?.getStringExtra("login").orEmpty() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.vk_auth_login_password_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scrollView = view.findViewById(R.id.vk_login_scroll)
        loginPasswordContainer = view.findViewById(R.id.vk_login_password_container)
        loginButton = view.findViewById(R.id.vk_login_button)
        loginView = view.findViewById(R.id.vk_login_input)
        passwordView = view.findViewById(R.id.vk_password_input)
        errorView = view.findViewById(R.id.vk_login_error)
        forgotView = view.findViewById(R.id.vk_forgot_password)

        // The presenter's fields change only through these watchers, so they lag the form only
        // until the next edit.
        loginView.addTextChangedListener(FieldWatcher { presenter.login = it })
        passwordView.addTextChangedListener(FieldWatcher { presenter.password = it })
        passwordView.setOnEditorActionListener(PasswordEditorActionListener(this))
        loginButton.setOnClickListener { presenter.submitLogin() }
        forgotView.setOnClickListener { presenter.onForgotPasswordClicked() }
        presenter.attachView(this)
    }

    /** Every edit goes to the presenter, a shown error goes, and the button follows the fields. */
    private inner class FieldWatcher(private val setter: (String) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            setter(s?.toString().orEmpty())
            // Any edit clears a shown "incorrect login" message, so it lasts only until the user
            // types again.
            errorView.visibility = View.GONE
            presenter.updateSubmitState(false)
        }
    }

    override fun fillCredentials(login: String, password: String?) {
        // Fields are set only when they differ, because setText fires FieldWatcher, which writes
        // back to the presenter and hides the error line.
        if (loginView.text.toString() != login) loginView.setText(login)
        // A null password clears the field: with "x" typed, fillCredentials("ann", null) compares
        // "x" with "", sets "", and the watcher stores "" in presenter.password.
        if (passwordView.text.toString() != password.orEmpty()) passwordView.setText(password.orEmpty())
    }

    /**
     * Unlike setControlsLocked, this sets the button with no check of the fields.
     */
    override fun setContinueButtonLocked(locked: Boolean) {
        loginButton.isEnabled = !locked
    }

    /**
     * Only the two inputs change; the button and the forgot-password link keep their state.
     */
    override fun setFormEnabled(enabled: Boolean) {
        loginView.isEnabled = enabled
        passwordView.isEnabled = enabled
    }

    override fun setControlsLocked(locked: Boolean) {
        setFormEnabled(!locked)
        // Reads the presenter's copies, not the views: unlocked with login "ann" and password "  "
        // gives isNotBlank false, so the button stays disabled.
        loginButton.isEnabled = !locked && presenter.login.isNotBlank() && presenter.password.isNotBlank()
    }

    override fun showPasswordAuthError() {
        errorView.text = getString(R.string.vk_auth_incorrect_login_message)
        errorView.visibility = View.VISIBLE
    }

    override fun hideServices() = Unit

    override fun showServices() = Unit

    override fun setServices(list: List<VkOAuthService>) = Unit

    override fun setActions(aVar: Function0<kotlin.Unit>, aVar2: Function0<kotlin.Unit>) = Unit

    override fun setLoginVisible(z: Boolean) {
        // Hides only the login input; the password field stays.
        loginView.visibility = if (z) View.VISIBLE else View.GONE
    }
}
