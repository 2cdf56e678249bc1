package com.vk.superapp.browser.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import miniapp.view.MiniAppBrowserView

/**
 * The screen of a mini app or a web page of the SDK: it shows a [VkBrowserView] and opens the
 * page given in its arguments (see [createArgs]).
 */
open class VkBrowserFragment : Fragment() {

    /** Decides which page addresses the browser does not open itself. */
    open class Callbacks(val fragment: VkBrowserFragment) {
        /** True when [url] was handled outside the browser. */
        open fun shouldOverrideUrl(url: String): Boolean = false
    }

    private var browser: VkBrowserView? = null

    /** The browser; set between onCreateView and onDestroyView. */
    val browserView: VkBrowserView get() = checkNotNull(browser) { "The browser view is not created" }

    /** The app that this screen runs, when it runs one. */
    val app: WebApiApplication?
        get() = arguments?.getParcelable(KEY_APP)

    /** The address that this screen opens. */
    val url: String?
        get() = arguments?.getString(KEY_URL) ?: app?.webViewUrl

    val isLoaded: Boolean get() = browser?.isLoaded == true

    private var closeCallback: (superapp.browser.state.AuthEvent) -> Unit = createCloseHandler()

    /** The screen logic that the bridge answers for; none for a plain page. */
    open fun getBridgeHost(): MiniAppBrowserView.Host? = null

    open fun createJsBridge(): JsVkBrowserBridge = JsVkBrowserBridge(getBridgeHost())

    open fun createBrowserCallbacks(): Callbacks = Callbacks(this)

    /** What happens when the page asks to close the screen: the activity finishes. */
    internal open fun createCloseHandler(): (superapp.browser.state.AuthEvent) -> Unit = { activity?.finish() }

    internal open fun setOnCloseCallback(function: (superapp.browser.state.AuthEvent) -> Unit) {
        closeCallback = function
    }

    internal fun close(event: superapp.browser.state.AuthEvent) = closeCallback(event)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        val view = VkBrowserView(this, getBridgeHost(), createJsBridge(), createBrowserCallbacks())
        view.createWebView(root)
        browser = view
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        url?.let { browserView.loadUrl(it) }
    }

    override fun onResume() {
        super.onResume()
        browser?.resume()
    }

    override fun onPause() {
        browser?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        browser?.destroy()
        browser = null
        super.onDestroyView()
    }

    companion object {
        const val KEY_URL = "key_url"
        const val KEY_APP = "key_app"

        /** Arguments that open the page at [url]. */
        @JvmStatic
        fun createArgs(url: String): Bundle = Bundle().apply { putString(KEY_URL, url) }

        /** Arguments that run [app], at [url] or else at its own page. */
        @JvmStatic
        fun createArgs(app: WebApiApplication, url: String?): Bundle = Bundle().apply {
            putParcelable(KEY_APP, app)
            putString(KEY_URL, url)
        }

        @JvmStatic
        fun newInstance(args: Bundle): VkBrowserFragment = VkBrowserFragment().apply { arguments = args }
    }
}
