/*
 * Implements three callback interfaces for one presenter. For any code check result, onResult
 * calls i0 on the presenter's login view when that view exists.
 */
package ads

import codecheck.CodeChecker
import com.vk.auth.init.login.EnterLoginPresenter
import otp.OtpCallbackHost

class LoginCallback(@JvmField val presenter: Any) :
    com.my.target.n1_2.e_2.a_2,
    OtpCallbackHost.OtpListener,
    okhttp3.l_2.b_2 {

    override fun onResult(result: CodeChecker.CodeCheckResult) {
        val enterLoginPresenter = presenter as EnterLoginPresenter
        val loginView = enterLoginPresenter.a_5 as com.vk.auth.init.login.b_2?
        if (loginView != null) {
            loginView.i0()
        }
    }
}
