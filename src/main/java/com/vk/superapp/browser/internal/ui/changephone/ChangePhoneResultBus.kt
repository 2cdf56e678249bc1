package com.vk.superapp.browser.internal.ui.changephone

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Carries the outcome of the change-phone screen ([VkChangePhoneFragment]) to whoever started it
 * (the router's startChangePhone). Only listeners subscribed when a result is published get it.
 */
internal object ChangePhoneResultBus {

    private val results = PublishSubject.create<VkChangePhoneResult>()

    fun observeResults(): Observable<VkChangePhoneResult> = results

    fun publish(result: VkChangePhoneResult) = results.onNext(result)
}
