package com.vk.auth.passport

import android.content.Context
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.satauth.SatLoginCallbacks
import com.vk.auth.satauth.SatLoginDelegate
import com.vk.auth.ui.password.askpassword.VkAskPasswordSATLoginData
import com.vk.registration.funnels.VkConnectNavigationLogger
import com.vk.stat.sak.scheme.SchemeStatSak

class VkPassportRouter(private val context: Context)
    : PassportFlowMarker, SatLoginCallbacks {

    val satAuthRouter = SatLoginDelegate(context)

    override fun openValidatePhone(info: VkValidatePhoneRouterInfo) {
        satAuthRouter.validatePhoneDelegate.openValidatePhone(info)
    }

    override fun onPasswordLogin(data: VkAskPasswordSATLoginData) {
        satAuthRouter.onPasswordLogin(data)
    }

    val flowInfo = PassportFormState()

    /**
     * Logs the click with the flowInfo values, then opens the passport screen.
     */
    fun openEnterLk(authCallback: (() -> Boolean)?) {
        VkConnectNavigationLogger.logNavigation(
                SchemeStatSak.TypeVkConnectNavigationItem.EventType.CLICK_ENTER_LK,
                flowInfo.login,
                flowInfo.password
        )

        val navigate = {
            VkClientAuthLib.openPassport(context, null)
        }
        // A null callback or one returning true navigates; only an explicit false blocks it.
        if (authCallback?.invoke() != false) {
            navigate()
        }
    }
}
