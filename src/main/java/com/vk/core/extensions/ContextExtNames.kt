package com.vk.core.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.annotation.AttrRes

/** The context helpers under the short names Kotlin callers reach them by (ContextExtKt.g / .i). */
object ContextExtKt {
    /** The colour [attr] resolves to in the theme of [context]. */
    fun g(@AttrRes attr: Int, context: Context): Int = context.resolveColor(attr)

    /** The activity behind [context], or null when there is none (an application context). */
    fun i(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
