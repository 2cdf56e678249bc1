package com.vk.auth.oauth.vk

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.vk.dto.common.id.UserId

/**
 * The VK sign-in outside the app: opens the provider app that holds the account (its
 * vkauth-<package>://authorize address) or the sign-in page, and reads what it gives back.
 */
object VkExternalOauthManager {

    const val REQUEST_CODE = 4501

    /** Opens the sign-in for [argument]; false when nothing on the device can open it. */
    fun startAuth(activity: Activity, argument: VkExternalAuthStartArgument): Boolean {
        val intent = when (argument) {
            is VkExternalAuthStartArgument.OpenProvider ->
                Intent(Intent.ACTION_VIEW, VkOAuthUrls.getProviderUri(argument.provider)).setPackage(argument.provider)
            is VkExternalAuthStartArgument.OpenWeb ->
                Intent(Intent.ACTION_VIEW, Uri.parse(argument.url ?: return false))
        }
        return try {
            activity.startActivityForResult(intent, REQUEST_CODE)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /** The answer of the sign-in opened by [startAuth]; [VkExternalOauthResult.Invalid] for other requests. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): VkExternalOauthResult {
        if (requestCode != REQUEST_CODE) return VkExternalOauthResult.Invalid
        val extras = data?.extras
        val token = extras?.getString("token")
        val userId = extras?.getLong("user_id") ?: 0L
        if (extras == null || resultCode != Activity.RESULT_OK || token.isNullOrEmpty() || userId <= 0L) return VkExternalOauthResult.Fail
        return VkExternalOauthResult.Success(
            oauth = extras.getString("oauth"),
            userId = UserId(userId),
            uuid = extras.getString("uuid").orEmpty(),
            token = token,
            expireTime = extras.getLong("expire_time"),
            firstName = extras.getString("first_name").orEmpty(),
            lastName = extras.getString("last_name").orEmpty(),
            avatar = extras.getString("avatar"),
            phone = extras.getString("phone")
        )
    }
}
