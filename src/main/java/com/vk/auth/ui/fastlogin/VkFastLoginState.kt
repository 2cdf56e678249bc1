package com.vk.auth.ui.fastlogin

import com.vk.auth.utils.VkAuthPhone
import com.vk.silentauth.SilentAuthInfo

/**
 * What the fast login screen shows: the device's accounts while they load, the loaded accounts
 * with one chosen, or the phone and login fields when there is no account to offer. Not sealed:
 * the screen's handlers react to some states only.
 */
abstract class VkFastLoginState {

    /** The accounts of the trusted apps on the device are being asked for. */
    object UsersLoading : VkFastLoginState()

    /** The accounts found, the one at [selectedIndex] chosen. */
    data class LoadedUsers(val users: List<SilentAuthInfo>, val selectedIndex: Int) : VkFastLoginState()

    /** No account to offer: the phone being typed and the login. */
    data class EnterLogin(val phone: VkAuthPhone, val loginText: String = "") : VkFastLoginState()
}
