/*
 * Builds an OkHttp client with 15-second read, connect and write timeouts, a 403 interceptor, a
 * user-agent interceptor and a cookie jar.
 */
package games.my.cloud.feature_onboarding.tv

import network2.CookieStore
import network2.Forbidden403Interceptor
import network2.UserAgentInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object HttpClientFactory {

    fun createClient(
        versionCode: String,
        versionName: String,
        androidVersionCode: String
    ): OkHttpClient = OkHttpClient.Builder().apply {
        readTimeout(15L, TimeUnit.SECONDS)
        connectTimeout(15L, TimeUnit.SECONDS)
        writeTimeout(15L, TimeUnit.SECONDS)
        addInterceptor(Forbidden403Interceptor())
        // versionName is passed before versionCode here, the reverse of createClient's own
        // parameter order.
        addInterceptor(UserAgentInterceptor(versionName, versionCode, androidVersionCode))
        // Each call creates a new CookieStore, so separate clients do not share cookies.
        cookieJar(CookieStore())
    }.build()
}
