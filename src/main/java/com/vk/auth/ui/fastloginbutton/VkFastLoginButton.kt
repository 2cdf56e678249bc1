package com.vk.auth.ui.fastloginbutton

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import callbacks.AdLoadCallbacks
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.external.ExternalAuthView
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.ui.VkLoadingButton
import com.vk.core.extensions.findActivity
import com.vk.silentauth.SilentAuthInfo
import games.my.cloud.tv.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The one-tap sign-in button a host puts on its screen: once attached it asks the trusted apps on
 * the device for their accounts and offers the first ("Continue as ..."); a tap signs that account
 * in (VkSilentAuthHandler). With no account on the device a tap starts the sign-in through the
 * provider app or the web (VkExternalAuthDelegate).
 */
class VkFastLoginButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FastLoginButtonHost, ExternalAuthView {

    private val button = VkLoadingButton(context, null).apply { text = context.getString(R.string.vk_auth_fast_login_continue) }

    val presenter = FastLoginButtonPresenter(this)

    private var signIn: Disposable? = null

    init {
        addView(button, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        button.setOnClickListener {
            val user = presenter.getSilentAuthInfo()
            signIn?.dispose()
            signIn = if (user != null) {
                presenter.silentAuthHandler.authenticate(user, VkAuthMetaInfo(silentAuthSource = SilentAuthSource.FAST))
            } else {
                presenter.externalAuthDelegate.startAuth(null)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.loadSilentAuth(true)
    }

    override fun onDetachedFromWindow() {
        presenter.authDisposable?.dispose()
        signIn?.dispose()
        super.onDetachedFromWindow()
    }

    fun showProgress(show: Boolean) = button.setLoading(show)

    fun showUserInfo(user: SilentAuthInfo?) {
        button.text = if (user == null) {
            context.getString(R.string.vk_auth_fast_login_continue)
        } else {
            context.getString(R.string.vk_auth_fast_login_continue_as, "${user.firstName} ${user.lastName}".trim())
        }
    }

    fun showErrorToast(message: String?) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    override fun getActivity(): FragmentActivity = context.findActivity() as FragmentActivity

    override fun showError(error: String) = showErrorToast(error)

    override fun <T> wrapSingle(single: Single<T>): Single<T> = single

    override fun getErrorSink(): AdLoadCallbacks = DefaultCommonApiErrorViewDelegate(context)
}
