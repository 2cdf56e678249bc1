/*
 * Turns a stored throwable into a login-screen reaction when invoked. A VKApiExecutionException
 * whose g() returns 104 calls onLoginNotFound, and any other such exception shows the text from
 * h(). Other throwables, or a null view, change nothing.
 */
package com.vk.auth.init.login

import com.vk.api.sdk.exceptions.VKApiExecutionException

internal class ApiErrorHandler(
    private val error: Throwable,
    private val presenter: EnterLoginPresenter
) : () -> Unit {
    override fun invoke(): Unit = presenter.run {
        val e = error
        if (e is VKApiExecutionException && e.g() == 104) {
            val fragmentInitLogin = view
            fragmentInitLogin?.onLoginNotFound()
        } else {
            val e1 = error
            if (e1 is VKApiExecutionException) {
                val fragmentInitLogin = view
                fragmentInitLogin?.showErrorMessage(e1.h())
            }
        }
    }
}
