/*
 * Shows a billing web page in a full-screen bottom sheet and closes once payment succeeds.
 * onViewCreated reads the URL and plan id, prepares the WebView, then loads the page through
 * WebClient. A loaded resource containing Success=True calls viewModel.onSuccessPayment, whose
 * CloseEvent returns through handleScreenEvent. userTouching, written by SheetTouchListener on the
 * title, decides whether a sheet drag may continue. navigation must be assigned before a
 * CloseEvent arrives.
 */
package games.my.cloud.feature_tariff.buy

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.viewModels
import androidx.webkit.WebViewClientCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import games.my.cloud.base.UiEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.WebViewBackKeyListener
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_tariff.databinding.FragmentTariffBuyBinding
import games.my.cloud.tv.R
import timber.log.Timber

class TariffBuyFragment : TariffBuyBaseFragment() {
    companion object {
        /**
         * Argument keys; KEY_ADD_SUCCESS is saved as true for the previous screen when the sheet
         * closes.
         */
        const val ARG_URL = "ARG_URL"
        const val ARG_PLAN_ID = "ARG_PLAN_ID"
        const val KEY_ADD_SUCCESS = "KEY_ADD_SUCCESS"
        /** Read by TariffBuyValueCallback (the web view callback that keeps nothing). */
        const val INITIAL_STATE = 0
    }

    public override val viewModel: TariffBuyViewModel by viewModels()
    lateinit var navigation: VmNavigation
    private lateinit var planId: String
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the title; read when the sheet
     * starts dragging.
     */
    var userTouching = false
    override fun isFullScreen() = true
    /**
     * Read once on first use; missing arguments or key give false.
     */
    private val isCardAddMode: Boolean by lazy {
        arguments?.getBoolean("IS_CARD_ADD_MODE") ?: false
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTariffBuyBinding
        get() = FragmentTariffBuyBinding::inflate

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val billUrl = requireArguments().getString(ARG_URL, "")
        // Assigned before loadUrl below, so WebClient never reads it uninitialised when it reports
        // a payment.
        planId = requireArguments().getString(ARG_PLAN_ID, "")
        if (isCardAddMode) (binding as FragmentTariffBuyBinding).title.setText(getString(R.string.tariff_buy_card_mode_header))
        val webView = (binding as FragmentTariffBuyBinding).webView
        if (0 != (webView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        webView.setOnKeyListener(WebViewBackKeyListener(webView))
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }

        // Cleared before loading so data from an earlier session isn't reused; the cookie-removal
        // callback is ignored.
        webView.clearFormData()
        webView.clearHistory()
        CookieManager.getInstance().removeAllCookies { }
        webView.webViewClient = WebClient(webView, this)
        webView.loadUrl(billUrl)
        (binding as FragmentTariffBuyBinding).title.setOnTouchListener(SheetTouchListener(this))

        // Keep the sheet expanded unless the drag starts on the title
        val sheetView = (binding as FragmentTariffBuyBinding).root.parent as? View
        // If the root's parent isn't a View, no callback is added and the sheet can be dragged
        // from anywhere.
        if (sheetView != null) {
            val b = BottomSheetBehavior.from(sheetView)
            b.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        // A drag not started on the title is cancelled by snapping the sheet back
                        // to expanded.
                        if (!userTouching) {
                            b.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
    }

    override fun handleScreenEvent(screenEvent: UiEvent) {
        when (val event = screenEvent as TariffBuyEvent) {
            is TariffBuyEvent.CloseEvent -> {
                // Saved before navigateUp so the previous screen can read KEY_ADD_SUCCESS.
                navigation.saveState(true, KEY_ADD_SUCCESS)
                navigation.navigateUp()
            }

            is TariffBuyEvent.Error -> {
                handleError(event.throwable, viewModel)
            }
        }
    }

    private class WebClient(private val webView: WebView, private val fragment: TariffBuyFragment) : WebViewClientCompat() {
        /**
         * Matched by exact equality with the whole resource URL, so any extra path or query
         * misses.
         */
        private val externalHosts = hashSetOf(
            "https://support.my.games/",
            "https://documentation.my.games/f2p/instructions_my_games_cloud",
            "https://profile.my.games/",
            "https://store.my.games/",
            "https://market.my.games/",
            "https://lootdog.io/"
        )

        override fun onLoadResource(view: WebView?, url: String?) {
            Timber.d("loading Resource [$url]")
            // PDF files are opened through the Google Docs viewer
            if((url ?: "").endsWith(".pdf") && !(url ?: "").contains("docs.google.com")) {
                val newURL = "https://docs.google.com/viewer?url=$url"
                webView.loadUrl(newURL)
            }
            if ((url ?: "") in externalHosts) {
                view?.stopLoading()
            }
            // Each matching resource triggers a call, so one page can report payment more than
            // once.
            if (url.toString().contains("Success=True")) {
                fragment.viewModel.onSuccessPayment(fragment.planId)

            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            Timber.d("Processing webView url click... ${request.url}")
            // Returning false lets the WebView load every clicked link itself; the click is only
            // logged.
            return false
        }
    }
}
