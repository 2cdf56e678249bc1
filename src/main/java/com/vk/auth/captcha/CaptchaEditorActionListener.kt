/*
 * On the send action, stores the typed code in lastCode, releases CaptchaSignal and cancels the
 * sheet's dialog. Any other action returns false.
 */
package com.vk.auth.captcha

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.vk.api.sdk.utils.CaptchaSignal

class CaptchaEditorActionListener(val sheet: CaptchaBottomSheet) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_SEND) {
            CaptchaBottomSheet.lastCode = sheet.codeInput?.text.toString()
            // This must be set before cancel(), because the dismissal that follows would otherwise
            // clear lastCode.
            sheet.submitted = true
            CaptchaSignal.release()
            sheet.dialog?.cancel()
            true
        } else {
            false
        }
    }
}
