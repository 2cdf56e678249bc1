/*
 * Starts external VK sign-in by picking a provider package: the one on the given user, or else the
 * first trusted component from the silent auth client. The package is kept only if the provider
 * check passes, then handed to VkClientAuthLib.handleOAuthService. A kept package becomes
 * OpenProvider; none becomes OpenWeb. Failures are logged and shown through externalAuthView.
 */
package com.vk.auth.external

import android.os.Bundle
import callbacks.AdLoadCallbacks as CommonApiErrorViewDelegate
import app.ui3.VkErrorMapper
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.core.util.ProviderHolder
import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.client.ExternalAuthChecker
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.reflect.overrides.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class VkExternalAuthDelegate(val externalAuthView: ExternalAuthView) :
    CommonApiErrorHandler {

    val context = VkClientAuthLib.getContext()

    val authClient = VkClientAuthLib.getSilentAuthClient().getClient()

    /**
     * NONE gets the Disabled checker; WEB, the only other value, gets the package-manager check.
     */
    val externalAuthChecker: ExternalAuthChecker = when (VkClientAuthLib.getExternalServiceAuthMethod()) {
        VkExternalServiceAuthMethod.NONE -> {
            VKCLogger.trace("wtf, why do use VkExternalAuthDelegate for a non external service?")
            ExternalAuthChecker.Disabled
        }
        else -> ProviderAvailabilityChecker(context)
    }

    /**
     * The lazy keeps the first sink, since ActivityExternalAuthView builds a new one on each
     * getErrorSink call.
     */
    val errorDelegateLazy = lazy { externalAuthView.errorSink }

    override val apiErrorViewDelegate: CommonApiErrorViewDelegate get() = errorDelegateLazy.value

    fun startAuth(user: SilentAuthInfo?): Disposable {
        // A null user leaves provider null and triggers the background lookup. A user without a
        // provider throws IllegalArgumentException at once, before any single is built.
        val provider = user?.provider ?: user?.let {
            throw IllegalArgumentException("Provided user without provider info. User have to be retrieved using IPC.")
        }

        // Observation switches to the main thread ahead of the wrapper, so the mapping and the
        // subscriber callbacks run there.
        val single = if (provider != null) {
            Single.just(ProviderHolder(validateProvider(provider)))
        } else {
            // Without a given provider, take the first trusted one in the background
            Single.fromCallable {
                val component = authClient.getTrustedComponents(true).firstOrNull()
                ProviderHolder(component?.packageName?.let { validateProvider(it) })
            }.subscribeOn(Schedulers.io())
        }.observeOn(AndroidSchedulers.mainThread())
            .let { externalAuthView.wrapSingle(it) }
            .map {
                // ProviderHolder carries a possibly null package as a value. Null, from no trusted
                // component or a failed check, becomes OpenWeb.
                when (val value = it.value) {
                    null -> VkExternalAuthStartArgument.OpenWeb(null)
                    else -> VkExternalAuthStartArgument.OpenProvider(value)
                }
            }

        return subscribeWithErrorHandling(
            single,
            {
                VkClientAuthLib.handleOAuthService(
                    VkOAuthService.VK,
                    Bundle(1).apply {
                        // The argument reaches the OAuth handler in a one-entry bundle under the
                        // key vk_start_arg.
                        putParcelable("vk_start_arg", it)
                    })
            },
            { commonError ->
                val error = commonError.error
                VKCLogger.logError(error)
                commonError.handle {
                    externalAuthView.showError(VkErrorMapper.toVkError(context, error, false).message)
                }
            },
            null
        )
    }

    /**
     * Returns the provider unchanged when the checker reports it installed; otherwise it logs and
     * returns null, which startAuth turns into OpenWeb.
     */
    fun validateProvider(provider: String): String? {
        return provider.takeIf(externalAuthChecker::isProviderInstalled) ?: run {
            VKCLogger.debug("User was found, but provider $provider is old.")
            null
        }
    }
}
