package app.referrer

import app.codecheck.CodeChecker
import app.otp.OtpCallbackHost

/**
 * The code-check branch of the merged DeepLinkListener, kept apart so the tracker's attribution
 * branch builds without the sign-in screens.
 */
class OtpAuthListener(@JvmField val owner: Any?) : OtpCallbackHost.OtpListener {
    override fun onAuthCompleted(p0: CodeChecker.CodeCheckResult?) {
        val presenter = this.owner as com.vk.auth.init.loginpass.g_2
        val view = presenter.a_5 as com.vk.auth.init.loginpass.h_2?
        if (view != null) {
            view.j()
        }
    }
}
