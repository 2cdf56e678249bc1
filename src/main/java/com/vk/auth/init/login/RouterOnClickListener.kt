/*
 * Runs one of three click actions chosen by mode: mode 0 calls checkConfig on the login fragment's
 * presenter, mode 1 invokes target as a no-argument function, and any other mode sends a back
 * press to the image preview activity.
 */
package com.vk.auth.init.login

import android.view.View
import androidx.activity.ComponentActivity
import com.vk.auth.base.BaseAuthFragment
import com.vk.superapp.browser.ui.VkImagesPreviewActivity

class RouterOnClickListener(
    val target: Any,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val fragment: BaseAuthFragment<*> = target as EnterLoginFragment
                (fragment.presenter as InitLoginPresenterView).checkConfig()
            }
            1 -> {
                val callback = target as Function0<*>
                // The callback's return value is ignored.
                callback()
            }
            else -> {
                val activity: ComponentActivity = target as VkImagesPreviewActivity
                activity.onBackPressed()
            }
        }
    }
}
