/*
 * Describes how a browser screen is to be opened: AppLaunch carries a full application description
 * with its entry point and optional URL, source and dialog, while PageLaunch names only an app id,
 * a URL, request headers and vkUi flags.
 */
package superapp.browser.state

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint

internal sealed class AppLaunchState {

    data class AppLaunch(
        @JvmField val app: WebApiApplication,
        @JvmField val urlToLoad: String?,
        @JvmField val source: String?,
        @JvmField val dialogId: Long?,
        @JvmField val originalUrl: String?,
        @JvmField val entryPoint: MiniAppEntryPoint
    ) : AppLaunchState()

    data class PageLaunch(
        @JvmField val urlToLoad: String?,
        @JvmField val appId: Long,
        @JvmField val shouldAppendVkUiQueries: Boolean = true,
        @JvmField val isVkUi: Boolean,
        @JvmField val headers: Map<String, String>
    ) : AppLaunchState()
}
