package app.ui3

import android.net.Uri

object PassportUrls {

    /** The sign-in page of the account host [host]. */
    @JvmStatic
    fun buildPassportUrl(host: String): String =
        Uri.Builder().scheme("https").authority(host).appendPath("passport").build().toString()
}
