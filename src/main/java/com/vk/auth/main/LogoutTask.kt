/*
 * Removes one account locally and then reports the logout. run removes the account from the
 * account manager, updates the API manager and clears user storage, then schedules LogoutAction on
 * the main thread.
 */
package com.vk.auth.main

import com.vk.api.sdk.VK
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.core.utils.ThreadUtils
import session.PermissionConfig as TokenInfo
import app.ui.util.CollectionUtils

class LogoutTask(val reason: LogoutReason, val account: TokenInfo?) : io.reactivex.rxjava3.functions.Action {
    override fun run() {
        // A null account or userId falls back to UserId.DEFAULT, so removeAccount is still called;
        // a null repository skips removal.
        val uid = account?.userId ?: UserId.DEFAULT
        val appContext = VkClientAuthLib.context
        VK.c?.a()
        val repository = VkClientAuthLib.authModel.getAccountManager()
        repository?.removeAccount(uid)
        // Any Throwable here is swallowed, so the logout notification still runs.
        try {
            val apiManager = SuperappApiCore.apiManager
            val vkAccounts = CollectionUtils.singletonList(com.vk.api.sdk.c_2(0, 0L, UserId.DEFAULT, "", null))
            apiManager.d().h(vkAccounts)
            VkClientAuthLib.userStorage.save(null)
        } catch (ignored: Throwable) {

        }
        if (VkClientAuthLib.authModel.flag.a()) {
            // The config is only read here; nothing else is done with it.
            VkClientAuthLib.config
        }
        // Notification comes last, after removal and storage clearing.
        ThreadUtils.runOnMainThread(LogoutAction(reason))
    }
}
