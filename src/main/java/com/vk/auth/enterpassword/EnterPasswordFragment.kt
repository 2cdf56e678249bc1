/*
 * Shows the sign-up's password form and forwards it to EnterPasswordPresenter. After the views are
 * bound, attaching the presenter fills in the title, subtitle, user line and any saved password,
 * and the presenter enables submit from the field's text changes. A submit clears the shown error
 * and hands the text to the presenter, which reports faults and loading back through the methods
 * below.
 */
package com.vk.auth.enterpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.main.AuthLib
import games.my.cloud.tv.R
import ui.binding.TextViewTextObservable

/** The sign-up's password screen (the router opens it after the data screens); the submit hands the password to [EnterPasswordPresenter]. */
class EnterPasswordFragment : BaseAuthFragment<EnterPasswordPresenter>(), EnterPasswordView {

    private lateinit var passwordView: EditText
    private lateinit var errorView: TextView
    private lateinit var submitView: View

    override fun createPresenter(savedInstanceState: Bundle?) = EnterPasswordPresenter(AuthLib.config.signUpStrategy.dataHolder)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.vk_auth_enter_password_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        passwordView = view.findViewById(R.id.enter_password_input)
        errorView = view.findViewById(R.id.enter_password_error)
        submitView = view.findViewById(R.id.enter_password_submit)
        // The old error is hidden before each submit, so only the result of this attempt shows.
        submitView.setOnClickListener {
            errorView.visibility = View.GONE
            presenter.onSubmit(passwordView.text.toString())
        }
        // Must follow the view lookups, because attachView sets the texts and subscribes to the
        // password field at once.
        presenter.attachView(this)
    }

    override fun clearPassword() = passwordView.setText("")

    /**
     * The presenter subscribes to this to enable submit only while the field is not empty.
     */
    override fun getPasswordChanges() = TextViewTextObservable(passwordView)

    override fun showLoading() = setLoading(true)

    override fun hideLoading() = setLoading(false)

    private fun setLoading(loading: Boolean) {
        // While loading, the progress view shows and submit is disabled, so a second sign-up
        // cannot start meanwhile.
        requireView().findViewById<View>(R.id.enter_password_progress).visibility = if (loading) View.VISIBLE else View.GONE
        submitView.isEnabled = !loading
    }

    /**
     * A resource id is turned into text and shown like any other error.
     */
    override fun setErrorRes(i: Int) = showError(getString(i))

    override fun showError(str: String) {
        errorView.text = str
        errorView.visibility = View.VISIBLE
    }

    override fun setPassword(str: String) = passwordView.setText(str)

    override fun setSubmitEnabled(z: Boolean) {
        submitView.isEnabled = z
    }

    override fun setSubtitle(str: String) = text(R.id.enter_password_subtitle, str)

    override fun setTitle(str: String) = text(R.id.enter_password_title, str)

    override fun setUserInfo(str: String, str2: String) {
        text(R.id.enter_password_user_name, str)
        text(R.id.enter_password_user_phone, str2)
    }

    private fun text(id: Int, value: String) {
        requireView().findViewById<TextView>(id).text = value
    }
}
