package com.vk.auth.entername

import com.vk.auth.base.AuthView

/**
 * What the sign-up profile screen shows for its presenter.
 */
interface EnterProfileView : AuthView {
    fun showBirthdayError(type: EnterProfileContract.BirthdayErrorType)

    fun showServerError(error: ServerErrorType)

    /** The required name is missing. */
    fun showNameError()
}
