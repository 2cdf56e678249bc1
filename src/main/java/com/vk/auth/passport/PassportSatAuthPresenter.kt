/*
 * Adds SAT sign-in to the base passport presenter. The view and router are re-typed so they also
 * expose SAT callbacks. A SatAuthenticatorDelegate built in init shares this presenter's
 * ProfilePassportModel. showLoading hands the current passport data, router, auth callback and
 * disposable bag to that delegate, and finishAuth clears that bag after the base teardown.
 */
package com.vk.auth.passport

import com.vk.auth.satauth.SatAuthView
import com.vk.auth.satauth.SatAuthenticatorDelegate
import com.vk.auth.satauth.SatLoginCallbacks

class PassportSatAuthPresenter<V, R>(
    vkView: PassportViewContract,
    router: VkPassportRouter
) : VkBasePassportPresenter(vkView, router) where V : PassportViewContract, V : SatAuthView, R : PassportFlowMarker, R : SatLoginCallbacks {

    @Suppress("UNCHECKED_CAST")
    override val view: V = vkView as V
    @Suppress("UNCHECKED_CAST")
    override val router: R = router as R
    private val requestBag: io.reactivex.rxjava3.disposables.CompositeDisposable
    private val satAuthHelper: SatAuthenticatorDelegate

    init {
        val passportModel = ProfilePassportModel()
        model = passportModel
        requestBag = io.reactivex.rxjava3.disposables.CompositeDisposable()
        // The delegate's callback reloads passport data through loadPassportData(true, false).
        satAuthHelper = SatAuthenticatorDelegate(
            vkView as SatAuthView,
            router,
            passportModel,
            { loadPassportData(true, false) }
        )
    }

    override fun showLoading() {
        // Nothing happens until passport data is loaded.
        val passportData = passportData ?: return
        satAuthHelper.handleSatAuth(
            passportData,
            PassportRouterHolder(
                router,
                authCallback
            ),
            requestBag
        )
    }

    override fun finishAuth() {
        super.finishAuth()
        requestBag.clear()
    }
}
