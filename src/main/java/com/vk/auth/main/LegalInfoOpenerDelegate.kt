package com.vk.auth.main

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a terms or policy link in the user's browser. */
class LegalInfoOpenerDelegate(private val context: Context) {

    fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
