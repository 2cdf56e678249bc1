/*
 * Builds, in the constructor, the OkHttp client used by the VK API layer. a() hands that client
 * out, and b() lets callers rebuild it with extra settings. Construction sets up certificate
 * pinning and, when requested, installs a pinned trust manager. It then adds user-agent,
 * throttling, host-fallback and, when enabled, owner interceptors, and finally a cookie jar backed
 * by preferences. The field is replaced rather than changed, so clients returned earlier keep
 * their old configuration.
 */
package network

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Looper
import com.vk.api.sdk.k_2
import com.vk.api.sdk.o_2
import com.vk.api.sdk.okhttp.f_2
import com.vk.api.sdk.okhttp.i_2
import com.vk.api.sdk.utils.DefaultUserAgent
import com.vk.core.util.Screen
import com.vk.log.L
import com.vk.sslpinning.api.DefaultSSLTrustManagerProvider
import com.vk.sslpinning.network.okhttp.security.PinnedCertificates
import com.vk.superapp.core.utils.WebLogger
import app.cookie.PrefsCookieJar
import app.network.interceptors.HostFallbackInterceptor
import app.network.interceptors.ThrottlingInterceptor
import okhttp3.OkHttpClient
import xowner.XOwnerConfig
import xowner.XOwnerInterceptor

internal class VkApiClient(
    context: Context,
    sslPinning: Boolean,
    xOwnerConfig: XOwnerConfig,
    isNeedIgnoreHostFromDomain: () -> Boolean
) : o_2() {

    /**
     * Reassigned by b(), so a() always returns the latest build.
     */
    private var client: OkHttpClient

    init {

        val defaultSslTrustManagerProvider = DefaultSSLTrustManagerProvider()

        // Successful loading needs no action, and loading errors are only logged.
        val listener = object : PinnedCertificates.Listener {
            override fun onLoaded() {
            }

            override fun onError(e: Throwable) {
                WebLogger.c(e.message.toString(), e)
            }
        }
        val pinningConfig = PinnedCertificates(context, k_2.a == "vk.com")
        // Registers the listener while pinning is pending, or passes it the stored error
        synchronized(pinningConfig.state) {
            when (val state = pinningConfig.state) {
                is PinnedCertificates.State.Pending -> pinningConfig.listeners.add(listener)
                is PinnedCertificates.State.Loaded -> Unit
                is PinnedCertificates.State.Failed -> listener.onError(state.error)
            }
        }

        defaultSslTrustManagerProvider.certificateStore =
            com.vk.sslpinning.network.okhttp.security.PinnedCertificateStore(pinningConfig, sslPinning)
        // With this flag set, the trust manager used below comes from the provider's c value.
        defaultSslTrustManagerProvider.b = true

        // Starts from a builder copied from the client that o_2.a_2().a() returns, so that
        // client's settings carry over.
        val builder = o_2.a_2().a().newBuilder()
        if (sslPinning) {
            val trustManager = if (defaultSslTrustManagerProvider.b) {
                defaultSslTrustManagerProvider.c.value
            } else {
                trustmanager.CertificateTrustManager(defaultSslTrustManagerProvider.certificateStore)
            }
            // Only logs when it runs on the main thread; construction continues either way.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                L.e("error! don't call from main thread!")
            }
            // If installing the pinned socket factory fails, the error is logged and the builder
            // keeps its earlier socket settings.
            try {
                builder.sslSocketFactory(trustManager.a, trustManager)
            } catch (e: Exception) {
                L.l(e)
            }
        }

        // Stays null if the lookup fails, and the user agent then gets an empty version name and
        // code.
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
        }
        // Reads the sak_version meta-data entry. A missing key turns into the text null, so the
        // prefix would read SAK_null followed by the package name.
        val sakVersion = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        ).metaData["sak_version"].toString()
        val userAgent = i_2(
            DefaultUserAgent(
                "SAK_$sakVersion(${context.packageName})",
                packageInfo?.versionName ?: "",
                packageInfo?.versionCode?.toString() ?: "",
                Screen.d(context)
            )
        )

        // Interceptors run in the order they are added: user agent first, then throttling, then
        // host fallback, and the owner interceptor last when it is enabled.
        builder.addInterceptor(userAgent)

        builder.addInterceptor(ThrottlingInterceptor())

        builder.addInterceptor(HostFallbackInterceptor(isNeedIgnoreHostFromDomain))

        if (xOwnerConfig.enabled) {
            builder.addInterceptor(XOwnerInterceptor(xOwnerConfig.values))
        }

        builder.cookieJar(PrefsCookieJar(context))

        client = builder.build()
    }

    override fun a(): OkHttpClient = client

    /**
     * Copies the current client's settings into a builder, lets the configurator change them, and
     * stores the rebuilt client. Calls through clients returned earlier are unaffected.
     */
    override fun b(configurator: f_2) {
        val newClient = client.newBuilder()
        configurator.a(newClient)
        client = newClient.build()
    }
}
