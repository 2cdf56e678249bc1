package com.vk.auth.entername

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.entername.EnterProfileContract.BirthdayErrorType

internal class BirthdayErrorAction (private val error: Throwable, private val presenter: EnterProfilePresenter) : () -> kotlin.Unit {
    override operator fun invoke() {
        // API error codes 1105 and 1106 select TOO_OLD and TOO_YOUNG; any other code or non-API
        // throwable falls back to INCORRECT_DATE.
        val type = if (error is VKApiExecutionException && error.o() == 1105) {
            BirthdayErrorType.TOO_OLD
        } else if (error is VKApiExecutionException && error.o() == 1106) {
            BirthdayErrorType.TOO_YOUNG
        } else {
            BirthdayErrorType.INCORRECT_DATE
        }
        // When lazyView is null, nothing is shown and the error is dropped.
        presenter.lazyView?.showBirthdayError(type)
    }
}
