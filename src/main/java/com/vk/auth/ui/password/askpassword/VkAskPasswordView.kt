/*
 * Custom layout that implements AskPasswordContract. It inflates the ask-password screen and
 * creates a VkAskPasswordPresenter bound to itself and the hosting activity. It forwards password
 * edits, submit clicks and data binding to that presenter. The presenter drives the screen back
 * through the contract methods, which toggle the user block, the next button's loading state, and
 * the inline error text with its error field background. The presenter's callback is added to
 * AuthLib on each attach, and the presenter is released on each detach.
 */
package com.vk.auth.ui.password.askpassword

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import app.bridge.AskPasswordListener
import callbacks.AdLoadCallbacks
import com.vk.auth.base.VkUiInteractionScreen
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.VkLoadingButton
import com.vk.core.extensions.hide
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setVisibleOrGone as setVisible
import com.vk.core.extensions.show
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.stat.sak.scheme.SchemeStatSak
import games.my.cloud.tv.R
import app.image2.ImageController
import androidx.appcompat.content.res.AppCompatResources
import app.ui.util2.BottomSheetTheme
import app.ui3.ViewStyles
import app.ui3.VkErrorMapper
import app.ui2.withAccentTheme
import app.ui.util.ServiceLocator

@SuppressLint("ViewConstructor")
internal class VkAskPasswordView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(ctx.withAccentTheme(), attrs, defStyleAttr), AskPasswordContract {

    /**
     * Created once in init with this view and the host activity. Every user action on the screen
     * is routed to it.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal val presenter: VkAskPasswordPresenter

    @Suppress("MemberVisibilityCanBePrivate")
    internal val nameView: TextView

    @Suppress("MemberVisibilityCanBePrivate")
    internal val phoneView: TextView

    @Suppress("MemberVisibilityCanBePrivate")
    internal val descriptionView: TextView

    @Suppress("MemberVisibilityCanBePrivate")
    internal val errorView: TextView

    @Suppress("MemberVisibilityCanBePrivate")
    internal val passwordView: VkAuthPasswordView

    /**
     * Its view replaces the avatar placeholder from the inflated layout.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal val avatarController: ImageController

    @Suppress("MemberVisibilityCanBePrivate")
    internal val notMyAccountView: View

    @Suppress("MemberVisibilityCanBePrivate")
    internal val nextButton: VkLoadingButton

    /**
     * Hidden by showSpinner and shown again by showUserInfo.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal val userGroup: Group

    init {
        LayoutInflater.from(context).inflate(R.layout.vk_ask_password_layout, this, true)
        // walk up the wrapper chain to the hosting activity
        var activityContext = context
        // Stops at the first FragmentActivity or at a context that is not a wrapper. For example,
        // a theme wrapper around the activity is unwrapped in one step.
        while (activityContext !is FragmentActivity && activityContext is ContextWrapper) {
            activityContext = activityContext.baseContext
        }
        // The view must live in a FragmentActivity, which is then also cast to AskPasswordView. A
        // host that is not both makes construction throw.
        val activity = (activityContext as? FragmentActivity)!!
        presenter = VkAskPasswordPresenter(context, this, activity as AskPasswordView)
        nameView = findViewById(R.id.name)
        phoneView = findViewById(R.id.phone)
        descriptionView = findViewById(R.id.description)
        errorView = findViewById(R.id.error_view)
        passwordView = findViewById<VkAuthPasswordView>(R.id.password_container).apply {
            // Every text change in the password field notifies the presenter.
            addTextChangeListener {
                presenter.onPasswordChanged()
            }
        }
        ServiceLocator.imageProvider()
        avatarController = ImageController(context)
        findViewById<VKPlaceholderView>(R.id.profile_avatar_placeholder).replaceWith(avatarController.view)
        notMyAccountView = findViewById<View>(R.id.not_my_account).apply {
            setOnClickListener(app.dispatch.NavigationClickListener(this@VkAskPasswordView, 1))
        }
        nextButton = findViewById<VkLoadingButton>(R.id.next).apply {
            setOnClickListener {
                // Reads the password at click time, so the text submitted is whatever is in the
                // field when the button is pressed.
                presenter.submitPassword(passwordView.password)
            }
        }
        userGroup = findViewById(R.id.user_group)
    }

    override fun showSpinner() {
        // Hides the user block and the not-my-account link; showUserInfo brings both back.
        userGroup.hide()
        notMyAccountView.hide()
    }

    override fun showUserInfo(name: String?, phone: String?, avatar: String?, showNotMyAccount: Boolean) {
        nameView.text = name
        // Asterisks in a masked phone are shown as middle dots, so "+7 ***12" displays as "+7 ·12"
        // with three dots. A null phone leaves the field empty.
        phoneView.text = phone?.replace('*', '\u00B7')
        // The avatar is drawn as a circle, with a generated placeholder from ViewStyles.
        avatarController.load(avatar, VKImageController.ImageOptions(isCircle = true, placeholder = ViewStyles.createAvatarPlaceholder(context, 6)))
        userGroup.show()
        // The not-my-account link is shown or gone according to the flag.
        notMyAccountView.setVisible(showNotMyAccount)
    }

    override fun showForgotPassword() {
        // Only puts the next button into its loading state; showKeyboard takes it out again.
        nextButton.setLoading(true)
    }

    /**
     * Maps the throwable to a user-facing message and shows it inline through showPhone, not as a
     * toast.
     */
    override fun showError(error: Throwable) = showPhone(VkErrorMapper.toVkError(context, error, false).message)

    override fun showErrorMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Each call creates a new delegate bound to this view's context.
     */
    override fun getErrorSink(): AdLoadCallbacks = DefaultCommonApiErrorViewDelegate(context)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        VkClientAuthLib.lazyProvider
        // Adds the presenter's callback on every attach; onDetachedFromWindow releases the
        // presenter before the view detaches.
        AuthLib.addCallback(presenter.callback)
    }

    override fun onDetachedFromWindow() {
        presenter.release()
        super.onDetachedFromWindow()
    }

    override fun showKeyboard() {
        nextButton.setLoading(false)
    }

    /**
     * Clears the inline error by hiding its text and removing the error background from the
     * password field, which reverses showPhone.
     */
    override fun hideKeyboard() {
        errorView.hide()
        passwordView.setPasswordBackgroundId(null)
    }

    /**
     * Shows the text as an inline error and gives the password field the error background;
     * hideKeyboard reverses both.
     */
    override fun showPhone(text: String) {
        errorView.text = text
        errorView.show()
        passwordView.setPasswordBackgroundId(R.drawable.vk_auth_bg_edittext_error)
    }

    override fun showPasswordField() {
        val vkLogo = AppCompatResources.getDrawable(context, R.drawable.vk_icon_new_logo_vk_56)?.apply {
            // The drawable is mutated before tinting so the tint does not affect other users of
            // the same drawable.
            mutate()
            setTint(resolveColor(R.attr.vk_landing_primary_button_background, context))
        }
        val interactionScreen = VkUiInteractionScreen(SchemeStatSak.EventScreen.PARTIAL_EXPAND_HAVE_ACCOUNT, true)
        // One listener, tied to the same interaction screen as the sheet, handles both the
        // positive and the negative button.
        val listener = AskPasswordListener(interactionScreen, this)
        val builder = ModalBottomSheet.Builder(context, interactionScreen)
        BottomSheetTheme.applyTo(builder)
        builder.setIcon(vkLogo)
            .setTitle(R.string.vk_connect_profile_exists_question_vkid)
            .setPositiveButton(R.string.vk_connect_profile_exists_yes, listener)
            .setNegativeButton(R.string.vk_connect_profile_exists_no, listener)
            .show("NotMyAccount")
    }

    fun setAskPasswordData(askPasswordData: VkAskPasswordData) {
        // The presenter receives the data first; this method only chooses the description text.
        presenter.bindData(askPasswordData)
        when {
            // Only login data without a user and with a non-empty login shows the email; every other
            // case, including migration data, gets the generic text.
            askPasswordData is VkAskPasswordForLoginData && askPasswordData.user == null && askPasswordData.login.isNotEmpty() -> {
                // text with email
                val email = askPasswordData.login
                val text = context.getString(R.string.vk_connect_ask_password_by_email, email)
                val indexOfEmail = text.indexOf(email)
                descriptionView.text = SpannableString(text).apply {
                    val primaryColor = resolveColor(R.attr.vk_text_primary, context)
                    setSpan(
                        ForegroundColorSpan(primaryColor),
                        indexOfEmail,
                        indexOfEmail + email.length,
                        0
                    )
                }
            }
            else -> {
                descriptionView.setText(R.string.vk_connect_ask_password_vkid)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
