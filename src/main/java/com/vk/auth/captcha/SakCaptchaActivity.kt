/*
 * Hosts the captcha sheet in a transparent activity with no open or close animation. It copies the
 * url, height and width extras into the sheet's arguments, and it finishes itself from the sheet's
 * callback.
 */
package com.vk.auth.captcha

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.util.ServiceLocator
import com.vk.core.ui.bottomsheet.ScheduleCallback

class SakCaptchaActivity : AppCompatActivity() {

    override fun finish() {
        super.finish()
        overridePendingTransition(NO_VALUE, NO_VALUE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val themeSource = ServiceLocator.themeSource()
        val themeConfig = ServiceLocator.themeConfig()
        setTheme(themeSource.f(themeConfig))
        // The window background is made fully transparent, so only the sheet shows over the
        // previous screen.
        window.setBackgroundDrawable(ColorDrawable(0))
        super.onCreate(savedInstanceState)
        overridePendingTransition(NO_VALUE, NO_VALUE)
        // The "url" extra is required, and a missing one throws here. A missing height or width
        // becomes -1, and the sheet then uses its own minimum sizes.
        val captchaImg = intent.getStringExtra("url")!!
        val captchaHeight = intent.getIntExtra("height", -1)
        val captchaWidth = intent.getIntExtra("width", -1)
        val captchaBottomSheet = CaptchaBottomSheet().apply {
            arguments = Bundle(3).apply {
                putString("url", captchaImg)
                putInt("height", captchaHeight)
                putInt("width", captchaWidth)
            }
            callback = ScheduleCallback {
                finish()
            }
        }
        val fm = supportFragmentManager
        captchaBottomSheet.show(fm, "SAK_CAPTCHA")
    }

    companion object {
        const val NO_VALUE = 0
    }
}
