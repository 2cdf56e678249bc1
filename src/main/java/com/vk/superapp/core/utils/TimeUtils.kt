package com.vk.superapp.core.utils

import kotlin.lazy
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TimeUtils {

    /**
     * One Calendar shared by all callers; it is mutable.
     */
    val calendar by lazy { Calendar.getInstance() }

    /** The shared [calendar] (its short name in the callers). */
    @JvmStatic
    fun a(): Calendar = calendar

    /**
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    val defaultDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.US) }
}
