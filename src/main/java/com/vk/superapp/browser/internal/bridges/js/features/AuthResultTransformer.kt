package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.auth.api.models.AuthResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/** A page's sign-in is answered on the main thread, where the error router may open its screens. */
internal class AuthResultTransformer : ObservableTransformer<AuthResult, AuthResult> {
    override fun apply(upstream: Observable<AuthResult>): ObservableSource<AuthResult> =
        upstream.observeOn(AndroidSchedulers.mainThread())
}
