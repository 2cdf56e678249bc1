/*
 * Password prompt view for the migration sheet, driven by a VkAskPasswordPresenter through
 * AskPasswordContract. User input goes to the presenter: text changes, submit and the
 * another-account action. The presenter calls back through the contract to toggle the button's
 * loading state, show or clear the inline error, show toasts, and fill in the user's name, phone
 * and avatar. Data reaches the presenter through setAskPasswordData. The presenter's callback is
 * registered with AuthLib on attach, and the presenter is released on detach.
 */
package com.vk.auth.ui.password.migrationpassword

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.util.ServiceLocator
import callbacks.AdLoadCallbacks
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.main.AuthLib
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.VkAuthTextView
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.ui.password.askpassword.AskPasswordContract
import com.vk.auth.ui.password.askpassword.AskPasswordView
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.auth.ui.password.askpassword.VkAskPasswordForLoginData
import com.vk.auth.ui.password.askpassword.VkAskPasswordPresenter
import com.vk.core.extensions.findActivity
import com.vk.core.extensions.hide
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.extensions.show
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.ui.image.VKImageController
import app.ui3.VkErrorMapper
import games.my.cloud.tv.R
import app.image2.ImageController
import app.ui2.withAccentTheme
import app.ui3.ViewStyles

internal class VkcMigrationPasswordView(
    ctx: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) :
    ConstraintLayout(ctx.withAccentTheme(), attrs, defStyleAttr),
    AskPasswordContract {

    /**
     * Two-argument constructor used when the view is inflated from XML, with a default style of 0.
     */
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    private val presenter: VkAskPasswordPresenter

    private val nameView: TextView
    private val phoneView: TextView
    private val errorView: TextView
    private val passwordView: VkAuthPasswordView
    private val avatarView: ImageController
    private val nextButton: VkLoadingButton

    init {
        // Inflating comes first so the findViewById calls below can find the children; the layout
        // is added as children of this view.
        LayoutInflater.from(context).inflate(R.layout.vk_ok_to_vkc_ask_password_layout, this, true)

        // The hosting activity must implement AskPasswordView; if the context has no activity, or
        // the activity is of another type, this throws.
        presenter = VkAskPasswordPresenter(context, this, context.findActivity()!! as AskPasswordView)

        nameView = findViewById(R.id.name)
        phoneView = findViewById(R.id.phone)

        errorView = findViewById(R.id.error_view)

        passwordView = findViewById<VkAuthPasswordView>(R.id.password_container).apply {
            addTextChangeListener { presenter.onPasswordChanged() }
        }

        // ServiceLocator is initialized before the ImageController is built, and the controller's
        // view is placed inside the avatar placeholder.
        ServiceLocator.initialize()
        avatarView = ImageController(context).also {
            findViewById<VKPlaceholderView>(R.id.profile_avatar_placeholder).setView(it.view)
        }

        nextButton = findViewById<VkLoadingButton>(R.id.next).apply {
            // The password is read from the field at tap time, not when the listener is set.
            setOnClickListener { presenter.submitPassword(passwordView.password) }
        }

        findViewById<VkAuthTextView>(R.id.another_account).apply {
            // Another account: the prompt closes (the flow hears it was dismissed).
            setOnClickListener { presenter.router.finish() }
        }
    }

    /**
     * Puts the next button into its loading state; showKeyboard takes it out again.
     */
    override fun showForgotPassword() {
        nextButton.setLoading(true)
    }

    override fun showKeyboard() {
        nextButton.setLoading(false)
    }

    /**
     * Clears the inline error by hiding the error text and resetting the password background that
     * showPhone set.
     */
    override fun hideKeyboard() {
        hide(errorView)
        passwordView.setPasswordBackgroundId(null)
    }

    override fun showSpinner() = Unit

    /**
     * Shows the text as an inline error and gives the password field the error background;
     * hideKeyboard undoes both.
     */
    override fun showPhone(text: String) {
        errorView.text = text
        show(errorView)
        passwordView.setPasswordBackgroundId(R.drawable.vk_auth_bg_edittext_error)
    }

    override fun showPasswordField() {
    }

    /**
     * Throwables are mapped to a readable message and shown inline rather than as a toast.
     */
    override fun showError(error: Throwable) = showPhone(VkErrorMapper.toVkError(context, error, false).message)

    override fun showErrorMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * A new delegate is built on every call.
     */
    override fun getErrorSink(): AdLoadCallbacks {
        return DefaultCommonApiErrorViewDelegate(context)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Registers the presenter's callback with AuthLib each time the view is attached.
        AuthLib.addCallback(presenter.callback)
    }

    override fun onDetachedFromWindow() {
        // The presenter is released before the superclass detach runs.
        presenter.release()

        super.onDetachedFromWindow()
    }

    override fun showUserInfo(name: String?, phone: String?, avatarUrl: String?, isMasked: Boolean) {
        nameView.text = name

        // Masking asterisks are shown as middle dots, e.g. "+7 *** ***-12-34" becomes "+7 ···
        // ···-12-34"; a null phone leaves the field empty.
        phoneView.text = phone?.replace('*', '·')

        // The avatar loads as a circle, with a generated avatar placeholder.
        avatarView.loadImage(avatarUrl, VKImageController.ImageOptions(isCircle = true, placeholder = ViewStyles.createAvatarPlaceholder(context, 6)))
    }

    fun setAskPasswordData(askPasswordData: VkAskPasswordData) {
        // The presenter gets the data first; the steps below run only for login data that has no
        // user attached.
        presenter.bindData(askPasswordData)

        if (askPasswordData is VkAskPasswordForLoginData && askPasswordData.user == null) {
            val login = askPasswordData.login
            val text = context.getString(R.string.vk_connect_ask_password_by_email, login)
            // The login is found by its first occurrence in the formatted prompt, so the colour
            // span covers exactly its characters.
            val startWrap = text.indexOf(login)
            val spannableText = SpannableString(text)
            spannableText.setSpan(
                ForegroundColorSpan(resolveColorAttr(R.attr.vk_text_primary, context)),
                startWrap, startWrap + login.length,
                0
            )
        }
    }
}
