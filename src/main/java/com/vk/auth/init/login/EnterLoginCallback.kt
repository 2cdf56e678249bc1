/*
 * Reacts to a code-check result on behalf of one of two presenters, chosen by kind.
 */
package com.vk.auth.init.login

import authcallbacks.OtpCallbackHost
import app.api.task.ErrorTask
import codecheck.CodeCheck
import com.vk.auth.ui.checkaccess.BasePasswordCheckFragment
import com.vk.auth.ui.checkaccess.PasswordCheckPresenter
import app.errors.CustomErrorHandler

// kind 0 serves an EnterLoginPresenter, any other kind a PasswordCheckPresenter
class EnterLoginCallback(val target: Any, val kind: Int) : OtpCallbackHost.OtpListener {
    override fun onCodeCheckResult(codeCheckResult: CodeCheck.CodeCheckResult) {
        when (kind) {
            // Kind 0 never reads the result and just tells the login view the login was not found.
            // The target must be an EnterLoginPresenter or the cast throws.
            0 -> {
                val presenter = target as EnterLoginPresenter
                val initLoginView = presenter.view
                initLoginView?.onLoginNotFound()
            }
            else -> {
                val presenter = target as PasswordCheckPresenter
                // The presenter's view must be a non-null BasePasswordCheckFragment. Only an
                // ErrorTask shows a common error, carrying its code and a handler around a new
                // Throwable; other tasks are ignored.
                val errorTask = codeCheckResult.task as? ErrorTask
                if (errorTask != null) {
                    (presenter.view as BasePasswordCheckFragment).showCommonError(errorTask.code, CustomErrorHandler(Throwable()))
                }
            }
        }
    }
}
