/*
 * Builds the fast login screen in code as one vertical column and keeps it in step with
 * VkFastLoginPresenter. The presenter is attached on window attach and detached on window detach.
 * In between, the presenter pushes each state into showState, which sets every child's visibility.
 * Taps on Continue, the country picker and an account go back to the presenter as events. Errors
 * from the phone check and the error callbacks all end up in the inline errorText.
 */
package com.vk.auth.ui.fastlogin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import app.ui3.VkErrorMapper
import callbacks.AdLoadCallbacks
import com.vk.auth.delegates.validatephone.ValidatePhoneDelegateView
import com.vk.auth.ui.VkAuthPhoneView
import com.vk.auth.ui.VkLoadingButton
import com.vk.core.extensions.findActivity
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import games.my.cloud.tv.R
import themes.ThemeAttrs

/** The sink a fast login screen hands its errors to ([com.vk.auth.commonerror.CommonErrorHost]'s type). */
typealias ErrorsSink = AdLoadCallbacks

/**
 * The fast login screen: the device's account to continue with, or the phone and login fields,
 * with a Continue button, an inline error and a progress wheel. Its [presenter] is attached while
 * the view is on screen.
 */
class VkFastLoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), VkFastLoginContract.View, ValidatePhoneDelegateView {

    /**
     * One presenter per view keeps its state across detach and reattach, so a reattached view
     * re-shows that state instead of loading the accounts again.
     */
    val presenter = VkFastLoginPresenter(context)

    val progressView: View = ProgressBar(context)
    /** The device's accounts; tapping one chooses it for Continue. */
    val usersAdapter = FastLoginUsersAdapter(ThemeAttrs.resolveColor(R.attr.vk_accent, context)) { index ->
        (presenter.state as? VkFastLoginState.LoadedUsers)?.let { presenter.state = it.copy(selectedIndex = index) }
    }
    val usersRecycler = StickyRecyclerView(context, null).apply { adapter = usersAdapter }
    val messageView = TextView(context)
    val phoneView = VkAuthPhoneView(context)
    val loginInput = EditText(context).apply { setHint(R.string.vk_auth_login_hint) }
    val errorText = TextView(context).apply { setTextColor(0xFFE64646.toInt()) }
    val alternativeAuthButton = TextView(context)
    /** "What data the app gets": opens the consent screen. */
    val termsMore = TextView(context).apply { setText(R.string.vk_auth_consent_more) }
    /**
     * Stays disabled until the presenter calls setContinueButtonEnabled; after loading, that call
     * enables it only when accounts were found.
     */
    val continueButton = VkLoadingButton(context, null).apply {
        text = context.getString(R.string.vk_auth_fast_login_continue)
        isEnabled = false
    }

    init {
        orientation = VERTICAL
        // The order of this list is the top-to-bottom order on screen; every child fills the
        // width.
        for (child in listOf(progressView, usersRecycler, messageView, phoneView, loginInput, errorText, continueButton, alternativeAuthButton, termsMore)) {
            addView(child, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        errorText.hide()
        alternativeAuthButton.hide()
        // The presenter's silent-auth handler needs the activity hosting this view.
        continueButton.setOnClickListener { presenter.onContinueClick(context.findActivity() as androidx.fragment.app.FragmentActivity) }
        phoneView.setChooseCountryClickListener { presenter.onChooseCountryClick() }
        termsMore.setOnClickListener { com.vk.auth.ui.consent.VkConsentView.show(context) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching after super lets the presenter subscribe to both inputs and the country
        // signal, then either fetch the accounts or show its kept state.
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        // Detaching first disposes the pending request and the subscriptions, so no result reaches
        // a view that is off screen.
        presenter.detachView()
        super.onDetachedFromWindow()
    }

    /**
     * Every widget's visibility is set for every state, so nothing from the previous state stays.
     * For example, LoadedUsers with two users and selectedIndex 1 shows the list and "Continue as"
     * the second user, and hides the wheel, phone and login.
     */
    override fun showState(state: VkFastLoginState) {
        progressView.visibility = if (state is VkFastLoginState.UsersLoading) VISIBLE else GONE
        val enterLogin = state is VkFastLoginState.EnterLogin
        phoneView.visibility = if (enterLogin) VISIBLE else GONE
        loginInput.visibility = if (enterLogin) VISIBLE else GONE
        if (state is VkFastLoginState.EnterLogin) phoneView.setCountry(state.phone.country)
        usersRecycler.visibility = if (state is VkFastLoginState.LoadedUsers) VISIBLE else GONE
        if (state is VkFastLoginState.LoadedUsers) {
            usersAdapter.selectedPosition = state.selectedIndex
            // The list is rebuilt on each call, including when a tap on an account only changes
            // selectedIndex.
            usersAdapter.setUsers(state.users.map { VkSilentAuthUiInfo(it, null, 0, null) })
            val user = state.users[state.selectedIndex]
            // Trimming drops the stray space when one of the names is empty.
            messageView.text = context.getString(R.string.vk_auth_fast_login_continue_as, "${user.firstName} ${user.lastName}".trim())
            messageView.show()
        } else {
            messageView.hide()
        }
    }

    override fun setLoading(loading: Boolean) = continueButton.setLoading(loading)

    /**
     * Toggles only the wheel; the next showState sets it back from the state.
     */
    fun showLoading(loading: Boolean) {
        progressView.visibility = if (loading) VISIBLE else GONE
    }

    override fun showError(message: String?) = showError(null, message)

    fun showError(title: String?, message: String?) {
        // Nulls are dropped, so a title and a message become two lines, and only a message becomes
        // one line.
        errorText.text = listOfNotNull(title, message).joinToString("\n")
        errorText.show()
    }

    /**
     * The error code is not used; only the message is shown.
     */
    override fun showErrorMessage(errorCode: Int, message: String?) = showError(message)

    /** A refused phone check of Continue ([VkFastLoginPresenter.onContinueClick]) shows inline. */
    override fun onValidationError(validationError: VkErrorMapper.VkError) = showError(validationError.text)

    override fun showValidationResult(validationError: VkErrorMapper.VkError) = showError(validationError.text)

    fun showToast(text: String) = Toast.makeText(context, text, Toast.LENGTH_LONG).show()

    override fun setContinueButtonEnabled(z: Boolean) {
        continueButton.isEnabled = z
    }

    override fun setAlternativeAuthButtonText(str: String?) {
        alternativeAuthButton.text = str
        // A null or empty text hides the button; any other text shows it.
        if (str.isNullOrEmpty()) alternativeAuthButton.hide() else alternativeAuthButton.show()
    }

    override fun setChooseCountryEnable(z: Boolean) {
        phoneView.isEnabled = z
    }

    override fun setLogin(str: String?) = loginInput.setText(str)

    override fun setPhoneWithoutCode(str: String?) = phoneView.phoneInput.setText(str)

    /** Errors of a custom kind are shown by the view itself ([showError]); the others as dialogs. */
    override fun getErrorSink(): ErrorsSink? = com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate(context)
}
