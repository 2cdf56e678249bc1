package com.vk.auth.captcha

import android.content.Context
import android.content.Intent
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.utils.CaptchaSignal

/**
 * The API manager's captcha handler: shows the captcha image in [SakCaptchaActivity] and waits (on the
 * calling request's thread) until the sheet closes. Gives the typed text, or null when the sheet was
 * closed without sending, so the request fails with the captcha error.
 */
class SakCaptchaHandler(context: Context) : VKApiManager.CaptchaHandler {
    private val appContext = context.applicationContext

    override fun a(imageUrl: String?): String? {
        CaptchaBottomSheet.lastCode = null
        val intent = Intent(appContext, SakCaptchaActivity::class.java)
            .putExtra("url", imageUrl ?: "")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        appContext.startActivity(intent)
        CaptchaSignal.await()
        return CaptchaBottomSheet.lastCode
    }
}
