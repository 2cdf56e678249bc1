/*
 * Decides how a URL is opened. Superapp links whose first path segment is "validate_phone" or
 * "services" are handled in place when possible. Any other superapp link is resolved
 * asynchronously into an app to open, and opens externally if resolution fails. Everything else
 * goes straight to BrowserFileUtils.handleUrl. Every subscription started here goes into the
 * caller's CompositeDisposable, so disposing it stops pending validation or resolution.
 */
package com.vk.superapp.browser.links

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.ui.util.ServiceLocator
import com.vk.core.extensions.addDisposable
import app.bridge2.SuperappUiBridge
import com.vk.auth.validation.VkPhoneValidationManager
import com.vk.core.extensions.findActivity
import com.vk.core.util.VkLinkUtils
import com.vk.superapp.browser.internal.bridges.js.PayResultConsumer
import com.vk.superapp.browser.internal.ui.shortcats.resolveByUrl
import com.vk.superapp.browser.ui.router.BaseBrowserSuperrappUiRouter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.vk.superapp.browser.utils.BrowserFileUtils
import superapp.api.dto.ResolvingResult

class DefaultSuperappLinksHandler {
    fun handleLink(context: Context, url: String, disposables: CompositeDisposable): Boolean {
        var openedLink = false
        // A URL that cannot be parsed gives null instead of throwing, and then falls through to
        // openExternal at the end.
        val uri: Uri? = runCatching { Uri.parse(url) }.getOrNull()
        if (uri != null && VkLinkUtils.isSuperApp(uri)) {
            // Only the first path segment picks a case. For example, a path of /services/x still
            // opens services. A missing segment matches no case and goes on to resolution.
            val firstPart: String? = uri.pathSegments?.getOrNull(0)
            when (firstPart) {
                "validate_phone" -> {
                    // Phone validation needs a FragmentActivity. If the context has none,
                    // openedLink stays false and the link is resolved as an app instead.
                    val activity = context.findActivity() as? FragmentActivity
                    activity?.let {
                        disposables.addDisposable(
                            VkPhoneValidationManager()
                                .validatePhone(it)
                        )

                        openedLink = true
                    }
                }

                "services" -> {
                    (ServiceLocator.getRouter() as BaseBrowserSuperrappUiRouter).openServices(context)
                    openedLink = true
                }
            }

            if (openedLink) {
                return true
            }

            // Other VK links are resolved and opened as apps; on failure the link opens externally
            val observable = ServiceLocator.superappApi().apps.resolveByUrl(url, null)
            // The resolution subscription lives in the caller's disposables, so neither callback
            // runs once those are disposed.
            disposables.addDisposable(
                observable.subscribe(
                    PayResultConsumer(4) { result ->
                        result as ResolvingResult
                        // The resolved app opens with its embedded URL and group id.
                        // LinkOpenCallback receives this handler, the context and the original
                        // URL.
                        ServiceLocator.getRouter().openApp(
                            result.app,
                            result.embeddedUrl,
                            result.groupId,
                            null,
                            LinkOpenCallback(this, context, url)
                        )
                    },
                    PayResultConsumer(
                        5
                    ) { _ ->
                        openExternal(context, url)
                    }
                )
            )

            // Returns true as soon as resolution starts. Whether the app opened or the link went
            // external is only known later, in the callbacks above.
            return true
        }

        // Non-superapp or unparsable URLs return whatever the external handler reports.
        return openExternal(context, url)
    }

    companion object {
        /**
         * Lets Java callers use DefaultSuperappLinksHandler.openExternal directly, without going
         * through Companion.
         */
        @JvmStatic
        fun openExternal(context: Context, url: String): Boolean {
            return BrowserFileUtils.handleUrl(
                context,
                ServiceLocator.getBrowserOpener(),
                url
            )
        }
    }
}
