/*
 * Shows a web page in a WebView and watches its navigations for a redirect to the OAuth blank
 * page, turning that redirect's parameters into an authentication outcome. The auth state is read
 * from the fragment arguments when the presenter is created, and the URL in onCreate. The page is
 * loaded only after the view exists. A redirect with a token and a user id completes sign-in. A
 * success flag without them restarts auth with the state, and any redirect not marked as a success
 * closes the screen.
 */
package app.authcheck

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.vk.auth.api.models.AuthResult
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.states.VkAuthState
import games.my.cloud.tv.R

open class AuthCheckUrlFragment : BaseAuthFragment<UrlCheckAuthPresenter>() {

    companion object {

         const val INITIAL_INDEX = 0

    }

    /**
     * Set in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var url: String

    final override fun createPresenter(savedInstanceState: Bundle?): UrlCheckAuthPresenter {
        // The `!!` throws NullPointerException when the arguments are missing or hold no
        // "authState" entry.
        return UrlCheckAuthPresenter(arguments?.getParcelable<VkAuthState>("authState")!!)
    }

    fun M1(isUserVisible: Boolean) {
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws NullPointerException when the arguments are missing or hold no "url" string.
        url = arguments?.getString("url")!!
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return  inflater.inflate(R.layout.vk_auth_check_url_fragment, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<WebView>(R.id.web_view)
        val webSettings = webView.settings
        with(webSettings) {
            javaScriptEnabled = true
            setSupportMultipleWindows(true)
        }
        webView.webViewClient = object : WebViewClient() {
            // Inside this method the `url` parameter shadows the fragment's field, so everything
            // here reads the navigated address.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                val uri = Uri.parse(url.replace('#', '?'))
                // Only this exact host and the path "/blank.html" are intercepted; every other
                // address returns false, so the WebView loads it normally.
                return if ("oauth.${com.vk.api.sdk.k_2.a}" == uri.host && uri.path == "/blank.html") {
                    val isSuccess = uri.getQueryParameter("success") == "1"
                    val accessToken = uri.getQueryParameter("access_token")
                    val secret = uri.getQueryParameter("secret")
                    // A non-numeric or absent user_id gives null, which skips sign-in even when a
                    // token is present.
                    val parsedUserId = uri.getQueryParameter("user_id")?.toLongOrNull()
                    val userId = parsedUserId?.let { UserId(it) }
                    with(e2()) {
                        // Both token and user id are required, but secret may be null. Example:
                        // success=1, token and user_id=5 leads to onAuthSuccess. With success=1
                        // and no token, startAuth runs instead.
                        if (accessToken != null && userId != null) {
                            val silentToken = AuthResult(
                                accessToken,
                                secret,
                                userId
                            )
                            onAuthSuccess(silentToken, VkAuthMetaInfo.EMPTY)
                        } else if (isSuccess) {
                            startAuth(state)
                        } // else error
                    }
                    // Runs after the branch above, so a redirect with a token but without
                    // success=1 calls onAuthSuccess and then presses back.
                    if (!isSuccess) {
                        activity?.onBackPressed()
                    }
                    // Returning true keeps the blank page itself from loading.
                    true
                } else {
                    false
                }
            }
        }
        // Loads the fragment's field, the address taken from the arguments.
        webView.loadUrl(url)
    }

}
