/*
 * Drives the fast login button from silent auth data. loadSilentAuth optionally shows progress and
 * asks the silent auth client to load users, and ShowButtonStateAction stores the result in state,
 * where getSilentAuthInfo reads it back. The callback handed to silentAuthHandler holds this
 * presenter, so auth progress updates isLoading and a failed login calls loadSilentAuth again.
 */
package com.vk.auth.ui.fastloginbutton

import com.vk.auth.external.ExternalAuthView
import com.vk.auth.external.VkExternalAuthDelegate
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.ui.fastlogin.VkSilentAuthHandler
import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.client.SilentAuthInfoProvider
import io.reactivex.rxjava3.disposables.Disposable

class FastLoginButtonPresenter<V>(
    @JvmField val view: V
) : FastLoginButtonMarker where V : FastLoginButtonHost, V : ExternalAuthView {

    @JvmField
    var authDisposable: Disposable? = null

    @JvmField
    var timeoutDisposable: Disposable? = null

    @JvmField
    var loadDisposable: Disposable? = null

    @JvmField
    var withTimeout: Boolean = false

    @JvmField
    var stateLoaded: Boolean = false

    @JvmField
    var isLoading: Boolean = false

    @JvmField
    val silentAuthClient: SilentAuthInfoProvider = VkClientAuthLib.getSilentAuthClient()

    /**
     * Starts as EmptyState and becomes a LoadedState once a load finishes, even when no user was
     * found.
     */
    @JvmField
    var state: SilentAuthState = SilentAuthState.EmptyState

    @JvmField
    internal val externalAuthDelegate: VkExternalAuthDelegate = VkExternalAuthDelegate(view)

    @JvmField
    val silentAuthHandler: VkSilentAuthHandler =
        VkSilentAuthHandler(view.getActivity(), VkFastLoginButtonSilentAuthCallback(view, this))

    /**
     * Returns null both before any load finishes and when the finished load found no user.
     */
    fun getSilentAuthInfo(): SilentAuthInfo? {
        val loadedState = state as? SilentAuthState.LoadedState
        return loadedState?.silentAuthInfo
    }

    /**
     * All three handles are disposed first, ending whatever an earlier call left in them before
     * the new load starts. withLoading false, as used after a failed login, leaves the progress
     * indicator alone.
     */
    fun loadSilentAuth(withLoading: Boolean) {
        timeoutDisposable?.dispose()
        loadDisposable?.dispose()
        authDisposable?.dispose()
        if (withLoading) {
            (view as VkFastLoginButton).showProgress(true)
        }
        val callback = ShowButtonStateAction(this, withLoading)
        authDisposable = silentAuthClient.loadSilentAuthInfos(callback)
    }
}
