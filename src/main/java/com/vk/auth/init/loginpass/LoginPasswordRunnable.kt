package com.vk.auth.init.loginpass

// kind 0 scrolls the login form into view, any other kind runs the wrapped action
class LoginPasswordRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as EnterLoginPasswordFragment
                // Scrolls to the container's bottom edge. Nothing happens while scrollView is
                // null.
                fragment.scrollView?.scrollTo(0, fragment.loginPasswordContainer.bottom)
            }
            else -> {
                // Any kind other than 0 requires target to be a no-argument function.
                val f = target as () -> Unit
                f()
            }
        }
    }
}
