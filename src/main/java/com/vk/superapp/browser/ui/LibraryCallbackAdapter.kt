/*
 * Wraps one stored value in two roles. A payment result goes to LibraryFragment.handleTaskResult,
 * while apply calls the value as a function and casts what it returns.
 */
package com.vk.superapp.browser.ui

import games.my.cloud.feature_library.LibraryFragment
import io.reactivex.rxjava3.functions.Function

@Suppress("UNCHECKED_CAST")
class LibraryCallbackAdapter(val value: Any) : u9.a_2, Function<Any?, co.n_2<*>> {

    override fun a(paymentResult: u9.p_2) {
        LibraryFragment.handleTaskResult(value as LibraryFragment, paymentResult)
    }

    override fun apply(t: Any?): co.n_2<*> = (value as (Any?) -> Any?)(t) as co.n_2<*>

}
