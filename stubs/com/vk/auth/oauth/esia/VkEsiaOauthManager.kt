// Stand-in for the ESIA (Gosuslugi) sign-in kit (a sign-in vendor SDK, not served): a plain sign-in
// stand-in. It opens the ESIA sign-in page for an authorization code (on the stand-in server when
// "stub.server.url" is set) and reads that page's answer: a "code" extra is a success, anything
// else a failure.
package com.vk.auth.oauth.esia

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

object VkEsiaOauthManager {
    const val REQUEST_CODE = 22891

    private fun authIntent(): Intent {
        val base = System.getProperty("stub.server.url") ?: "https://esia.gosuslugi.ru"
        return Intent(Intent.ACTION_VIEW, Uri.parse("$base/aas/oauth2/ac?response_type=code"))
    }

    fun startAuth(activity: Activity) = activity.startActivityForResult(authIntent(), REQUEST_CODE)

    @Suppress("DEPRECATION")
    fun startAuth(fragment: Fragment) = fragment.startActivityForResult(authIntent(), REQUEST_CODE)

    /** Closes the sign-in started from [fragment]: the fragment leaves its screen. */
    fun forceOauthClosure(fragment: Fragment) {
        if (fragment.isAdded) fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): VkEsiaAuthResult {
        if (requestCode != REQUEST_CODE) return VkEsiaAuthResult.Invalid
        val code = data?.getStringExtra("code")
        return if (resultCode == Activity.RESULT_OK && code != null) VkEsiaAuthResult.Success(code) else VkEsiaAuthResult.Fail
    }
}
