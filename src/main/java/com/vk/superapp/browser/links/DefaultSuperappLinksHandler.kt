package com.vk.superapp.browser.links

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.ui.util.ServiceLocator
import app.addDisposable
import app.bridge2.SuperappUiBridge
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.loginconfirmation.LambdaConsumer
import com.vk.core.extensions.findActivity
import com.vk.core.util.VkLinkUtils
import com.vk.superapp.browser.internal.bridges.js.PayResultConsumer
import com.vk.superapp.browser.ui.router.BaseBrowserSuperrappUiRouter
import com.vk.superapp.browser.utils.BrowserFileUtils
import superapp.api.dto.ResolvingResult

class DefaultSuperappLinksHandler {
    fun handleLink(context: Context, url: String, disposables: do_.a_2): Boolean {
        var openedLink = false
        val uri: Uri? = runCatching { Uri.parse(url) }.getOrNull()
        if (uri != null && VkLinkUtils.isSuperApp(uri)) {
            val firstPart: String? = uri.pathSegments?.getOrNull(0)
            when (firstPart) {
                "validate_phone" -> {
                    val activity = context.findActivity() as? FragmentActivity
                    activity?.let {
                        disposables.addDisposable(
                            AuthLibBridge.getPhoneValidationManager()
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
            val observable = ServiceLocator.getServiceContainer().getLinkResolver()
                .resolve(url, null)
            disposables.addDisposable(
                observable.subscribe(
                    PayResultConsumer(4) { result: ResolvingResult ->
                        SuperappUiBridge.SuperappUiUtils.openApp(
                            ServiceLocator.getRouter(),
                            result.getApp(),
                            result.getEmbeddedUrl(),
                            result.getGroupId(),
                            null,
                            LinkOpenCallback(this, context, url)
                        )
                    },
                    LambdaConsumer(
                        5
                    ) { _: Throwable? ->
                        openExternal(context, url)
                    }
                )
            )

            return true
        }

        return openExternal(context, url)
    }

    companion object {
        fun openExternal(context: Context, url: String): Boolean {
            return BrowserFileUtils.handleUrl(
                context,
                ServiceLocator.getBrowserOpener(),
                url
            )
        }
    }
}
