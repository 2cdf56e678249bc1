/*
 * Declares the callbacks for an observable of auth results and for sign-up requests, with one
 * shared listener object that ignores both calls.
 */
package com.vk.auth.main

import com.vk.auth.api.models.AuthResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn

interface AuthResultListener {

    fun onAuthResult(authObservable: Observable<AuthResult>): Unit

    fun onSignUp(sid: String, data: SignUpData, onResult: ObservableObserveOn<*>): Unit

    object NoOpAuthListenerHolder {
        @JvmField
        val EMPTY = object : AuthResultListener {

            override fun onAuthResult(authObservable: Observable<AuthResult>): Unit = Unit

            override fun onSignUp(sid: String, data: SignUpData, onResult: ObservableObserveOn<*>): Unit = Unit
        }
    }
}
