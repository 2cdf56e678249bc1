/*
 * Shows an existing account's avatar and name with a password field, reports each edit to the
 * presenter, and shows or clears a password error when the presenter asks. initViews binds the
 * views, registers two keyboard observers with ImeInsetsTracker and attaches the text watcher.
 * destroyViews undoes all three, so additions and removals must stay paired. The presenter's
 * onPasswordChanged calls showProfile on every edit, so typing resets the field's background and
 * hides any error set by showPasswordError.
 */
package com.vk.auth.existingprofile

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui3.BottomKeyboardObserver
import app.ui3.ImeInsetsTracker
import app.ui3.ScrollingKeyboardObserver
import app.ui3.ViewStyles
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.core.extensions.setClickListener
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.stat.sak.scheme.SchemeStatSak
import games.my.cloud.tv.R

internal class ExistingProfileNeedPasswordFragment : ExistingProfileFragment() {

    private lateinit var rootContainer: View

    private lateinit var errorView: TextView
    private lateinit var passwordView: EditText

    private lateinit var scrollingKeyboardObserver: ScrollingKeyboardObserver
    private var keyboardObserver: BottomKeyboardObserver? = null

    override val layoutId = R.layout.vk_auth_existing_profile_login_need_password_fragment

    override fun getEventScreen(): SchemeStatSak.EventScreen =
        SchemeStatSak.EventScreen.REGISTRATION_EXISTENT_ACCOUNT

    override fun setLoading(isLoading: Boolean) {
        // Input is disabled while loading is true and enabled again when it is false.
        passwordView.isEnabled = isLoading.not()
    }

    override fun showPasswordError(error: String) {
        passwordView.setBackgroundResource(R.drawable.vk_auth_bg_edittext_error)
        errorView.setVisible()
        errorView.text = error
    }

    /**
     * A null password empties the field; otherwise the text is set and the cursor is placed after
     * its last character.
     */
    override fun setPrefilledPassword(login: String, enteredPassword: String?) {
        enteredPassword?.let {
            passwordView.setText(enteredPassword)
            passwordView.setSelection(enteredPassword.length)
        } ?: passwordView.setText("")
    }

    override fun destroyViews() {
        ImeInsetsTracker.remove(scrollingKeyboardObserver)
        keyboardObserver?.let(ImeInsetsTracker::remove)

        passwordView.removeTextChangedListener(passwordWatcher)
    }

    override fun setupPresenter() {
        avatarController.load(
            screenData.authProfileInfo.avatar,
            ViewStyles.createAvatarPlaceholder(requireContext(), 6)
        )
        nameView.text = screenData.authProfileInfo.fullName
        loginButton.text = getString(
            R.string.vk_auth_log_in_as,
            screenData.authProfileInfo.fullName
        )
    }

    override fun showProfile() {
        passwordView.setBackgroundResource(R.drawable.vk_auth_bg_edittext_stated)
        errorView.setGone()
    }

    override fun initViews(view: View) {

        rootContainer = view.findViewById(R.id.existing_profile_need_password_container)
        scrollableContainer = view.findViewById(R.id.base_auth_scrollable_content_container)

        val passwordView = view.findViewById<VkAuthPasswordView>(R.id.password_container)
        view.findViewById<View>(R.id.existing_fragment_forget_password).setClickListener {
            presenter?.passwordForget()
        }

        // The this qualifier is needed because the local passwordView above shadows the field.
        this.passwordView = view.findViewById(R.id.vk_password)
        this.passwordView.addTextChangedListener(passwordWatcher)

        errorView = view.findViewById(R.id.auth_existing_profile_error)

        // Keyboard changes over the scrollable content are forwarded to
        // presenter.passwordFocusChange, which returns Unit without acting on them.
        scrollingKeyboardObserver = ScrollingKeyboardObserver(
            scrollableContainer,
            {
                presenter?.passwordFocusChange(it)
            }
        )

        ImeInsetsTracker.add(scrollingKeyboardObserver)

        val bottomKeyboardObserver = BottomKeyboardObserver(rootContainer)
        ImeInsetsTracker.add(bottomKeyboardObserver)
        keyboardObserver = bottomKeyboardObserver

        // Posted so it runs after layout, when heights are measured. The scrollable content's top
        // moves to the root height minus the password field's bottom; for example, 1000 - 400
        // gives y = 600.
        view.post { scrollableContainer?.y = (rootContainer.height - this.passwordView.bottom).toFloat() }

    }

    override fun onDestroyView() {
        keyboardObserver?.let { ImeInsetsTracker.remove(it) }
        super.onDestroyView()
    }

    /**
     * Created along with the fragment, so it exists before initViews adds it and is the same
     * instance that destroyViews removes. afterTextChanged sends the whole current text, not just
     * the change.
     */
    private val passwordWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            presenter.onPasswordChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }
}
