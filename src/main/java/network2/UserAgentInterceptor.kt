/*
 * Sets the User-Agent header on every request, replacing any existing one, with a client name
 * chosen by BuildConfig.IS_TV.
 */
package network2

import config.BuildConfig
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor(val appName: String, val deviceModel: String, val osVersion: String): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val clientName = if (BuildConfig.IS_TV) "CGAndroidClientTV" else "CGAndroidClientMobile"
        // With appName "App", model "M1" and OS "13" on mobile this yields
        // CGAndroidClientMobile/App(M1) Android/13, with no space before the parenthesis.
        val mRequest = chain.request().newBuilder()
                .header("User-Agent", clientName + "/" + appName + "(" + deviceModel + ") Android/" + osVersion)
                .build()
        return chain.proceed(mRequest)
    }
}
