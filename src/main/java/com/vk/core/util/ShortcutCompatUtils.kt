package com.vk.core.util

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat

/** Home-screen shortcut checks. */
object ShortcutCompatUtils {
    /** Whether the launcher lets the app ask to pin a shortcut. */
    @JvmStatic
    fun isRequestPinShortcutSupported(context: Context): Boolean = ShortcutManagerCompat.isRequestPinShortcutSupported(context)
}
