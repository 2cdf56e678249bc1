// Stand-in for the OK sign-in glue of the provider kit (a sign-in vendor SDK, not served): a plain
// sign-in stand-in. It opens the OK sign-in page for an authorization code (on the stand-in server
// when "stub.server.url" is set) and reads that page's answer: a "code" extra is a success,
// anything else an error.
package com.vk.oauth.ok

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import org.json.JSONObject
import ru.ok.android.sdk.OkListener

object VkOkOauthManager {
    const val REQUEST_CODE = 22890

    /** The OK application id from the manifest's "ru.ok.android.app_id" meta-data; empty without it. */
    fun getAppId(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get("ru.ok.android.app_id")?.toString().orEmpty()

    fun getOkRedirectUri(): String = "okauth://ok"

    fun startAuth(activity: Activity) {
        val base = System.getProperty("stub.server.url") ?: "https://connect.ok.ru"
        val uri = Uri.parse("$base/oauth/authorize").buildUpon()
            .appendQueryParameter("client_id", getAppId(activity))
            .appendQueryParameter("redirect_uri", getOkRedirectUri())
            .appendQueryParameter("response_type", "code")
            .build()
        activity.startActivityForResult(Intent(Intent.ACTION_VIEW, uri), REQUEST_CODE)
    }

    /** Hands the answer of [startAuth]'s page to [listener]; false for other requests. */
    fun onOAuthCodeFlowResult(requestCode: Int, resultCode: Int, data: Intent?, listener: OkListener): Boolean {
        if (requestCode != REQUEST_CODE) return false
        val code = data?.getStringExtra("code")
        if (resultCode == Activity.RESULT_OK && code != null) {
            listener.onSuccess(JSONObject().put("code", code))
        } else {
            listener.onError(data?.getStringExtra("error") ?: "cancelled")
        }
        return true
    }
}
