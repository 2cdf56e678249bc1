/*
 * Base router that opens browser-side screens from the current fragment: VK Pay, friend pickers,
 * an image preview and the games and services catalogs. Most routes go through routeToFragment and
 * start an activity for result, each with its own request code (104, 115, 108), while the image
 * preview starts a plain activity. Each catalog opener falls back to a web page on the configured
 * API domain when starting the catalog throws. Subclasses supply how ban info is shown.
 */
package com.vk.superapp.browser.ui.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.util.ServiceLocator
import com.vk.api.sdk.ApiConfig
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.apps.SuperappCatalogActivity
import com.vk.superapp.browser.internal.ui.friends.VkFriendsPickerActivity
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.browser.ui.VKPaySuperAppFragment
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkImagesPreviewActivity
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.ui.BaseFragmentActivity
import games.my.cloud.tv.R

abstract class BaseBrowserSuperrappUiRouter : StackSuperrappUiRouter<Fragment>() {

    override fun showVerificationAccount(context: Context?, service: String) {
        // Verification is not shown by default
    }

    /**
     * Being final, subclasses cannot change how the payment URL and VK Pay app id are chosen; the
     * screen opens for result with request code 104.
     */
    final override fun openVkPay(appId: String?, action: String?, params: String) {
        routeToFragment { fragment ->
            var url = generatePaymentUrl(appId, action, params)
            val arguments = Bundle()
            val vkPayAppId = VkUiAppIds.APP_ID_VK_PAY.idAsLong

            // Point the vkpay prefix at the VK Pay web view host
            if (url.isEmpty()) {
                url = "https://web-view.vkpay.io"
            } else if (url.startsWith("vkpay")) {
                // Example: "vkpay&hash=aid%3D7..." becomes "https://web-view.vkpay.io/?hash=aid%3D7...";
                // only the first occurrence is replaced.
                url = Uri.parse(url.replaceFirst("vkpay&", "https://web-view.vkpay.io/?")).buildUpon().toString()
            }

            // Uses the older VK Pay app id when the current one is zero; the URL goes into the
            // bundle the same way in both branches.
            if (vkPayAppId != 0L) {
                arguments.putString("key_url", url)
                arguments.putLong("key_application_id", vkPayAppId)
            } else {
                arguments.putString("key_url", url)
                arguments.putLong("key_application_id", VkUiAppIds.APP_ID_VK_PAY_OLD.idAsLong)
            }
            arguments.putBoolean("for_result", true)

            fragment.startActivityForResult(
                VkBrowserActivity.createFragmentIntent(
                fragment.requireContext(),
                VKPaySuperAppFragment::class.java,
                arguments),
                104
            )
        }
    }

    /**
     * For appId "7", action "pay" and params "&x=1" the query is "aid=7&action=pay&x=1", which is
     * URL-encoded after the "vkpay&hash=" prefix. A null appId drops the aid part, a null action
     * leaves "action=" empty, and params is appended with no separator of its own.
     */
    private fun generatePaymentUrl(appId: String?, action: String?, params: String?): String {
        val query = (if (appId != null) "aid=$appId&" else "") + "action=" + (action ?: "") + (params ?: "")
        return "vkpay&hash=" + Uri.encode(query)
    }

    fun inviteFriends(app: WebApiApplication, requestKey: String?) {
        // Does nothing when the fragment has no activity.
        routeToFragment { fragment ->
            fragment.activity?.let { activity ->
                val title = activity.getString(R.string.vk_games_invite_friends)
                // Multi-select picker titled with the invite string, with search on; appId and
                // request_key ride as extras and the result returns under request code 115.
                val intent = Intent(activity, VkFriendsPickerActivity::class.java)
                    .putExtra("isMulti", true)
                    .putExtra("title", title)
                    .putExtra("appId", app.id)
                    .putExtra("is_search_enabled", true)
                    .putExtra("request_key", requestKey)
                fragment.startActivityForResult(intent, 115)
            }
        }
    }

    fun openGames(context: Context) {
        // If starting the catalog throws, the games page on the API domain opens in the browser
        // instead.
        try {
            SuperappCatalogActivity.start(context, true)
        } catch (ex: Exception) {
            ServiceLocator.getLinkRouter().openInBrowser(
                context,
                Uri.parse("https://${ApiConfig.getDomain()}/games")
            )
        }
    }

    fun showImages(start: Int, images: List<WebImage>): Boolean {
        // A non-empty list returns true once the route is requested, without knowing whether the
        // preview actually opened; an empty list returns false and opens nothing.
        return if (images.isNotEmpty()) {
            routeToFragment { fragment ->
                fragment.activity?.let { activity ->
                    val intent = Intent(activity, VkImagesPreviewActivity::class.java)
                        .putParcelableArrayListExtra("images", ArrayList(images))
                        .putExtra("startIndex", start)
                    // Plain start with no request code, so no result comes back.
                    activity.startActivity(intent)
                }
            }
            true
        } else {
            false
        }
    }

    fun pickFriends(multi: Boolean) {
        routeToFragment { fragment ->
            fragment.activity?.let { activity ->
                val intent = Intent(activity, VkFriendsPickerActivity::class.java)
                    .putExtra("isMulti", multi)
                // Request code 108 keeps these picker results apart from the invite picker's 115.
                fragment.startActivityForResult(intent, 108)
            }
        }
    }

    fun openServices(context: Context) {
        try {
            // Same fallback as openGames, but to the services page and without the extra start
            // argument.
            SuperappCatalogActivity.start(context)
        } catch (ex: Exception) {
            ServiceLocator.getLinkRouter().openInBrowser(
                context,
                Uri.parse("https://${ApiConfig.getDomain()}/services")
            )
        }
    }

    /**
     * banInfo may be null; each concrete router decides what to show.
     */
    abstract fun showBanInfo(banInfo: BanInfo?)

}
