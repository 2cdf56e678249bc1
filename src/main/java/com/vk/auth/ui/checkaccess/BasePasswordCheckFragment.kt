/*
 * Runs a password check screen. onCreate builds the presenter, and onViewCreated binds the views,
 * reads the PasswordCheckInitStructure from the "structure" argument and starts the check; the
 * presenter then reports back through showError, showPasswordError and showCommonError. The
 * continue button sends the typed password, and a text subscription enables the button again
 * whenever the field is non-empty. A failed load swaps the progress bar for a retry layout, and
 * retryPasswordCheck swaps them back and restarts the check. onDestroy disposes the subscriptions
 * of both the fragment and the presenter.
 */
package com.vk.auth.ui.checkaccess

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import callbacks.AdLoadCallbacks
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.main.AuthLib
import com.vk.auth.ui.LocaleContextBase
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.VkAuthTextView
import com.vk.auth.ui.VkLoadingButton
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import app.errors.ErrorHandler
import games.my.cloud.tv.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import router.AuthRouter
import ui.binding.TextViewTextObservable

abstract class BasePasswordCheckFragment : LocaleContextBase(), CheckAccessErrorView {

    /**
     * Created in onCreate, so any use before that throws; onDestroy disposes its subscriptions.
     */
    internal lateinit var presenter: PasswordCheckPresenter

    /**
     * Filled in onViewCreated from the arguments and reused for every retry and every password
     * submission.
     */
    internal lateinit var checkPasswordData: PasswordCheckInitStructure

    private lateinit var errorView: TextView
    internal lateinit var passwordEditText: VkAuthPasswordView
    private lateinit var continueButton: VkLoadingButton

    internal lateinit var contentGroup: Group
    private lateinit var progressBar: ProgressBar

    private lateinit var retryLayout: LinearLayout
    private lateinit var errorTitle: TextView
    private lateinit var errorDescription: TextView
    internal lateinit var errorImage: ImageView
    private lateinit var retryButton: VkAuthTextView

    private val disposables = CompositeDisposable()

    /**
     * While this is false, onDestroy tells the current AuthLib callback that it was released; when
     * it is true, that call is skipped.
     */
    internal var listenerAdded: Boolean = false

    /**
     * Read-only accessors that let other internal code reach these private views without being
     * able to reassign them.
     */
    internal val progress: ProgressBar get() = progressBar
    internal val continueBtn: VkLoadingButton get() = continueButton
    internal val retryBtn: VkAuthTextView get() = retryButton

    final override fun getTheme(): Int = R.style.VkFastLoginBottomSheetTheme

    /**
     * Marks the field with the error background; the next continue click puts the default
     * background back.
     */
    fun showError(text: String) {
        errorView.text = text
        errorView.show()
        passwordEditText.setPasswordBackgroundId(R.drawable.vk_auth_bg_edittext_error)
    }

    /** The text of a refused password (error 15) or of any other failure. */
    fun showPasswordError(error: Throwable) = ShowPasswordErrorLambda(error, presenter).invoke()

    /**
     * Builds a new delegate on each call; requireContext throws if the fragment is not attached.
     */
    final override fun getErrorSink(): AdLoadCallbacks =
        DefaultCommonApiErrorViewDelegate(requireContext())

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter =
            PasswordCheckPresenter(requireContext(), this, AuthRouter(requireContext()))
    }

    final override fun onDestroy() {
        // Disposed before super.onDestroy, so no presenter or text subscription keeps delivering
        // to this fragment after it is destroyed.
        presenter.disposables.dispose()
        disposables.dispose()
        if (!listenerAdded) {
            AuthLib.updateCurrentCallback {
                it.onReleased()
            }
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val descriptionView: TextView = view.findViewById(R.id.description)
        errorView = view.findViewById(R.id.error_view)
        passwordEditText = view.findViewById(R.id.password_container)
        progressBar = view.findViewById(R.id.progress)

        contentGroup = view.findViewById(R.id.content_group)
        continueButton = view.findViewById(R.id.next)
        retryButton = view.findViewById(R.id.retry_button)
        retryLayout = view.findViewById(R.id.retry_layout)
        errorTitle = view.findViewById(R.id.load_error_title)
        errorDescription = view.findViewById(R.id.load_error_description)
        errorImage = view.findViewById(R.id.load_error_icon)

        // The '!!' makes a missing "structure" argument fail here with a NullPointerException,
        // before any listener is set or any check starts.
        checkPasswordData = arguments?.getParcelable<PasswordCheckInitStructure>("structure")!!

        continueButton.setOnClickListener {
            var password = passwordEditText.password
            // Disabled before the request so that a second tap cannot send the password twice; the
            // text subscription below enables it again on the next edit that leaves the field
            // non-empty.
            continueButton.isEnabled = false
            passwordEditText.setPasswordBackgroundId(R.drawable.vk_auth_bg_edittext_default)
            presenter.openAccessWithPassword(checkPasswordData, password)
        }

        // A tap anywhere on the retry layout always restarts the check, even when retryButton was
        // given the passport action for code 106.
        retryLayout.setOnClickListener {
            retryPasswordCheck()
        }

        // Started only after all views are looked up, because the presenter's answers call back
        // into them.
        presenter.beginPasswordCheck(checkPasswordData)

        TextViewTextObservable(passwordEditText.editText)
            .subscribe {
                continueButton.isEnabled = passwordEditText.password.isNotEmpty()
            }
            .let(disposables::add)

        super.onViewCreated(view, savedInstanceState)
    }

    fun showCommonError(code: Int?, commonError: ErrorHandler) {
        // The spinner gives way to the retry layout, and the layout's texts and button action
        // depend on the code.
        progressBar.hide()
        retryLayout.show()
        // 106: the account has neither a password nor a phone number
        if (code == 106) {
            // For code 106, the views are set up only inside handleError's block, so when and
            // whether they change depends on that handler.
            commonError.handleError {
                retryButton.setOnClickListener {
                    presenter.passportRedirect(requireContext(), this@BasePasswordCheckFragment)
                }
                errorImage.setImageDrawable(context?.getTintedDrawable(R.drawable.vk_icon_info_outline_56, R.attr.vk_dynamic_blue))
                errorTitle.text = context?.getString(R.string.vk_auth_load_not_enough_parameters)
                errorDescription.text = context?.getString(R.string.vk_auth_load_user_has_neither_password_nor_phone)
                retryButton.text = context?.getString(R.string.vk_auth_phone_bind_phone)
            }
        } else {
            // A null code or any code other than 106 is treated as a network failure, and the
            // button then retries the check.
            retryButton.setOnClickListener {
                retryPasswordCheck()
            }
            errorImage.setImageDrawable(context?.getTintedDrawable(R.drawable.vk_icon_globe_cross_outline_56, R.attr.vk_icon_secondary))
            errorTitle.text = context?.getString(R.string.vk_auth_load_network_title_error)
            errorDescription.text = context?.getString(R.string.vk_auth_load_network_error)
        }
    }

    /**
     * Undoes what showCommonError did to the views and asks the presenter for a fresh check with
     * the same data.
     */
    private fun retryPasswordCheck() {
        progressBar.show()
        retryLayout.hide()
        presenter.beginPasswordCheck(checkPasswordData)
    }

    companion object {
        const val DEFAULT_REQUEST = 0
    }
}
