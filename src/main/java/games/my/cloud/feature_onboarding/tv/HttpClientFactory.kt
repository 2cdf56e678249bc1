package games.my.cloud.feature_onboarding.tv

import hq.b_2
import lo.a_2
import network2.CookieStore
import network2.Forbidden403Interceptor
import network2.UserAgentInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal object HttpClientFactory : a_2 {

    fun createClient(
        versionCode: String,
        versionName: String,
        androidVersionCode: String
    ): OkHttpClient = OkHttpClient.Builder().apply {
        x = b_2.b(15L, TimeUnit.SECONDS)
        b(15L, TimeUnit.SECONDS)
        z = b_2.b(15L, TimeUnit.SECONDS)
        a(Forbidden403Interceptor())
        // Takes name before code, the reverse of createClient's parameter order.
        a(UserAgentInterceptor(versionName, versionCode, androidVersionCode))
        // Each built client gets its own CookieStore, so cookies are not shared between clients.
        j = CookieStore()
    }.build()
}
