package com.vk.superapp.core.utils

import com.vk.core.util.LibraryGameHorizontalTitledItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TimeUtils {

    /**
     * One Calendar shared by all callers; it is mutable.
     */
    val calendar by lazy { Calendar.getInstance() }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    val defaultDateFormat by LibraryGameHorizontalTitledItem { SimpleDateFormat("yyyy-MM-dd", Locale.US) }
}
