/*
 * Drives the ESIA OAuth login for an auth activity or a fragment and turns its activity result
 * into either an auth code or an error message. start and attachFragment record a start event and
 * launch the flow through VkOAuthManager. Each then registers disposal of the returned
 * subscription for when the activity is dismissed. The outcome later arrives in
 * handleActivityResult2, which decodes it with VkEsiaOauthManager, records success or failure on
 * the shared statTracker, and calls the inherited authenticateWith or onError.
 */
package com.vk.auth.oauth.strategy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.vkapi.DismissHelper
import stats.StatTracker
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.esia.VkEsiaAuthResult
import com.vk.auth.oauth.esia.VkEsiaOauthManager
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.core.utils.VKCLogger
import games.my.cloud.tv.R
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.jvm.internal.Lambda

/**
 * @see [FragmentAuthStrategy]
 *
 * @param [oauthManager] [VkOAuthManager]
 * @param [context] контекст
 */
abstract class EsiaOAuthStrategy(
    private val oauthManager: VkOAuthManager,
    private val context: Context
) : FragmentAuthStrategy {

    /**
     * One tracker for the ESIA screen, shared by both launch paths and the result handler.
     */
    private val statTracker = StatTracker(SchemeStatSak.EventScreen.OAUTH_ESIA)

    final override fun handleActivityResult2(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val esiaResult = VkEsiaOauthManager.onActivityResult(requestCode, resultCode, data)
        VKCLogger.debug("Esia result: $esiaResult")
        when (esiaResult) {
            is VkEsiaAuthResult.Success -> {
                RegistrationFunnel.trackOauthConfirmed()
                statTracker.trackSuccess()
                authenticateWith(esiaResult.authCode)
            }
            is VkEsiaAuthResult.Fail -> {
                statTracker.trackFail()
                // Every failure is reported with the same generic error string.
                onError(context.getString(R.string.vk_common_error))
            }
            else -> {
                // ignore
            }
        }
        // True for every outcome except Invalid, including results the when ignores.
        return esiaResult != VkEsiaAuthResult.Invalid
    }

    final override fun start(activity: DefaultAuthActivity, savedInstanceState: Bundle?) {
        statTracker.trackStart()
        val disposable = oauthManager.startEsiaAuth(activity, activity::finish)
        DismissHelper.addDismissAction(activity, DisposeAction(disposable))
    }

    final override fun attachFragment(fragment: Fragment) {
        statTracker.trackStart()
        // Unlike start, the fragment path gets a callback that calls
        // VkEsiaOauthManager.forceOauthClosure for this fragment rather than finishing an
        // activity.
        val disposable = oauthManager.startEsiaAuthFromFragment(fragment, ForceClosureAction(fragment))
        // When the fragment has no activity, no dismiss action is registered and the subscription
        // is not disposed here.
        fragment.activity?.let {
            DismissHelper.addDismissAction(it, DisposeOnDismissAction(disposable))
        }
    }

    private class ForceClosureAction(private val fragment: Fragment) : Lambda<Unit>(0), () -> Unit {
        override fun invoke() {
            VkEsiaOauthManager.forceOauthClosure(fragment)
        }
    }

    private class DisposeOnDismissAction(private val disposable: Disposable) : Lambda<Unit>(0), () -> Unit {
        override fun invoke() {
            disposable.dispose()
        }
    }

    private class DisposeAction(private val disposable: Disposable) : Lambda<Unit>(0), () -> Unit {
        override fun invoke() {
            disposable.dispose()
        }
    }
}
