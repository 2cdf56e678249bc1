/*
 * Copies an application's session data onto the browser view's menu, then switches the in-page
 * eruda console according to debug mode. Debug mode injects the eruda.js script once and makes the
 * console buttons visible. Otherwise it destroys any eruda instance already loaded. Each call
 * re-runs the script step, so toggling debug and calling again adds or removes the console.
 */
package com.vk.superapp.browser.ui

import android.view.View
import app.ui.util.ServiceLocator
import com.vk.api.sdk.k_2
import com.vk.superapp.api.dto.app.WebApiApplication
import games.my.cloud.tv.R
import app.bridge2.EmptyBanState

private class VkBrowserViewConfigurer(
    private val view: VkBrowserView
) : (WebApiApplication) -> Unit {
    override fun invoke(app: WebApiApplication) {
        view.menu.run {
            setEntryPoint(app.entryPoint)
            setReferrer(app.referrer)
            setSessionId(app.sessionId)
            setAccessToken(app.accessToken)
            setUserId(app.userId)
        }
        with(view) {
            if (isDebug) {
            // The eruda_id check stops repeated calls from adding a second script tag. The theme
            // is Dark when the ban state reports banned and Light otherwise, and a ban state that
            // is not EmptyBanState throws ClassCastException.
            browser.loadUrl(
                """
        if (!document.getElementById('eruda_id')) {
            var script = document.createElement('script');
            script.src = 'https://${k_2.a}/js/api/eruda.js';
            script.type = 'text/javascript';
            script.id = 'eruda_id';
            script.defer = true;
            script.onload = function() {
                eruda.init({
                    defaults: {
                        theme: '${if ((ServiceLocator.banState as EmptyBanState).isBanned) "Dark" else "Light"}'
                    }
                });
            };
            document.getElementsByTagName('body')[0].appendChild(script);
        }
    """.trimIndent()
            ) } else {
                // eruda.destroy runs only when the script element exists, so pages that never
                // loaded eruda are left untouched.
                browser.loadUrl("if (document.getElementById('eruda_id')) {\n    eruda.destroy();\n}")
            }

            // The console view's button needs both fullscreen and debug, while the console
            // container's button below needs debug alone.
            if ((isFullscreen && isDebug)) {
                consoleView?.findViewById<View>(R.id.show_console).visibility = View.VISIBLE
            }

            if (isDebug) {
                consoleContainer?.findViewById<View>(R.id.show_console).visibility =
                    View.VISIBLE
            }
        }
    }

}
