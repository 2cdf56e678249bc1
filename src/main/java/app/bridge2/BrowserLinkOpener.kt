/*
 * Opens links either in the SDK's in-app browser or in an external browser picked from the
 * installed ones. open routes on the link's host, and everything else goes through openInBrowser.
 * That method picks a browser, builds either a Custom Tabs intent styled from the accent theme or
 * a plain VIEW intent, and pins it to the browser's package. When no browser is found or the start
 * fails, it shows a toast.
 */
package app.bridge2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import browsers.BrowserFilters
import browsers.BrowserInfo
import browsers.BrowserScanner
import com.vk.core.extensions.ContextExtKt
import com.vk.core.util.Screen
import com.vk.core.util.VkLinkUtils
import com.vk.superapp.browser.ui.VkBrowserActivity
import compat.AnimationOptions
import compat.BundleHelper
import customtabs.ColorSchemeBuilder
import customtabs.TabIntent
import games.my.cloud.tv.R
import resources.ResourceLoader
import app.ui2.withAccentTheme

class BrowserLinkOpener : LinkRouterProvider {

    override fun open(context: Context, uri: Uri) {
        val host = uri.host
        // A link without a host never reaches the in-app browser and always goes to openInBrowser.
        if (host != null && VkLinkUtils.c.value.e(host)) {
            VkBrowserActivity.a_2.c(context, uri.toString())
        } else {
            openInBrowser(context, uri)
        }
    }

    override fun openInBrowser(context: Context, uri: Uri) {
        // The themed context supplies the header colors, and the caller's context loads the icon
        // and starts the activity.
        val themedContext = context.withAccentTheme()

        var intent: Intent? = null
        var selectedBrowser: BrowserInfo? = null
        val list = BrowserFilters.preferred

        try {
            // The first installed browser that any preferred filter accepts wins, so the order
            // returned by the scanner decides between several matches.
            val availableBrowsers = BrowserScanner.getAll(context)
            for (browser in availableBrowsers) {
                var shouldExit = false

                for (filter in list) {
                    if (filter.accepts(browser)) {
                        shouldExit = true
                        break
                    }
                }
                if (shouldExit) {
                    selectedBrowser = browser
                    break
                }
            }

            // No preferred browser found: fall back to the first installed one
            if (selectedBrowser == null) {
                selectedBrowser = if (availableBrowsers.isNotEmpty()) availableBrowsers[0] else null
            }
        } catch (e: Exception) {
            Log.e("BrowserSelector", "Exception in select browser", e)
            selectedBrowser = null
        }

        val browser = selectedBrowser
        if (browser != null) {
            if (browser.useCustomTab) {
                val headerTint = ContextExtKt.g(R.attr.vk_header_tint, themedContext)
                val drawable = ResourceLoader.getDrawable(context, R.drawable.vk_icon_arrow_left_outline_28)

                var bitmap: Bitmap? = null
                if (drawable != null) {
                    // A tint of 0 leaves the icon as loaded. mutate keeps the color filter off
                    // other drawables created from the same resource.
                    if (headerTint != 0) {
                        val mode = PorterDuff.Mode.SRC_IN
                        drawable.mutate()
                        drawable.colorFilter = PorterDuffColorFilter(headerTint, mode)
                    }
                    // A drawable with no intrinsic size yields no bitmap, so the tab keeps its
                    // default close icon.
                    if (drawable.intrinsicHeight > 0 && drawable.intrinsicWidth > 0) {
                        val size = Screen.b(24)
                        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        val rect = drawable.bounds

                        try {
                            drawable.setBounds(0, 0, canvas.width, canvas.height)
                            drawable.draw(canvas)
                        } finally {
                            // The original bounds are restored even if drawing throws, so later
                            // users of the drawable see it unchanged.
                            drawable.bounds = rect
                        }
                    }
                }

                val customIntent = Intent("android.intent.action.VIEW")
                val builder = ColorSchemeBuilder()
                customIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
                val headerBg = ContextExtKt.g(R.attr.vk_header_background, themedContext)
                // ORing with 0xFF000000 forces the top byte to all ones, so the toolbar color is
                // always opaque, e.g. 0x00336699 becomes 0xFF336699.
                builder.toolbarColor = headerBg or -16777216
                val anim = AnimationOptions.makeCustomAnimation(
                    themedContext,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                ).toBundle()

                customIntent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true)
                customIntent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true)

                if (bitmap != null) {
                    customIntent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", bitmap)
                }

                // The Custom Tabs protocol looks for the session key. A null binder adds the key
                // without binding a session.
                if (!customIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    val sessionBundle = Bundle()
                    BundleHelper.putBinder(sessionBundle, "android.support.customtabs.extra.SESSION", null)
                    customIntent.putExtras(sessionBundle)
                }

                customIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)

                val toolbarColor = builder.toolbarColor
                val colorBundle = Bundle()
                if (toolbarColor != null) {
                    colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor)
                }
                customIntent.putExtras(colorBundle)
                customIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 1)

                // The intent that is started is taken from TabIntent, which also receives the fade
                // animation bundle.
                intent = TabIntent(customIntent, anim).intent
            } else {
                intent = Intent("android.intent.action.VIEW")
            }

            // Both branches get the link and the chosen package, so only that browser can handle
            // the intent.
            intent.data = uri
            intent.setPackage(browser.packageName)

            // When ContextExtKt.i gives null for this context, the activity is started in a new
            // task.
            if (ContextExtKt.i(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // A start that throws falls through to the same toast as having no browser at all.
            try {
                context.startActivity(intent)
                return
            } catch (e: Throwable) {
                // ignore
            }
        }

        Toast.makeText(context, R.string.vk_error_no_browser, Toast.LENGTH_SHORT).show()
    }
}
