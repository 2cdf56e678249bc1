package com.vk.auth.passport

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.satauth.SatAuthView
import com.vk.auth.satauth.VkSatAuthenticatorView
import app.ui3.VkErrorMapper.VkError
import app.ui2.withAccentTheme
import io.reactivex.rxjava3.core.Observable
import app.reflect.overrides.Single
import callbacks.AdLoadCallbacks

class VkPassportView @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : VkBasePassportView(ctx.withAccentTheme(), attrs, defStyleAttr), SatAuthView {

    private val satAuthenticatorView: VkSatAuthenticatorView
    private val activity: FragmentActivity
    override val presenter: PassportSatAuthPresenter<VkPassportView, VkPassportRouter>
    private val router: VkPassportRouter

    init {
        var activityContext = context
        // Walks the ContextWrapper chain until it reaches a FragmentActivity.
        while (activityContext !is FragmentActivity && activityContext is ContextWrapper) {
            activityContext = activityContext.baseContext
        }
        // Throws if no FragmentActivity is found, so this view must live inside one.
        val fragmentActivity = (activityContext as? FragmentActivity)!!
        satAuthenticatorView = VkSatAuthenticatorView(fragmentActivity)
        // The router is built before the presenter, which takes it as an argument.
        router = VkPassportRouter(context)
        presenter = PassportSatAuthPresenter(this, router)
        activity = fragmentActivity

        // the flag is read, but the profile model is installed either way
        useNewPassport
        (presenter as VkBasePassportPresenter).model =
                ProfilePassportModel(dataProvider = PassportDataLoader())
    }

    override fun <T : Any> wrapWithProgress(observable: Observable<T>): Observable<T> {
        return satAuthenticatorView.wrapWithProgress(observable)
    }

    override fun showErrorCode(code: Int?, message: String) {
        satAuthenticatorView.showErrorCode(code, message)
    }

    override fun showToast(message: String) {
        satAuthenticatorView.showToast(message)
    }

    /**
     * Skipped errors show nothing; toast errors become a toast, and the rest go to showErrorCode
     * with a null code.
     */
    override fun showConfirm(error: VkError) {
        if (!error.shouldSkip) {
            when {
                error.isToast -> showToast(error.text)
                else -> showErrorCode(null, error.text)
            }
        }
    }

    override fun setLoading(loading: Boolean) {
        satAuthenticatorView.setLoading(loading)
    }

    override fun <T : Any> wrapWithSpinner(single: Single<T>): Single<T> {
        return satAuthenticatorView.wrapWithSpinner(single)
    }

    /**
     * Returns a new delegate on each read.
     */
    override fun getErrorSink(): AdLoadCallbacks = DefaultCommonApiErrorViewDelegate(context)

    override fun getActivity(): FragmentActivity = activity

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dismisses the dialog so it is not left showing after the view leaves the window.
        satAuthenticatorView.dialog.dismiss()
    }

    override fun setFlowServiceName(flowService: String) {
        // The service name is stored as flowInfo.login, which the router logs on the enter click.
        router.flowInfo.login = flowService
    }

    override fun setFlowTypeField(flowType: String?) {
        // The flow type is stored as flowInfo.password, which the router logs alongside the login.
        router.flowInfo.password = flowType
    }

    fun setOpenerCallback(openerCallback: PassportStepMarker) {
        presenter.setOpenerCallback(openerCallback)
    }
}
