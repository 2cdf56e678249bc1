/*
 * Routes code-check results and plain function calls to a target whose type depends on kind. apply
 * forwards its argument to the target as a Function1. onCodeChecked handles two cases: for kind 0
 * it maps an ErrorTask to a birthday error, and for any other kind it shows the result message on
 * a password-check view.
 */
package com.vk.auth.entername

import codecheck.CodeCheck
import com.vk.auth.ui.checkaccess.BasePasswordCheckFragment
import com.vk.auth.ui.checkaccess.PasswordCheckPresenter
import core.provider2.Function1
import func.ThrowingFunction
import app.api.task.ErrorTask
import otp.OtpCallbackHost

class EnterNameCallbackWrapper(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : OtpCallbackHost.OtpListener,
    ThrowingFunction<Any?, Any?> {

    override fun apply(param: Any?): Any? {
        return (target as Function1<Any?, Any?>).invoke(param)
    }

    override fun onCodeChecked(result: CodeCheck.CodeCheckResult) {
        when (kind) {
            0 -> {
                val newMainActivity = target as EnterProfilePresenter
                val error = result.value
                // For kind 0, a result value that is not an ErrorTask shows nothing.
                if (error is ErrorTask) {
                    // Priority 1105 maps to TOO_OLD and 1106 to TOO_YOUNG; any other priority,
                    // such as 1000, maps to INCORRECT_DATE.
                    when (error.priority) {
                        1105 -> {
                            EnterProfileContract.BirthdayErrorType.TOO_OLD
                        }

                        1106 -> {
                            EnterProfileContract.BirthdayErrorType.TOO_YOUNG
                        }

                        else -> {
                            EnterProfileContract.BirthdayErrorType.INCORRECT_DATE
                        }
                    }.also {
                        // When no view is attached, the mapped error is dropped.
                        newMainActivity.view?.showBirthdayError(it)
                    }
                }
            }

            else -> {
                ((target as PasswordCheckPresenter).view as BasePasswordCheckFragment).showError(result.message.orEmpty())
            }
        }
    }
}
