package com.vk.superapp.core.extensions

import android.net.Uri
import java.util.Locale

/**
 * Adds what an account page needs to know about the app that opens it: the interface language
 * ("lang") and, once the API is set up, the app's id ("app_id").
 */
fun Uri.Builder.withAppParams(): Uri.Builder {
    appendQueryParameter("lang", Locale.getDefault().language)
    com.vk.api.sdk.VK.a_5?.let { appendQueryParameter("app_id", it.b.toString()) }
    return this
}
