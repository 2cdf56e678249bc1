package com.vk.core.util

import android.os.Handler
import android.os.Looper

/** The main thread's handler, made on first use. */
object UiThreadUtils {
    @JvmField
    val handler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }
}
