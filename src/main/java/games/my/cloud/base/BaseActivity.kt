package games.my.cloud.base

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    abstract fun showProgress()
    abstract fun hideProgress()
    /**
     * The base class never calls onRetry. Subclasses decide when to run it.
     */
    abstract fun withRetry(onRetry: (() -> Unit)?)

    /**
     * Rebuilds what depends on the sign-in state.
     */
    open fun checkAuth() {}

    open fun registerUser() {}
}
