/*
 * Turns an RxJava stream of AuthResult into additional OAuth outcomes for every AuthLib callback:
 * each emitted result reports Success, and an error reports Failure.
 */
package com.vk.auth.oauth

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import io.reactivex.rxjava3.observers.DisposableObserver
import oauthresult.AdditionalOAuthResult

class AdditionalOAuthAuthObserver : DisposableObserver<AuthResult>() {
    /**
     * Completion sends nothing, so callbacks hear only through onNext or onError.
     */
    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        AuthLib.forEachCallback { it.onAdditionalOAuthResult(AdditionalOAuthResult.Failure) }
    }

    override fun onNext(t: AuthResult) {
        AuthLib.forEachCallback { it.onAdditionalOAuthResult(AdditionalOAuthResult.Success) }
    }
}
